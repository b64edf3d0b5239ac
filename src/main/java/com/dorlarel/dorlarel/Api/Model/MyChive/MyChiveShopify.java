package com.dorlarel.dorlarel.Api.Model.MyChive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's store customer data: its saved addresses.
 */
public class MyChiveShopify {

    @SerializedName("addresses")
    @Expose
    private List<MyChiveAddress> mAddresses = new ArrayList<>();

    public MyChiveShopify() {
    }

    /**
     * Never null: an absent or null key gives an empty list.
     */
    public List<MyChiveAddress> getAddresses() {
        if (mAddresses == null) mAddresses = new ArrayList<>();
        return mAddresses;
    }
}
