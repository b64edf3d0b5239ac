// Stand-in for the Zendesk SDK's help-center Article (the SDK is not served by any registry):
// a titled HTML body within one section. Serializable, as the app passes it in an Intent.
package com.zendesk.sdk.model.helpcenter;

import java.io.Serializable;

public class Article implements Serializable {
    private Long id;
    private Long sectionId;
    private String title;
    private String body;

    public Long getId() {
        return id;
    }

    public Long getSectionId() {
        return sectionId;
    }

    /** An article's name is its title. */
    public String getName() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
