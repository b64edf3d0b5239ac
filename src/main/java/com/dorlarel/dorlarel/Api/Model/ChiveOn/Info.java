package com.dorlarel.dorlarel.Api.Model.ChiveOn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Info {

    @SerializedName("lon")
    @Expose
    private Double lon;
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("sites_per_page")
    @Expose
    private Integer sitesPerPage;
    @SerializedName("layers")
    @Expose
    private String layers;
    @SerializedName("children_of")
    @Expose
    private Integer childrenOf;

    /**
     * @return The lon
     */
    public Double getLon() {
        return lon;
    }

    /**
     * @param lon The lon
     */
    public void setLon(Double lon) {
        this.lon = lon;
    }

    /**
     * @return The lat
     */
    public Double getLat() {
        return lat;
    }

    /**
     * @param lat The lat
     */
    public void setLat(Double lat) {
        this.lat = lat;
    }

    /**
     * @return The sitesPerPage
     */
    public Integer getSitesPerPage() {
        return sitesPerPage;
    }

    /**
     * @param sitesPerPage The sites_per_page
     */
    public void setSitesPerPage(Integer sitesPerPage) {
        this.sitesPerPage = sitesPerPage;
    }

    /**
     * @return The layers
     */
    public String getLayers() {
        return layers;
    }

    /**
     * @param layers The layers
     */
    public void setLayers(String layers) {
        this.layers = layers;
    }

    /**
     * @return The childrenOf
     */
    public Integer getChildrenOf() {
        return childrenOf;
    }

    /**
     * @param childrenOf The children_of
     */
    public void setChildrenOf(Integer childrenOf) {
        this.childrenOf = childrenOf;
    }
}
