/*
 * Gson model of one entry of the photo map, built through the no-arg constructor and read only
 * through getters, since it has no setters.
 */
package com.dorlarel.dorlarel.Api.Model.ChiveOn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One site of the photo map, or one photo of a site.
 */
public class Site {

    /**
     * A key absent from the reply leaves id, latitude and longitude at 0 and the strings null.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("text")
    @Expose
    private String text;

    public Site() {
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }
}
