package com.dorlarel.dorlarel.Api.Model.loyaltylion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the loyalty service's customer look-up: the customers matching the query.
 */
public class LoyaltyModel {

    @SerializedName("customers")
    @Expose
    private List<LoyaltyCustomer> mCustomers;

    public LoyaltyModel() {
    }

    public List<LoyaltyCustomer> getCustomers() {
        return mCustomers;
    }
}
