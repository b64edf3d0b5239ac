/*
 * Gson model of the flash sale block, parcelable together with its nested ActiveSale list. Nested
 * sales go through ActiveSale.CREATOR on read and through their own writeToParcel on write.
 */
package com.dorlarel.dorlarel.Api.Model.Payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The payload's flash sale: on when status is "true", with the sales it announces.
 */
public class FlashSale implements Parcelable {
    /**
     * Kept as text, so a caller must compare it with the string "true" rather than a boolean.
     */
    @Expose
    private String status;
    @Expose
    private String title;
    /**
     * Empty by default, but a JSON null replaces the default with null.
     */
    @Expose
    @SerializedName("active_sales")
    private List<ActiveSale> activeSales = new ArrayList<>();

    public FlashSale() {
    }

    protected FlashSale(Parcel in) {
        status = in.readString();
        title = in.readString();
        // A list written as null comes back null, not empty, so getActiveSales can return null.
        activeSales = in.createTypedArrayList(ActiveSale.CREATOR);
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public List<ActiveSale> getActiveSales() {
        return activeSales;
    }

    /**
     * The first sale of the list, or null when there is none.
     */
    public ActiveSale getFirstActiveSale() {
        // Guards both null and empty, so callers get null instead of an IndexOutOfBoundsException.
        return activeSales != null && !activeSales.isEmpty() ? activeSales.get(0) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(title);
        // The written order of status, title and list must match the Parcel constructor.
        dest.writeTypedList(activeSales);
    }

    public static final Creator<FlashSale> CREATOR = new Creator<FlashSale>() {
        @Override
        public FlashSale createFromParcel(Parcel in) {
            return new FlashSale(in);
        }

        @Override
        public FlashSale[] newArray(int size) {
            return new FlashSale[size];
        }
    };
}
