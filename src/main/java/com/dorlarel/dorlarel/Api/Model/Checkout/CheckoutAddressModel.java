/*
 * Holds a Gson-mapped checkout address whose exposed string fields all default to empty strings.
 * Every setter except setPostalCode recomputes the isValid flag through validate. The flag starts
 * true, so a freshly constructed model reports valid until validate runs, even though its fields
 * are empty.
 */
package com.dorlarel.dorlarel.Api.Model.Checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dorlarel.dorlarel.Utils.CheckoutUtils;

public class CheckoutAddressModel
{
	@SerializedName("email")
	@Expose
	private String mEmail = "";

	@SerializedName("first_name")
	@Expose
	private String mFirstName = "";

	@SerializedName("last_name")
	@Expose
	private String mLastName = "";

	@SerializedName("address")
	@Expose
	private String mAddress = "";

	@SerializedName("address_2")
	@Expose
	private String mAddress2 = "";

	@SerializedName("city")
	@Expose
	private String mCity = "";

	@SerializedName("state")
	@Expose
	private String mState = "";

	@SerializedName("country")
	@Expose
	private String mCountry = "";

	@SerializedName("zip_code")
	@Expose
	private String mZipcode = "";

	@SerializedName("postal_code")
	@Expose
	private String mPostalCode = "";

	@SerializedName("phone")
	@Expose
	private String mPhone = "";

	private boolean isValid = true;

	public CheckoutAddressModel()
	{
	}

	public String getEmail()
	{
		return mEmail;
	}

	public void setEmail(String email)
	{
		mEmail = email;
		validate();
	}

	public String getFirstName()
	{
		return mFirstName;
	}

	public void setFirstName(String firstName)
	{
		mFirstName = firstName;
		validate();
	}

	public String getLastName()
	{
		return mLastName;
	}

	public void setLastName(String lastName)
	{
		mLastName = lastName;
		validate();
	}

	public String getAddress()
	{
		return mAddress;
	}

	public void setAddress(String address)
	{
		mAddress = address;
		validate();
	}

	public String getAddress2()
	{
		return mAddress2;
	}

	public void setAddress2(String address2)
	{
		mAddress2 = address2;
		validate();
	}

	public String getCity()
	{
		return mCity;
	}

	public void setCity(String city)
	{
		mCity = city;
		validate();
	}

	public String getState()
	{
		return mState;
	}

	public void setState(String state)
	{
		mState = state;
		validate();
	}

	public String getCountry()
	{
		return mCountry;
	}

	public void setCountry(String country)
	{
		mCountry = country;
		validate();
	}

	public String getZipcode()
	{
		return mZipcode;
	}

	public void setZipcode(String zipcode)
	{
		mZipcode = zipcode;
		validate();
	}

	public String getPhone()
	{
		return mPhone;
	}

	public void setPhone(String phone)
	{
		mPhone = phone;
		validate();
	}

	public String getPostalCode()
	{
		return mPostalCode;
	}

	public void setPostalCode(String postalCode)
	{
		// Unlike the other setters, this does not call validate.
		mPostalCode = postalCode;
	}

	public boolean isValid()
	{
		return isValid;
	}

	/**
	 * Requires a non-empty, well-formed email and non-empty first name, last name, address, city,
	 * state, country and zip code. Address 2 and postal code are not checked, and phone is checked
	 * only when it is non-null and non-empty. For example, an otherwise complete model with phone
	 * "" is valid, but the same model with an empty city is not.
	 */
	public void validate()
	{
		isValid = isNonEmptyString(mEmail)
				&& CheckoutUtils.isValidEmail(mEmail)
				&& isNonEmptyString(mFirstName)
				&& isNonEmptyString(mLastName)
				&& isNonEmptyString(mAddress)
				&& isNonEmptyString(mCity)
				&& isNonEmptyString(mState)
				&& isNonEmptyString(mCountry)
				&& isNonEmptyString(mZipcode)
				&& (mPhone == null || mPhone.isEmpty() || CheckoutUtils.isValidPhone(mPhone));
	}

	public boolean isNonEmptyString(String string)
	{
		return string != null && !string.isEmpty();
	}
}
