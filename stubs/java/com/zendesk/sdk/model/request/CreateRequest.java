// Stand-in for the Zendesk SDK's CreateRequest (the SDK is not served by any registry):
// a support request; it gets its id when the help desk stores it.
package com.zendesk.sdk.model.request;

import java.util.List;

public class CreateRequest {
    private Long mId;
    private String mSubject;
    private String mDescription;
    private List<CustomField> mCustomFields;

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setCustomFields(List<CustomField> customFields) {
        mCustomFields = customFields;
    }
}
