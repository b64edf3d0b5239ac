package com.dorlarel.dorlarel.Api.router;

import android.app.Activity;
import android.content.Intent;

import com.dorlarel.dorlarel.presentation.webview.WebViewActivity;

/**
 * Opens screens for callers that have no screen of their own to start them from.
 */
public class ActivityRouter {

    /**
     * The points redeem page, in the in-app web view.
     */
    public static void openRedeemActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL_STRING_EXTRA, url);
        intent.putExtra(WebViewActivity.TITLE_EXTRA, "REDEEM POINTS");
        activity.startActivity(intent);
    }

    /**
     * The app has no address-book screen, so this opens nothing.
     */
    public static void openAddressActivity(Activity activity, long earning) {
    }
}
