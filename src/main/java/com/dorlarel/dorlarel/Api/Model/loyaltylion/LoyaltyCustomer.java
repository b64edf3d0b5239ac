/*
 * Gson reads the points_approved and points_pending counts of one element of LoyaltyModel's
 * customers array; a key that is absent leaves its count at 0.
 */
package com.dorlarel.dorlarel.Api.Model.loyaltylion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One loyalty customer and the points on the account.
 */
public class LoyaltyCustomer {

    @SerializedName("points_approved")
    @Expose
    private long mPointsApproved;
    @SerializedName("points_pending")
    @Expose
    private long mPointsPending;

    public LoyaltyCustomer() {
    }

    public long getPointsApproved() {
        return mPointsApproved;
    }

    public long getPointsPending() {
        return mPointsPending;
    }
}
