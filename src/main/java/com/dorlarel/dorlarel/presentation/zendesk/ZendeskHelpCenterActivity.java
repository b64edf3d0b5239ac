/*
 * Presents a browsable Zendesk Help Center. onCreate reads an optional help URL from the intent,
 * builds the search bar and error dialog, then starts the Zendesk SDK; its init callback sets an
 * anonymous identity, gets the HelpCenterProvider and calls initZendesk. Each fetch shows a
 * progress dialog and hands the result to one of the inner callback classes. Those callbacks
 * dismiss the dialog and either push a ZendeskHelpCenterFragment listing the items or, for a
 * single article, start ZendeskArticleActivity. A shared Handler arms a five-second timeout with
 * each progress dialog, and dismissProgressDialog cancels it.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Config.Config;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.Category;
import com.zendesk.sdk.model.helpcenter.HelpCenterSearch;
import com.zendesk.sdk.model.helpcenter.SearchArticle;
import com.zendesk.sdk.model.helpcenter.Section;
import com.zendesk.sdk.network.HelpCenterProvider;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnQueryTextListener so that a query submitted in the search bar runs a Help Center
 * article search.
 */
public class ZendeskHelpCenterActivity extends ZendeskBaseActivity implements SearchView.OnQueryTextListener {
    /**
     * Path keywords that initZendesk looks for in the help URL to decide whether its id names an
     * article, a section or a category.
     */
    private static final String CATEGORIES = "categories";
    private static final String SECTIONS = "sections";
    private static final String ARTICLES = "articles";
    /**
     * Intent extra key for an optional Help Center URL; when it carries a nonzero id the screen
     * opens at that item instead of the category list.
     */
    public static final String HELP_URL_EXTRA = "extra_url";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.searchBar)
    Toolbar mSearchBar;
    
    /**
     * Null until ZendeskInitCallback.onSuccess runs; every fetch method checks it and does nothing
     * while it is null.
     */
    private HelpCenterProvider mHelpCenterProvider;

    private SearchView mSearchView;

    /**
     * Created once in initCallbackClasses and reused for every request of their kind.
     */
    private ZendeskCategoriesCallBack mZendeskCategoriesCallBack;
    private ZendeskSectionsCallBack mZendeskSectionsCallBack;
    private ZendeskArticleCallBack mZendeskArticleCallBack;
    private ZendeskArticlesCallBack mZendeskArticlesCallBack;
    private ZendeskSearchArticlesCallBack mZendeskSearchArticlesCallBack;
    private ZendeskInitCallback mZendeskInitCallback;

    /**
     * True until the first fragment is added. addFragment uses it to keep the first list off the
     * back stack, and the article callback uses it to close this screen when an article opened
     * straight from the URL.
     */
    private boolean mIsFirstScreen = true;
    /**
     * Posts the loading timeout from showProgress; it is created in onCreate before init so it
     * exists before any request can start.
     */
    private Handler mHandler;
    private String mHelpURL;

    //alertbox when error occurs when loading zendesk
    private AlertDialog mAlertDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zendesk_help_center);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        setActionBarUpButton(true);
        setTitle("SUPPORT");

        mHandler = new Handler();

        mHelpURL = getIntent().getStringExtra(HELP_URL_EXTRA);

        init();
    }

    /**
     * The order matters: the callbacks must exist before initZendeskClient hands
     * mZendeskInitCallback to the SDK, and the dialog must exist before any error can be shown.
     */
    public void init() {
        initCallbackClasses();
        initSearchView();
        initErrorDialog();
        initZendeskClient();
    }

    public void initSearchView() {
        // Builds the SearchView in code and places it inside the searchBar toolbar, filling it
        // with a 10dp margin on every side.
        mSearchView = new SearchView(this);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
        int margin = Utils.dpToPx(this, 10);
        layoutParams.setMargins(margin, margin, margin, margin);
        mSearchView.setLayoutParams(layoutParams);
        mSearchBar.addView(mSearchView);

        // Zero insets stop the toolbar's default content inset from shifting the search view.
        mSearchBar.setContentInsetsAbsolute(0, 0);

        // Shows the query field expanded at all times instead of a collapsed search icon.
        mSearchView.setIconifiedByDefault(false);

        //set background
        mSearchView.setBackground(ContextCompat.getDrawable(this, R.drawable.background_searchview));

        mSearchView.setQueryHint("How can we help?");

        // setting the searchview icon
        ImageView iconSearch = (ImageView)mSearchView.findViewById(R.id.search_mag_icon);
        // Hides the built-in magnifier; a magnifier is drawn inside the hint further down instead.
        iconSearch.setImageResource(0);
        iconSearch.setVisibility(View.GONE);

        ImageView iconClear = (ImageView)mSearchView.findViewById(R.id.search_close_btn);
        ImageView iconGo = (ImageView)mSearchView.findViewById(R.id.search_button);

        iconClear.setImageResource(R.drawable.ic_clear_yellow_24dp);
        iconGo.setImageResource(R.drawable.ic_search_yellow_24dp);

        // Looks up the id of the SearchView's inner text field by its resource name at runtime.
        int autoCompleteTextViewID = getResources().getIdentifier("search_src_text", "id", getPackageName());

        final AutoCompleteTextView searchAutoCompleteTextView = (AutoCompleteTextView) mSearchView.findViewById(autoCompleteTextViewID);
        // With a threshold of 1, suggestions can appear after a single typed character.
        searchAutoCompleteTextView.setThreshold(1);
        searchAutoCompleteTextView.setTextColor(ContextCompat.getColor(this, R.color.main_golden));
        searchAutoCompleteTextView.setHintTextColor(ContextCompat.getColor(this, R.color.textview_border));

        //setting the anchor layout for the dropdown menu on search
        final View dropDownAnchor = mSearchView.findViewById(searchAutoCompleteTextView.getDropDownAnchor());
        // On each layout change of the anchor, the suggestion dropdown is widened to the full
        // display width.
        if (dropDownAnchor != null) {
            dropDownAnchor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int[] location = new int[2];
                    dropDownAnchor.getLocationOnScreen(location);
                    Rect screenSize = new Rect();
                    getWindowManager().getDefaultDisplay().getRectSize(screenSize);
                    int screenWidth = screenSize.width();

                    // make the auto-complete suggestion dropdown as wide as the screen
                    searchAutoCompleteTextView.setDropDownWidth(screenWidth);
                }
            });
        }

        // center the hint until the search view gets focus
        searchAutoCompleteTextView.setGravity(Gravity.CENTER);

        // Gaining focus moves the text to the start of the line. Losing focus centers it again and
        // clears the field, so an unsubmitted query is discarded.
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchAutoCompleteTextView.setGravity(Gravity.CENTER_VERTICAL);
                }
                else {
                    searchAutoCompleteTextView.setGravity(Gravity.CENTER);
                    searchAutoCompleteTextView.setText("");
                }
            }
        });

        // Builds a hint that has an icon in it and sets a custom cursor through reflection. A
        // failure at any step skips the rest and is only logged, so the hint set above and the
        // default cursor may remain.
        try {
            Class<?> clazz = Class.forName("android.widget.SearchView$SearchAutoComplete");

            // first have to set the left space so that text is not directly over the search icon
            SpannableStringBuilder searchHint = new SpannableStringBuilder("  ");

            // get the magnifying glass icon
            searchHint.append("How can we help?");
            Drawable searchIcon = ContextCompat.getDrawable(this, R.drawable.ic_search_yellow_24dp);
            Method getTextSize = clazz.getMethod("getTextSize");

            // The icon is 1.25 times the text size, truncated to an int; for example, a 40px text
            // size gives a 50px square icon.
            int iconSize = (int)((Float)getTextSize.invoke(searchAutoCompleteTextView) * 1.25);

            searchIcon.setBounds(0, 0, iconSize, iconSize);

            // this span will put the magnifying glass icon in the first space we reserved
            searchHint.setSpan(new ImageSpan(searchIcon), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            Method setHint = clazz.getMethod("setHint", CharSequence.class);
            setHint.invoke(searchAutoCompleteTextView, searchHint);

            // Writes TextView's private mCursorDrawableRes field so that the field uses the app's
            // own cursor drawable.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(searchAutoCompleteTextView, R.drawable.searchview_cursor);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error parsing search icon");
        }

        mSearchView.setFocusable(false);
        // Submitted queries arrive at onQueryTextSubmit through this listener.
        mSearchView.setOnQueryTextListener(this);
    }

    /**
     * Does nothing if the search view has not been built yet; it is called when a list scrolls and
     * after search results arrive.
     */
    public void hideSoftKeyboard() {
        if (mSearchView != null)
            hideKeyboard(mSearchView);
    }

    /**
     * Drill-down steps: a category loads its sections, a section loads its articles, and an
     * article loads that single article.
     */
    public void onCategoryPressed(long id) {
        getSections(id);
    }

    public void onSectionPressed(long id) {
        getArticles(id);
    }

    public void onArticlePressed(long id) {
        getArticle(id);
    }

    public void initZendeskClient() {
        // Starts the SDK asynchronously; the result arrives at ZendeskInitCallback, which leads to
        // initZendesk on success.
        ZendeskConfig.INSTANCE.init(this, Config.getZendeskUrl(), Config.getZendeskAppId(), Config.getZendeskClientId(), mZendeskInitCallback);
    }

    /**
     * Chooses the first screen. A URL with a nonzero id opens that item directly; otherwise every
     * category is listed.
     */
    public void initZendesk() {
        if (mHelpCenterProvider != null) {
            showProgress();

            // Example: a URL ending in articles/360001234-How-to gives id 360001234 and contains
            // "articles", so that one article opens. Articles are checked first, so a URL that
            // holds both "sections" and "articles" opens an article.
            if (mHelpURL != null && !mHelpURL.isEmpty() && getIdFromURL(mHelpURL) != 0) {
                long id = getIdFromURL(mHelpURL);

                // If the URL has an id but none of the three keywords, nothing is fetched, and the
                // progress dialog stays up until the timeout shows the error dialog.
                if (mHelpURL.contains(ARTICLES))
                    getArticle(id);
                else if (mHelpURL.contains(SECTIONS))
                    getArticles(id);
                else if (mHelpURL.contains(CATEGORIES))
                    getSections(id);
            }

            //if no id, get all categories
            else {
                mHelpCenterProvider.getCategories(mZendeskCategoriesCallBack);
            }
        }
    }

    public void getSections(long id) {
        if (mHelpCenterProvider != null) {
            showProgress();
            mHelpCenterProvider.getSections(id, mZendeskSectionsCallBack);
        }
    }

    public void getArticles(long id) {
        if (mHelpCenterProvider != null) {
            showProgress();
            mHelpCenterProvider.getArticles(id, mZendeskArticlesCallBack);
        }
    }

    public void getArticle(long id) {
        if (mHelpCenterProvider != null) {
            showProgress();
            mHelpCenterProvider.getArticle(id, mZendeskArticleCallBack);
        }
    }

    /**
     * Wraps the raw query in a HelpCenterSearch that sets only the query, with no other filters.
     */
    public void getSearchArticle(String query) {
        if (mHelpCenterProvider != null) {
            showProgress();
            HelpCenterSearch.Builder builder = new HelpCenterSearch.Builder();
            builder.withQuery(query);
            mHelpCenterProvider.searchArticles(builder.build(), mZendeskSearchArticlesCallBack);
        }
    }

    public void initCallbackClasses() {
        mZendeskCategoriesCallBack = new ZendeskCategoriesCallBack();
        mZendeskSectionsCallBack = new ZendeskSectionsCallBack();
        mZendeskArticleCallBack = new ZendeskArticleCallBack();
        mZendeskArticlesCallBack = new ZendeskArticlesCallBack();
        mZendeskSearchArticlesCallBack = new ZendeskSearchArticlesCallBack();
        mZendeskInitCallback = new ZendeskInitCallback();
    }

    /**
     * Adds rather than replaces, so earlier lists stay underneath. Every list after the first goes
     * on the back stack, so Back steps up one level, and Back on the first list leaves the
     * activity.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment);

        if (mIsFirstScreen) {
            mIsFirstScreen = false;
        }
        else {
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        getSearchArticle(query);
        // Returning true marks the submission as handled, so SearchView skips its default search
        // action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // False leaves text changes to SearchView; no search runs while typing.
        return false;
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////
    // When error happens, present an alert dialog of the error message with an 'OK' button to
    // dismiss the dialog and close this screen
    protected String getErrorString() {
        // Read once, in initErrorDialog, so the message is fixed when the dialog is built.
        return getString(R.string.something_wrong);
    }

    protected void showErrorDialog() {
        // Skips the dialog if it has not been built yet or while isRunning is false.
        if (mAlertDialog == null || !isRunning)
            return;

        mAlertDialog.show();
    }

    protected void initErrorDialog() {
        // The dialog cannot be cancelled, so it can only be closed with OK, which also finishes
        // this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        mAlertDialog = builder
                .setMessage(getErrorString())
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false)
                .create();
    }

    /**
     * Each call posts another timeout; if none of them is removed within 5000 ms, the spinner
     * closes and the error dialog appears.
     */
    protected void showProgress() {
        showProgressDialog(null, "Loading...");

        //If loading is not finished after 5 seconds, hide the spinner and show an error message
        mHandler.postDelayed(new Runnable() {
            public void run() {
                dismissProgressDialog();
                showErrorDialog();
            }
        }, 5000);
    }

    @Override
    public void dismissProgressDialog() {
        if (mHandler != null) {
            // Passing null removes every pending callback on the handler, so a result that arrives
            // before five seconds cancels all armed timeouts.
            mHandler.removeCallbacksAndMessages(null);
        }

        super.dismissProgressDialog();
    }

    /**
     * Takes the last path segment, strips every non-digit and parses the rest. Examples: "42"
     * gives 42, and a trailing slash makes no difference because split drops trailing empty
     * strings. "categories" becomes an empty string, so parsing throws and 0 is returned; a digit
     * run too long for a long also gives 0.
     */
    private long getIdFromURL(String url) {
        long id = 0;
        long subId = 0;
        String[] segments = url.split("/");

        String lastSegment = segments[segments.length - 1];
        if (lastSegment != null && !lastSegment.isEmpty()) {
            try {
                subId = Long.valueOf(lastSegment.replaceAll("\\D+",""));
            }
            catch (NumberFormatException e) {
            }
        }

        if (subId != 0) {
            id = subId;
        }

        return id;
    }

    /**
     * Opens the fetched article in ZendeskArticleActivity, passing it as the "extra_article"
     * extra.
     */
    class ZendeskArticleCallBack extends ZendeskCallback<Article> {
        @Override
        public void onSuccess(Article article) {
            dismissProgressDialog();
            Intent zendeskArticleIntent = new Intent(ZendeskHelpCenterActivity.this, ZendeskArticleActivity.class);
            zendeskArticleIntent.putExtra("extra_article", article);
            startActivity(zendeskArticleIntent);

            //if opened directly on an article, close this screen
            if (mIsFirstScreen) {
                finish();
            }
        }

        @Override
        public void onError(ErrorResponse errorResponse) {
            dismissProgressDialog();
            showErrorDialog();
        }
    }

    /**
     * Shows a section's articles as a new list level.
     */
    class ZendeskArticlesCallBack extends ZendeskCallback<List<Article>> {
        @Override
        public void onSuccess(List<Article> articles) {
            dismissProgressDialog();
            addFragment(ZendeskHelpCenterFragment.newArticleInstance(articles));
        }

        @Override
        public void onError(ErrorResponse errorResponse) {
            dismissProgressDialog();
            showErrorDialog();
        }
    }

    /**
     * Shows all categories; this is the first screen when no usable help URL was given.
     */
    class ZendeskCategoriesCallBack extends ZendeskCallback<List<Category>> {
        @Override
        public void onSuccess(List<Category> categories) {
            dismissProgressDialog();
            addFragment(ZendeskHelpCenterFragment.newCategoryInstance(categories));
        }

        @Override
        public void onError(ErrorResponse errorResponse) {
            dismissProgressDialog();
            showErrorDialog();
        }
    }

    /**
     * Shows a category's sections as a new list level.
     */
    class ZendeskSectionsCallBack extends ZendeskCallback<List<Section>> {
        @Override
        public void onSuccess(List<Section> sections) {
            dismissProgressDialog();
            addFragment(ZendeskHelpCenterFragment.newSectionInstance(sections));
        }

        @Override
        public void onError(ErrorResponse errorResponse) {
            dismissProgressDialog();
            showErrorDialog();
        }
    }

    /**
     * Unwraps each search hit into its Article, keeping the order, and shows them as an article
     * list. Zero hits give a fragment showing its empty layout.
     */
    class ZendeskSearchArticlesCallBack extends ZendeskCallback<List<SearchArticle>> {
        @Override
        public void onSuccess(List<SearchArticle> searchArticles) {
            dismissProgressDialog();
            List<Article> articles = new ArrayList<>();

            for (SearchArticle searchArticle : searchArticles) {
                articles.add(searchArticle.getArticle());
            }

            addFragment(ZendeskHelpCenterFragment.newArticleInstance(articles));
            hideSoftKeyboard();
        }

        @Override
        public void onError(ErrorResponse errorResponse) {
            dismissProgressDialog();
            showErrorDialog();
        }
    }

    /**
     * Runs once the SDK starts. It sets an anonymous identity before getting the provider, and
     * only then loads the first screen. On error there is no progress dialog to dismiss.
     */
    class ZendeskInitCallback extends ZendeskCallback<String> {
        @Override
        public void onSuccess(String s) {
            Identity identity = new AnonymousIdentity.Builder().build();
            ZendeskConfig.INSTANCE.setIdentity(identity);

            mHelpCenterProvider = ZendeskConfig.INSTANCE.provider().helpCenterProvider();

            initZendesk();
        }

        @Override
        public void onError(ErrorResponse errorResponse) {
            showErrorDialog();
        }
    }
}
