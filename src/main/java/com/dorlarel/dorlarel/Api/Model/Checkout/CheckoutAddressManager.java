/*
 * Keeps one app-wide shipping address and one billing address for checkout. Each is taken either
 * from the user's saved address list or, at position 0, from a local JSON file. Selected list
 * positions are stored through CheckoutUtils and read back by loadPosition, which initAddress uses
 * to pick each address. onLogin refetches the list and repeats that step, while onLogout deletes
 * the files and resets both addresses to empty models. While mAreTheSame is true, the billing
 * getter returns the shipping address.
 */
package com.dorlarel.dorlarel.Api.Model.Checkout;

import android.content.Context;
import android.util.Log;

import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.dorlarel.Utils.CheckoutUtils;
import com.dorlarel.dorlarel.misc.serializer.AddressSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CheckoutAddressManager
{
	private static final String SHIPPING_FILE_NAME = "shipping_address.json";
	private static final String BILLING_FILE_NAME = "billing_address.json";

	public static final int TYPE_SHIPPING = 0;
	public static final int TYPE_BILLING = 1;

	private static CheckoutAddressManager sCheckoutAddressManager;

	private CheckoutAddressModel mBillingAddress;
	private CheckoutAddressModel mShippingAddress;

	/**
	 * Starts true, so billing reads return the shipping address until setAreTheSame(false) is
	 * called.
	 */
	private boolean mAreTheSame = true;

	private List<CheckoutAddressModel> mAddressModelList = new ArrayList<>();

	private AddressSerializer mShippingAddressSerializer;
	private AddressSerializer mBillingAddressSerializer;

	private Context mContext;

	/**
	 * These index both mAddressModelList and getAddressArray; position 0 is the one initAddress
	 * fills from the local file.
	 */
	private int mShippingPosition = 0;
	private int mBillingPosition = 0;

	private UserManager mUserManager;

	public static CheckoutAddressManager get(Context context)
	{
		if (sCheckoutAddressManager == null)
		{
			// Keeps the application context, so the singleton never holds on to the caller's
			// activity.
			sCheckoutAddressManager = new CheckoutAddressManager(context.getApplicationContext());
		}
		return sCheckoutAddressManager;
	}

	private CheckoutAddressManager(Context context)
	{
		mContext = context;
		mBillingAddressSerializer = new AddressSerializer(context, BILLING_FILE_NAME);
		mShippingAddressSerializer = new AddressSerializer(context, SHIPPING_FILE_NAME);
		mUserManager = new UserManager();
		mAddressModelList = mUserManager.getCheckoutAddressModel();
		// Runs after the list is fetched because initAddress indexes into it.
		initAddress();
	}

	public CheckoutAddressModel getBillingAddress()
	{
		return mAreTheSame ? mShippingAddress : mBillingAddress;
	}

	public void setBillingAddress(CheckoutAddressModel billingAddress)
	{
		mBillingAddress = billingAddress;
	}

	public CheckoutAddressModel getShippingAddress()
	{
		return mShippingAddress;
	}

	public void setShippingAddress(CheckoutAddressModel shippingAddress)
	{
		mShippingAddress = shippingAddress;
	}

	public void setAreTheSame(boolean areTheSame)
	{
		mAreTheSame = areTheSame;
	}

	public boolean getAreTheSame()
	{
		return mAreTheSame;
	}

	public boolean isValid()
	{
		return getShippingAddress().isValid() && getBillingAddress().isValid();
	}

	public void saveAddress()
	{
		try
		{
			// Writes the raw fields rather than getBillingAddress, so the separate billing model
			// is saved even while mAreTheSame is true. An IOException is only logged, and if the
			// billing write throws, the shipping write does not happen.
			mBillingAddressSerializer.saveAddress(mBillingAddress);
			mShippingAddressSerializer.saveAddress(mShippingAddress);
		}
		catch (IOException e)
		{
			Log.e("CheckoutAddressManager", "Cannot save addresses");
		}
	}

	public String[] getAddressArray()
	{
		return mUserManager.getAddressString();
	}

	/**
	 * Create new address, this replace current billing/shipping address
	 * @param type one of
	 *             {@link #TYPE_BILLING},
     *             {@link #TYPE_SHIPPING}
	 */
	public void createNewAddress(int type)
	{
		if (type == TYPE_SHIPPING)
		{
			mShippingAddress = new CheckoutAddressModel();
			mShippingPosition = 0;
		}
		else if (type == TYPE_BILLING)
		{
			mBillingAddress = new CheckoutAddressModel();
			mBillingPosition = 0;
		}
		// Stores the new empty model in the file that initAddress reads for position 0.
		saveAddress();
	}

	public void loadAddressFromPosition(int position, int type)
	{
		if (type == TYPE_SHIPPING)
		{
			mShippingPosition = position;
			// The position is stored even when it is out of range, and only the address is left
			// unchanged. For example, with 3 entries and position 5, the position becomes 5, the
			// address stays as it was, and savePosition writes 5.
			if (position < mAddressModelList.size())
			{
				mShippingAddress = mAddressModelList.get(position);
			}
		}
		else if (type == TYPE_BILLING)
		{
			mBillingPosition = position;
			if (position < mAddressModelList.size())
			{
				mBillingAddress = mAddressModelList.get(position);
			}
		}
		savePosition();
	}

	public int getAddressPosition(int type)
	{
		return type == TYPE_BILLING ? mBillingPosition : mShippingPosition;
	}

	public String getAddressString(int type)
	{
		// Clamps an out-of-range position back to 0 and stores it before indexing. For example,
		// with 2 entries and mBillingPosition 4, the position becomes 0 and entry 0 is returned.
		// Any type other than TYPE_BILLING is treated as shipping.
		int length = getAddressArray().length;
		if (type == TYPE_BILLING)
		{
			mBillingPosition = (mBillingPosition < length ? mBillingPosition : 0);
			savePosition();
			return getAddressArray()[mBillingPosition];
		}
		else
		{
			mShippingPosition = (mShippingPosition < length ? mShippingPosition : 0);
			savePosition();
			return getAddressArray()[mShippingPosition];
		}
	}

	public void savePosition()
	{
		CheckoutUtils.setBillingPosition(mContext, mBillingPosition);
		CheckoutUtils.setShippingPosition(mContext, mShippingPosition);
	}

	public void loadPosition()
	{
		// Passes the user's default address index as the fallback value for both stored positions.
		int defaultPosition = mUserManager.getDefaultAddressPositionFromStringArray();
		mBillingPosition = CheckoutUtils.getBillingPosition(mContext, defaultPosition);
		mShippingPosition = CheckoutUtils.getShippingPosition(mContext, defaultPosition);
	}

	/**
	 * Loads the saved positions and the addresses they point to;
	 * position 0 is read from the local file
	 */
	public void initAddress()
	{
		loadPosition();
		// A position not below the list size leaves the address as it was, which is null on first
		// construction.
		if (mBillingPosition < mAddressModelList.size())
		{
			// Position 0 reads the locally saved address, and a read failure yields an empty model
			// instead.
			if (mBillingPosition == 0)
			{
				try
				{
					mBillingAddress = mBillingAddressSerializer.loadAddress();
				}
				catch (IOException e)
				{
					mBillingAddress = new CheckoutAddressModel();
				}
			}
			else
			{
				mBillingAddress = mAddressModelList.get(mBillingPosition);
			}
		}

		if (mShippingPosition < mAddressModelList.size())
		{
			if (mShippingPosition == 0)
			{
				try
				{
					mShippingAddress = mShippingAddressSerializer.loadAddress();
				}
				catch (IOException e)
				{
					mShippingAddress = new CheckoutAddressModel();
				}
			}
			else
			{
				mShippingAddress = mAddressModelList.get(mShippingPosition);
			}
		}
	}

	public void onLogout()
	{
		// Deletes both files, then reloads positions and replaces both addresses with empty
		// models. mAddressModelList keeps its old contents until onLogin refetches it.
		mBillingAddressSerializer.deleteFile();
		mShippingAddressSerializer.deleteFile();
		loadPosition();
		mShippingAddress = new CheckoutAddressModel();
		mBillingAddress = new CheckoutAddressModel();
	}

	public void onLogin()
	{
		// Refetches the list before initAddress so that stored positions index the current user's
		// addresses.
		mAddressModelList = mUserManager.getCheckoutAddressModel();
		initAddress();
	}
}
