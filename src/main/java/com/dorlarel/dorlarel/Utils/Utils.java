/*
 * Unrelated static helpers for views, URL parsing and hashing. They share no state except FLAVOR,
 * which only getHandle reads to choose which product URL prefix to strip.
 */
package com.dorlarel.dorlarel.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.Model.Payload.Color;
import com.dorlarel.dorlarel.Controller.PayloadManager;
import com.dorlarel.dorlarel.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private Utils() {
    }

    /**
     * Package-visible and mutable. Compared ignoring case, "production" or "sdgproduction" selects
     * the production prefix, and any other value selects the staging one.
     */
    static String FLAVOR = "Production";

    public static String getCollectionId(String categoryData) {
        // Finds the first "filter.collection_id=" followed by digits and drops the key, so
        // "x?filter.collection_id=123&y" yields "123". The digits may be absent, which yields an
        // empty id; input without the key comes back whole.
        Pattern pattern = Pattern.compile("filter\\.collection_id=[0-9]*");
        Matcher matcher = pattern.matcher(categoryData);
        String collectionId;
        if (matcher.find()) {
            collectionId = matcher.toMatchResult().group(0).replace("filter.collection_id=", "");
        } else {
            collectionId = categoryData;
        }
        return collectionId;
    }

    public static String getHandle(String url) {
        String handle;
        if (FLAVOR.equalsIgnoreCase("production") || FLAVOR.equalsIgnoreCase("sdgproduction")) {
            // replace() removes every occurrence of the prefix; a URL with another host or scheme
            // comes back unchanged.
            handle = url.replace("http://www.shop.example/products/", "");
        } else {
            handle = url.replace("http://shop-staging.example/products/", "");
        }
        return handle;
    }

    public static String getColorImageUrl(Context context, String colorName) {
        String imageUrl = null;
        // Returns the image of the first colour whose name matches ignoring case, or null when
        // none matches or the list is empty.
        List<Color> colors = PayloadManager.get(context).getColors();

        for (Color color : colors) {
            if (color.getName().equalsIgnoreCase(colorName)) {
                imageUrl = color.getImage();
                break;
            }
        }

        return imageUrl;
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by the logical density, as resource dimensions do. For example, density 2 (xhdpi)
        // turns 10 dp into 20 px.
        return Math.round(dp * displayMetrics.density);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 requests no special hide behaviour; the view only supplies the window
        // token.
        inputMethodManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    public static void setBadge(ImageView imageView, String badge) {
        // Unrecognised badge text leaves the view's visibility and image as they were; this method
        // never hides the view.
        if (imageView == null || badge == null || badge.isEmpty()) {
            return;
        } else if (badge.equalsIgnoreCase("sale")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.badge_sale);
        } else if (badge.equalsIgnoreCase("preview")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.badge_preview);
        } else if (badge.equalsIgnoreCase("new")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.badge_new);
        }
    }

    public static String getStringFromResource(Context context, int stringId) {
        return context.getResources().getString(stringId);
    }

    public static void setIsSaleTextView(TextView priceTextView, TextView compareAtPriceTV, boolean isSale) {
        if (isSale) {
            priceTextView.setTextColor(android.graphics.Color.RED);
            priceTextView.setTypeface(null, Typeface.BOLD);
        } else {
            // A regular price copies the compare-at view's colour state list, so both prices share
            // one style.
            priceTextView.setTextColor(compareAtPriceTV.getTextColors());
            priceTextView.setTypeface(null, Typeface.NORMAL);

        }
    }

    /**
     * Null or empty input throws, because substring(0, 1) needs at least one character; "hello"
     * becomes "Hello".
     */
    public static String capitalizeFirstCharacter(String sentence) {

        return sentence.substring(0, 1).toUpperCase() + sentence.substring(1);
    }

    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();

        for (byte b : data) {
            // Each byte becomes two lowercase hex digits, high nibble first, so 0xAF gives "af".
            // The do-while runs twice because two_halfs tests as 0, then 1.
            int halfbyte = (b >>> 4) & 0xF;
            int two_halfs = 0;

            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0xF;

            } while (two_halfs++ < 1);
        }

        return buf.toString();
    }

    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA-1");

        // ISO-8859-1 encodes each char as one byte, so text.length() equals the encoded byte
        // count; chars outside that charset are encoded as '?'.
        md.update(text.getBytes("iso-8859-1"), 0, text.length());

        byte[] sha1hash = md.digest();

        // The 20-byte SHA-1 digest becomes a 40-character lowercase hex string.
        return convertToHex(sha1hash);
    }
}
