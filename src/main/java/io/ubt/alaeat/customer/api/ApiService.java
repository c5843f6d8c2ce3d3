/*
 * Retrofit interface for the customer back end, where every call returns the raw ResponseBody for
 * the caller to parse. Relative paths resolve against the client's base URL. Most member and
 * social-media calls send the login session in a "sessionId" header; login, push-token upload,
 * version check and shop-by-owner do not. Each method returns a Call that does nothing until it is
 * executed or enqueued.
 */
package io.ubt.alaeat.customer.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public interface ApiService {

    /**
     * Takes no session header, since the session is obtained through this call.
     */
    @POST("api/member/auth/login/auth-code")
    Call<ResponseBody> login(@Body RequestBody credential);

    /**
     * Shares its path with removeFavoriteShop; only the HTTP method decides whether the shop is
     * added or removed.
     */
    @POST("api/member/favorite-shop/{shopId}")
    Call<ResponseBody> addFavoriteShop(@Path("shopId") Long shopId, @Header("sessionId") String sessionId);

    @DELETE("api/member/favorite-shop/{shopId}")
    Call<ResponseBody> removeFavoriteShop(@Path("shopId") Long shopId, @Header("sessionId") String sessionId);

    @Multipart
    @POST("api/member/upload")
    Call<ResponseBody> uploadFile(@Header("sessionId") String sessionId, @Part MultipartBody.Part file);

    /**
     * Each map key becomes the name of one multipart part, so the caller builds the text and file
     * fields itself.
     */
    @Multipart
    @POST("api/social-media/post")
    Call<ResponseBody> createSocialMediaPost(@PartMap Map<String, RequestBody> parts, @Header("sessionId") String sessionId);

    @POST("api/app/permission/update")
    Call<ResponseBody> updatePermission(@Header("sessionId") String sessionId, @Body RequestBody permission);

    @POST("api/notice/firebase/upload-token")
    Call<ResponseBody> uploadFirebaseToken(@Body RequestBody body);

    @POST("api/social-media/information")
    Call<ResponseBody> updateSocialMediaInfo(@Header("sessionId") String sessionId, @Body RequestBody body);

    @PUT("api/social-media/information/unbind/{id}")
    Call<ResponseBody> unbindSocialMedia(@Path("id") String id, @Header("sessionId") String sessionId);

    /**
     * Retrofit leaves out a query parameter whose value is null, so either field may be dropped
     * from the URL.
     */
    @GET("api/app/check")
    Call<ResponseBody> checkAppVersion(@Query("appName") String appName, @Query("verNo") String versionNo);

    @PUT("api/social-media/post/{postId}/shared/{sharedChannel}")
    Call<ResponseBody> sharePost(@Header("sessionId") String sessionId, @Path("postId") String id, @Path("sharedChannel") String channel);

    @GET("api/social-media/post/configuration")
    Call<ResponseBody> getSocialMediaPostConfig(@Header("sessionId") String sessionId);

    @GET("api/member/shop-list")
    Call<ResponseBody> getShopList(@Query("ownerId") String ownerId, @Query("memberId") String memberId, @Header("sessionId") String sessionId);

    @GET("api/shop/list/{oid}")
    Call<ResponseBody> getShopListByOwner(@Path("oid") String ownerId);

    @GET("api/order/list-by-member/ongoing")
    Call<ResponseBody> getOngoingOrders(@Header("sessionId") String sessionId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segments of the base URL, unlike the other endpoints here.
     */
    @GET("/payment/config/get")
    Call<ResponseBody> getPaymentConfig(@Header("sessionId") String sessionId);

    /**
     * An absolute URL (Constants.getGeocodeUrl) bypasses the base URL, though client interceptors
     * still add their common headers.
     */
    @GET
    Call<ResponseBody> geocode(@Url String url, @QueryMap Map<String, String> query);

    /**
     * With encoded set to true, slashes in the endpoint stay as they are instead of being escaped
     * to %2F, so a multi-segment relative path can be passed in one string.
     */
    @GET("{api}")
    Call<ResponseBody> getRawUrl(@Path(value = "api", encoded = true) String endpoint);
}
