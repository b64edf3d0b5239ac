/*
 * Gson model of one product option, both Parcelable and Serializable. Its 1-based position links
 * it to the variant option slots: position 2 pairs with option2. The Parcel code writes name,
 * position and values, and reads them back in that order.
 */
package com.dorlarel.dorlarel.Api.Model.Product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One option of a store product (e.g. "Color") with its values; position is 1-based and matches
 * the variants' option1..option3.
 */
public class Option implements Parcelable, Serializable {
    @Expose
    private String name;
    @Expose
    private int position;
    /**
     * Empty by default, but a JSON null leaves it null.
     */
    @Expose
    private List<String> values = new ArrayList<>();

    public Option() {
    }

    protected Option(Parcel in) {
        name = in.readString();
        position = in.readInt();
        // A list written as null reads back as null.
        values = in.createStringArrayList();
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public List<String> getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(position);
        // Strings are written in list order, so value order, and any default choice based on it,
        // survives the round trip.
        dest.writeStringList(values);
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
