package com.dorlarel.dorlarel.Api.Service;

import com.dorlarel.dorlarel.Api.Model.ChiveOn.UploadResponse;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

public interface UploadService {

    /** One photo with its position, caption and hash, as UploadModel.getPostParams() builds them. */
    @Multipart
    @POST("upload")
    Observable<UploadResponse> uploadChiveOnImage(@PartMap Map<String, RequestBody> params);
}
