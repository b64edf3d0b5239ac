// Stand-in for the Zendesk SDK's help-center Category (the SDK is not served by any registry).
package com.zendesk.sdk.model.helpcenter;

public class Category {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
