/*
 * Turns a checkout error response body into one short, readable message. A factory parses the body
 * text into a JSONObject and wraps it with an empty path. getErrorMessage then walks the tree
 * recursively, building a dotted path from object keys and skipping any key named errors. At the
 * first element of an array it appends that element's code to the path to form a lookup key. The
 * key is looked up in a fixed dictionary of friendly texts, falling back to the element's own
 * message field, and the last non-empty result found wins.
 */
package com.dorlarel.dorlarel.Api.Model.shopifyError;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.shopify.buy.dataprovider.BuyClientError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model Object for Shopify Error Messages
 */

public class ShopifyErrorMessage {

    private static final String TAG = "ShopifyErrorMessage";

    /**
     * Maps a dotted path plus error code, such as checkout.email.invalid, to the text shown to the
     * user. Several keys share one text; for example, every province and province_code state error
     * becomes Invalid State. Built once in the static block and only read afterwards in the shown
     * code.
     */
    static final Map<String, String> ERROR_DICTIONARY;
    static {
        // Filled through an instance initializer of an anonymous HashMap subclass, so all entries
        // exist before any lookup in getErrorMessage.
        ERROR_DICTIONARY = new HashMap<String, String>(){
            {
                put("checkout.discount.code.discount_not_found", "Discount Code Not Found");
                put("gift_card.code.gift_card_code_invalid", "Gift Card Is Invalid");
                put("checkout.line_items.quantity.invalid", "Invalid Item");
                put("checkout.line_items.quantity.not_enough_in_stock", "Not Enough Item In Stock");
                put("checkout.shipping_address.name.full_name_required", "Shipping Address: Missing Full Name");
                put("checkout.shipping_address.name.blank", "Shipping Address: Missing Name");
                put("checkout.shipping_address.city", "Shipping Address: Missing City");
                put("checkout.shipping_address.country_code.blank", "Shipping Address: Missing Country Code");
                put("checkout.shipping_address.country_code.not_supported", "Shipping Address: Unsupported Country Code");
                put("checkout.shipping_address.province_code.blank", "Shipping Address: Missing State");
                put("checkout.shipping_address.province_code.invalid_state_in_country", "Shipping Address: Invalid State");
                put("checkout.shipping_address.province_code.invalid_province_in_country", "Shipping Address: Invalid State");
                put("checkout.shipping_address.province_code.invalid_region_in_country", "Shipping Address: Invalid State");
                put("checkout.shipping_address.province.blank", "Shipping Address: Missing State");
                put("checkout.shipping_address.province.invalid_state_in_country", "Shipping Address: Invalid State");
                put("checkout.shipping_address.province.invalid_province_in_country", "Shipping Address: Invalid State");
                put("checkout.shipping_address.province.invalid_region_in_country", "Shipping Address: Invalid State");
                put("checkout.shipping_address.zip.blank", "Shipping Address: Missing Zip");
                put("checkout.shipping_address.zip.invalid_for_country", "Shipping Address: Invalid Zip For Country");
                put("checkout.shipping_address.zip.invalid_for_country_and_province", "Shipping Address: Invalid Zip For Country and Province");
                put("checkout.shipping_address.blank", "Shipping Address: Missing Shipping Address");
                put("checkout.billing_address.name.full_name_required", "Billing Address: Missing Full Name");
                put("checkout.billing_address.name.blank", "Billing Address: Missing Name");
                put("checkout.billing_address.city", "Billing Address: Missing City");
                put("checkout.billing_address.country_code.blank", "Billing Address: Missing Country Code");
                put("checkout.billing_address.country_code.not_supported", "Billing Address: Unsupported Country Code");
                put("checkout.billing_address.province_code.blank", "Billing Address: Missing State");
                put("checkout.billing_address.province_code.invalid_state_in_country", "Billing Address: Invalid State");
                put("checkout.billing_address.province_code.invalid_province_in_country", "Billing Address: Invalid State");
                put("checkout.billing_address.province_code.invalid_region_in_country", "Billing Address: Invalid State");
                put("checkout.billing_address.province.blank", "Billing Address: Missing State");
                put("checkout.billing_address.province.invalid_state_in_country", "Billing Address: Invalid State");
                put("checkout.billing_address.province.invalid_province_in_country", "Billing Address: Invalid State");
                put("checkout.billing_address.province.invalid_region_in_country", "Billing Address: Invalid State");
                put("checkout.billing_address.zip.blank", "Billing Address: Missing Zip");
                put("checkout.billing_address.zip.invalid_for_country", "Billing Address: Invalid Zip For Country");
                put("checkout.billing_address.zip.invalid_for_country_and_province", "Billing Address: Invalid Zip For Country and Province");
                put("checkout.billing_address.blank", "Billing Address: Missing Billing Address");
                put("checkout.email.blank", "Missing Email");
                put("checkout.email.invalid", "Invalid Email");
                put("email_domain_invalid", "Invalid Email Domain");
                put("email_domain_timeout", "Email Domain Timeout");
                put("checkout.shipping_rate.id.invalid", "Invalid Shipping");
                put("checkout.shipping_rate.id.blank", "Missing Shipping");
                put("checkout.shipping_rate.id.present", "Invalid Shipping");
                put("checkout.shipping_rate.id.expired", "Shipping Rate Is Expired");
                put("checkout.shipping_rate.base.invalid", "Invalid Shipping");
                put("checkout.shipping_rate.base.blank", "Missing Shipping");
                put("checkout.shipping_rate.base.present", "Invalid Shipping");
                put("checkout.shipping_rate.base.expired", "Shipping Rate Is Expired");
                put("checkout.shipping_rate_id.invalid", "Invalid Shipping");
                put("checkout.shipping_rate_id.blank", "Missing Shipping");
                put("checkout.shipping_rate_id.present", "Invalid Shipping");
                put("checkout.shipping_rate_id.expired", "Shipping Rate Is Expired");
                put("checkout.payment_gateway.invalid", "Payment: Invalid Payment Gateway");
                // The same key is put again further down, and HashMap keeps the later value, so
                // lookups return Payment: Credit Card Declined rather than this text.
                put("checkout.payment_gateway.card_declined", "Payment: Credit Card Was Declined");
                put("checkout.payment_gateway.number.invalid_type", "Payment: Invalid Credit Card Type");
                put("checkout.payment_gateway.number.blank", "Payment: Missing Credit Card Number");
                put("checkout.payment_gateway.incorrect_number", "Payment: Incorrect Credit Card Number");
                put("checkout.payment_gateway.invalid_expiry_date", "Payment: Invalid Credit Card Expiration Date");
                put("checkout.payment_gateway.invalid_expiry_month", "Payment: Invalid Expiration Month");
                put("checkout.payment_gateway.invalid_cvc", "Payment: Invalid CVC Number");
                put("checkout.payment_gateway.expired_card", "Payment: Expired Credit Card");
                put("checkout.payment_gateway.incorrect_cvc", "Payment: Incorrect CVC Number");
                put("checkout.payment_gateway.incorrect_zip", "Payment: Invalid Zip");
                put("checkout.payment_gateway.card_declined", "Payment: Credit Card Declined");
                put("checkout.payment_gateway.processing_error", "Payment: Error Processing Credit Card");
                put("checkout.payment_gateway.call_issuer", "Payment: Call Credit Card Issuer");
                put("checkout.payment_gateway.pick_up_card", "Payment: Error Pick Up Credit Card");
                put("checkout.payment_gateway.incorrect_address", "Payment: Invalid Address");
                put("checkout.credit_card.number.invalid_type", "Credit Card: Invalid Credit Card Type");
                put("checkout.credit_card.number.invalid", "Credit Card: Invalid Credit Card Number");
                put("checkout.credit_card.number.blank", "Credit Card: Missing Credit Card Number");
                put("checkout.credit_card.year.invalid", "Credit Card: Invalid Expiration Year");
                put("checkout.credit_card.month.invalid", "Credit Card: Invalid Expiration Month");
                put("checkout.credit_card.incorrect_number", "Credit Card: Incorrect Credit Card Number");
                put("checkout.credit_card.verification_value.invalid_for_card_type", "Credit Card: Invalid Verification Value for Card Type");
                put("checkout.credit_card.invalid_expiry_date", "Credit Card: Invalid Credit Card Expiration Date");
                put("checkout.credit_card.invalid_expiry_month", "Credit Card: Invalid Expiration Month");
                put("checkout.credit_card.invalid_cvc", "Credit Card: Invalid CVC Number");
                put("checkout.credit_card.expired_card", "Credit Card: Expired Credit Card");
                put("checkout.credit_card.incorrect_cvc", "Credit Card: Incorrect CVC Number");
                put("checkout.credit_card.incorrect_zip", "Credit Card: Invalid Zip");
                put("checkout.credit_card.card_declined", "Credit Card: Credit Card Declined");
                put("checkout.credit_card.processing_error", "Credit Card: Error Processing Credit Card");
                put("checkout.credit_card.call_issuer", "Credit Card: Call Credit Card Issuer");
                put("checkout.credit_card.pick_up_card", "Credit Card: Error Pick Up Credit Card");
                put("checkout.credit_card.incorrect_address", "Credit Card: Invalid Address");
            }
        };
    }

    /**
     * Result slot filled during getErrorMessage. It stays empty when no message is found, so
     * callers get an empty string rather than null.
     */
    private String mMessage = "";
    /**
     * Dotted location of mData within the parsed response, empty at the root. It must not be null,
     * because getErrorMessage calls equalsIgnoreCase and isEmpty on it.
     */
    private String mPath = "";
    /**
     * Holds any parsed JSON value, but only a JSONObject or a JSONArray can produce a message;
     * anything else makes getErrorMessage return the empty mMessage.
     */
    private Object mData;

    /**
     * Children created during recursion receive the parent's extended path; fromJSONString starts
     * the root with an empty path.
     */
    public ShopifyErrorMessage(Object data, String path) {
        this.mData = data;
        this.mPath = path;
    }

    /**
     * Returns null for a null error. Otherwise it returns the result of parsing the error's
     * Retrofit body, which is itself null if that body does not parse.
     */
    public static ShopifyErrorMessage fromBuyClientError (BuyClientError error) {
        ShopifyErrorMessage message = null;
        if (error != null) {
            message = ShopifyErrorMessage.fromJSONString(error.getRetrofitErrorBody());
        }
        return message;
    }

    /**
     * Any exception from parsing, such as a JSONException for text that is not a JSON object, is
     * logged and turned into a null return. Callers must therefore check for null before calling
     * getErrorMessage.
     */
    public static ShopifyErrorMessage fromJSONString(String errorString) {
        ShopifyErrorMessage message = null;
        try {
            JSONObject errorObject = JSONObjectInstrumentation.init(errorString);
            message = new ShopifyErrorMessage(errorObject, "");
        } catch (Exception e) {
            Log.e(TAG, "Convert String to JSONObject Error", e);
        }
        return message;

    }

    /**
     * Example: for {"errors":{"checkout":{"email":[{"code":"invalid"}]}}} the root visits key
     * errors and keeps the path empty, checkout gives path checkout, and email gives
     * checkout.email. The array's first element has code invalid, so checkout.email.invalid is
     * looked up and Invalid Email is returned. JSONException is declared for the JSONObject get
     * call.
     */
    public String getErrorMessage () throws JSONException {

        if (mData instanceof JSONArray) {
            // Only the first element of a non-empty array is examined. An empty array, or a first
            // element that is not an object, falls through to return the empty mMessage.
            if(((JSONArray) mData).length() > 0) {
                JSONObject object = ((JSONArray) mData).optJSONObject(0);
                if (object != null) {
                    // Under checkout.line_items the element itself is walked again as an object
                    // with the same path, so its keys extend the path. For example,
                    // {"quantity":[{"code":"invalid"}]} leads to
                    // checkout.line_items.quantity.invalid, which maps to Invalid Item.
                    if (!mPath.equalsIgnoreCase("checkout.line_items")) {
                        // optString returns an empty string for a missing code, giving a key that
                        // ends in a dot and matches no dictionary entry.
                        String errorType = mPath + "." + object.optString("code");
                        if (ERROR_DICTIONARY.containsKey(errorType)) {
                            return ERROR_DICTIONARY.get(errorType);
                        } else {
                            // Falls back to the server's own text. This is empty when the element
                            // has no message field, and the calling object loop then ignores it.
                            return object.optString("message");
                        }
                    } else {
                        ShopifyErrorMessage model = new ShopifyErrorMessage(object, mPath);
                        return model.getErrorMessage();
                    }
                }
            }
        } else if (mData instanceof JSONObject) {
            // Every key is visited. When several yield a message, mMessage keeps the one from the
            // key visited last.
            Iterator<String> iterator = ((JSONObject) mData).keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object object = ((JSONObject) mData).get(key);
                if (object != null) {
                    String path;
                    // A key named errors, in any letter case, acts as a wrapper and adds nothing
                    // to the path. Both {"errors":{"checkout":...}} and {"checkout":...} therefore
                    // produce paths starting with checkout.
                    if (key.equalsIgnoreCase("errors")) {
                        path = mPath;
                    } else if (mPath.isEmpty()) {
                        path = key;
                    } else {
                        path = mPath + "." + key;
                    }
                    ShopifyErrorMessage model = new ShopifyErrorMessage(object, path);
                    String message = model.getErrorMessage();
                    // Empty child results are skipped so they cannot overwrite a message already
                    // found under an earlier key.
                    if (message != null && !message.isEmpty()) {
                        mMessage = message;
                    }
                }
            }
        }

        return mMessage;
    }

}
