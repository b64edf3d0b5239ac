// Stand-in for the Zendesk SDK's provider store (the SDK is not served by any registry): the
// help center read from stubs/data/helpcenter.json, and the requests filed, kept in memory.
// Every answer is posted to the main thread.
package com.zendesk.sdk.network.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.Category;
import com.zendesk.sdk.model.helpcenter.HelpCenterSearch;
import com.zendesk.sdk.model.helpcenter.SearchArticle;
import com.zendesk.sdk.model.helpcenter.Section;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.network.HelpCenterProvider;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Answers help-center reads by filtering the lists that open loads once from the file, where the
 * SDK fetches each list from the Zendesk server, so edits to the file show only after the next
 * init. Until init succeeds, every provider call fails through ready. A support request is checked
 * here for a valid requester email and a non-blank subject and description, and is never sent to a
 * help desk.
 */
public class ProviderStore implements HelpCenterProvider, RequestProvider {
    private static final File DATA = new File("stubs/data/helpcenter.json");
    private static final String NON_WORD = "[^\\p{L}\\p{N}]+";

    private static class HelpCenter {
        String appId;
        String clientId;
        List<Category> categories;
        List<Section> sections;
        List<Article> articles;
    }

    private HelpCenter mHelpCenter;
    private final List<CreateRequest> mRequests = new ArrayList<>();

    ProviderStore() {
    }

    /** Reads the help center; returns why it cannot be opened for these ids, or null. */
    String open(String appId, String clientId) {
        try (Reader reader = new InputStreamReader(new FileInputStream(DATA), "UTF-8")) {
            HelpCenter helpCenter = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .fromJson(reader, HelpCenter.class);
            if (!helpCenter.appId.equals(appId) || !helpCenter.clientId.equals(clientId)) {
                return "No mobile SDK app with id " + appId + " and client id " + clientId;
            }
            mHelpCenter = helpCenter;
            return null;
        } catch (IOException e) {
            return "Help center unreachable: " + e;
        }
    }

    public HelpCenterProvider helpCenterProvider() {
        return this;
    }

    public RequestProvider requestProvider() {
        return this;
    }

    @Override
    public void getCategories(ZendeskCallback<List<Category>> callback) {
        if (ready(callback)) {
            answer(callback, new ArrayList<>(mHelpCenter.categories));
        }
    }

    @Override
    public void getSections(Long categoryId, ZendeskCallback<List<Section>> callback) {
        if (!ready(callback)) return;
        boolean known = false;
        for (Category category : mHelpCenter.categories) {
            known |= category.getId().equals(categoryId);
        }
        List<Section> sections = new ArrayList<>();
        for (Section section : mHelpCenter.sections) {
            if (section.getCategoryId().equals(categoryId)) sections.add(section);
        }
        if (known) {
            answer(callback, sections);
        } else {
            fail(callback, "No category " + categoryId);
        }
    }

    @Override
    public void getArticles(Long sectionId, ZendeskCallback<List<Article>> callback) {
        if (!ready(callback)) return;
        boolean known = false;
        for (Section section : mHelpCenter.sections) {
            known |= section.getId().equals(sectionId);
        }
        List<Article> articles = new ArrayList<>();
        for (Article article : mHelpCenter.articles) {
            if (article.getSectionId().equals(sectionId)) articles.add(article);
        }
        if (known) {
            answer(callback, articles);
        } else {
            fail(callback, "No section " + sectionId);
        }
    }

    @Override
    public void getArticle(Long articleId, ZendeskCallback<Article> callback) {
        if (!ready(callback)) return;
        for (Article article : mHelpCenter.articles) {
            if (article.getId().equals(articleId)) {
                answer(callback, article);
                return;
            }
        }
        fail(callback, "No article " + articleId);
    }

    /**
     * An article matches when each word of the query begins a word of its title or body text,
     * ignoring case ("ship" finds "shipping"). A query with no words finds none.
     */
    @Override
    public void searchArticles(HelpCenterSearch search, ZendeskCallback<List<SearchArticle>> callback) {
        if (!ready(callback)) return;
        String query = search.getQuery() == null ? "" : search.getQuery().toLowerCase().trim();
        List<SearchArticle> results = new ArrayList<>();
        if (query.replaceAll(NON_WORD, "").isEmpty()) {
            answer(callback, results);
            return;
        }
        for (Article article : mHelpCenter.articles) {
            String text = article.getTitle() + " " + article.getBody().replaceAll("<[^>]*>", " ");
            List<String> words = Arrays.asList(text.toLowerCase().split(NON_WORD));
            boolean match = true;
            for (String wanted : query.split(NON_WORD)) {
                boolean found = wanted.isEmpty();
                for (String word : words) {
                    found |= word.startsWith(wanted);
                }
                match &= found;
            }
            if (match) results.add(new SearchArticle(article));
        }
        answer(callback, results);
    }

    /** Files the request for the current identity, which must have a valid email. */
    @Override
    public void createRequest(CreateRequest request, ZendeskCallback<CreateRequest> callback) {
        if (!ready(callback)) return;
        Identity identity = ZendeskConfig.INSTANCE.getIdentity();
        String email = identity instanceof AnonymousIdentity ? ((AnonymousIdentity) identity).getEmail() : null;
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            fail(callback, "The requester needs a valid email");
        } else if (isBlank(request.getSubject()) || isBlank(request.getDescription())) {
            fail(callback, "A request needs a subject and a description");
        } else {
            // Ids run 1, 2, 3 within this process, taken from the size of the list, while the SDK
            // gets the id that the Zendesk server assigns when it stores the ticket.
            request.setId(mRequests.size() + 1L);
            mRequests.add(request);
            answer(callback, request);
        }
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private boolean ready(ZendeskCallback<?> callback) {
        if (!ZendeskConfig.INSTANCE.isInitialized()) fail(callback, "Zendesk is not initialized");
        return ZendeskConfig.INSTANCE.isInitialized();
    }

    static <T> void answer(final ZendeskCallback<T> callback, final T result) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    static void fail(final ZendeskCallback<?> callback, String reason) {
        if (callback == null) return;
        final ErrorResponse error = new ErrorResponse(reason);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
