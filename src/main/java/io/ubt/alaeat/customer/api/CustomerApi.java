/*
 * Wraps each backend call in a method that builds the request through ApiClient's Retrofit
 * ApiService and enqueues it asynchronously. The reply becomes a Handler message whose what code
 * names the outcome, usually one code for success and its neighbour for failure. Most replies are
 * parsed with fastjson as an envelope in which status.code 0 means success and the result field
 * carries the payload. Session ids come from the user info stored in UserInfoManager, which
 * loginWithAuthCode fills before it chains into updatePermissions. The class holds no per-call
 * state, so its single instance is shared by every caller.
 */
package io.ubt.alaeat.customer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.component.picselect.SelectedPicture;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.platform.param.CreatePostParam;
import io.ubt.alaeat.customer.platform.param.MemberSocialAccountInfo;
import io.ubt.alaeat.customer.platform.param.PostImageEmbeddable;
import io.ubt.alaeat.customer.platform.vo.MemberStores;
import io.ubt.alaeat.customer.platform.vo.PostSettingVo;
import io.ubt.alaeat.customer.platform.vo.ShopVo;
import io.ubt.alaeat.customer.util.DeviceUtils;
import io.ubt.alaeat.customer.util.Logger;
import io.ubt.alaeat.customer.util.NotificationUtils;
import io.ubt.alaeat.customer.util.PermissionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerApi {

    /**
     * Created eagerly by the static block below, so getInstance needs no locking and returns the
     * same non-null object every time.
     */
    private static CustomerApi instance;

    static {
        instance = new CustomerApi();
    }


    public static CustomerApi getInstance() {
        return instance;
    }

    /**
     * Adds shopId to the member's favourites. The handler gets 22 when status.code is 0, and 23
     * for a non-zero code, a read or parse error, or a transport failure.
     */
    public void addFavoriteShop(Context context, long shopId, final Handler uiHandler) {
        // getUserInfo is checked before it is used, so with no stored user the request goes out
        // with a null session id instead of throwing.
        ApiClient.getInstance().createService(ApiService.class).addFavoriteShop(shopId, UserInfoManager.getInstance(context).getUserInfo() != null ? UserInfoManager.getInstance(context).getUserInfo().getSessionId() : null)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit leaves body() null for a non-2xx reply, so this line then
                            // throws and the catch reports 23; string() consumes the body, so it
                            // is read once and kept in a local.
                            String body = response.body().string();
                            // An empty body sends no message at all, so in that case the caller
                            // hears neither 22 nor 23.
                            if (body.length() > 0) {
                                JSONObject result = JSON.parseObject(body);
                                JSONObject status = result.getJSONObject("status");
                                // getIntValue yields 0 when code is absent, so a status object
                                // without a code counts as success; a missing status object makes
                                // this line throw, which is reported as 23.
                                if (status.getIntValue("code") == 0) {
                                    Message message = Message.obtain();
                                    message.what = 22;
                                    if (uiHandler != null) {
                                        uiHandler.sendMessage(message);
                                    }
                                } else {
                                    if (uiHandler != null) {
                                        uiHandler.sendEmptyMessage(23);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.logException("api/member/favorite-shop/{shopId} Failed", e);
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(23);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Logger.logException("api/member/favorite-shop/{shopId} Request Failed", t);
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(23);
                        }
                    }
                });
    }

    /**
     * Logs in again with the auth code kept from the last login. With no stored user or an empty
     * code it sends 4 at once, the same code a rejected login sends, so the caller cannot tell the
     * two cases apart.
     */
    public void loginWithSavedAuthCode(final Context context, final Handler uiHandler) {
        UserInfoManager.UserInfo userInfo = UserInfoManager.getInstance(context).getUserInfo();
        String authCode = null;
        if (userInfo != null) {
            authCode = userInfo.getAuthCode();
        }
        if (!TextUtils.isEmpty(authCode)) {
            loginWithAuthCode(context, authCode, uiHandler);
        } else {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * Publishes a social-media post whose pictures may be hosted URLs or local files. Each picture
     * is appended to post's image list at position selectNumber - 1. Hosted pictures keep their
     * URL; local ones get a null URL, and their file goes into a multipart body sent alongside the
     * post JSON. The images are appended to the caller's CreatePostParam, so a param reused across
     * calls still holds the images added by earlier calls.
     */
    public void createPost(Context context, List<SelectedPicture> images, final CreatePostParam post, final Handler uiHandler) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        boolean localImage = false;
        for (SelectedPicture image : images) {
            // getPath is preferred and getRealPath is the fallback; a picture with neither is
            // skipped and adds no image entry.
            String uri = image.getPath();
            if (uri == null) {
                uri = image.getRealPath();
            }
            if (uri != null) {
                // Any value starting with http, https included, counts as already hosted. For
                // example, selectNumber 1 with an https path gives an entry with that URL at index
                // 0.
                if (uri.startsWith("http")) {
                    post.getImages().add(new PostImageEmbeddable(uri, image.getSelectNumber() - 1));
                } else {
                    // The file name is the last slash-separated segment of getRealPath, so
                    // /storage/DCIM/a.jpg becomes a.jpg. This branch reads getRealPath even when
                    // the non-http value came from getPath, so every local picture needs a real
                    // path.
                    image.setFileName(image.getRealPath().split("/")[image.getRealPath().split("/").length - 1]);
                    // The null URL marks this slot as one filled by an uploaded file, and the
                    // index keeps the selection order: selectNumber 2 lands at index 1.
                    post.getImages().add(new PostImageEmbeddable(null, image.getSelectNumber() - 1));
                    File file = new File(image.getRealPath());
                    // The part's media type comes from the picture's own MIME type rather than a
                    // fixed value.
                    RequestBody requestFile = RequestBody.create(MediaType.parse(image.getMimeType()), file);
                    //　包装
                    builder.addPart(MultipartBody.Part.createFormData("file", image.getFileName(), requestFile));
                    localImage = true;
                }
            }
        }
        // params holds the parts passed to createSocialMediaPost. file is put only when at least
        // one local picture was found, so a post with only hosted images sends just post.
        Map<String, RequestBody> params = new HashMap<>();
        if (localImage) {
            // All local files are nested in one multipart body under the single file key rather
            // than sent as separate entries.
            RequestBody filePart = builder.build();
            params.put("file", filePart);
        }
        // The post is serialized only after the loop, so its JSON includes every image entry
        // appended above.
        params.put("post", RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(post)));
        // Unlike the favourite calls, this dereferences getUserInfo directly, so it throws a
        // NullPointerException on the calling thread when no user is stored.
        ApiClient.getInstance().createService(ApiService.class).createSocialMediaPost(params, UserInfoManager.getInstance(context).getUserInfo().getSessionId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx reply has a null body and sends nothing. A 2xx reply sends 11 with
                    // the raw result string whatever its status code; only read or parse errors
                    // and transport failure send 12.
                    if (response.body() != null) {
                        String body = response.body().string();
                        if (uiHandler != null) {
                            JSONObject jsonObject = JSON.parseObject(body);
                            Message message = Message.obtain();
                            message.what = 11;
                            message.obj = jsonObject.getString("result");
                            uiHandler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException("api/social-media/post Failed", e);
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(12);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("api/social-media/post Request Failed", t);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(12);
                }
            }
        });
    }

    /**
     * Mirrors addFavoriteShop for removal, with 24 for success and 25 for a non-zero code, an
     * error or a transport failure; an empty body again sends nothing.
     */
    public void removeFavoriteShop(Context context, long shopId, final Handler uiHandler) {
        ApiClient.getInstance().createService(ApiService.class).removeFavoriteShop(shopId, UserInfoManager.getInstance(context).getUserInfo() != null ? UserInfoManager.getInstance(context).getUserInfo().getSessionId() : null)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String body = response.body().string();
                            if (body.length() > 0) {
                                JSONObject result = JSON.parseObject(body);
                                JSONObject status = result.getJSONObject("status");
                                if (status.getIntValue("code") == 0) {
                                    Message message = Message.obtain();
                                    message.what = 24;
                                    if (uiHandler != null) {
                                        uiHandler.sendMessage(message);
                                    }
                                } else {
                                    if (uiHandler != null) {
                                        uiHandler.sendEmptyMessage(25);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.logException("api/member/favorite-shop/{shopId} Failed", e);
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(25);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Logger.logException("api/member/favorite-shop/{shopId} Request Failed", t);
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(25);
                        }
                    }
                });
    }

    /**
     * Posts the auth code with client fixed to customerApp. On status.code 0 it stores the
     * returned user, reports the device permissions and sends 5; a rejected code, an error or a
     * transport failure sends 4.
     */
    private void loginWithAuthCode(final Context context, String authCode, final Handler uiHandler) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("client", "customerApp");
        jsonObject.put("authCode", authCode);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        ApiClient.getInstance().createService(ApiService.class).login(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = response.body().string();
                    if (body.length() > 0) {
                        JSONObject result = JSON.parseObject(body);
                        JSONObject status = result.getJSONObject("status");
                        if (status.getIntValue("code") == 0) {
                            JSONObject userObject = result.getJSONObject("result");
                            // The user built from the result object is saved before
                            // updatePermissions runs, because that call reads the session id back
                            // from UserInfoManager.
                            UserInfoManager.UserInfo userInfo = UserInfoManager.UserInfo.fromLoginResult(userObject);
                            UserInfoManager.getInstance(context).saveUserInfo(userInfo);
                            // updatePermissions gets this same handler, so besides 5 the caller
                            // also receives 34 or 35 once that second request completes.
                            getInstance().updatePermissions(context, uiHandler);
                            uiHandler.sendEmptyMessage(5);
                        } else {
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(4);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logException("api/member/auth/login/auth-code Failed", e);
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(4);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("api/member/auth/login/auth-code Request Failed", t);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(4);
                }
            }
        });
    }

    /**
     * Asks the server about this platform and version. On status.code 0 it sends 9 with the result
     * JSONObject; rejection, read or parse errors and transport failure send 0, and an empty body
     * sends nothing.
     */
    public void checkAppVersion(String platform, String version, final Handler uiHandler) {
        ApiClient.getInstance().createService(ApiService.class).checkAppVersion(platform, version).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = response.body().string();
                    if (body.length() > 0) {
                        JSONObject result = JSON.parseObject(body);
                        JSONObject status = result.getJSONObject("status");
                        if (status.getIntValue("code") == 0) {
                            JSONObject dataObject = result.getJSONObject("result");
                            Message msg = Message.obtain();
                            msg.what = 9;
                            msg.obj = dataObject;
                            if (uiHandler != null) {
                                uiHandler.sendMessage(msg);
                            }
                        } else {
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logException("api/app/check Failed", e);
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("api/app/check Request Failed", t);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Sends latlng and the API key from DeviceUtils as query options to the URL from
     * Constants.getGeocodeUrl. A status string of OK sends 28 with the plus_code object. Any other
     * status, an error or a transport failure only logs and sends no message.
     */
    public void fetchPlusCode(Context context, String latlng, Handler uiHandler) {
        Map<String, String> options = new HashMap<>();
        options.put("latlng", latlng);
        options.put("key", DeviceUtils.getGoogleApiKey(context));
        ApiClient.getInstance().createService(ApiService.class).geocode(Constants.getGeocodeUrl(), options).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();
                        JSONObject resultObject = JSON.parseObject(body);
                        // status here is a plain string rather than the status object of the app's
                        // own envelope; if it is missing, getString returns null, equals throws,
                        // and the catch only logs.
                        if (resultObject.getString("status").equals("OK")) {
                            if (uiHandler != null) {
                                Message message = Message.obtain();
                                message.what = 28;
                                message.obj = resultObject.getJSONObject("plus_code");
                                uiHandler.sendMessage(message);
                            }
                        }

                    }
                } catch (Exception e) {
                    Logger.logException("api/order/list-by-member/ongoing Failed", e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("api/order/list-by-member/ongoing Request Failed", t);
            }
        });
    }

    /**
     * Fetches the member's ongoing orders and sends 26 with the whole parsed envelope rather than
     * just its result, so the handler unpacks result itself. A non-zero code sends nothing, and
     * errors and transport failures are only logged.
     */
    public void getOngoingOrders(Context context, final Handler uiHandler) {
        ApiClient.getInstance().createService(ApiService.class).getOngoingOrders(UserInfoManager.getInstance(context).getUserInfo().getSessionId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();
                        JSONObject resultObject = JSON.parseObject(body);
                        JSONObject statusObject = resultObject.getJSONObject("status");
                        if (statusObject.getIntValue("code") == 0) {
                            if (uiHandler != null) {
                                Message message = Message.obtain();
                                message.what = 26;
                                message.obj = resultObject;
                                uiHandler.sendMessage(message);
                            }
                        }

                    }
                } catch (Exception e) {
                    Logger.logException("api/order/list-by-member/ongoing Failed", e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("api/order/list-by-member/ongoing Request Failed", t);
            }
        });
    }

    /**
     * Loads the member's shop list for the app id, passing the user id and session id, each null
     * when no user is stored. On status.code 0 the result is mapped to MemberStores and sent as
     * 20; rejection, errors and transport failure send 21.
     */
    public void getMemberShopList(Context context, final Handler uiHandler) {
        ApiClient.getInstance()
                .createService(ApiService.class).getShopList(Constants.getAppId(), UserInfoManager.getInstance(context).getUserInfo() != null ? UserInfoManager.getInstance(context).getUserInfo().getId() : null, UserInfoManager.getInstance(context).getUserInfo() != null ? UserInfoManager.getInstance(context).getUserInfo().getSessionId() : null)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String body = response.body().string();
                            if (body.length() > 0) {
                                JSONObject result = JSON.parseObject(body);
                                JSONObject status = result.getJSONObject("status");
                                if (status.getIntValue("code") == 0) {
                                    // result is turned back into a JSON string and parsed again so
                                    // fastjson can bind it to the MemberStores type.
                                    MemberStores memberStores = JSON.parseObject(result.getString("result"), MemberStores.class);

                                    Message message = Message.obtain();
                                    message.what = 20;
                                    message.obj = memberStores;
                                    if (uiHandler != null) {
                                        uiHandler.sendMessage(message);
                                    }
                                } else {
                                    if (uiHandler != null) {
                                        uiHandler.sendEmptyMessage(21);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.logException("api/member/shop-list Failed", e);
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(21);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Logger.logException("api/member/shop-list Request Failed", t);
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(21);
                        }
                    }
                });
    }

    /**
     * Calls the given api as a raw URL and, on status.code 0, sends 10 with result as a string.
     * Failures send 0, the same code checkAppVersion uses, so a handler serving both cannot tell
     * which call failed.
     */
    public void getAppInfo(String api, final Handler uiHandler) {
        ApiClient.getInstance().createService(ApiService.class).getRawUrl(api).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = response.body().string();
                    if (body.length() > 0) {
                        JSONObject result = JSON.parseObject(body);
                        JSONObject status = result.getJSONObject("status");
                        if (status.getIntValue("code") == 0) {
                            String resultString = result.getString("result");

                            Message msg = Message.obtain();
                            msg.what = 10;
                            msg.obj = resultString;
                            if (uiHandler != null) {
                                uiHandler.sendMessage(msg);
                            }
                        } else {
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logException("api/app/check Failed", e);
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("{api} Request Failed", t);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Sends 17 with the result object when status.code is 0; otherwise the handler hears nothing,
     * and errors and transport failures are only logged. A stored user is required, because
     * getUserInfo is dereferenced directly.
     */
    public void getPaymentConfig(Context context, final Handler uiHandler) {
        ApiClient.getInstance().createService(ApiService.class).getPaymentConfig(UserInfoManager.getInstance(context).getUserInfo().getSessionId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();
                        JSONObject resultObject = JSON.parseObject(body);

                        JSONObject statusObject = resultObject.getJSONObject("status");
                        if (statusObject.getIntValue("code") == 0) {
                            if (uiHandler != null) {
                                Message message = Message.obtain();
                                message.what = 17;
                                message.obj = resultObject.getJSONObject("result");
                                uiHandler.sendMessage(message);
                            }
                        }

                    }
                } catch (Exception e) {
                    Logger.logException("/payment/config/get Failed", e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("/payment/config/get Request Failed", t);
            }
        });
    }

    /**
     * Fetches the post configuration and sends 13 with result bound to PostSettingVo, without
     * checking status.code; a missing result gives a null obj.
     */
    public void getPostSettings(Context context, final Handler uiHandler) {
        ApiClient.getInstance().createService(ApiService.class).getSocialMediaPostConfig(UserInfoManager.getInstance(context).getUserInfo().getSessionId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();
                        if (uiHandler != null) {
                            JSONObject object = JSON.parseObject(body);
                            PostSettingVo postSettingVo = object.getObject("result", PostSettingVo.class);
                            Message message = Message.obtain();
                            message.what = 13;
                            message.obj = postSettingVo;
                            uiHandler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException("api/social-media/post/configuration Failed", e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("api/social-media/post/configuration Request Failed", t);
            }
        });
    }

    /**
     * Lists shops by the app id alone, with no session, so no stored user is needed. 7 carries a
     * List of ShopVo; 8 covers rejection, read or parse errors and transport failure.
     */
    public void getShops(Context context, final Handler uiHandler) {
        ApiClient.getInstance().createService(ApiService.class).getShopListByOwner(Constants.getAppId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = response.body().string();
                    if (body.length() > 0) {
                        JSONObject result = JSON.parseObject(body);
                        JSONObject status = result.getJSONObject("status");
                        if (status.getIntValue("code") == 0) {
                            List<ShopVo> shopList = JSON.parseArray(result.getString("result"), ShopVo.class);

                            Message message = Message.obtain();
                            message.what = 7;
                            message.obj = shopList;
                            if (uiHandler != null) {
                                uiHandler.sendMessage(message);
                            }
                        } else {
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(8);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logException("api/shop/list/{oid} Failed", e);
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(8);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("api/shop/list/{oid} Request Failed", t);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(8);
                }
            }
        });
    }

    /**
     * Reports whether location and push notifications are currently available, as the canLocate
     * and canPush booleans. It sends 34 when status.code is 0 and 35 otherwise. The session id is
     * read directly from the stored user, which is why loginWithAuthCode calls it only after
     * saving that user.
     */
    public void updatePermissions(Context context, final Handler uiHandler) {
        //Build a json param
        JSONObject params = new JSONObject();
        params.put("canLocate", PermissionUtil.isLocationReady(context));
        params.put("canPush", NotificationUtils.isEnabled(context));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString());
        ApiClient.getInstance().createService(ApiService.class).updatePermission(UserInfoManager.getInstance(context).getUserInfo().getSessionId(), requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = response.body().string();
                    if (body.length() > 0) {
                        JSONObject result = JSON.parseObject(body);
                        JSONObject status = result.getJSONObject("status");
                        if (status.getIntValue("code") == 0) {
                            uiHandler.sendEmptyMessage(34);
                        } else {
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(35);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logException("api/member/auth/login/auth-code Failed", e);
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(35);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("api/app/permission/update Request Failed", t);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(35);
                }
            }
        });
    }

    /**
     * Tells the server that postId was shared on sharedChannel. A 2xx reply sends 14; its body is
     * read but not used. A non-2xx reply only logs its error body, and a transport failure only
     * logs.
     */
    public void reportPostShared(Context context, final Handler uiHandler, String postId, String sharedChannel) {
        ApiClient.getInstance().createService(ApiService.class).sharePost(UserInfoManager.getInstance(context).getUserInfo().getSessionId(), postId, sharedChannel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(14);
                        }
                    } else if (response.errorBody() != null) {
                        Logger.log("api/social-media/post/{postId}/shared/{sharedChannel} Failed" + response.errorBody().string());
                    }

                } catch (Exception e) {
                    Logger.logException("api/social-media/post/{postId}/shared/{sharedChannel} Failed", e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("api/social-media/post/{postId}/shared/{sharedChannel} Request Failed", t);
            }
        });
    }

    /**
     * Binds a social account by sending it as JSON. Any 2xx reply sends 15 with result as a
     * string, whatever status.code says; read, parse or transport errors send 16, and a non-2xx
     * reply sends nothing.
     */
    public void bindSocialAccount(Context context, MemberSocialAccountInfo account, final Handler uiHandler) {
        ApiClient.getInstance().createService(ApiService.class).updateSocialMediaInfo(UserInfoManager.getInstance(context).getUserInfo().getSessionId(),
                RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(account))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();
                        if (uiHandler != null) {
                            JSONObject jsonObject = JSON.parseObject(body);
                            Message message = Message.obtain();
                            message.what = 15;
                            message.obj = jsonObject.getString("result");
                            uiHandler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException("api/social-media/information Failed", e);
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(16);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("api/social-media/information Request Failed", t);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(16);
                }
            }
        });
    }

    /**
     * Unbinds the account with this id. Success is judged only by a non-null body, which Retrofit
     * gives just for 2xx replies, so 18 means the HTTP call succeeded; 19 follows a transport
     * failure, and a non-2xx reply sends nothing.
     */
    public void unbindSocialAccount(Context context, String id, final Handler uiHandler) {
        ApiClient.getInstance().createService(ApiService.class).unbindSocialMedia(id, UserInfoManager.getInstance(context).getUserInfo().getSessionId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(18);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException("api/social-media/information/unbind/{id} Failed", e);
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(19);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("api/social-media/information/unbind/{id} Request Failed", t);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(19);
                }
            }
        });
    }

    /**
     * Registers the push token for receiverId under this app's id. The reply is ignored and no
     * message is ever sent; only a transport failure leaves a trace, in the log.
     */
    public void uploadFirebaseToken(Context context, Long receiverId, String fcmToken, Handler uiHandler) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("receiverId", receiverId);
        jsonObject.put("token", fcmToken);
        jsonObject.put("appId", Constants.getAppId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        ApiClient.getInstance().createService(ApiService.class).uploadFirebaseToken(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("api/notice/firebase/upload-token Request Failed", t);
            }
        });
    }

    /**
     * Uploads one file as the multipart part named file, under the file's own name. Status.code 0
     * sends 30 with the result value and a transport failure sends 31. A non-zero code, a non-2xx
     * reply or a parse error sends nothing.
     */
    public void uploadMemberFile(Context context, File file, Handler uiHandler) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part使用表单的方式
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        ApiClient.getInstance().createService(ApiService.class)
                .uploadFile(UserInfoManager.getInstance(context).getUserInfo().getSessionId(), part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logException("api/member/upload Request Failed", t);
                if (uiHandler != null) {
                    Message message = Message.obtain();
                    message.what = 31;
                    uiHandler.sendMessage(message);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();
                        // The traceId response header is logged together with the body; if the
                        // header is missing, get returns null and the log shows null.
                        String traceId = response.headers().get("traceId");
                        Logger.logChunked("http", "api/member/upload traceId=" + traceId + " response =" + body);
                        JSONObject resultObject = JSON.parseObject(body);

                        JSONObject statusObject = resultObject.getJSONObject("status");
                        if (statusObject.getIntValue("code") == 0) {
                            if (uiHandler != null) {
                                Message message = Message.obtain();
                                message.what = 30;
                                // get keeps the result's parsed type, so obj may be a JSONObject,
                                // a string or another value depending on what the reply holds.
                                message.obj = resultObject.get("result");
                                uiHandler.sendMessage(message);
                            }
                        }

                    }
                } catch (Exception e) {
                    Logger.logException("api/member/upload Failed", e);
                }
            }
        });
    }
}
