/*
 * Gson model of a product color and its swatch, parcelable so it can be passed to another screen.
 */
package com.dorlarel.dorlarel.Api.Model.Payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A product color of the payload: its name and the swatch image shown for it.
 */
public class Color implements Parcelable {
    @Expose
    private String name;
    @Expose
    private String image;

    public Color() {
    }

    /**
     * Reads name then image, the same order writeToParcel uses. Swapping them would put the url in
     * the name.
     */
    protected Color(Parcel in) {
        name = in.readString();
        image = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
    }

    /**
     * Rebuilds a Color from a Parcel written by writeToParcel.
     */
    public static final Creator<Color> CREATOR = new Creator<Color>() {
        @Override
        public Color createFromParcel(Parcel in) {
            return new Color(in);
        }

        @Override
        public Color[] newArray(int size) {
            return new Color[size];
        }
    };
}
