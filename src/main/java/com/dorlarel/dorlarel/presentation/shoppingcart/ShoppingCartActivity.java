/*
 * Hosts the ShoppingCartFragment in a single-fragment screen with a fixed toolbar titled SHOPPING
 * CART, and logs a "Cart Viewed" event on each creation. Results for the login request go to the
 * fragment's success or failure callbacks. Other results are offered to CartManager first and
 * reach the default handling only when it reports them unhandled. Destroying the screen clears the
 * CartManager's checkout.
 */
package com.dorlarel.dorlarel.presentation.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.presentation.base.SingleFragmentActivity;

public class ShoppingCartActivity extends SingleFragmentActivity {

    private FragmentManager fm;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Cached for onActivityResult, which can only arrive after onCreate has set it.
        fm = getSupportFragmentManager();

        // The cast requires the toolbar to sit in an AppBarLayout; flags of 0 stop it scrolling
        // away with the content.
        AppBarLayout.LayoutParams params =  (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(0);
        setActionBarTitle("SHOPPING CART");
        setActionBarUpButton(true);
        ChiveAppboy.getInstance().trackAppBoyCustomEvents("Cart Viewed");
    }


    @Override
    public Fragment createFragment(){
        return new ShoppingCartFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // The login request code goes to the cart fragment's login callbacks. RESULT_OK counts as
        // success; any other result, including cancel, counts as failure.
        if (requestCode == ShoppingCartFragment.LOGIN_REQUEST && fragment instanceof  ShoppingCartFragment) {
            if (resultCode == Activity.RESULT_OK) {
                ((ShoppingCartFragment)(fragment)).onLoginSuccessful();
            } else {
                ((ShoppingCartFragment)(fragment)).onLoginFailed();
            }
        } else if (!CartManager.get(this).onActivityResult(requestCode, resultCode,data)) {
            // Reached only when CartManager.onActivityResult returns false, so results it consumes
            // skip the default handling.
            super.onActivityResult( requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Runs on every destroy, including recreation after a configuration change, so the
        // checkout is dropped whenever this activity instance goes away.
        CartManager.get(this).setCheckout(null);
    }
}
