package com.dorlarel.dorlarel.Api.Model.Payload;

import com.google.gson.annotations.Expose;

/**
 * A behavior the payload switches on, such as "shake".
 */
public class Behavior {
    @Expose
    private String behavior;

    public String getBehavior() {
        return behavior;
    }
}
