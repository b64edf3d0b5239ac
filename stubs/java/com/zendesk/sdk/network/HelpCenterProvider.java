// Stand-in for the Zendesk SDK's HelpCenterProvider (the SDK is not served by any registry):
// reads the help center. Unknown ids answer an error.
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.Category;
import com.zendesk.sdk.model.helpcenter.HelpCenterSearch;
import com.zendesk.sdk.model.helpcenter.SearchArticle;
import com.zendesk.sdk.model.helpcenter.Section;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

public interface HelpCenterProvider {
    void getCategories(ZendeskCallback<List<Category>> callback);

    void getSections(Long categoryId, ZendeskCallback<List<Section>> callback);

    void getArticles(Long sectionId, ZendeskCallback<List<Article>> callback);

    void getArticle(Long articleId, ZendeskCallback<Article> callback);

    void searchArticles(HelpCenterSearch search, ZendeskCallback<List<SearchArticle>> callback);
}
