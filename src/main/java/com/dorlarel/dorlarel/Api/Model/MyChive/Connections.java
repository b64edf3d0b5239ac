/*
 * Gson model whose facebook key maps to a SocialMedia entry, exposed through a getter.
 */
package com.dorlarel.dorlarel.Api.Model.MyChive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Connections {

    @SerializedName("facebook")
    @Expose
    private SocialMedia mFacebook;

    public SocialMedia getFacebook() {
        return mFacebook;
    }
}
