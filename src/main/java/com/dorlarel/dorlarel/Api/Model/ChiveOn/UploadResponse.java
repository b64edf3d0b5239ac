package com.dorlarel.dorlarel.Api.Model.ChiveOn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the upload reply. All fields are boxed and stay null when the key is absent, so
 * check err and ok for null before unboxing them.
 */
public class UploadResponse {

    @SerializedName("err")
    @Expose
    private Integer err;
    @SerializedName("ok")
    @Expose
    private Integer ok;
    @SerializedName("server")
    @Expose
    private String server;
    @SerializedName("time")
    @Expose
    private String time;

    /**
     * @return The err
     */
    public Integer getErr() {
        return err;
    }

    /**
     * @param err The err
     */
    public void setErr(Integer err) {
        this.err = err;
    }

    /**
     * @return The ok
     */
    public Integer getOk() {
        return ok;
    }

    /**
     * @param ok The ok
     */
    public void setOk(Integer ok) {
        this.ok = ok;
    }

    /**
     * @return The server
     */
    public String getServer() {
        return server;
    }

    /**
     * @param server The server
     */
    public void setServer(String server) {
        this.server = server;
    }

    /**
     * @return The time
     */
    public String getTime() {
        return time;
    }

    /**
     * @param time The time
     */
    public void setTime(String time) {
        this.time = time;
    }

}
