package com.dorlarel.dorlarel.Api.Model.Checkout;

/**
 * Card details typed on the payment step. Fields left empty on the form are never set and stay
 * "", which makes isValid false.
 */
public class CheckoutCreditCard
{
	private String mCardNumber = "";
	private String mFirstName = "";
	private String mLastName = "";
	private String mVerificationNumber = "";
	/** "1".."12", unpadded. */
	private String mMonth = "";
	/** Two digits, e.g. "27". */
	private String mYear = "";

	public CheckoutCreditCard()
	{
	}

	public String getCardNumber()
	{
		return mCardNumber;
	}

	public void setCardNumber(String cardNumber)
	{
		mCardNumber = cardNumber;
	}

	public String getFirstName()
	{
		return mFirstName;
	}

	public void setFirstName(String firstName)
	{
		mFirstName = firstName;
	}

	public String getLastName()
	{
		return mLastName;
	}

	public void setLastName(String lastName)
	{
		mLastName = lastName;
	}

	public String getVerificationNumber()
	{
		return mVerificationNumber;
	}

	public void setVerificationNumber(String verificationNumber)
	{
		mVerificationNumber = verificationNumber;
	}

	public String getMonth()
	{
		return mMonth;
	}

	public void setMonth(String month)
	{
		mMonth = month;
	}

	public String getYear()
	{
		return mYear;
	}

	public void setYear(String year)
	{
		mYear = year;
	}

	/**
	 * True only when every field is non-empty.
	 */
	public boolean isValid()
	{
		for (String s : new String[]{mCardNumber, mFirstName, mLastName, mVerificationNumber, mMonth, mYear})
		{
			if (s == null || s.isEmpty()) return false;
		}
		return true;
	}
}
