package com.dorlarel.dorlarel.Api.Model.ChiveOn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the photo map: the query echoed in info, and the sites (or one site's photos).
 */
public class MapModel {

    @SerializedName("info")
    @Expose
    private Info info;
    @SerializedName("sites")
    @Expose
    private List<Site> sites = new ArrayList<>();

    public MapModel() {
    }

    /**
     * Never null: an absent or null key gives an empty list.
     */
    public List<Site> getSites() {
        if (sites == null) sites = new ArrayList<>();
        return sites;
    }
}
