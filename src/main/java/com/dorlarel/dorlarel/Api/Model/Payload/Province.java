/*
 * Gson model of one province the address form lists, exposing its name.
 */
package com.dorlarel.dorlarel.Api.Model.Payload;

import com.google.gson.annotations.Expose;

public class Province {
    @Expose
    private String name;
    @Expose
    private String code;

    public String getName() {
        return name;
    }
}
