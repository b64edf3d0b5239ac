package com.dorlarel.dorlarel.Api.Model.NotifyMe;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

/**
 * The back-in-stock service's answer: status "OK" with a message, or "Error" with the errors of
 * each field (e.g. {"email": ["is invalid"]}).
 */
public class NotifyMeModel {
    @Expose
    private String status;
    @Expose
    private String message;
    @Expose
    private Map<String, List<String>> errors;

    public NotifyMeModel() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, List<String>> getErrors() {
        return errors;
    }
}
