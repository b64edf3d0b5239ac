// Stand-in for the Google Analytics ecommerce Product (not served by any registry).
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {
    private final Map<String, String> mFields = new HashMap<>();

    public Product setId(String id) {
        mFields.put("id", id);
        return this;
    }

    public Product setName(String name) {
        mFields.put("name", name);
        return this;
    }

    public Product setVariant(String variant) {
        mFields.put("variant", variant);
        return this;
    }

    public Product setQuantity(int quantity) {
        mFields.put("quantity", String.valueOf(quantity));
        return this;
    }

    public Product setPrice(double price) {
        mFields.put("price", String.valueOf(price));
        return this;
    }

    /** The fields set so far, read by HitBuilders. */
    public Map<String, String> build() {
        return new HashMap<>(mFields);
    }
}
