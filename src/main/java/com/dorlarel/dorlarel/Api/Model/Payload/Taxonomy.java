/*
 * Gson model of a top-level category with its Child entries. It is parcelable as a whole: the
 * children list is written and rebuilt through Child's own parcel code.
 */
package com.dorlarel.dorlarel.Api.Model.Payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level category of the categories tab (one of them is "brands") and its children.
 */
public class Taxonomy implements Parcelable {
    @Expose
    private String title;
    @Expose
    private String image;
    /**
     * Empty by default, but a JSON null leaves it null.
     */
    @Expose
    private List<Child> children = new ArrayList<>();

    public Taxonomy() {
    }

    protected Taxonomy(Parcel in) {
        title = in.readString();
        image = in.readString();
        // A list written as null reads back as null, so getChildren can return null after a round
        // trip.
        children = in.createTypedArrayList(Child.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public List<Child> getChildren() {
        return children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(image);
        // Each child is written by Child.writeToParcel, in the same order the constructor reads
        // them back.
        dest.writeTypedList(children);
    }

    public static final Creator<Taxonomy> CREATOR = new Creator<Taxonomy>() {
        @Override
        public Taxonomy createFromParcel(Parcel in) {
            return new Taxonomy(in);
        }

        @Override
        public Taxonomy[] newArray(int size) {
            return new Taxonomy[size];
        }
    };
}
