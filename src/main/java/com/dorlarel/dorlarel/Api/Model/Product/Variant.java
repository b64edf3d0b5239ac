/*
 * Holds one variant as Gson reads it from a product's variants array, and joins its option values
 * for display. Product.getImageUrl matches imageId against the product's images, and CartItemModel
 * reads price for line totals and inventoryQuantity to cap the quantity.
 */
package com.dorlarel.dorlarel.Api.Model.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One buyable variant of a store product. Prices are decimal strings ("24.00"); an option the
 * product does not have is null.
 */
public class Variant implements Serializable {
    @Expose
    private long id;
    @Expose
    @SerializedName("product_id")
    private long productId;
    @Expose
    private String title;
    @Expose
    private String price;
    @Expose
    @SerializedName("compare_at_price")
    private String compareAtPrice;
    @Expose
    private String sku;
    @Expose
    private String option1;
    @Expose
    private String option2;
    @Expose
    private String option3;
    /**
     * Boxed so that a missing or null image_id stays null; Product.getImageUrl tests for null
     * before unboxing it in its comparison.
     */
    @Expose
    @SerializedName("image_id")
    private Long imageId;
    /**
     * When absent it stays 0, and then CartItemModel.add refuses to go past the first unit.
     */
    @Expose
    @SerializedName("inventory_quantity")
    private int inventoryQuantity;
    /**
     * Gson builds this class through the no-argument constructor, so the true set here survives
     * when the key is absent.
     */
    @Expose
    private boolean available = true;

    public Variant() {
    }

    public long getId() {
        return id;
    }

    public long getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCompareAtPrice() {
        return compareAtPrice;
    }

    public String getSku() {
        return sku;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public Long getImageId() {
        return imageId;
    }

    public int getInventoryQuantity() {
        return inventoryQuantity;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * The option values joined for display, e.g. "Black / L".
     */
    public String getOptions() {
        StringBuilder options = new StringBuilder();
        // Example: "Black", null, "L" gives "Black / L"; the separator goes in only once something
        // is written, and all empty gives "".
        for (String option : new String[]{option1, option2, option3}) {
            if (option == null || option.isEmpty()) continue;
            if (options.length() > 0) options.append(" / ");
            options.append(option);
        }
        return options.toString();
    }
}
