/*
 * Checks two parts of the main screen. First, a shake detected from accelerometer events opens the
 * payload's dialog; its button dismisses the dialog, and pausing drops the sensor listener.
 * Second, the cart icon's count follows items added through CartManager and opens the cart when
 * tapped. setUp gives each test a fresh app with the payload stored before MainActivity is built.
 */
package com.dorlarel.dorlarel.presentation.main;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.dorlarel.dorlarel.Api.Network.ChiveryRequests;
import com.dorlarel.dorlarel.Controller.CartManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.shoppingcart.ShoppingCartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static com.dorlarel.dorlarel.ShellScreens.freshApp;
import static com.dorlarel.dorlarel.ShellScreens.storePayload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context mApp;

    @Before
    public void setUp() throws Exception {
        mApp = freshApp(true);
        storePayload(mApp);
    }

    @Test
    public void shakeShowsThePayloadsDialogAndItsButtonRunsTheListener() {
        SensorManager sensors = (SensorManager) mApp.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added before the activity is built, so the sensor exists when the activity registers
        // with the sensor manager.
        shadow.addSensor(accelerometer);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = controller.get();

        // Resting: gravity only.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.8f, 0}).build());
        // A reading of about 9.8 m/s², one g at rest, must not count as a shake.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("shake_dialog"));

        // This reading has a magnitude of about 26.9 m/s² (the square root of 20² + 15² + 9.8²),
        // well above gravity, and must open the dialog tagged shake_dialog.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20, 15, 9.8f}).build());
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("shake_dialog");
        TextView message = (TextView) dialog.getDialog().findViewById(R.id.fragment_dialog_textView);
        TextView button = (TextView) dialog.getDialog().findViewById(R.id.fragment_dialog_button);
        assertEquals("Shake it! Take 10% off with code SHAKE10.", message.getText().toString());
        assertEquals("SHOP NOW", button.getText().toString());

        button.performClick();
        // The dismissal is a fragment transaction, so pending transactions are run before checking
        // that the tag is gone.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("shake_dialog"));

        controller.pause();
        // After pause the activity must no longer be a sensor listener, so shakes are ignored
        // while the screen is hidden.
        assertFalse(shadow.hasListener(main));
    }

    @Test
    public void cartIconCountsItemsAndOpensTheCart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TextView count = (TextView) main.findViewById(R.id.quantity_textView);
        assertEquals("0", count.getText().toString());

        Product tee = ChiveryRequests.getProductObservableByHandle("classic-tee").toBlocking().first().getProduct();
        CartManager.get(main).addCartVariant(main, new CartItemModel(tee, 0));
        // The same product is added twice, and the icon must then read 2: each add counts, not
        // each distinct product.
        CartManager.get(main).addCartVariant(main, new CartItemModel(tee, 0));
        // Idling delivers the count update posted to the main looper before the view is read
        // again.
        ShadowLooper.idleMainLooper();
        count = (TextView) main.findViewById(R.id.quantity_textView);
        assertEquals("2", count.getText().toString());

        ((View) count.getParent()).performClick();
        // The tap goes to the count's parent view and must start the shopping cart screen.
        assertEquals(ShoppingCartActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
