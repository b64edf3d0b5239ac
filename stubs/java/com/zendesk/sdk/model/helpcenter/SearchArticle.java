// Stand-in for the Zendesk SDK's SearchArticle (the SDK is not served by any registry):
// one search hit.
package com.zendesk.sdk.model.helpcenter;

public class SearchArticle {
    private final Article mArticle;

    public SearchArticle(Article article) {
        mArticle = article;
    }

    public Article getArticle() {
        return mArticle;
    }
}
