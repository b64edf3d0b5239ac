/*
 * Shows one checkout address form, for shipping or billing, and keeps it in step with a shared
 * CheckoutAddressManager. After construction the owner must call init. It picks the manager's
 * address for the form type, inflates and binds the views, fills them through bindAddress and
 * installs the click handlers. Tapping the country, state or stored-address field opens a
 * NumberPicker dialog. The choice either updates the selection indices or loads a stored address
 * from the manager. When the view is detached, updateAddress validates the fields and writes the
 * model back to the manager, so edits reach it without an explicit save.
 */
package com.dorlarel.dorlarel.presentation.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressManager;
import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressModel;
import com.dorlarel.dorlarel.Api.Model.Payload.Country;
import com.dorlarel.dorlarel.Api.Model.Payload.Province;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.CheckoutUtils;
import com.dorlarel.dorlarel.customview.DorlaRelTextInputLayout;

import java.util.List;

public class SingleCheckoutAddressLayout extends LinearLayout implements View.OnClickListener {
    public static final String TAG = "CheckoutLayout";

    //types
    public static final int TYPE_SHIPPING = 0;
    /**
     * Values for mType. updateAddress sends any value other than TYPE_SHIPPING to the billing
     * slot, while updateUI does nothing for a value that is neither.
     */
    public static final int TYPE_BILLING = 1;
    private int mType;

    //data
    private CheckoutAddressManager mCheckoutAddressManager;
    /**
     * Address being edited. init, updateUI and onStoredAddressSelection replace it from the
     * manager. It may be null: bindAddress then leaves the fields as they are, and updateAddress
     * starts a new model.
     */
    private CheckoutAddressModel mCheckoutAddressModel;
    private List<Country> mCountries;
    /**
     * Index into mCountries of the shown country; it also chooses the province list that the state
     * picker offers.
     */
    private int mCountryIndex;
    /**
     * Index into the shown country's displayed provinces. A new country pick resets it to 0,
     * because the old index may not exist in the new country's list.
     */
    private int mStateIndex;

    //butter
    @BindView(R.id.single_address_linearLayout)
    LinearLayout mLinearLayout;

    /**
     * Row holding the same-address checkbox; only the shipping form hides it.
     */
    @BindView(R.id.single_address_edit_layout)
    LinearLayout mSameAddressCheckboxLayout;

    @BindView(R.id.single_address_checkbox)
    CheckBox mCheckBox;

    @BindView(R.id.single_address_email_editText)
    EditText mEmailEditText;

    @BindView(R.id.single_address_firstName_editText)
    EditText mFirstNameEditText;

    @BindView(R.id.single_address_lastName_editText)
    EditText mLastNameEditText;

    @BindView(R.id.single_address_address_editText)
    EditText mAddressEditText;

    @BindView(R.id.single_address_address2_editText)
    EditText mAddress2EditText;

    @BindView(R.id.single_address_city_editText)
    EditText mCityEditText;

    @BindView(R.id.single_address_country_editText)
    EditText mCountryEditText;

    @BindView(R.id.single_address_state_editText)
    EditText mStateEditText;

    @BindView(R.id.single_address_zip_editText)
    EditText mZipCodeEditText;

    @BindView(R.id.single_address_phone_editText)
    EditText mPhoneEditText;

    /**
     * Hidden and shown together with the address fields on the billing form, following the
     * same-address flag.
     */
    @BindView(R.id.single_address_flag)
    RelativeLayout mFlagLayout;

    @BindView(R.id.single_credit_card_title)
    TextView mTitleTextView;

    @BindView(R.id.single_address_stored_address_editText)
    EditText mStoredAddresses;

    /**
     * Its hint switches between zip code and postal code in setStateAndCountry.
     */
    @BindView(R.id.single_address_zip_inputLayout)
    DorlaRelTextInputLayout mZipInputLayout;

    /**
     * None of the constructors inflates or binds anything. The view fields stay null until init
     * runs, so init must come before any other method.
     */
    public SingleCheckoutAddressLayout(Context context) {
        super(context);
    }

    public SingleCheckoutAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleCheckoutAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SingleCheckoutAddressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init(CheckoutAddressManager checkoutAddressManager, List<Country> countries, int type) {

        this.mCheckoutAddressManager = checkoutAddressManager;
        this.mCountries = countries;
        this.mType = type;

        if(this.mType == TYPE_BILLING) {
            mCheckoutAddressModel = mCheckoutAddressManager.getBillingAddress();
        } else {
            mCheckoutAddressModel = mCheckoutAddressManager.getShippingAddress();
        }

        // Inflating and binding must happen before bindAddress and updateUI, which write into the
        // bound views.
        inflate(getContext(), R.layout.single_address_layout, this);
        ButterKnife.bind(this);

        bindAddress();

        // Every init starts with the box ticked and the manager told the addresses are the same,
        // whatever the form type. As a result, a billing form opens with its fields hidden.
        mCheckBox.setChecked(true);
        mCheckoutAddressManager.setAreTheSame(true);

        mCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state is pushed to the manager first, because updateUI reads it
                // back to decide whether the billing fields show.
                mCheckoutAddressManager.setAreTheSame(mCheckBox.isChecked());
                updateUI();
            }
        });

        updateUI();

        // The three picker fields share this view's onClick, which tells them apart by their view
        // tags.
        mCountryEditText.setOnClickListener(this);
        mStateEditText.setOnClickListener(this);
        mStoredAddresses.setOnClickListener(this);
    }

    private void onCountryPickerSelection(int countryIndex) {
        this.mCountryIndex = countryIndex;
        // The state goes back to the first province, because the previous index belonged to the
        // old country's list.
        this.mStateIndex = 0;
        setStateAndCountry(this.mCountryIndex, this.mStateIndex);
    }

    private void onStatePickerSelection(int stateIndex) {
        this.mStateIndex = stateIndex;
        setStateAndCountry(this.mCountryIndex, this.mStateIndex);
    }

    private void setStateAndCountry(int countryIndex, int stateIndex) {
        // Both indices must be in range: countryIndex for mCountries, and stateIndex for the
        // country's displayed provinces when it has any.
        Country country = mCountries.get(countryIndex);
        mCountryEditText.setText(country.getName());

        Province province = null;

        if(country.getDisplayedProvinces() != null && !country.getDisplayedProvinces().isEmpty()) {
            province = country.getDisplayedProvinces().get(stateIndex);
        }

        // A country without provinces shows "--". That text is non-empty, so updateAddress accepts
        // it and stores "--" as the state.
        mStateEditText.setText(province!=null?province.getName():"--");

        // The match ignores case, so "us" also gets the zip-code hint and a numeric keyboard; any
        // other code gets the postal-code hint and text input.
        if(country.getCode().equalsIgnoreCase("US")) {
            mZipInputLayout.setHint(getContext().getString(R.string.zipcode));
            mZipCodeEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mZipInputLayout.setHint(getContext().getString(R.string.postal_code));
            mZipCodeEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        }
    }

    public void bindAddress() {

        // Set before the null check, so the stored-address label reflects the manager even when no
        // model exists.
        mStoredAddresses.setText(mCheckoutAddressManager.getAddressString(mType));

        // With no model, the other fields keep whatever they already show.
        if(mCheckoutAddressModel == null) {
            return;
        }

        mEmailEditText.setText(mCheckoutAddressModel.getEmail());
        mFirstNameEditText.setText(mCheckoutAddressModel.getFirstName());
        mLastNameEditText.setText(mCheckoutAddressModel.getLastName());
        mAddressEditText.setText(mCheckoutAddressModel.getAddress());
        mAddress2EditText.setText(mCheckoutAddressModel.getAddress2());
        mCityEditText.setText(mCheckoutAddressModel.getCity());
        mZipCodeEditText.setText(mCheckoutAddressModel.getZipcode());
        mPhoneEditText.setText(mCheckoutAddressModel.getPhone());

        String countryString = mCheckoutAddressModel.getCountry();

        // A missing or empty country falls back to "United States" for the lookup below.
        if(countryString == null || countryString.isEmpty()) {
            countryString = "United States";
        }

        this.mCountryIndex = CheckoutUtils.getCountryFromString(countryString, mCountries);

        // When the country has no province list, mStateIndex keeps its previous value.
        List<Province> provinces = mCountries.get(this.mCountryIndex).getDisplayedProvinces();
        if(provinces != null) {
            mStateIndex = CheckoutUtils.getProvinceFromString(mCheckoutAddressModel.getState(), provinces);
        }

        setStateAndCountry(this.mCountryIndex, this.mStateIndex);
    }

    /**
     * Validates each field and copies the accepted values into the model, then hands the model
     * back to the manager. Empty or invalid input marks the field and leaves that model value
     * unchanged, not cleared; the optional second line and phone are stored even when empty. The
     * model is written back even when some fields are in error.
     */
    public void updateAddress() {
        // With no address held for this form, the fields filled in start a new one.
        if (mCheckoutAddressModel == null) mCheckoutAddressModel = new CheckoutAddressModel();
        // Email is the only required field checked for format as well as presence.
        String text = getText(mEmailEditText);

        if(text.isEmpty() || !CheckoutUtils.isValidEmail(text)) {
            setError(mEmailEditText,true);
        } else {
            setError(mEmailEditText,false);
            mCheckoutAddressModel.setEmail(text);
        }

        text = getText(mFirstNameEditText);
        setError(mFirstNameEditText,text.isEmpty());

        if(!text.isEmpty()) {
            mCheckoutAddressModel.setFirstName(text);
        }

        text = getText(mLastNameEditText);
        setError(mLastNameEditText,text.isEmpty());

        if(!text.isEmpty()) {
            mCheckoutAddressModel.setLastName(text);
        }

        text = getText(mAddressEditText);
        setError(mAddressEditText,text.isEmpty());

        if(!text.isEmpty()) {
            mCheckoutAddressModel.setAddress(text);
        }

        // Address line 2 is optional and never marked as an error; a cleared line is stored empty.
        text = getText(mAddress2EditText);
        mCheckoutAddressModel.setAddress2(text);

        text = getText(mCityEditText);
        setError(mCityEditText,text.isEmpty());

        if(!text.isEmpty()) {
            mCheckoutAddressModel.setCity(text);
        }

        // Country and state hold the display names written by setStateAndCountry, so the model
        // receives names, not indices.
        text = getText(mCountryEditText);
        setError(mCountryEditText,text.isEmpty());

        if(!text.isEmpty()) {
            mCheckoutAddressModel.setCountry(text);
        }

        text = getText(mStateEditText);
        setError(mStateEditText,text.isEmpty());

        if(!text.isEmpty()) {
            mCheckoutAddressModel.setState(text);
        }

        text = getText(mZipCodeEditText);
        setError(mZipCodeEditText,text.isEmpty());

        if(!text.isEmpty()) {
            mCheckoutAddressModel.setZipcode(text);
        }

        text = getText(mPhoneEditText);

        // Phone is optional. Only a non-empty invalid one is flagged; an empty one clears the mark
        // and is stored empty.
        if(!text.isEmpty() && !CheckoutUtils.isValidPhone(text)) {
            setError(mPhoneEditText, true);
        } else {
            setError(mPhoneEditText,false);
            mCheckoutAddressModel.setPhone(text);
        }

        // The filled model goes back to the manager slot matching this form's type.
        if(mType == TYPE_SHIPPING) {
            mCheckoutAddressManager.setShippingAddress(mCheckoutAddressModel);
        } else {
            mCheckoutAddressManager.setBillingAddress(mCheckoutAddressModel);
        }
    }

    /**
     * Returns the current text as a String, so an empty field gives "" and the isEmpty checks in
     * updateAddress work.
     */
    public static String getText(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * Marks the error by selecting the RelativeLayout two levels above the field. Each checked
     * field must therefore sit two levels under a RelativeLayout in the layout, or the cast throws
     * ClassCastException.
     */
    public void setError(EditText editText, boolean hasError) {
        ((RelativeLayout) editText.getParent().getParent()).setSelected(hasError);
    }

    /**
     * Re-reads this type's model from the manager and refills the fields, overwriting edits not
     * yet sent through updateAddress.
     */
    public void updateUI() {
        if(mType == TYPE_BILLING) {
            mCheckoutAddressModel = mCheckoutAddressManager.getBillingAddress();
            bindAddress();
            if(mCheckoutAddressManager.getAreTheSame()) {
                mLinearLayout.setVisibility(GONE);
                mFlagLayout.setVisibility(GONE);
            } else {
                mLinearLayout.setVisibility(VISIBLE);
                mFlagLayout.setVisibility(VISIBLE);
            }

            // Billing shows its title in upper case; shipping uses its title string as is.
            mTitleTextView.setText(getResources().getString(R.string.billing_address).toUpperCase());
        } else if (mType == TYPE_SHIPPING) {
            mTitleTextView.setText(getResources().getString(R.string.contact_shipping));
            mSameAddressCheckboxLayout.setVisibility(GONE);
            mCheckoutAddressModel = mCheckoutAddressManager.getShippingAddress();
            bindAddress();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Saving runs before the superclass detach, so leaving the screen pushes the current field
        // values into the manager.
        updateAddress();
        super.onDetachedFromWindow();
    }

    private String[] getCountryArray() {
        return CheckoutUtils.getStringArrayFromCountries(mCountries);
    }

    /**
     * Uses the province list of the country at mCountryIndex, so it matches what
     * setStateAndCountry last showed.
     */
    private String[] getStateArray() {
        Country selectedCountry = this.mCountries.get(mCountryIndex);

        return CheckoutUtils.getStringArrayFromProvinces(selectedCountry.getDisplayedProvinces());
    }

    /**
     * Returns null for an empty array. Otherwise the range runs from 0 to length-1: three names
     * give values 0, 1 and 2, each shown as its name.
     */
    private NumberPicker getNumberPicker(String[] values) {
        NumberPicker numberPicker = null;

        if(values.length != 0) {
            numberPicker  = new NumberPicker(getContext());
            numberPicker.setMaxValue(values.length-1);
            numberPicker.setMinValue(0);
            numberPicker.setDisplayedValues(values);
        }

        return numberPicker;
    }

    @Override
    public void onClick(View view) {


        // Tags are compared ignoring case: "Country", "State" and "stored addresses" pick the list
        // to offer.
        String tag = (String)view.getTag();
        String[] values = null;

        if(tag.equalsIgnoreCase("Country")) {
            values = getCountryArray();
        } else if (tag.equalsIgnoreCase("State")) {
            values = getStateArray();
        } else if (tag.equalsIgnoreCase("stored addresses")) {
            values  = mCheckoutAddressManager.getAddressArray();
        }

        // An unknown tag leaves values null, and an empty list has nothing to pick, so no dialog
        // opens in either case.
        if(values == null || values.length == 0) {
            return;
        }

        AlertDialog.Builder builder;
        final NumberPicker numberPicker = getNumberPicker(values);

        if(numberPicker == null) {
            return;
        }

        if(!tag.equalsIgnoreCase("stored addresses")) {
            // Country and state pickers open on the current selection index.
            numberPicker.setValue(tag.equalsIgnoreCase("country") ? mCountryIndex : mStateIndex);

            builder =  new AlertDialog.Builder(getContext());
            builder.setView(numberPicker)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });

            if(tag.equalsIgnoreCase("country")) {
                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A country choice also resets the state to the first province through
                        // onCountryPickerSelection.
                        onCountryPickerSelection(numberPicker.getValue());
                        dialogInterface.cancel();
                    }
                });}else if(tag.equalsIgnoreCase("state")) {
                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onStatePickerSelection(numberPicker.getValue());
                        dialogInterface.cancel();
                    }
                });
            }
        } else {
            // The stored-address picker opens at the manager's current position for this form
            // type.
            numberPicker.setValue(mCheckoutAddressManager.getAddressPosition(mType));

            builder =  new AlertDialog.Builder(getContext());
            builder.setView(numberPicker)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    })
                    .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onStoredAddressSelection(numberPicker.getValue());
                            dialogInterface.cancel();
                        }
                    });
        }


        // Only the Done button applies the picked value; Cancel just closes the dialog.
        builder.create().show();
    }

    /**
     * Position 0 of the stored-address list stands for a new address; any other position loads the
     * stored address at that position. The model is then re-read for this type, shown, and the
     * position saved through the manager.
     */
    public void onStoredAddressSelection(int position) {
        if(position == 0) {
            mCheckoutAddressManager.createNewAddress(mType);
        } else {
            mCheckoutAddressManager.loadAddressFromPosition(position, mType);
        }

        if(mType == TYPE_BILLING) {
            mCheckoutAddressModel = mCheckoutAddressManager.getBillingAddress();
        } else if (mType == TYPE_SHIPPING) {
            mCheckoutAddressModel = mCheckoutAddressManager.getShippingAddress();
        }

        bindAddress();
        mCheckoutAddressManager.savePosition();
    }
}
