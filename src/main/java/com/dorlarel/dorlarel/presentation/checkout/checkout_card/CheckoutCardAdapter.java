/*
 * Shows a single credit-card form row and builds a CheckoutCreditCard from it on request. Binding
 * prefills the first and last name from the billing address and opens NumberPicker dialogs for
 * expiry month and year. getCreditCard reads the row back: it fills only non-empty fields and
 * marks each empty required field through setError. The chosen month is kept as an index in
 * mMonthSelected, which outlives rebinds, while the year is read back from its EditText text.
 * onBindViewHolder relies on onCreateViewHolder having set mCheckoutAddressManager first.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_card;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressManager;
import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressModel;
import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutCreditCard;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.CheckoutUtils;

public class CheckoutCardAdapter extends RecyclerView.Adapter<CheckoutCardAdapter.ViewHolder> {

    private CheckoutAddressManager mCheckoutAddressManager;
    private String[] mMonthArray, mYearArray;
    /**
     * Zero-based index into mMonthArray; it changes only when the month dialog's Done is pressed,
     * and getCreditCard submits it plus one, so index 2 becomes "3".
     */
    private int mMonthSelected = 0;
    private CartManager mCartManager;

    public CheckoutCardAdapter(Context context) {
        mMonthArray = CheckoutUtils.getMonthArray();
        mYearArray = CheckoutUtils.getYearArray();
        mCartManager = CartManager.get(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_credit_card_layout, parent, false);
        // Set here rather than in the constructor, using the parent's context; binding reads it,
        // so it must be set before the first bind.
        mCheckoutAddressManager = CheckoutAddressManager.get(parent.getContext());
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Every bind shows the card fields and hides the order-covered text.
        holder.mCreditCardHolder.setVisibility(View.VISIBLE);
        holder.mOrderCoveredTextView.setVisibility(View.GONE);

        CheckoutAddressModel address = mCheckoutAddressManager.getBillingAddress();

        holder.mFirstName.setText(address.getFirstName());
        holder.mLastName.setText(address.getLastName());
        // The month shows the last confirmed one, which getCreditCard submits; the year starts on
        // the first entry of the year array.
        holder.mMonth.setText(mMonthArray[mMonthSelected]);
        holder.mYear.setText(mYearArray[0]);

        holder.mMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getNumberPicker returns null for an empty array, in which case no dialog opens
                // and the month stays as it is.
                final NumberPicker numberPicker = getNumberPicker(mMonthArray, v.getContext());

                if (numberPicker != null) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setView(numberPicker).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).setPositiveButton("Done", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Text and index are updated together and only on Done; Cancel leaves
                            // both, so the shown month and the submitted month stay in step.
                            holder.mMonth.setText(mMonthArray[numberPicker.getValue()]);
                            mMonthSelected = numberPicker.getValue();
                        }
                    }).create().show();

                }

            }
        });

        holder.mYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final NumberPicker numberPicker = getNumberPicker(mYearArray, v.getContext());

                if (numberPicker != null) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setView(numberPicker).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).setPositiveButton("Done", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Only the text changes; no year index is kept, and getCreditCard
                            // reads the year back from this text.
                            holder.mYear.setText(mYearArray[numberPicker.getValue()]);
                        }
                    }).create().show();

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // One row only, so a single holder carries all card fields.
        return 1;
    }

    /**
     * Picker values run from 0 to length minus 1 and display the matching entries, so a
     * twelve-entry array gives values 0 to 11, and a value indexes straight into the same array.
     * Returns null for an empty array.
     */
    private NumberPicker getNumberPicker(String[] array, Context context) {
        NumberPicker numberPicker = null;

        if (array.length != 0) {

            numberPicker = new NumberPicker(context);
            numberPicker.setMaxValue(array.length - 1);
            numberPicker.setMinValue(0);
            numberPicker.setDisplayedValues(array);
        }

        return numberPicker;
    }

    /**
     * Returns null for a null holder. Otherwise it returns a card in which each empty text field
     * is left unset and flagged through setError, while each filled one is set and has its flag
     * cleared. Month and year are always set.
     */
    public CheckoutCreditCard getCreditCard(ViewHolder holder) {

        CheckoutCreditCard checkoutCreditCard = null;

        if (holder != null) {

            checkoutCreditCard = new CheckoutCreditCard();

            String cardNumber = holder.mCardNumber.getText().toString();
            setError(holder.mCardNumber, cardNumber.isEmpty());
            if (!cardNumber.isEmpty()) {

                checkoutCreditCard.setCardNumber(cardNumber);
            }

            String firstName = holder.mFirstName.getText().toString();
            setError(holder.mFirstName, firstName.isEmpty());
            if (!firstName.isEmpty()) {

                checkoutCreditCard.setFirstName(firstName);
            }

            String lastName = holder.mLastName.getText().toString();
            setError(holder.mLastName, lastName.isEmpty());
            if (!lastName.isEmpty()) {

                checkoutCreditCard.setLastName(lastName);
            }

            String ccv = holder.mCCV.getText().toString();
            setError(holder.mCCV, ccv.isEmpty());
            if (!ccv.isEmpty()) {

                checkoutCreditCard.setVerificationNumber(ccv);
            }

            // Turns the zero-based index into a one-based month string with no padding: index 0
            // gives "1" and index 11 gives "12".
            String month = "" + (mMonthSelected + 1);

            checkoutCreditCard.setMonth(month);

            // Keeps everything after the first two characters, so a four-digit year such as "2030"
            // becomes "30"; text shorter than two characters makes substring throw.
            String yearShort = holder.mYear.getText().toString().substring(2);

            checkoutCreditCard.setYear(yearShort);

        }

        return checkoutCreditCard;
    }

    /**
     * Sets the selected state on the field's grandparent, which must be a RelativeLayout or the
     * cast throws; passing false clears a mark set earlier.
     */
    public void setError(EditText text, boolean isError) {

        ((RelativeLayout) text.getParent().getParent()).setSelected(isError);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.single_credit_card_firstName)
        EditText mFirstName;

        @BindView(R.id.single_credit_card_lastName)
        EditText mLastName;

        @BindView(R.id.single_credit_card_ccv)
        EditText mCCV;

        @BindView(R.id.single_credit_card_cardNumber)
        EditText mCardNumber;

        @BindView(R.id.single_credit_card_month)
        EditText mMonth;

        @BindView(R.id.single_credit_card_year)
        EditText mYear;

        @BindView(R.id.single_credit_card_holder)
        LinearLayout mCreditCardHolder;

        @BindView(R.id.single_credit_card_order_covered)
        TextView mOrderCoveredTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the eight fields through CheckoutCardAdapter$ViewHolder_ViewBinding, which
            // throws if the row lacks any bound id.
            ButterKnife.bind(this, itemView);
        }
    }

}
