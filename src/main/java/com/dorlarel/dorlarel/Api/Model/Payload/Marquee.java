/*
 * Gson model of one home marquee slide, also a Parcelable. Seven fields are written and read in
 * one fixed order. The nullable position goes through writeValue and readValue, and the rest are
 * plain strings.
 */
package com.dorlarel.dorlarel.Api.Model.Payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One slide of a home marquee. A handle containing "products" opens a product, otherwise the
 * category data opens a category landing page.
 */
public class Marquee implements Parcelable {
    @Expose
    private String status;
    /**
     * A boxed Integer, so a missing position stays null instead of 0.
     */
    @Expose
    private Integer position;
    @Expose
    private String image;
    @Expose
    private String handle;
    @Expose
    @SerializedName("category_data")
    private String categoryData;
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    @Expose
    @SerializedName("category_image")
    private String categoryImage;

    public Marquee() {
    }

    protected Marquee(Parcel in) {
        status = in.readString();
        // readValue restores the Integer, or null if null was written. The cast matches the
        // writeValue call for position.
        position = (Integer) in.readValue(Integer.class.getClassLoader());
        image = in.readString();
        handle = in.readString();
        categoryData = in.readString();
        categoryName = in.readString();
        categoryImage = in.readString();
    }

    public String getStatus() {
        return status;
    }

    public Integer getPosition() {
        return position;
    }

    public String getImage() {
        return image;
    }

    public String getHandle() {
        return handle;
    }

    public String getCategoryData() {
        return categoryData;
    }

    public String getCategoryName() {
        return categoryName;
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
        // Order here must match the Parcel constructor: status, position, image, handle, then the
        // three category strings.
        dest.writeString(status);
        // writeValue is used because writeInt cannot carry null and would fail on unboxing a
        // missing position.
        dest.writeValue(position);
        dest.writeString(image);
        dest.writeString(handle);
        dest.writeString(categoryData);
        dest.writeString(categoryName);
        dest.writeString(categoryImage);
    }

    /**
     * Rebuilds a Marquee from a Parcel written by writeToParcel.
     */
    public static final Creator<Marquee> CREATOR = new Creator<Marquee>() {
        @Override
        public Marquee createFromParcel(Parcel in) {
            return new Marquee(in);
        }

        @Override
        public Marquee[] newArray(int size) {
            return new Marquee[size];
        }
    };
}
