package com.dorlarel.dorlarel.Api.Model.Payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A behavior the payload switches on, such as "shake", with the text of its dialog.
 */
public class Behavior {
    @Expose
    private String behavior;
    @Expose
    private String message;
    @Expose
    @SerializedName("button_text")
    private String buttonText;

    public String getBehavior() {
        return behavior;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }
}
