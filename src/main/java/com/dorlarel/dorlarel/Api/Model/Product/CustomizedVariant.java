/*
 * Parcelable snapshot of one variant for the customize screen. The constructor pulls options and
 * stock from the Variant and asks the owning Product for the variant's image url. The Parcel
 * constructor and writeToParcel then move the six fields in matching order.
 */
package com.dorlarel.dorlarel.Api.Model.Product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the customize screen needs of one variant: its options, stock and image.
 */
public class CustomizedVariant implements Parcelable {
    private long id;
    private String option1;
    private String option2;
    private String option3;
    private boolean outOfStock;
    private String imageUrl;

    public CustomizedVariant(Variant variant, Product product) {
        id = variant.getId();
        option1 = variant.getOption1();
        option2 = variant.getOption2();
        option3 = variant.getOption3();
        // Stored inverted: an available variant gives outOfStock false.
        outOfStock = !variant.isAvailable();
        // The url is looked up on the product, not the variant, because the product decides which
        // image a variant maps to.
        imageUrl = product.getImageUrl(variant);
    }

    protected CustomizedVariant(Parcel in) {
        // The id is a long here but becomes a string in CustomizedProduct. The order must mirror
        // writeToParcel.
        id = in.readLong();
        option1 = in.readString();
        option2 = in.readString();
        option3 = in.readString();
        // Parcel has no boolean field, so any non-zero byte reads as true.
        outOfStock = in.readByte() != 0;
        imageUrl = in.readString();
    }

    public long getId() {
        return id;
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

    public boolean isOutOfStock() {
        return outOfStock;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(option1);
        dest.writeString(option2);
        dest.writeString(option3);
        // True is written as 1 and false as 0, which the constructor decodes.
        dest.writeByte((byte) (outOfStock ? 1 : 0));
        dest.writeString(imageUrl);
    }

    public static final Creator<CustomizedVariant> CREATOR = new Creator<CustomizedVariant>() {
        @Override
        public CustomizedVariant createFromParcel(Parcel in) {
            return new CustomizedVariant(in);
        }

        @Override
        public CustomizedVariant[] newArray(int size) {
            return new CustomizedVariant[size];
        }
    };
}
