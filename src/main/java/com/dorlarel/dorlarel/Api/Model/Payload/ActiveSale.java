/*
 * Gson model of one announced sale, also passed between screens as a Parcelable. The raw date
 * string is parsed on demand on each call rather than stored as a Date. The countdown, the future
 * check and the weekday label all derive from that one parse.
 */
package com.dorlarel.dorlarel.Api.Model.Payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A flash sale of one product or collection, starting at date (ISO-8601 with a zone offset, such
 * as "2030-01-01T09:00:00-0500").
 */
public class ActiveSale implements Parcelable {
    @Expose
    private String type;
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
    @Expose
    private String date;

    public ActiveSale() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side swaps
     * values between fields.
     */
    protected ActiveSale(Parcel in) {
        type = in.readString();
        handle = in.readString();
        categoryData = in.readString();
        categoryName = in.readString();
        categoryImage = in.readString();
        date = in.readString();
    }

    public String getType() {
        return type;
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

    /**
     * Null when the date is missing or unreadable.
     */
    private Date getSaleDate() {
        try {
            // A new formatter is built on each call, so none is shared between threads. Locale.US
            // keeps parsing independent of the device language.
            return date == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(date);
        } catch (ParseException e) {
            // An unreadable date is treated like a missing one, so callers see null instead of an
            // exception.
            return null;
        }
    }

    /**
     * Milliseconds from now to the start of the sale; 0 or less once it has started or without
     * a date.
     */
    public long getMillisecondUntilSale() {
        Date saleDate = getSaleDate();
        // Example: a sale one hour ahead gives about 3,600,000. With no date the result is 0, not
        // negative.
        return saleDate == null ? 0 : saleDate.getTime() - System.currentTimeMillis();
    }

    public boolean isValidFuture() {
        // Strictly above 0, so a sale starting right now, or one with no date, counts as not in
        // the future.
        return getMillisecondUntilSale() > 0;
    }

    /**
     * The start in the device's time zone, such as "FRIDAY 9:00 AM".
     */
    public String getCurrentTimeZoneSaleDay() {
        Date saleDate = getSaleDate();
        // No zone is set on the formatter, so the device's zone applies.
        // "2030-01-01T09:00:00-0500" on a UTC device gives "TUESDAY 2:00 PM". Without a date the
        // result is "".
        return saleDate == null ? "" : new SimpleDateFormat("EEEE h:mm a", Locale.US).format(saleDate).toUpperCase(Locale.US);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(handle);
        dest.writeString(categoryData);
        dest.writeString(categoryName);
        dest.writeString(categoryImage);
        dest.writeString(date);
    }

    /**
     * Android uses this to rebuild sales from a Parcel, for example when FlashSale reads its list.
     */
    public static final Creator<ActiveSale> CREATOR = new Creator<ActiveSale>() {
        @Override
        public ActiveSale createFromParcel(Parcel in) {
            return new ActiveSale(in);
        }

        @Override
        public ActiveSale[] newArray(int size) {
            return new ActiveSale[size];
        }
    };
}
