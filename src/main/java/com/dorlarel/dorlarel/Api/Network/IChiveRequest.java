/*
 * Static entry points for account actions (password reset, login with credentials or a Facebook
 * token, registration, avatar upload) and a loyalty-points lookup. Each method builds its own
 * Retrofit and IChiveService proxy, so calls keep no shared state. The account calls all target
 * the endpoint from Config and send its API key. The loyalty lookup uses a separate endpoint with
 * its own token and secret. The avatar upload reports local failures as an error-carrying
 * MyChiveModel rather than as an Observable error.
 */
package com.dorlarel.dorlarel.Api.Network;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Base64;

import com.facebook.AccessToken;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveModel;
import com.dorlarel.dorlarel.Api.Model.loyaltylion.LoyaltyCustomer;
import com.dorlarel.dorlarel.Api.Model.loyaltylion.LoyaltyModel;
import com.dorlarel.dorlarel.Api.RestAdapterFactory;
import com.dorlarel.dorlarel.Api.Service.IChiveService;
import com.dorlarel.dorlarel.Config.Config;

import java.io.ByteArrayOutputStream;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

public class IChiveRequest {

    public static Observable<MyChiveModel> forgetPassword(String userName) {

        Retrofit restAdapter = RestAdapterFactory.getRxAdapter(Config.getDorlaRelEndpoint());
        IChiveService service = restAdapter.create(IChiveService.class);
        return service.postForgotPassword(Config.getDorlaRelApiKey(), userName, "thechivery");
    }

    public static Observable<MyChiveModel> login(String userName, String password) {

        Retrofit restAdapter = RestAdapterFactory.getRxAdapter(Config.getDorlaRelEndpoint());
        IChiveService service = restAdapter.create(IChiveService.class);
        return service.postLogin(Config.getDorlaRelApiKey(), userName, password);
    }

    public static Observable<MyChiveModel> facebookLogin() {

        Retrofit restAdapter = RestAdapterFactory.getRxAdapter(Config.getDorlaRelEndpoint());
        IChiveService service = restAdapter.create(IChiveService.class);
        // getCurrentAccessToken returns null when no Facebook session exists, so getUserId below
        // would throw NullPointerException synchronously, before any Observable is returned; a
        // completed Facebook login is a precondition for this call.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return service.postFacebookLogin(Config.getDorlaRelApiKey(), accessToken.getUserId(), accessToken.getToken(), "thechivery");
    }


    public static Observable<MyChiveModel> createAccount(String userName, String email, String
            password, String firstName, String lastName, String dob) {

        Retrofit restAdapter = RestAdapterFactory.getRxAdapter(Config.getDorlaRelEndpoint());
        IChiveService service = restAdapter.create(IChiveService.class);

        return service.postRegister(Config.getDorlaRelApiKey(), userName, email, password,
                firstName, lastName, dob, "thechivery");
    }

    public static Observable<MyChiveModel> uploadIChiveAvatar(String filePath, String userName) {
        Retrofit restAdapter = RestAdapterFactory.getRxAdapter(Config.getDorlaRelEndpoint());
        IChiveService service = restAdapter.create(IChiveService.class);
        try {
            // The file is decoded, center-cropped and scaled to 300 by 300 by extractThumbnail,
            // then compressed as JPEG at quality 50, so the upload size stays bounded whatever the
            // source resolution.
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(filePath);
            ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
            ThumbnailUtils.extractThumbnail(bitmap, 300, 300).compress(Bitmap.CompressFormat
                    .JPEG, 50, jpegStream);
            byte[] jpegBytes = jpegStream.toByteArray();

            // The JPEG bytes are sent as a data URI string; NO_PADDING drops the trailing '='
            // characters Base64 would otherwise append.
            String encodedImage = "data:image/jpeg;base64," + Base64.encodeToString(jpegBytes, Base64
                    .NO_PADDING);
            return service.uploadIChiveAvatar(userName, Config.getDorlaRelApiKey(),
                    encodedImage);
        } catch (final Exception e) {
            com.dorlarel.dorlarel.Api.Model.MyChive.Error error = new com.dorlarel.dorlarel.Api.Model.MyChive
                    .Error();
            error.setMessage("Cannot open image, please double check your permission");
            MyChiveModel myChiveModel = new MyChiveModel();
            myChiveModel.setError(error);
            return Observable.just(myChiveModel);
        }
    }

    //region Loyal Lion
    public static Observable<LoyaltyCustomer> getLoyaltyPoint(String email) {

        Retrofit restAdapter = RestAdapterFactory.getRxAdapter(Config.getLoyaltyLionEndpoint(), Config.getLoyaltyLionToken(), Config.getLoyaltyLionSecret());
        IChiveService service = restAdapter.create(IChiveService.class);

        return service.getLoyaltyPoint(email)
                .flatMap(new Func1<LoyaltyModel, Observable<LoyaltyCustomer>>() {
                    @Override
                    public Observable<LoyaltyCustomer> call(LoyaltyModel loyaltyModel) {
                        // Only the first customer is used; a null model, null list or empty list
                        // completes the stream without emitting, so the subscriber gets
                        // onCompleted and no LoyaltyCustomer.
                        if (loyaltyModel == null || loyaltyModel.getCustomers() == null || loyaltyModel.getCustomers().size() <=0) {
                            return Observable.empty();
                        }
                        return Observable.just(loyaltyModel.getCustomers().get(0));
                    }
                });
    }
    //endregion
}
