// Stand-in for the Zendesk SDK's CustomField (the SDK is not served by any registry):
// the value of one of the help desk's ticket fields.
package com.zendesk.sdk.model.request;

public class CustomField {
    private final Long mId;
    private final String mValue;

    public CustomField(Long id, String value) {
        mId = id;
        mValue = value;
    }
}
