package com.dorlarel.dorlarel.Api.Model.Search;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions for a typed text: terms, then products. Built by hand from the JSONP answer.
 */
public class SearchModel {

    private String mQuery;
    private List<String> mTerms = new ArrayList<>();
    private List<SearchProduct> mSearchProducts = new ArrayList<>();

    public SearchModel() {
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public List<String> getTerms() {
        return mTerms;
    }

    public void setTerms(List<String> terms) {
        mTerms = terms;
    }

    public List<SearchProduct> getSearchProducts() {
        return mSearchProducts;
    }

    public void setSearchProducts(List<SearchProduct> searchProducts) {
        mSearchProducts = searchProducts;
    }
}
