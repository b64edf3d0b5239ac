/*
 * Holds one process-wide facet list that screens share through get(context). The instance is
 * created on the first get call and keeps the application context rather than the context passed
 * in.
 */
package com.dorlarel.dorlarel.presentation.filter;

import android.content.Context;

import com.dorlarel.dorlarel.Api.Model.SearchSpring.Facet;

import java.util.List;

public class FacetsManager {

    public static FacetsManager sFacetsManager;
    public Context mContext;
    /**
     * Null until setFacets is called; getFacets hands back the stored list itself.
     */
    private List<Facet> mFacets;

    private FacetsManager(Context context) {
        mContext = context;
    }

    public static FacetsManager get(Context context) {
        if (sFacetsManager == null) {
            sFacetsManager = new FacetsManager(context.getApplicationContext());
        }

        return sFacetsManager;
    }

    public List<Facet> getFacets() {
        return mFacets;
    }

    public void setFacets(List<Facet> facets) {
        mFacets = facets;
    }
}
