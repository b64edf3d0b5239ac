// Stand-in for the Google Analytics hit builders (not served by any registry).
// build() flattens the hit, its products and product action into one map.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> mParams = new HashMap<>();
        private final List<Product> mProducts = new ArrayList<>();
        private ProductAction mProductAction;

        HitBuilder(String hitType) {
            mParams.put("hitType", hitType);
        }

        void set(String key, String value) {
            mParams.put(key, value);
        }

        @SuppressWarnings("unchecked")
        public T addProduct(Product product) {
            mProducts.add(product);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setProductAction(ProductAction action) {
            mProductAction = action;
            return (T) this;
        }

        /** Keeps the utm_* query parameters of the URL. */
        @SuppressWarnings("unchecked")
        public T setCampaignParamsFromUrl(String url) {
            int q = url == null ? -1 : url.indexOf('?');
            if (q >= 0) {
                for (String pair : url.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && pair.startsWith("utm_")) {
                        mParams.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                    }
                }
            }
            return (T) this;
        }

        /**
         * Keys here are plain names such as hitType, category and product1.id. The real Google
         * Analytics builders emit Measurement Protocol keys such as &t, &ec and &pr1id.
         */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>(mParams);
            for (int i = 0; i < mProducts.size(); i++) {
                for (Map.Entry<String, String> e : mProducts.get(i).build().entrySet()) {
                    hit.put("product" + (i + 1) + "." + e.getKey(), e.getValue());
                }
            }
            if (mProductAction != null) {
                for (Map.Entry<String, String> e : mProductAction.build().entrySet()) {
                    hit.put("productAction." + e.getKey(), e.getValue());
                }
            }
            return hit;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder(String category, String action) {
            super("event");
            set("category", category);
            set("action", action);
        }
    }
}
