/*
 * Reads and writes a saved checkout address as a CheckoutAddressModel through JSONFileSerializer's
 * load and save, using the file name given at construction; both directions can throw IOException.
 */
package com.dorlarel.dorlarel.misc.serializer;

import android.content.Context;

import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressModel;

import java.io.IOException;

public class AddressSerializer extends JSONFileSerializer {

    public AddressSerializer(Context context, String fileName) {
        super(context, fileName);
    }

    public CheckoutAddressModel loadAddress() throws IOException {
        return load(CheckoutAddressModel.class);
    }

    public void saveAddress(CheckoutAddressModel address) throws IOException {
        save(address);
    }
}
