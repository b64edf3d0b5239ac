// Stand-in for the Zendesk SDK's help-center Section (the SDK is not served by any registry):
// a group of articles within one category.
package com.zendesk.sdk.model.helpcenter;

public class Section {
    private Long id;
    private Long categoryId;
    private String name;

    public Long getId() {
        return id;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
