// Stand-in for the Shopify Buy SDK's Cart model (the SDK is not served by any registry):
// the variants and quantities a new Checkout is made from.
package com.shopify.buy.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Cart {

    private final List<LineItem> mLineItems = new ArrayList<>();

    public Cart() {
    }

    /** Sets the variant's line to quantity; 0 or less removes it. */
    public void setVariantQuantity(ProductVariant variant, long quantity) {
        for (Iterator<LineItem> it = mLineItems.iterator(); it.hasNext(); ) {
            LineItem item = it.next();
            if (variant.getId() != null && variant.getId().equals(item.getVariantId())) {
                if (quantity > 0) item.setQuantity(quantity);
                else it.remove();
                return;
            }
        }
        if (quantity > 0) mLineItems.add(new LineItem(variant, quantity));
    }

    public List<LineItem> getLineItems() {
        return mLineItems;
    }
}
