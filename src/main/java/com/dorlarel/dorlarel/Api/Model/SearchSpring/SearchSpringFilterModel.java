package com.dorlarel.dorlarel.Api.Model.SearchSpring;

/**
 * A search answer after a filter change, told apart from a page answer by its type.
 */
public class SearchSpringFilterModel {

    private final SearchSpringCollection mSearchSpringCollection;

    public SearchSpringFilterModel(SearchSpringCollection searchSpringCollection) {
        mSearchSpringCollection = searchSpringCollection;
    }

    public SearchSpringCollection getSearchSpringCollection() {
        return mSearchSpringCollection;
    }
}
