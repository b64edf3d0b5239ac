package com.dorlarel.dorlarel.Api.Model.SearchSpring;

/**
 * A search answer with the position of the home row that asked for it.
 */
public class CollectionWrapper {

    private final SearchSpringCollection mSearchSpringCollection;
    private final int mPosition;

    public CollectionWrapper(SearchSpringCollection searchSpringCollection, int position) {
        mSearchSpringCollection = searchSpringCollection;
        mPosition = position;
    }

    public SearchSpringCollection getSearchSpringCollection() {
        return mSearchSpringCollection;
    }

    public int getPosition() {
        return mPosition;
    }
}
