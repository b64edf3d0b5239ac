/*
 * Gson fills the two page counters from a search answer's pagination object; when that object is
 * absent, SearchSpringCollection.getPagination hands out a fresh one with both counters at 0.
 */
package com.dorlarel.dorlarel.Api.Model.SearchSpring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where a search page lies; pages count from 1.
 */
public class Pagination {

    @SerializedName("currentPage")
    @Expose
    private int mCurrentPage;
    @SerializedName("totalPages")
    @Expose
    private int mTotalPages;

    public Pagination() {
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getTotalPages() {
        return mTotalPages;
    }
}
