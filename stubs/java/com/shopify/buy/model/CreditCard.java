// Stand-in for the Shopify Buy SDK's CreditCard model (the SDK is not served by any registry),
// written from the app's calls: the card the store exchanges for a PaymentToken.
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

public class CreditCard {

    @SerializedName("first_name")
    private String mFirstName;
    @SerializedName("last_name")
    private String mLastName;
    /** "1".."12". */
    @SerializedName("month")
    private String mMonth;
    /** Two digits, e.g. "27". */
    @SerializedName("year")
    private String mYear;
    @SerializedName("verification_value")
    private String mVerificationValue;
    @SerializedName("number")
    private String mNumber;

    public CreditCard() {
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getMonth() {
        return mMonth;
    }

    public void setMonth(String month) {
        mMonth = month;
    }

    public String getYear() {
        return mYear;
    }

    public void setYear(String year) {
        mYear = year;
    }

    public String getVerificationValue() {
        return mVerificationValue;
    }

    public void setVerificationValue(String verificationValue) {
        mVerificationValue = verificationValue;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }
}
