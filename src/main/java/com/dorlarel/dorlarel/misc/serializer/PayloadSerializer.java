/*
 * Keeps one PayloadModel as JSON in a named file. It hands the model's class to the shared load
 * and save, so reads come back already typed.
 */
package com.dorlarel.dorlarel.misc.serializer;

import android.content.Context;

import com.dorlarel.dorlarel.Api.Model.Payload.PayloadModel;

import java.io.IOException;

public class PayloadSerializer extends JSONFileSerializer {

    public PayloadSerializer(Context context, String fileName) {
        super(context, fileName);
    }

    public PayloadModel loadPayload() throws IOException {
        // Passing the class object is enough here because PayloadModel has no generic type to
        // keep.
        return load(PayloadModel.class);
    }

    public void savePayload(PayloadModel payloadModel) throws IOException {
        save(payloadModel);
    }
}
