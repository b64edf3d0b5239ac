package com.dorlarel.dorlarel.Api.Model.SearchSpring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A field the results can be filtered on ("filter." + field), with its values among the matches.
 */
public class Facet {

    @SerializedName("field")
    @Expose
    private String mField;
    /** Display text, e.g. "Color" for the field "color". */
    @SerializedName("label")
    @Expose
    private String mLabel;
    @SerializedName("values")
    @Expose
    private List<FacetValue> mValues = new ArrayList<>();

    public Facet() {
    }

    public String getField() {
        return mField;
    }

    public String getLabel() {
        return mLabel;
    }

    public List<FacetValue> getValues() {
        if (mValues == null) mValues = new ArrayList<>();
        return mValues;
    }
}
