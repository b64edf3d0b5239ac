// Stand-in for Google Play Services' FullWallet (not served by any registry): the paid wallet's
// payment details; the unpaid wallet stand-in never hands one out.
package com.google.android.gms.wallet;

import android.os.Parcelable;

public abstract class FullWallet implements Parcelable {
}
