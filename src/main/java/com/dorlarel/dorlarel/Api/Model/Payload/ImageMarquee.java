/*
 * Gson model of one marquee slide holding only its image url, parcelable so slide lists can be
 * passed between screens.
 */
package com.dorlarel.dorlarel.Api.Model.Payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One slide of the splash or login marquee.
 */
public class ImageMarquee implements Parcelable {
    @Expose
    private String image;

    public ImageMarquee() {
    }

    /**
     * The single string read here is the one written by writeToParcel.
     */
    protected ImageMarquee(Parcel in) {
        image = in.readString();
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
        dest.writeString(image);
    }

    /**
     * Lets Android rebuild slides from a Parcel.
     */
    public static final Creator<ImageMarquee> CREATOR = new Creator<ImageMarquee>() {
        @Override
        public ImageMarquee createFromParcel(Parcel in) {
            return new ImageMarquee(in);
        }

        @Override
        public ImageMarquee[] newArray(int size) {
            return new ImageMarquee[size];
        }
    };
}
