// Stand-in for the Zendesk SDK's HelpCenterSearch (the SDK is not served by any registry):
// the words an article search looks for.
package com.zendesk.sdk.model.helpcenter;

public class HelpCenterSearch {
    private final String mQuery;

    private HelpCenterSearch(String query) {
        mQuery = query;
    }

    public String getQuery() {
        return mQuery;
    }

    public static class Builder {
        private String mQuery;

        public Builder withQuery(String query) {
            mQuery = query;
            return this;
        }

        public HelpCenterSearch build() {
            return new HelpCenterSearch(mQuery);
        }
    }
}
