/*
 * Hosts the checkout steps as fragments in one container and moves between them when a step's
 * continue callback fires. The first step depends on CartManager's checkout mode. Android Pay
 * starts at shipping or the summary, and every other mode starts at the address step. Each later
 * step replaces the current fragment and is pushed on the back stack, so Back returns to the
 * previous step. Activity results go to CartManager first.
 */
package com.dorlarel.dorlarel.presentation.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.checkout.checkout_address.CheckoutAddressFragment;
import com.dorlarel.dorlarel.presentation.checkout.checkout_card.CheckoutCardFragment;
import com.dorlarel.dorlarel.presentation.checkout.checkout_shipping.CheckoutShippingFragment;
import com.dorlarel.dorlarel.presentation.checkout.checkout_summary.CheckoutSummaryFragment;

public class CheckoutActivity extends BaseActivity implements CheckoutAddressFragment.CallBacks,
        CheckoutShippingFragment.CallBacks,
        CheckoutCardFragment.CallBacks{

    @BindView(R.id.toolbar) Toolbar toolbar;

    private CartManager mCartManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment_no_scroll);
        ButterKnife.bind(this);

        mCartManager = CartManager.get(this);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only when the container is empty. Adding one anyway would stack a duplicate step.
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }

        setSupportActionBar(toolbar);
        setActionBarUpButton(true);
    }

    public Fragment createFragment() {
        ShopifyBaseFragment fragment ;
        switch (mCartManager.getCheckoutMode()) {
            case CHECKOUT_MODE_ANDROID_PAY:
                // In Android Pay mode, shipping comes first only when the cart needs it. Otherwise
                // the flow goes straight to the summary.
                fragment = mCartManager.isShippingRequired() ? new CheckoutShippingFragment() : new CheckoutSummaryFragment();
                break;
            default:
                fragment = new CheckoutAddressFragment();
                break;
        }
        return fragment;
    }

    // CALLBACKS
    @Override
    public void onAddressContinuePressed() {
        // After the address step, the next step is shipping if the cart requires it and the card
        // step otherwise.
        addFragment(mCartManager.isShippingRequired() ? new CheckoutShippingFragment() : new CheckoutCardFragment());
    }

    public void addFragment(Fragment fragment) {
        // The keyboard is hidden through the focused view's window token. The step is skipped when
        // no view has focus, because there is no token to use.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        FragmentManager fm = getSupportFragmentManager();
        // Each step goes on the back stack, while the first fragment from onCreate was added
        // without one.
        fm.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }


    public void popBackStack() {
        // A null name with the inclusive flag pops every entry, leaving the fragment added in
        // onCreate.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CartManager handles the result when it returns true. Only an unhandled result reaches
        // the default handling.
        if(!mCartManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onShippingContinuePress() {
        // After shipping, Android Pay goes directly to the summary and skips the card step. Other
        // modes continue to card entry.
        switch (mCartManager.getCheckoutMode()) {
            case CHECKOUT_MODE_ANDROID_PAY:
                addFragment(new CheckoutSummaryFragment());
                break;
            default:
                addFragment(new CheckoutCardFragment());
                break;
        }
    }

    @Override
    public void onCardContinuePressed() {
        // Card entry is always followed by the summary.
        addFragment(new CheckoutSummaryFragment());
    }

}
