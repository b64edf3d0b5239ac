/*
 * Stores the cart's item list as a JSON array in one file. It goes through JSONFileSerializer's
 * load and save with a fixed element type, so callers deal only in CartItemModel lists.
 */
package com.dorlarel.dorlarel.misc.serializer;

import android.content.Context;

import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart's lines; the list loaded is mutable.
 */
public class CartVariantJSONSerializer extends JSONFileSerializer {

    public CartVariantJSONSerializer(Context context, String fileName) {
        super(context, fileName);
    }

    public List<CartItemModel> loadCart() throws IOException {
        // The anonymous TypeToken subclass keeps the generic element type at run time, so Gson
        // builds CartItemModel objects instead of plain maps.
        return load(new TypeToken<ArrayList<CartItemModel>>() { }.getType());
    }

    public void saveCart(List<CartItemModel> cartItemModels) throws IOException {
        save(cartItemModels);
    }
}
