package com.dorlarel.dorlarel.Api.Model.MyChive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Failure body of an account reply. Shadows java.lang.Error, so callers use the full name.
 */
public class Error {

    @SerializedName("message")
    @Expose
    private String mMessage;

    public Error() {
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
