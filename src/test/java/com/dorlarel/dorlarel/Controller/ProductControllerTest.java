/*
 * Follows one product fetched through ChiveryRequests into ProductController. The product goes
 * through a Parcel round trip as a CustomizedProduct, as it would when carried between screens.
 * The test then sets options and checks which variant is selected, whether it is in stock, and
 * which sizes and colours remain available. Finally CartMethodHelper turns the selected variant
 * and the original product into a cart line.
 */
package com.dorlarel.dorlarel.Controller;

import android.os.Parcel;

import com.dorlarel.dorlarel.Api.Model.Product.CustomizedProduct;
import com.dorlarel.dorlarel.Api.Model.Product.CustomizedVariant;
import com.dorlarel.dorlarel.Api.Model.Product.Product;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartItemModel;
import com.dorlarel.dorlarel.Api.Model.ShoppingCart.CartMethodHelper;
import com.dorlarel.dorlarel.Api.Network.ChiveryRequests;
import com.dorlarel.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductControllerTest {

    /** The customize screen's path: the product page's product, carried as an extra. */
    @Test
    public void picksTheVariantOfTheChosenOptionsAndItsStock() throws Exception {
        StandInServer.start();
        Product tee = ChiveryRequests.getProductObservableByHandle("classic-tee").toBlocking().first().getProduct();
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new CustomizedProduct(tee), 0);
        // Writing leaves the parcel's position at the end, so it is rewound to 0 before reading.
        parcel.setDataPosition(0);
        CustomizedProduct product = parcel.readParcelable(CustomizedProduct.class.getClassLoader());

        ProductController controller = new ProductController(product);
        // Before any option is set, the controller selects variant 5001.
        assertEquals(5001, controller.getSelectedVariant().getId());

        // Womens / Black / S is sold out; the other sizes and colours of Womens are not.
        controller.setOption1("Womens");
        CustomizedVariant variant = controller.getSelectedVariant();
        assertEquals(5007, variant.getId());
        assertTrue(variant.isOutOfStock());
        assertFalse(controller.isSizeAvailable("S"));
        assertTrue(controller.isSizeAvailable("M"));
        assertFalse(controller.isColorAvailable("Black"));
        assertTrue(controller.isColorAvailable("Heather Grey"));

        // Setting option 3 to M moves the selection from 5007 to 5008. The line title checked
        // below shows option 1 and the colour stayed Womens and Black.
        controller.setOption3("M");
        variant = controller.getSelectedVariant();
        assertEquals(5008, variant.getId());
        assertEquals("http://127.0.0.1:8765/img/classic-tee.png", variant.getImageUrl());

        // The cart line takes its id and title from the selected variant, not from the product's
        // first variant.
        CartItemModel line = CartMethodHelper.getCartVariantFromProduct(variant, tee);
        assertEquals(5008, line.getId());
        assertEquals("Womens / Black / M", line.getVariant().getTitle());
    }
}
