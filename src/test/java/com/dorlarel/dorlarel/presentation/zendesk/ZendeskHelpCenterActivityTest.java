/*
 * Tests the help center screen. It browses categories, then sections, then articles into
 * ZendeskArticleActivity, and opens HELP_URL_EXTRA links to a section, an article or an unknown
 * article. It also covers search and the toolbar's contact-us button. Each helper idles the main
 * looper, then reads whichever fragment is on top in fragment_container, because every tap or
 * query replaces or refills that fragment through posted work.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlarel.dorlarel.R;
import com.zendesk.sdk.model.helpcenter.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZendeskHelpCenterActivityTest {

    /**
     * A null help URL opens the root category list. Idling afterwards lets the first load post its
     * rows.
     */
    private static ZendeskHelpCenterActivity open(String helpUrl) {
        Intent intent = new Intent().putExtra(ZendeskHelpCenterActivity.HELP_URL_EXTRA, helpUrl);
        ZendeskHelpCenterActivity activity = Robolectric.buildActivity(ZendeskHelpCenterActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The list on top, laid out; its rows' names. */
    private static RecyclerView list(ZendeskHelpCenterActivity activity, List<String> names) {
        // Idling first applies pending fragment transactions and load results before the top
        // fragment is read.
        ShadowLooper.idleMainLooper();
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView list = (RecyclerView) top.getView().findViewById(R.id.fragment_recyclerView);
        list.measure(0, 0);
        // Only rows laid out inside 1080x1920 become children, so a list longer than the screen
        // would be read only in part.
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row view is taken to be a TextView itself.
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return list;
    }

    /**
     * Gives the row names in List.toString form, for example "[Shipping, Order Status]".
     */
    private static String rows(ZendeskHelpCenterActivity activity) {
        List<String> names = new ArrayList<>();
        list(activity, names);
        return names.toString();
    }

    private static View emptyView(ZendeskHelpCenterActivity activity) {
        ShadowLooper.idleMainLooper();
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return top.getView().findViewById(R.id.fragment_recyclerView_empty);
    }

    private static void tap(ZendeskHelpCenterActivity activity, String name) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(activity, names);
        // A name that is not shown gives index -1, getChildAt returns null, and the click fails
        // with a NullPointerException.
        list.getChildAt(names.indexOf(name)).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void browsingCategoriesSectionsAndArticlesOpensTheArticle() {
        ZendeskHelpCenterActivity activity = open(null);
        assertEquals("[Orders & Shipping, Returns & Exchanges, Your Account]", rows(activity));
        tap(activity, "Orders & Shipping");
        assertEquals("[Shipping, Order Status]", rows(activity));
        tap(activity, "Order Status");
        assertEquals("[Where is my order?]", rows(activity));
        tap(activity, "Where is my order?");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        ZendeskArticleActivity article = Robolectric.buildActivity(ZendeskArticleActivity.class, intent).setup().get();
        assertEquals("Where is my order?", article.getSupportActionBar().getTitle());
        WebView webView = (WebView) article.findViewById(R.id.webView);
        // The article body is loaded as data with a base URL rather than fetched from a URL, so
        // its HTML is read from that call.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("<h2>Where is my order?</h2>"));
        assertTrue(page.data.contains("Your confirmation email has a tracking link."));

        // Its contact-us link opens the contact form.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "file:///hc/en-us/requests/new");
        assertEquals(ZendeskContactUsActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHelpLinkOpensItsSectionAndAnEmptySectionSaysSo() {
        ZendeskHelpCenterActivity activity = open("https://help.shop.example/hc/en-us/sections/301-Shipping");
        assertEquals("[How long does shipping take?, Do you ship internationally?]", rows(activity));

        // A second open builds a fresh activity, and this section has no articles, so the fragment
        // shows its empty view.
        activity = open("https://help.shop.example/hc/en-us/sections/304-Exchanges");
        assertEquals(View.VISIBLE, emptyView(activity).getVisibility());
    }

    @Test
    public void aHelpLinkToAnArticleOpensItInPlaceOfTheHelpCenter() {
        ZendeskHelpCenterActivity activity = open("https://help.shop.example/hc/en-us/articles/405-I-forgot-my-password");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An article link skips the lists: the Article travels as a Serializable extra and the
        // help center finishes.
        assertEquals("I forgot my password", ((Article) intent.getSerializableExtra(ZendeskArticleActivity.ARTICLE_EXTRA)).getTitle());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aHelpLinkToAnUnknownArticleShowsTheErrorWhoseOkLeaves() {
        ZendeskHelpCenterActivity activity = open("https://help.shop.example/hc/en-us/articles/999-Gone");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the dialog's OK finishes the help center.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchListsTheArticlesWithTheWords() {
        ZendeskHelpCenterActivity activity = open(null);
        Toolbar searchBar = (Toolbar) activity.findViewById(R.id.searchBar);
        SearchView search = null;
        // The SearchView is found by scanning the toolbar's children, and the last match wins. If
        // none is found, search stays null and setQuery throws.
        for (int i = 0; i < searchBar.getChildCount(); i++) {
            if (searchBar.getChildAt(i) instanceof SearchView) search = (SearchView) searchBar.getChildAt(i);
        }
        // Passing true submits the query at once.
        search.setQuery("ship", true);
        // Both titles contain "ship", one as part of "shipping".
        assertEquals("[How long does shipping take?, Do you ship internationally?]", rows(activity));
        tap(activity, "Do you ship internationally?");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZendeskArticleActivity.class.getName(), intent.getComponent().getClassName());

        search.setQuery("refund voucher", true);
        assertEquals(View.VISIBLE, emptyView(activity).getVisibility());
    }

    @Test
    public void contactUsInTheToolbarOpensTheForm() {
        ZendeskHelpCenterActivity activity = open(null);
        activity.findViewById(R.id.contact_us).performClick();
        assertEquals(ZendeskContactUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
