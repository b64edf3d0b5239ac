/*
 * Gson model of one saved address, read-only once parsed. Beyond the plain getters, it joins its
 * address parts into the one-line label that the picker shows.
 */
package com.dorlarel.dorlarel.Api.Model.MyChive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved address of the account, in the store's customer address shape.
 */
public class MyChiveAddress {

    @SerializedName("first_name")
    @Expose
    private String mFirstName;
    @SerializedName("last_name")
    @Expose
    private String mLastName;
    @SerializedName("address1")
    @Expose
    private String mAddress1;
    @SerializedName("address2")
    @Expose
    private String mAddress2;
    @SerializedName("city")
    @Expose
    private String mCity;
    @SerializedName("province")
    @Expose
    private String mProvince;
    @SerializedName("country")
    @Expose
    private String mCountry;
    @SerializedName("zip")
    @Expose
    private String mZip;
    @SerializedName("phone")
    @Expose
    private String mPhone;
    /**
     * The JSON key is "default", a Java keyword, so the field takes another name. An absent key
     * leaves it false.
     */
    @SerializedName("default")
    @Expose
    private boolean mDefault;

    public MyChiveAddress() {
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getAddress1() {
        return mAddress1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public String getCity() {
        return mCity;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getZip() {
        return mZip;
    }

    public String getPhone() {
        return mPhone;
    }

    public boolean isDefault() {
        return mDefault;
    }

    /**
     * One-line label for the address picker, skipping empty parts, e.g.
     * "1 Main St, Austin, Texas, 78701, United States".
     */
    public String getFullAddressString() {
        StringBuilder sb = new StringBuilder();
        // The label order is street lines, city, province, zip, then country. Names and phone are
        // never part of it.
        for (String part : new String[]{mAddress1, mAddress2, mCity, mProvince, mZip, mCountry}) {
            // Null, empty and blank parts are dropped, so a missing address2 leaves no ", ," gap.
            // If every part is dropped, the result is "".
            if (part == null || part.trim().isEmpty()) continue;
            // The separator goes only before the second and later parts, so the label never starts
            // or ends with a comma.
            if (sb.length() > 0) sb.append(", ");
            // Each kept part is trimmed, so " Austin " adds "Austin".
            sb.append(part.trim());
        }
        return sb.toString();
    }
}
