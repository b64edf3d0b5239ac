/*
 * Gson model of the account. The avatar, social connections and store customer data are separate
 * nested objects, each left null when its key is missing from the reply. The class only holds
 * parsed values behind getters and sets nothing after parsing.
 */
package com.dorlarel.dorlarel.Api.Model.MyChive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in account, as the server sends it and as it is kept in user.json. Getters return
 * null for absent keys.
 */
public class User {

    @SerializedName("username")
    @Expose
    private String mUsername;
    @SerializedName("email")
    @Expose
    private String mEmail;
    @SerializedName("firstname")
    @Expose
    private String mFirstname;
    @SerializedName("lastname")
    @Expose
    private String mLastname;
    /** MM/dd/yyyy, or empty. */
    @SerializedName("dob")
    @Expose
    private String mDob;
    /** yyyy-MM-dd HH:mm:ss */
    @SerializedName("created_at")
    @Expose
    private String mCreatedAt;
    /**
     * Nested objects get no default instance, so a caller must null-check each one before reading
     * through it.
     */
    @SerializedName("avatar")
    @Expose
    private Avatar mAvatar;
    @SerializedName("connections")
    @Expose
    private Connections mConnections;
    @SerializedName("shopify")
    @Expose
    private MyChiveShopify mShopify;

    public User() {
    }

    public String getUsername() {
        return mUsername;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirstname() {
        return mFirstname;
    }

    public String getLastname() {
        return mLastname;
    }

    /**
     * Returned as the raw string, unparsed, so an empty birth date comes back as "".
     */
    public String getDob() {
        return mDob;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public Avatar getAvatar() {
        return mAvatar;
    }

    public Connections getConnections() {
        return mConnections;
    }

    /**
     * Null without a shopify key. Only the address list inside MyChiveShopify is guarded against
     * null, not this object itself.
     */
    public MyChiveShopify getShopify() {
        return mShopify;
    }

    /**
     * Static, so Gson can build it without a User instance. It carries only the picture url.
     */
    public static class Avatar {

        @SerializedName("url")
        @Expose
        private String mUrl;

        public Avatar() {
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
