/*
 * A base activity that puts a shopping-cart icon with an item count and an expanding search box in
 * the action bar. Each text change in the box starts a search request on an IO thread. Its results
 * replace the suggestion list on the main thread, and any request still running from an earlier
 * keystroke is cancelled first. Picking a suggestion opens a product page or a search-results
 * page, and submitting the text opens the results page. The SearchView exists only after
 * onCreateOptionsMenu has run, so the search helpers check it for null.
 */
package com.dorlarel.dorlarel.presentation.base;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.Model.Search.SearchModel;
import com.dorlarel.dorlarel.Api.Network.SearchSpringRequests;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.presentation.pdp.ProductActivity;
import com.dorlarel.dorlarel.presentation.search.SearchResultActivity;
import com.dorlarel.dorlarel.presentation.search.SearchResultCursorAdapter;
import com.dorlarel.dorlarel.presentation.shoppingcart.ShoppingCartActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseSearchAndCartActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    /**
     * The only search request in flight. It is replaced on every keystroke and cancelled in
     * onDestroy.
     */
    private Subscription mSearchSubscription;
    private SearchView searchView = null;
    /**
     * Kept apart from the view so that setSearchViewIconified can be called before the menu
     * exists; the value is applied when the SearchView is built.
     */
    private boolean mIconified = false;
    private CartManager mCartManager;
    private SearchResultCursorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cart manager is needed by onCreateOptionsMenu, which runs after onCreate.
        mCartManager = CartManager.get(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a search still running so that its onNext cannot touch the views of a destroyed
        // activity.
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem cartItem = menu.findItem(R.id.cart);
        MenuItemCompat.setActionView(cartItem, R.layout.actionbar_shopping_cart_icon);
        View cartView = MenuItemCompat.getActionView(cartItem);
        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseSearchAndCartActivity.this, ShoppingCartActivity.class);
                startActivity(intent);
            }
        });
        TextView quantityTextView = (TextView) cartView.findViewById(R.id.quantity_textView);
        // The count is read only when the menu is built, so it changes only when the menu is
        // rebuilt.
        quantityTextView.setText(String.format(Locale.US, "%d", mCartManager.size()));

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = new SearchView(this);
        // Uses the stored flag, so a value set earlier through setSearchViewIconified takes effect
        // here.
        searchView.setIconifiedByDefault(mIconified);
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar the SearchView is never placed in the window, but the setup
        // below still runs.
        if(actionBar != null){
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.END);
            actionBar.setCustomView(searchView, lp);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(this);
            // The adapter starts with no cursor. Cursors arrive later from loadData through
            // changeCursor.
            mAdapter = new SearchResultCursorAdapter(this, null, SearchResultCursorAdapter.COLUMNS, null, -1000);
            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionSelect(int position) {
                    return false;
                }

                @Override
                public boolean onSuggestionClick(int position) {
                    // Reads the suggestion row by column index, in the layout set by
                    // SearchResultCursorAdapter: column 1 is the row kind, column 6 a product URL,
                    // and column 2 the term text, which may contain HTML.
                    Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                    // The kind check is case-sensitive for "product" but not for "term". Any other
                    // kind searches for the current query text.
                    if (cursor.getString(1).equals("product")) {
                        String url = cursor.getString(6);
                        Intent i = new Intent(BaseSearchAndCartActivity.this, ProductActivity.class);
                        i.putExtra("extra_handle", Utils.getHandle(url));
                        startActivity(i);
                    } else if (cursor.getString(1).equalsIgnoreCase("term")) {
                        onCreateSearchPage(SearchResultCursorAdapter.html2text(cursor.getString(2)));
                    } else {
                        onCreateSearchPage(searchView.getQuery().toString());
                    }
                    // Returning true marks the click as handled, so SearchView does not run its
                    // own suggestion handling afterwards.
                    return true;
                }
            });
            ImageView iconSearch = (ImageView) searchView.findViewById(R.id.search_mag_icon);
            // Removes the magnifier inside the field, because the hint built below draws its own
            // search icon.
            iconSearch.setImageResource(0);
            iconSearch.setVisibility(View.GONE);
            ImageView iconClear = (ImageView) searchView.findViewById(R.id.search_close_btn);
            ImageView iconGo = (ImageView) searchView.findViewById(R.id.search_button);
            iconClear.setImageResource(R.drawable.ic_clear_yellow_24dp);
            iconGo.setImageResource(R.drawable.ic_search_yellow_24dp);
            searchView.setSuggestionsAdapter(mAdapter);

            searchView.setQueryHint("Search");
            changeSearchViewBackground();
            // The text field is looked up by its resource name in this app's package. The casts
            // and calls that follow throw if nothing is found.
            int autoCompleteTextViewID = getResources().getIdentifier("search_src_text", "id", getPackageName());
            final AutoCompleteTextView searchAutoCompleteTextView = (AutoCompleteTextView) searchView.findViewById(autoCompleteTextViewID);
            // Suggestions drop down after a single typed character.
            searchAutoCompleteTextView.setThreshold(1);
            searchAutoCompleteTextView.setTextColor(ContextCompat.getColor(this, R.color.main_golden));
            searchAutoCompleteTextView.setHintTextColor(ContextCompat.getColor(this, R.color.textview_border));
            final View dropDownAnchor = searchView.findViewById(searchAutoCompleteTextView.getDropDownAnchor());
            if (dropDownAnchor != null) {
                dropDownAnchor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        int[] point = new int[2];
                        dropDownAnchor.getLocationOnScreen(point);
                        Rect screenSize = new Rect();
                        getWindowManager().getDefaultDisplay().getRectSize(screenSize);
                        int screenWidth = screenSize.width();
                        // The drop-down is widened to the full screen width on every anchor
                        // layout, so it is not limited to the width of the text field.
                        searchAutoCompleteTextView.setDropDownWidth(screenWidth);
                    }
                });
            }
            searchView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The background and width are reapplied on every layout, so they follow the
                    // box as it expands or collapses.
                    changeSearchViewBackground();
                }
            });
            searchAutoCompleteTextView.setGravity(Gravity.CENTER);
            searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        searchAutoCompleteTextView.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        searchAutoCompleteTextView.setGravity(Gravity.CENTER);
                        // Leaving the field clears its text. Through SearchView's text listener
                        // this reaches onQueryTextChange with an empty query.
                        searchAutoCompleteTextView.setText("");
                    }
                }
            });
            try {
                Class<?> clazz = Class.forName("android.widget.SearchView$SearchAutoComplete");
                // Two spaces come before the word. The span over index 1 to 2 replaces the second
                // space with the icon, so the hint reads as a space, the icon, then "Search".
                SpannableStringBuilder searchHint = new SpannableStringBuilder("  ");
                searchHint.append("Search");

// Create the ImageSpan
                Drawable searchIcon = ContextCompat.getDrawable(this, R.drawable.ic_search_yellow_24dp);
                Method getTextSize = clazz.getMethod("getTextSize");
                // The icon is 1.25 times the field's text size. For example, 16 px text gives a 20
                // px square icon.
                int iconSize = (int) ((Float) (getTextSize.invoke(searchAutoCompleteTextView)) * 1.25);
                searchIcon.setBounds(0, 0, iconSize, iconSize);
                searchHint.setSpan(new ImageSpan(searchIcon), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// Set the hint
                Method setHint = clazz.getMethod("setHint", CharSequence.class);
                setHint.invoke(searchAutoCompleteTextView, searchHint);
                //noinspection JavaReflectionMemberAccess
                Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                cursorDrawableRes.setAccessible(true);
                // Set the cursor resource ID
                cursorDrawableRes.set(searchAutoCompleteTextView, R.drawable.searchview_cursor);

            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName(), "Error parsing search icon");
            }

            // The SearchView is made non-focusable so it does not take focus when the menu is
            // built.
            searchView.setFocusable(false);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        onCreateSearchPage(query);
        // Returning true tells SearchView the submit was handled, so it does not start its own
        // search intent.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke, including deletes and the clear on focus loss, sends a new request.
        loadData(newText);
        return true;
    }

    private void loadData(String query) {
        Map<String, String> options = new HashMap<>();
        // The request carries an empty callback name and the raw query text.
        options.put("callback", "");
        options.put("query", query);

        // Cancelling the earlier request keeps a slow reply to an older keystroke from replacing
        // newer results.
        if (mSearchSubscription != null) mSearchSubscription.unsubscribe();
        // The request runs on the IO scheduler and results come back on the main thread, because
        // onNext updates the adapter and the views.
        mSearchSubscription = SearchSpringRequests.getSearchSpringServiceAsJsonp(options)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SearchModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SearchModel searchModel) {
                // CursorAdapter.changeCursor closes the cursor it replaces, so each result set is
                // kept only until the next one arrives.
                mAdapter.changeCursor(SearchResultCursorAdapter.searchModelToCursor(searchModel));
                int autoCompleteTextViewID = getResources().getIdentifier("search_src_text", "id", getPackageName());
                AutoCompleteTextView searchAutoCompleteTextView = (AutoCompleteTextView) searchView.findViewById(autoCompleteTextViewID);
                // Only a field still in use shows them; leaving the field clears it and asks again.
                if (searchAutoCompleteTextView.hasFocus()) searchAutoCompleteTextView.showDropDown();
            }
        });
    }

    public void onCreateSearchPage(String query) {
        // The keyboard is hidden before the results screen starts, so it does not stay open over
        // the new activity.
        hideSoftKeyboard();
        Intent intent = new Intent(this, SearchResultActivity.class);
        // SearchResultActivity reads the search term from this extra key.
        intent.putExtra("extra_term", query);
        startActivity(intent);
    }

    public void hideSoftKeyboard() {
        if(searchView != null){
            hideKeyboard(searchView);
        }
    }

    public void setSearchViewIconified(boolean isIconified) {
        // The flag is stored first. If the menu has not been built yet, the value is applied later
        // in onCreateOptionsMenu.
        mIconified = isIconified;
        if (searchView != null) {
            searchView.setIconifiedByDefault(mIconified);
        }
    }

    public void changeSearchViewBackground() {
        if (searchView != null) {
            // When collapsed, the box has no background and only wraps its icon. When expanded, it
            // gets the search background and fills the toolbar's width.
            if (searchView.isIconified()) {
                searchView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                Toolbar.LayoutParams lp = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END);
                searchView.setLayoutParams(lp);
            } else {
                searchView.setBackgroundResource(R.drawable.background_searchview);
                Toolbar.LayoutParams lp = new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.END);
                searchView.setLayoutParams(lp);
            }
        }
    }
}
