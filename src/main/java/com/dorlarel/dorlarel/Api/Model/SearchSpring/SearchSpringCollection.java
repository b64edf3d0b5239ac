package com.dorlarel.dorlarel.Api.Model.SearchSpring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a collection search: its hits, the facets of all matching products, and where the
 * page lies.
 */
public class SearchSpringCollection {

    /** Mutable: the landing grid appends later pages to it. */
    @SerializedName("results")
    @Expose
    private List<Result> mResults = new ArrayList<>();
    @SerializedName("facets")
    @Expose
    private List<Facet> mFacets = new ArrayList<>();
    @SerializedName("pagination")
    @Expose
    private Pagination mPagination = new Pagination();

    public SearchSpringCollection() {
    }

    /**
     * Never null: an absent or null key gives an empty list.
     */
    public List<Result> getResults() {
        if (mResults == null) mResults = new ArrayList<>();
        return mResults;
    }

    public List<Facet> getFacets() {
        if (mFacets == null) mFacets = new ArrayList<>();
        return mFacets;
    }

    public Pagination getPagination() {
        if (mPagination == null) mPagination = new Pagination();
        return mPagination;
    }
}
