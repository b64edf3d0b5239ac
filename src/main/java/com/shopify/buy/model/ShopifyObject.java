/*
 * Serves as a base for Shopify models whose equality and hash depend only on the id and the exact
 * runtime class. JSON output goes through the client's default Gson.
 */
package com.shopify.buy.model;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.shopify.buy.dataprovider.BuyClientUtils;

public abstract class ShopifyObject {

    protected Long id;

    protected Long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShopifyObject that = (ShopifyObject) o;

        // Two objects with null ids are equal when their classes match, and hashCode gives 0 for
        // both.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public String toJsonString() {
        Gson gson = BuyClientUtils.createDefaultGson();
        return gson instanceof Gson ? GsonInstrumentation.toJson(gson, this) : gson.toJson(this);
    }
}
