/*
 * Keeps the shopper's cart as one process-wide list of CartItemModel entries, loaded from
 * carts.json through CartVariantJSONSerializer when the singleton is first built and written back
 * after each change. Adding, incrementing and deleting entries each post an Intent on the
 * EventBus. The action_intent extra names the change and item_position gives the list index, so
 * listeners can refresh that row. Adding a donation (charity) product first removes the donation
 * entries already in the cart. Counts, totals and an id-to-image map are computed on demand from
 * the same list.
 */
package com.dorlarel.dorlarel.Controller;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.appboy.models.outgoing.AppboyProperties;
import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.Api.Model.Product.Variant;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.AlertDialogUtils;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.analytics.ChiveGoogleAnalytics;
import com.dorlarel.dorlarel.misc.serializer.CartVariantJSONSerializer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class CartManager extends ShopifyController {
    /**
     * Extra key under which postActionIntent stores the list index of the changed entry.
     */
    public static final String ITEM_POSITION = "item_position";

    /**
     * Values carried in the action_intent extra, telling listeners whether an entry was added, had
     * its quantity changed, or was removed.
     */
    public static final String ITEM_ADDED_TO_CART = "on_item_added";
    public static final String ITEM_UPDATE = "on_item_updated";
    public static final String ITEM_DELETE = "on_item_delete";

    private static final String CART_FILE_NAME = "carts.json";
    /**
     * Created on the first call to get with the application context, so no activity is held; later
     * calls reuse it.
     */
    private static CartManager sCartManager;

    /**
     * Live cart contents in insertion order; indexes into this list are what listeners receive as
     * item positions.
     */
    private List<CartItemModel> mCartItemModels;
    private CartVariantJSONSerializer mSerializer;
    private Product mCharityProduct;
    /**
     * Only stored and returned here; nothing in this class sets it from cart changes.
     */
    private boolean mShouldShowCharityError = false;

    /**
     * Any failure reading the saved file, including a missing or malformed one, starts with an
     * empty cart instead of failing construction.
     */
    private CartManager(Context context) {
        mSerializer = new CartVariantJSONSerializer(context, CART_FILE_NAME);
        try {
            mCartItemModels = mSerializer.loadCart();
        } catch (Exception e) {
            mCartItemModels = new ArrayList<>();
        }
    }

    /**
     * Writes the whole list; exceptions are swallowed and reported only as false.
     */
    public boolean saveCarts() {
        boolean success = false;
        try {
            mSerializer.saveCart(mCartItemModels);
            success = true;
        } catch (Exception e) {

        }
        return success;
    }

    public static CartManager get(Context context) {
        if (sCartManager == null) {
            sCartManager = new CartManager(context.getApplicationContext());
        }

        return sCartManager;
    }

    public Product getCharityProduct() {
        return mCharityProduct;
    }

    public void setCharityProduct(Product charityProduct) {
        mCharityProduct = charityProduct;
    }

    public boolean shouldShowCharityError() {
        return mShouldShowCharityError;
    }

    public void setShouldShowCharityError(boolean shouldShowCharityError) {
        mShouldShowCharityError = shouldShowCharityError;
    }

    /**
     * Returns the backing list itself, so changes made through it skip the event posts and the
     * save that the other methods perform.
     */
    public List<CartItemModel> getCartItemModels() {
        return mCartItemModels;
    }

    /**
     * Entries match on both item id and product id. A match has its quantity raised through add();
     * with no match the variant is appended. A successful path saves, refreshes the options menu
     * and records analytics before returning true.
     */
    public boolean addCartVariant(Context context, CartItemModel variant) {
        boolean result = true;
        boolean isAvailable = false;

        // The loop does not stop at the first match, so every entry with the same id pair is
        // incremented and reported.
        for (CartItemModel cartItem : mCartItemModels) {
            if (cartItem.getId() == variant.getId() && cartItem.getProductId() == variant.getProductId()) {
                isAvailable = true;

                // Checks if the item added was a donation item
                if (cartItem.getProduct().isCharity()) {
                    // Only one donation, delete the old one
                    deleteDonationItems();
                    // Matching an existing donation removes every donation entry, the matched one
                    // included, and returns before the new variant is added or analytics are
                    // tracked; listeners get a plain update_cart action with no position.
                    EventBus.getInstance().post(new Intent().putExtra("action_intent", "update_cart"));

                    saveCarts();
                    return true;
                }

                // When add() refuses the new quantity, the dialog appears only if a context was
                // passed, and nothing is saved.
                if (!cartItem.add()) {
                    if (context != null) AlertDialogUtils.showErrorDialog(context, context.getString(R.string.invalid_quantity));
                    return false;
                }

                postActionIntent(ITEM_UPDATE, mCartItemModels.indexOf(cartItem));
            }
        }

        if (!isAvailable) {
            // Old donations are removed before the append, so the position reported below refers
            // to the list after removal.
            if(variant.getProduct().isCharity()){
                // Only one donation, delete the old one
                deleteDonationItems();
            }

            mCartItemModels.add(variant);
            postActionIntent(ITEM_ADDED_TO_CART, mCartItemModels.indexOf(variant));
        }

        saveCarts();

        // A non-null context must be an AppCompatActivity, because it is cast to one to invalidate
        // the options menu.
        if(context != null){
           ((AppCompatActivity)context).supportInvalidateOptionsMenu();
        }

        // Tracked on both the new-entry and the incremented-entry paths, with the product title as
        // the only custom property.
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("Product Name", variant.getProduct().getTitle());

        ChiveAppboy.getInstance().trackAppBoyCustomEvents("Product Added to Cart", properties);

        ChiveGoogleAnalytics.trackCartItemWithAction("add", variant);

        // result is never changed from true; failures leave through the earlier return false.
        return result;
    }

    /**
     * Compares only the variant id, unlike addCartVariant, which also checks the product id; stops
     * at the first match.
     */
    public boolean hasVariant(Variant variant) {
        boolean found = false;

        for(CartItemModel cartItemModel: this.mCartItemModels) {
            if(cartItemModel.getVariant().getId() == variant.getId()) {
                found = true;
                break;
            }
        }

        return found;
    }

    public boolean deleteDonationItems() {
        boolean exist = false;
        // Iterator.remove lets entries be dropped during the loop without a
        // ConcurrentModificationException.
        for (Iterator<CartItemModel> iterator = mCartItemModels.iterator(); iterator.hasNext(); ) {
            CartItemModel cartItemModel = iterator.next();
            if (cartItemModel.getProduct().isCharity()) {
                ChiveGoogleAnalytics.trackCartItemWithAction("remove", cartItemModel);
                // Posted before removal, so each index is the entry's position in the list as
                // already shortened by earlier removals in this loop.
                postActionIntent(ITEM_DELETE, mCartItemModels.indexOf(cartItemModel));
                exist = true;
                iterator.remove();
                // The file is rewritten after each removal, not once at the end.
                saveCarts();
            }
        }
        return exist;
    }

    /**
     * Clears without posting any EventBus action or analytics event.
     */
    public void removeAll() {
        mCartItemModels.clear();
        saveCarts();
    }

    /**
     * Counts units, not entries: entries with quantities 2 and 3 give 5.
     */
    public int size() {
        int size = 0;
        for (CartItemModel cartItemModel : mCartItemModels) {
            size += cartItemModel.getQuantity();
        }
        return size;
    }

    /**
     * Sums each entry's getTotal as float, so the result carries float rounding.
     */
    public float getSubtotal() {
        float total = 0.0f;

        for (CartItemModel cartItem : mCartItemModels) {
            total += cartItem.getTotal();
        }

        return total;
    }

    /**
     * Keys are the item id as a decimal string, so entries sharing an id keep only the last URL;
     * Hashtable throws NullPointerException on a null URL.
     */
    public Hashtable<String, String> getImageMap() {
        Hashtable<String, String> images = new Hashtable<>();
        for (CartItemModel cartItemModel : mCartItemModels) {
            images.put("" + cartItemModel.getId(), cartItemModel.getImageUrl());
        }
        return images;
    }

    private void postActionIntent(String action, int position) {
        Intent intent = new Intent()
                .putExtra("action_intent", action)
                .putExtra(ITEM_POSITION, position);
        EventBus.getInstance().post(intent);
    }
}
