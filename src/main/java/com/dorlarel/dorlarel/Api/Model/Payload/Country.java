package com.dorlarel.dorlarel.Api.Model.Payload;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A country the store ships to, with the provinces the address form offers.
 */
public class Country {
    @Expose
    private String name;
    @Expose
    private String code;
    @Expose
    private List<Province> provinces = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<Province> getDisplayedProvinces() {
        return provinces != null ? provinces : new ArrayList<Province>();
    }
}
