package com.dorlarel.dorlarel.Api.Model.MyChive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the account API: "data" on success, "error" on failure; the other is null.
 */
public class MyChiveModel {

    @SerializedName("data")
    @Expose
    private Data mData;
    @SerializedName("error")
    @Expose
    private Error mError;

    public MyChiveModel() {
    }

    public Data getData() {
        return mData;
    }

    public Error getError() {
        return mError;
    }

    public void setError(Error error) {
        mError = error;
    }
}
