/*
 * Helpers behind a checkout form. They check email and phone text, copy app-side address and card
 * models into Shopify Buy SDK objects, and turn country and province lists into name arrays for
 * pickers and map a saved name back to its index. They also supply month and year choices. The
 * last group keeps the chosen shipping and billing positions as ints in one private preferences
 * file, so pickers can restore a selection; deleteSharedPreferencePosition empties that whole
 * file.
 */
package com.dorlarel.dorlarel.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Patterns;

import com.shopify.buy.model.Address;
import com.shopify.buy.model.CreditCard;
import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressModel;
import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutCreditCard;
import com.dorlarel.dorlarel.Api.Model.Payload.Country;
import com.dorlarel.dorlarel.Api.Model.Payload.Province;

import java.util.Calendar;
import java.util.List;

public class CheckoutUtils {
    /**
     * One file holds both position keys, so clearing it removes both together.
     */
    private static final String PREF_NAME = "ref_name";
    private static final String SHIPPING_POSITION = "pref_shippingPosition";
    private static final String BILLING_POSITION = "pref_billingPosition";

    /**
     * Null or empty text fails before the platform email pattern runs, and matches() requires the
     * whole text to fit the pattern, not just part of it.
     */
    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The same rule applies with the platform phone pattern, so any extra surrounding text makes
     * the check fail.
     */
    public static boolean isValidPhone(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.PHONE.matcher(target).matches();
    }

    /**
     * Copies field by field with no checks; a null model throws NullPointerException.
     */
    public static Address getAddressFromAddressModel(CheckoutAddressModel checkoutAddressModel) {
        Address address = new Address();

        address.setFirstName(checkoutAddressModel.getFirstName());
        address.setLastName(checkoutAddressModel.getLastName());
        address.setAddress1(checkoutAddressModel.getAddress());
        address.setAddress2(checkoutAddressModel.getAddress2());
        address.setCity(checkoutAddressModel.getCity());
        address.setCountry(checkoutAddressModel.getCountry());
        // A null state, or the placeholder "--" in any letter case, is sent as an empty province
        // instead of being passed through.
        address.setProvince((checkoutAddressModel.getState() != null && !checkoutAddressModel.getState().equalsIgnoreCase("--")) ? checkoutAddressModel.getState() : "");
        address.setZip(checkoutAddressModel.getZipcode());
        address.setPhone(checkoutAddressModel.getPhone());

        return address;
    }

    /**
     * The card number and verification value pass through unchanged; nothing is validated here.
     */
    public static CreditCard getCreditCardFromCardModel(CheckoutCreditCard checkoutCreditCard) {

        CreditCard creditCard = new CreditCard();

        creditCard.setFirstName(checkoutCreditCard.getFirstName());
        creditCard.setLastName(checkoutCreditCard.getLastName());
        creditCard.setMonth(checkoutCreditCard.getMonth());
        creditCard.setYear(checkoutCreditCard.getYear());
        creditCard.setVerificationValue(checkoutCreditCard.getVerificationNumber());
        creditCard.setNumber(checkoutCreditCard.getCardNumber());

        return creditCard;
    }

    /**
     * Index 0 is January, so a picker's selected index plus one gives the month number; for
     * example, index 8 is "September (09)".
     */
    private static final String[] monthArray = {
            "January (01)",
            "February (02)",
            "March (03)",
            "April (04)",
            "May (05)",
            "June (06)",
            "July (07)",
            "August (08)",
            "September (09)",
            "October (10)",
            "November (11)",
            "December (12)"
    };

    /**
     * Element i of the result is the name of list item i, so a picker position maps straight back
     * to the same Country.
     */
    public static String[] getStringArrayFromCountries(List<Country> countries) {
        int len = countries.size();
        String[] newArray = new String[len];

        for (int i = 0; i < len; i++) {
            newArray[i] = countries.get(i).getName();
        }

        return newArray;
    }

        public static String[] getStringArrayFromProvinces(List<Province> provinces) {
            int len = provinces.size();
            String[] newArray = new String[len];

            for (int i = 0; i < len; i++) {
                newArray[i] = provinces.get(i).getName();
            }

            return newArray;
        }

    /**
     * A linear search ignoring case returns the first matching index, or 0 when nothing matches,
     * so an unknown name selects the first country. Unlike the province search, an entry with a
     * null name throws here.
     */
    public static int getCountryFromString(String country, List<Country> countryList) {
        int len = countryList.size();
        for (int i = 0; i < len; i++) {
            if(countryList.get(i).getName().equalsIgnoreCase(country)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Entries with null names are skipped. A null province never matches, since
     * equalsIgnoreCase(null) is false, so it falls through to 0 like any unmatched name.
     */
    public static int getProvinceFromString(String province, List<Province> provinces) {
        int len = provinces.size();
        for (int i=0; i<len; i++) {
            if(provinces.get(i).getName() != null) {
                if(provinces.get(i).getName().equalsIgnoreCase(province)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the shared array itself, so a caller that writes into it changes the labels every
     * later caller sees.
     */
    public static String[] getMonthArray() {
        return monthArray;
    }

    /**
     * Ten consecutive years starting with the current one: if the calendar year is Y, the entries
     * are Y through Y+9 as strings.
     */
    public static String[] getYearArray() {
        String[] yearArray = new String[10];
        int len = yearArray.length;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        for (int i = 0; i < len; i++) {
            yearArray[i] = "" + (currentYear + i);
        }

        return yearArray;
    }

    /*****************************************************
     * Shared Preferences for Shipping and Billing Address
     *****************************************************/

    private static int getSharedPreferenceInt(Context context, String preferenceName, int defaultValue) {
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return (shared.getInt(preferenceName, defaultValue));
    }

    private static void setSharedPreferenceInt(Context context, String preferenceName, int preferenceValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(preferenceName, preferenceValue);
        // commit() writes synchronously before returning, so a position read right after this sees
        // the new value.
        editor.commit();
    }

    public static void setBillingPosition(Context context, int position) {
        setSharedPreferenceInt(context, BILLING_POSITION, position);
    }

    /**
     * defaultValue comes back when no billing position was ever stored or after
     * deleteSharedPreferencePosition has run.
     */
    public static int getBillingPosition(Context context, int defaultValue) {
        return getSharedPreferenceInt(context, BILLING_POSITION, defaultValue);
    }

    public static void setShippingPosition(Context context, int position) {
        setSharedPreferenceInt(context, SHIPPING_POSITION, position);
    }

    public static int getShippingPosition(Context context, int defaultValue) {
        return getSharedPreferenceInt(context, SHIPPING_POSITION, defaultValue);
    }

    public static void deleteSharedPreferencePosition(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() empties the whole ref_name file, not only the two position keys.
        editor.clear().commit();
    }

}
