// Stand-in for the Google Analytics ecommerce ProductAction (not served by any registry).
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
    private final Map<String, String> mFields = new HashMap<>();

    /**
     * Fields are kept under plain names such as action and revenue, unlike the real ProductAction,
     * which uses Measurement Protocol keys such as &pa and &tr.
     */
    public ProductAction(String action) {
        mFields.put("action", action);
    }

    private ProductAction put(String key, Object value) {
        mFields.put(key, value == null ? null : value.toString());
        return this;
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        return put("affiliation", affiliation);
    }

    public ProductAction setTransactionTax(double tax) {
        return put("tax", tax);
    }

    public ProductAction setTransactionRevenue(double revenue) {
        return put("revenue", revenue);
    }

    public ProductAction setTransactionId(String id) {
        return put("transactionId", id);
    }

    public ProductAction setTransactionShipping(double shipping) {
        return put("shipping", shipping);
    }

    public ProductAction setTransactionCouponCode(String couponCode) {
        return put("couponCode", couponCode);
    }

    public ProductAction setCheckoutStep(int step) {
        return put("checkoutStep", step);
    }

    /** The fields set so far, read by HitBuilders. */
    public Map<String, String> build() {
        return new HashMap<>(mFields);
    }
}
