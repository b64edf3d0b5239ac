package com.dorlarel.dorlarel.Api.Model.SearchSpring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One value of a facet: how many matches have it, and whether the search already filters on it.
 */
public class FacetValue {

    @SerializedName("value")
    @Expose
    private String mValue;
    @SerializedName("label")
    @Expose
    private String mLabel;
    @SerializedName("count")
    @Expose
    private int mCount;
    @SerializedName("active")
    @Expose
    private boolean mActive;

    public FacetValue() {
    }

    public String getValue() {
        return mValue;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getCount() {
        return mCount;
    }

    public boolean isActive() {
        return mActive;
    }
}
