/*
 * Shows the cart summary: the subtotal, any applied discount and gift-card amounts, the two code
 * entry fields and a grid of charity donation options. Every constructor funnels into init, which
 * inflates the layout, binds the views and wires the code fields so that each edit is pushed
 * straight into the shared CartManager. loadData works the other way, rewriting the views from the
 * manager's checkout or, when there is none, from its locally held subtotal and codes. Focus
 * changes and the donation info button are not handled here; they are posted as intents on the
 * event bus.
 */
package com.dorlarel.dorlarel.presentation.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.Discount;
import com.shopify.buy.model.GiftCard;
import com.dorlarel.dorlarel.Api.EventBus;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.Utils;
import com.dorlarel.dorlarel.misc.decorator.LinearSpacerItemDecoration;

/**
 * Implements OnFocusChangeListener so both code fields can share one focus handler.
 */
public class ShoppingCartSummaryCell extends LinearLayout implements View.OnFocusChangeListener {

    @BindView(R.id.single_shopping_cart_summary_discount_edit_text)
    EditText mDiscountEditText;

    @BindView(R.id.single_shopping_cart_summary_discount_layout)
    RelativeLayout mDiscountLayout;

    @BindView(R.id.single_shopping_cart_summary_donationRecyclerView)
    RecyclerView mDonationRecyclerView;

    @BindView(R.id.single_shopping_cart_summary_donationRecyclerViewHolder)
    TextView mDonationViewHolder;

    @BindView(R.id.single_shopping_cart_summary_discount_textView)
    TextView mDiscountTextView;

    @BindView(R.id.single_shopping_cart_summary_subtotal_text_view)
    TextView mSubtotalTextView;

    @BindView(R.id.single_shopping_cart_summary_gift_card_edit_text)
    EditText mGiftCardEditText;

    @BindView(R.id.single_shopping_cart_summary_gift_card_layout)
    RelativeLayout mGiftCardLayout;

    @BindView(R.id.single_shopping_cart_summary_gift_card_text_view)
    TextView mGiftCardTextView;

    @BindView(R.id.single_shopping_cart_summary_gift_card_code)
    TextView mGiftCardCode;

    /**
     * Obtained once in init; every read and write of codes, checkout and charity state goes
     * through this shared instance.
     */
    private CartManager mCartManager;

    /**
     * Kept so loadData can change the span count to match the number of charity variants.
     */
    private GridLayoutManager mGridLayoutManager;

    private CharityAdapter mCharityAdapter;

    public ShoppingCartSummaryCell(Context context) {
        super(context);
        init();
    }

    public ShoppingCartSummaryCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShoppingCartSummaryCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ShoppingCartSummaryCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Must run before any other method, since the bound views and mCartManager are null until it
     * finishes.
     */
    public void init() {
        inflate(getContext(), R.layout.single_shopping_cart_summary, this);
        ButterKnife.bind(this);

        mCartManager = CartManager.get(getContext());

        mDiscountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke and also when loadData calls setText, so the manager
                // always holds the field's full current text, not just the change.
                mCartManager.setDiscountCode(mDiscountEditText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mGiftCardEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = mGiftCardEditText.getText().toString();
                // Text containing this four-character sequence is not forwarded, so the manager's
                // stored gift-card code stays as it was while the field shows such text.
                if (!code.contains("\u2022\u2022\u2022\u2022")) {

                    mCartManager.setGiftCardCode(code);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mDiscountEditText.setOnFocusChangeListener(this);
        mGiftCardEditText.setOnFocusChangeListener(this);

        mCharityAdapter = new CharityAdapter(mCartManager);
        mDonationRecyclerView.setAdapter(mCharityAdapter);
        // The spacer decoration is given 5 dp, converted to pixels for this screen's density.
        mDonationRecyclerView.addItemDecoration(new LinearSpacerItemDecoration(Utils.dpToPx(getContext(), 5), 0, 0));
        // Starts with 6 spans; loadData replaces this with the variant count once the charity
        // product is known.
        mGridLayoutManager = new GridLayoutManager(getContext(), 6);
        mGridLayoutManager.setAutoMeasureEnabled(false);
        mDonationRecyclerView.setLayoutManager(mGridLayoutManager);
    }

    public void loadData() {

        // One column per charity variant: a product with 3 variants gives 3 spans, and a missing
        // product falls back to 6.
        mGridLayoutManager.setSpanCount(mCartManager.getCharityProduct() != null ? mCartManager.getCharityProduct().getVariants().size(): 6);
        mCharityAdapter.update();
        // Runs after the adapter update so the choice between grid and placeholder reflects the
        // same charity product.
        updateCharityRecyclerView();

        Checkout checkout = mCartManager.getCheckout();
        if (checkout != null) {
            // With a checkout present, the subtotal line shows its payment due rather than the
            // local subtotal.
            mSubtotalTextView.setText(getContext().getString(R.string.price_format, checkout.getPaymentDue()));

            Discount discount = checkout.getDiscount();
            // A discount whose amount string equals "0.00" is treated as absent, and its row is
            // hidden.
            if (discount != null && !discount.getAmount().equalsIgnoreCase("0.00")) {
                mDiscountLayout.setVisibility(VISIBLE);
                mDiscountTextView.setText(getContext().getString(R.string.neg_price_format, discount.getAmount()));
                // Writing the code back fires the discount TextWatcher, which stores the same code
                // in the manager again.
                mDiscountEditText.setText(discount.getCode());
            } else {
                mDiscountLayout.setVisibility(GONE);
                mDiscountEditText.setText("");
            }

            // Only the checkout's first gift card is shown; an empty list yields null and hides
            // the row.
            GiftCard giftCard = checkout.getGiftCards().size() > 0 ? checkout.getGiftCards().get(0) : null;
            if (giftCard != null && !giftCard.getAmountUsed().equalsIgnoreCase("0.00")) {
                mGiftCardLayout.setVisibility(VISIBLE);
                mGiftCardTextView.setText(getContext().getString(R.string.neg_price_format, giftCard.getAmountUsed()));
                mGiftCardCode.setText(getContext().getString(R.string.gift_card_cap));
                // Shows the card's last characters through the code_template string; this setText
                // also runs the gift-card TextWatcher.
                mGiftCardEditText.setText(getContext().getString(R.string.code_template, giftCard.getLastCharacters()));
            } else {
                mGiftCardLayout.setVisibility(GONE);
                mGiftCardEditText.setText("");

            }
        } else {
            // Without a checkout, the subtotal comes from the manager as a float, and no discount
            // or gift-card amounts are shown.
            mSubtotalTextView.setText(getContext().getString(R.string.price_float_format, mCartManager.getSubtotal()));
            mGiftCardLayout.setVisibility(GONE);
            mDiscountLayout.setVisibility(GONE);
            mDiscountEditText.setText(mCartManager.getDiscountCode());
            String cardCode = mCartManager.getGiftCardCode();
            // Only the last five characters of a longer code are shown: "ABCDEFGH" (length 8)
            // becomes substring(3, 8) = "DEFGH". A code of five or fewer characters is shown
            // whole, and an empty one leaves the field blank.
            mGiftCardEditText.setText(cardCode.isEmpty() ? "" : getContext().getString(R.string.code_template, cardCode.length() > 5 ? cardCode.substring(cardCode.length() - 5, cardCode.length()) : cardCode));
        }
    }

    @OnClick(R.id.single_shopping_cart_summary_donate_info)
    public void onInfoClicked() {
        // Posted under the action_intent extra for whatever listens on the event bus; this cell
        // does not open the info screen itself.
        EventBus.getInstance().post(new Intent().putExtra("action_intent", "donation_info_action"));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Shared by both code fields, so the posted event says only whether focus was gained or
        // lost, not which field it was.
        EventBus.getInstance().post(new Intent().putExtra("action_intent", hasFocus ? "get_focus" : "lose_focus"));
    }

    /**
     * Shows the recycler only when a charity product exists; otherwise the placeholder text shows
     * either the invalid-charity error or the loading message.
     */
    public void updateCharityRecyclerView() {
        if (mCartManager.getCharityProduct() == null) {
            mDonationRecyclerView.setVisibility(GONE);
            mDonationViewHolder.setVisibility(VISIBLE);

            if (mCartManager.shouldShowCharityError()) {
                mDonationViewHolder.setText(getContext().getString(R.string.invalid_charity));
                // Clearing the flag makes the error show once; the next call without a product
                // shows the loading text instead.
                mCartManager.setShouldShowCharityError(false);
            } else {
                mDonationViewHolder.setText(getContext().getString(R.string.loading));
            }
        } else {
            mDonationViewHolder.setVisibility(GONE);
            mDonationRecyclerView.setVisibility(VISIBLE);
        }
    }
}
