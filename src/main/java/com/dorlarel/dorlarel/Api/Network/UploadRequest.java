/*
 * Uploads an image described by an UploadModel: only the model's getPostParams result is sent
 * through UploadService on a freshly built Rx Retrofit for a fixed base address, so uploadModel
 * must not be null.
 */
package com.dorlarel.dorlarel.Api.Network;

import com.dorlarel.dorlarel.Api.Model.ChiveOn.UploadModel;
import com.dorlarel.dorlarel.Api.Model.ChiveOn.UploadResponse;
import com.dorlarel.dorlarel.Api.RestAdapterFactory;
import com.dorlarel.dorlarel.Api.Service.UploadService;

import retrofit2.Retrofit;

import rx.Observable;

public class UploadRequest {
    public static Observable<UploadResponse> uploadChiveOnImage(UploadModel uploadModel) {

        Retrofit restAdapter = RestAdapterFactory.getRxAdapter("https://api.photoblog.example/");
        UploadService service = restAdapter.create(UploadService.class);

        return service.uploadChiveOnImage(uploadModel.getPostParams());
    }
}
