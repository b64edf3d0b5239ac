// Stand-in for Google Play Services' UserAddress (not served by any registry): a wallet address;
// the unpaid wallet stand-in never hands one out.
package com.google.android.gms.identity.intents.model;

public abstract class UserAddress {
}
