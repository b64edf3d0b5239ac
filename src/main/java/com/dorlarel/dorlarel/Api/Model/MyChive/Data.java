package com.dorlarel.dorlarel.Api.Model.MyChive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Success body of an account reply. Either key may be absent (null).
 */
public class Data {

    @SerializedName("message")
    @Expose
    private String mMessage;
    @SerializedName("user")
    @Expose
    private User mUser;

    public Data() {
    }

    public String getMessage() {
        return mMessage;
    }

    public User getUser() {
        return mUser;
    }
}
