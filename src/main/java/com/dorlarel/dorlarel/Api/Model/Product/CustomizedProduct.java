/*
 * Flattens a store product into a parcelable snapshot for the customize screen. It copies id,
 * handle, tags and options, and wraps each variant as a CustomizedVariant that also records that
 * variant's image url from the product. The Parcel constructor and writeToParcel then carry the
 * five fields in one fixed order.
 */
package com.dorlarel.dorlarel.Api.Model.Product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the customize screen needs of a product, carried to it as an extra.
 */
public class CustomizedProduct implements Parcelable {
    private String id;
    private String handle;
    private String tags;
    private List<Option> options;
    private List<CustomizedVariant> customizedVariants = new ArrayList<>();

    public CustomizedProduct(Product product) {
        // The numeric id is turned into text, so 123 becomes "123".
        id = "" + product.getId();
        handle = product.getHandle();
        tags = product.getTags();
        options = product.getOptions();
        // One CustomizedVariant per variant, in the product's order. This loop needs getVariants
        // to return a non-null list.
        for (Variant variant : product.getVariants()) {
            customizedVariants.add(new CustomizedVariant(variant, product));
        }
    }

    /**
     * The parcel list replaces the initial empty list. A null written list comes back null.
     */
    protected CustomizedProduct(Parcel in) {
        id = in.readString();
        handle = in.readString();
        tags = in.readString();
        // Options are read through Option.CREATOR, and the order must match writeToParcel.
        options = in.createTypedArrayList(Option.CREATOR);
        customizedVariants = in.createTypedArrayList(CustomizedVariant.CREATOR);
    }

    public String getId() {
        return id;
    }

    public String getHandle() {
        return handle;
    }

    public String getTags() {
        return tags;
    }

    public List<Option> getOptions() {
        return options;
    }

    public List<CustomizedVariant> getCustomizedVariants() {
        return customizedVariants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(handle);
        dest.writeString(tags);
        dest.writeTypedList(options);
        // Written last, after the options, matching the read order.
        dest.writeTypedList(customizedVariants);
    }

    public static final Creator<CustomizedProduct> CREATOR = new Creator<CustomizedProduct>() {
        @Override
        public CustomizedProduct createFromParcel(Parcel in) {
            return new CustomizedProduct(in);
        }

        @Override
        public CustomizedProduct[] newArray(int size) {
            return new CustomizedProduct[size];
        }
    };
}
