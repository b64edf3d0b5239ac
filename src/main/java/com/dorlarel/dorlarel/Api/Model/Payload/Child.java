/*
 * Gson model of one category entry, also a Parcelable so lists of it can travel inside Taxonomy or
 * between screens. The fields are set only by Gson or by the Parcel constructor.
 */
package com.dorlarel.dorlarel.Api.Model.Payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An entry under a taxonomy or a home "collections" row; its category data names the collection.
 */
public class Child implements Parcelable {
    @Expose
    private String title;
    @Expose
    private String image;
    @Expose
    @SerializedName("category_data")
    private String categoryData;
    @Expose
    @SerializedName("category_image")
    private String categoryImage;

    public Child() {
    }

    /**
     * Field order must mirror writeToParcel: title, image, category data, category image. A
     * mismatch shifts values silently.
     */
    protected Child(Parcel in) {
        title = in.readString();
        image = in.readString();
        categoryData = in.readString();
        categoryImage = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCategoryData() {
        return categoryData;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null, so absent fields survive the
        // round trip.
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(categoryData);
        dest.writeString(categoryImage);
    }

    /**
     * Taxonomy relies on this creator to rebuild its children list.
     */
    public static final Creator<Child> CREATOR = new Creator<Child>() {
        @Override
        public Child createFromParcel(Parcel in) {
            return new Child(in);
        }

        @Override
        public Child[] newArray(int size) {
            return new Child[size];
        }
    };
}
