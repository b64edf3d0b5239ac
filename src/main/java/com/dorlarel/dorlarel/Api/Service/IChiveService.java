/*
 * Declares Retrofit calls of the account API, each returning an RxJava Observable that sends its
 * request once subscribed to, plus one loyalty look-up. The form posts send their fields
 * URL-encoded in the body, and the API key travels as one of those fields, not as a header. The
 * avatar upload puts the user name into the path and sends the image as a form field.
 */
package com.dorlarel.dorlarel.Api.Service;

import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveModel;
import com.dorlarel.dorlarel.Api.Model.loyaltylion.LoyaltyModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The account API, and the loyalty service's customer look-up (on its own base URL).
 */
public interface IChiveService {

    /** Forgot password; userName may be the user name or the email. */
    @FormUrlEncoded
    @POST("users/forgot_password")
    Observable<MyChiveModel> postForgotPassword(@Field("api_key") String apiKey, @Field("username") String userName,
                                                @Field("site") String site);

    /** Create account; dob is MM/dd/yyyy or empty. */
    @FormUrlEncoded
    @POST("users/register")
    Observable<MyChiveModel> postRegister(@Field("api_key") String apiKey, @Field("username") String userName,
                                          @Field("email") String email, @Field("password") String password,
                                          @Field("firstname") String firstName, @Field("lastname") String lastName,
                                          @Field("dob") String dob, @Field("site") String site);

    /**
     * Plain login by user name and password; unlike the other account posts, it sends no site
     * field.
     */
    @FormUrlEncoded
    @POST("users/login")
    Observable<MyChiveModel> postLogin(@Field("api_key") String apiKey, @Field("username") String userName,
                                       @Field("password") String password);

    /**
     * Signs in with a Facebook user id and its access token in place of a password.
     */
    @FormUrlEncoded
    @POST("users/facebook_login")
    Observable<MyChiveModel> postFacebookLogin(@Field("api_key") String apiKey, @Field("facebook_id") String userId,
                                               @Field("access_token") String token, @Field("site") String site);

    /** encodedImage is a data URI: "data:image/jpeg;base64,...". */
    @FormUrlEncoded
    @POST("users/{username}/avatar")
    Observable<MyChiveModel> uploadIChiveAvatar(@Path("username") String userName, @Field("api_key") String apiKey,
                                                @Field("avatar") String encodedImage);

    /**
     * A relative path, so it resolves against whichever base URL the adapter holds; Retrofit
     * URL-encodes the email into the query string.
     */
    @GET("customers")
    Observable<LoyaltyModel> getLoyaltyPoint(@Query("email") String email);
}
