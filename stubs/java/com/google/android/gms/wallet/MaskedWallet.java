// Stand-in for Google Play Services' MaskedWallet (not served by any registry): the buyer's wallet
// choice; the unpaid wallet stand-in never hands one out.
package com.google.android.gms.wallet;

import android.os.Parcelable;

import com.google.android.gms.identity.intents.model.UserAddress;

public abstract class MaskedWallet implements Parcelable {

    public abstract UserAddress getBuyerShippingAddress();

    public abstract UserAddress getBuyerBillingAddress();

    public abstract String getEmail();
}
