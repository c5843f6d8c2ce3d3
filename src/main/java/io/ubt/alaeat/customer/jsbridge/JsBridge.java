package io.ubt.alaeat.customer.jsbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.luck.picture.lib.p1.n_2;

import e.a.a.a;
import e.a.a.b;
import e.a.a.e_2;

import io.ubt.alaeat.customer.App;
import io.ubt.alaeat.customer.activity.ABaseActivity;
import io.ubt.alaeat.customer.activity.BaseActivity;
import io.ubt.alaeat.customer.activity.MainActivity;
import io.ubt.alaeat.customer.activity.MapsActivity;
import io.ubt.alaeat.customer.activity.SearchAddressViewActivity;
import io.ubt.alaeat.customer.activity.ShopDetailViewActivity;
import io.ubt.alaeat.customer.activity.StoreListViewActivity;
import io.ubt.alaeat.customer.activity.social.PicSelectActivity;
import io.ubt.alaeat.customer.api.ApiClient;
import io.ubt.alaeat.customer.common.CacheStore;
import io.ubt.alaeat.customer.popup.DatePickerHelper;
import io.ubt.alaeat.customer.popup.PhotoPickerDialog;
import io.ubt.alaeat.customer.common.dialog.PopupPage;
import io.ubt.alaeat.customer.popup.PopupStack;
import io.ubt.alaeat.customer.common.rating.RateHelper;
import io.ubt.alaeat.customer.component.fragment.PopupFragment;
import io.ubt.alaeat.customer.component.fragment.RemoteConfigHolder;
import io.ubt.alaeat.customer.manager.LoginHelper;
import io.ubt.alaeat.customer.manager.ShareManager;
import io.ubt.alaeat.customer.manager.SliderFileManager;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.manager.analytics.AnalyticsManager;
import io.ubt.alaeat.customer.platform.param.MemberSocialAccountInfo;
import io.ubt.alaeat.customer.platform.vo.ShopVo;
import io.ubt.alaeat.customer.util.ActivityStack;
import io.ubt.alaeat.customer.util.AppState;
import io.ubt.alaeat.customer.util.DeviceUtils;
import io.ubt.alaeat.customer.util.DistanceUtils;
import io.ubt.alaeat.customer.util.LocationPermissionUtils;
import io.ubt.alaeat.customer.util.LocationTracker;
import io.ubt.alaeat.customer.util.Logger;
import io.ubt.alaeat.customer.util.NetworkUtils;
import io.ubt.alaeat.customer.util.NotificationUtils;
import io.ubt.alaeat.customer.util.PreferenceStore;
import io.ubt.alaeat.customer.util.VibrationHelper;
import io.ubt.alaeat.customer.view.WebViewPage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    private static long lastClickTime;
    private final WebViewPage webView;
    private final Context context;

    public JsBridge(Context context, WebViewPage webView) {
        this.context = context;
        this.webView = webView;
        CacheStore.init(context);
        isBackHandling = false;
    }

    // Message 10 carries the page to show in a popup
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                String data =  (String)msg.obj;
                if (data != null && data.length() > 0) {
                    PopupPage popup = PopupStack.getInstance().create(2, (Activity)context, data, null);
                    popup.applyDefaultStyle();
                    popup.show();
                }
            }
            return false;
        }
    });

    private void callPhone(String data) {
        e_2 jsonObject = a.H(data);
        final String phoneNo = jsonObject.w0("phone");
        Bundle params = new Bundle();
        params.putString("source", ShopDetailViewActivity.source);
        AnalyticsManager.getInstance().logEvent("phone_call", params);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNo));
        context.startActivity(intent);
    }

    public void openIndexPage() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("url", "file:///android_asset/page/view/index.html");
        intent.putExtra("tabFlag", 1);
        Intent activityIntent = ((Activity)context).getIntent();
        String result = activityIntent.getStringExtra("noticeConsumeResult");
        if (result != null && result.length() > 0) {
            intent.putExtra("noticeConsumeResult", result);
        }
        context.startActivity(intent);
    }

    private void applePayAuth() {

    }

    private void applePayResult() {

    }

    private void vibrate(e_2 inputData) {
        int patternType = inputData.t0("data").q0("type");
        int vibrateType = inputData.t0("data").q0("value");
        VibrationHelper.getInstance(context).vibrate(patternType, vibrateType);
    }

    private void systemShare(e_2 inputData) {
        e_2 jsonObject = inputData.t0("data");
        String title = jsonObject.w0("title");
        if (title == null) {
            title = "";
        }
        String url = inputData.t0("data").w0("url");
        if (url == null) {
            url = "";
        }
        ShareManager.share(context, title, url);
    }

    public void showInAppRate() {
        RateHelper.requestInAppReview(context, (Activity)context);
    }

    @JavascriptInterface
    public void method(String input) {

        final e_2 inputData = a.H(input);
        String method = inputData.w0("method");
        String data = inputData.w0("data");
        String callBack = inputData.w0("callBack");
        Log.d(method, inputData.c());
        if (!method.equals("log")) {
            Logger.log("receive js invoke request: " + input);
        }

        switch (method) {
            case "saveSliderFile":
                saveSliderFile(inputData);
                break;
            case "deleteSliderFile":
                deleteSliderFile(inputData);
                break;
            case "isHasSliderFile":
                isHasSliderFile(inputData);
                break;
            case "vibrationEffect":
                vibrate(inputData);
                break;
            case "applePayResult":
                applePayResult();
                break;
            case "applePayAuth":
                applePayAuth();
                break;
            case "getAdRemoteConfig":
                getAdRemoteConfig(callBack);
                break;
            case "openAddPostPage":
                openAddPostPage(inputData);
                break;
            case "clickAdRemoteConfig":
                clickAdRemoteConfig(inputData);
                break;
            case "systemShare":
                systemShare(inputData);
                break;
            case "uploadAppPermission":
                uploadAppPermission();
                break;
            case "isOpenNotify":
                checkNotificationEnabled(callBack);
                break;
            case "goSetting":
                requestPermission(callBack, data);
                break;
            case "firebaseEvents":
                logAnalytics(inputData);
                break;
            case "callThePhone":
                callPhone(data);
                break;
            case "openHtmlPage":
                fetchAppInfo(inputData);
                break;
            case "AppStoreRate":
                openAppStoreRate();
                break;
            case "closeActivePopup":
                dismissPopup();
                break;
            case "uploadAvatar":
                uploadAvatar(callBack);
                break;
            case "birthdaySelect":
                showBirthdayPicker(inputData);
                break;
            case "log":
                logFromJs(data);
                break;
            case "back":
                goBack(data);
                break;
            case "alert":
                showAlert(inputData);
                break;
            case "error":
                reportError(inputData);
                logAnalytics(inputData);
                break;
            case "showSheet":
                showSheet(data);
                break;
            case "activeSeeDetail":
                openPromotionList();
                dismissPopup();
                break;
            case "isOpenLocation":
                checkLocationEnabled(callBack);
                break;
            case "confirm":
                showConfirm(data, callBack);
                break;
            case "hud":
                showHud(data);
                break;
            case "goTurntable":
                openTurntable();
                break;
            case "refreshBadgeValue":
                refreshBadgeValue(inputData);
                break;
            case "systemTimeZone":
                getSystemTimeZone(inputData);
                break;
            case "shareGuideHide":
                hideShareGuide(inputData);
                break;
            case "shareGuideShow":
                showShareGuide(inputData);
                break;
            case "getLocation":
                getLocation(callBack);
                break;
            case "inAppRate":
                showInAppRate();
                break;
            case "facebookLogin":
                socialLogin(inputData, MemberSocialAccountInfo.ChannelType.FACEBOOK);
                break;
            case "instagramLogin":
                socialLogin(inputData, MemberSocialAccountInfo.ChannelType.INSTAGRAM);
                break;
            case "getShopDistance":
                getShopDistance(inputData);
                break;
            case "getNearlyShop":
                getNearbyShops(inputData);
                break;
            case "presentLoginPage":
                presentLoginPage();
                break;
            case "getVersions":
                getVersions(callBack);
                break;
            case "openIndexPage":
                openIndexPage();
                break;
            case "openStationPage":
                openMapsPage();
                break;
            case "openNavigate":
                openNavigate(inputData);
                break;
            case "checkNetworking":
                checkNetworking();
                break;
            case "openLoginPage":
                openLoginPage();
                break;
            case "firebaseAnalytics":
                logFirebaseAnalytics(data);
                break;
            case "openPage":
                openPage(data);
                break;
            case "closePresentPage":
                closePresentPage(data);
                break;
            case "openPresentPage":
                openPresentPage(data);
                break;
            case "googlePayAuth":
                googlePayAuth(inputData);
                break;
            case "googlePayInit":
                googlePayInit(inputData);
                break;
            case "googleLogin":
                googleLogin();
                break;
            case "openRichTextPage":
                openRichTextPage(inputData);
                break;
            case "openSalesPage":
                openSalesPage();
                break;
            case "openRecentPage":
                openRecentPage();
                break;
            case "openShopDetail":
                openShopDetail(inputData);
                break;
            case "openShopList":
                openShopList(inputData);
                break;
            case "openSearchAddress":
                openSearchAddress();
                break;
            case "openOrderPage":
                openOrderPage();
                break;
            case "openTimePicker":
                openTimePicker(inputData);
                break;
            default:
                Logger.log("no match method to invoke: " + method);
        }
    }

    private void logAnalytics(e_2 inputData) {
        e_2 data = inputData.t0("data");
        AnalyticsManager.getInstance().logEvents(data);
    }

    private void refreshBadgeValue(e_2 inputData) {
        e_2 data = inputData.t0("data");
        int num = data.q0("value");
        // 設置收到通知的未顯示圖標
        MainActivity.tabBar.indicator.setBadgeCount(num);
    }

    public void getSystemTimeZone(e_2 inputData) {
        String callback = inputData.w0("callBack");
        if (!TextUtils.isEmpty(callback)) {
            ((Activity)context).runOnUiThread(() -> sendTimeZone(callback));
        }
    }

    private void sendTimeZone(String callback) {
        webView.evaluateJavascript("javascript:" + callback + "('" + TimeZone.getDefault().getID() + "');", value -> {

        });
    }

    private void openPromotionList() {
        e_2 data = new e_2();
        data.put("url", "/view/promotion-list.html");
        data.put("title", "Promotions");
        data.put("leftBtnType", 1);
        data.put("rightBtnType", 0);
        openWebPage(data.c(), 7, 8);
    }

    private void dismissPopup() {
        ((Activity)context).runOnUiThread(PopupStack.getInstance()::dismiss);
    }

    public void openPage(String data) {
        openWebPage(data, null, null);
    }

    public void openWebPage(String data, Integer animIn, Integer animOut) {
        e_2 param = a.H(data);
        String url = param.w0("url");
        AppState.getInstance().setCurrentUrl(url);
        String title = param.w0("title");
        int leftBtnType = param.q0("leftBtnType");
        int rightBtnType = param.q0("rightBtnType");
        String params = param.w0("params");

        Intent intent = new Intent(context, ABaseActivity.class);
        if (!url.startsWith("http")) {
            url = "file:///android_asset/page" + url;
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("leftBtnType", leftBtnType);
        intent.putExtra("rightBtnType", rightBtnType);
        intent.putExtra("params", params);
        if (animIn != null && animOut != null) {
            intent.putExtra("animInIndex", animIn);
            intent.putExtra("animOutIndex", animOut);
        } else {
            intent.putExtra("animInIndex", 3);
            intent.putExtra("animOutIndex", 2);
        }
        context.startActivity(intent);
    }

    private void openRecentPage() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("url", "file:///android_asset/page/view/index.html");
        intent.putExtra("tabFlag", 3);
        context.startActivity(intent);
    }

    private void openTurntable() {
        if (LoginHelper.isLoggedIn(context)) {
            ((Activity)context).runOnUiThread(((MainActivity)context)::dismissPresentPage);

            if (!AppState.getInstance().isTurntableShown()) {
                ((Activity)context).runOnUiThread(() -> showTurntablePopup());
            }
        } else {

            LoginHelper.openLoginPage(context);
        }
    }

    private void showTurntablePopup() {
        PopupPage popupPage = PopupStack.getInstance().create(3, (Activity)context, "/view/turntable.html", null);
        popupPage.applyTurntableStyle();
        popupPage.show();
    }

    private void openOrderPage() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("url", "file:///android_asset/page/view/order.html");
        intent.putExtra("tabFlag", 2);
        context.startActivity(intent);
    }

    private void openSalesPage() {
        openOrderPage();
    }

    private void openRichTextPage(e_2 data) {
        String params = data.t0("data").w0("htmlStr");
        ((Activity) context).runOnUiThread(() -> {
            showRichTextPage(params, data);
        });
    }

    private void showRichTextPage(String params, e_2 data) {

        ((MainActivity) context).showRichText(params, data.w0("params"));
    }

    private void openPresentPage(String data) {
        if (isClickAllowed()) {
            ((Activity)context).runOnUiThread(() -> openPresentedPage(data));
        }
    }

    private void openPresentedPage(String data) {
        e_2 param = a.H(data);
        ((MainActivity)context).showPresentPage(param.w0("url"), param.w0("params"));
    }

    private void closePresentPage(String input) {
        ((Activity)context).runOnUiThread(((MainActivity)context)::dismissPresentPage);
        e_2 jsonObject = a.H(input);

        a jsParams = jsonObject.t0("params");
        if (jsParams != null) {
            PreferenceStore.getInstance().putString(context, "backData", jsParams.c());
        }
        Boolean refresh = jsonObject.m0("refresh");
        if (refresh != null && refresh) {
            openOrderPage();
        }
        ((Activity)context).runOnUiThread(webView::onPresentPageClosed);
    }


    private void openMapsPage() {
        Intent intent = new Intent(context, MapsActivity.class);
        context.startActivity(intent);
    }

    private void openSearchAddress() {
        Intent intent = new Intent(context, SearchAddressViewActivity.class);
        context.startActivity(intent);
    }

    private void openAppStoreRate() {
        RateHelper.openAppStore(context);
    }


    private void isHasSliderFile(e_2 inputObject) {
        e_2 jsonObject = inputObject.t0("data");
        String typeContent = jsonObject.w0("typeContent");
        String callBack = inputObject.w0("callBack");
        if (!TextUtils.isEmpty(callBack)) {
            boolean has = SliderFileManager.getInstance(context).exists(typeContent);
            int result = has ? 1: 0;
            Log.d("SDKJsInterface", "javascript:" + callBack + "('" + result + "');");
            ((Activity)context).runOnUiThread(() -> invokeCallbackWithInt(callBack, result));
        }
    }

    private void invokeCallbackWithInt(String callback, int result) {
        webView.evaluateJavascript("javascript:" + callback + "('" + result + "');", value -> {});
    }

    private void saveSliderFile(e_2 inputObject) {
        SliderFileManager.SliderFile res = parseResourceEntry(inputObject.t0("data"));
        SliderFileManager.getInstance(context).save(res);
    }

    private void deleteSliderFile(e_2 inputObject) {
        b fileContentList = inputObject.t0("data").s0("files");
        List<SliderFileManager.SliderFile> fileList = new ArrayList<>(fileContentList.size());
        for (int i = 0; i < fileContentList.size(); i++) {
            fileList.add(parseResourceEntry(fileContentList.l0(i)));
        }
        SliderFileManager.getInstance(context).delete(fileList);
    }

    private SliderFileManager.SliderFile parseResourceEntry(e_2 entry) {
        String typeContent = entry.w0("typeContent");
        String typeContentMd5 = entry.w0("typeContentMd5");
        return new SliderFileManager.SliderFile(typeContent, typeContentMd5);
    }

    private void googlePayAuth(e_2 input) {
        BigDecimal amount = input.t0("data").k0("payAmount");
        String callBack = input.w0("callBack");
        ((Activity) context).runOnUiThread(() -> {
            payWithAmount(amount, callBack);
        });
    }
    private void payWithAmount(BigDecimal amount, String callback) {
        try {
            ((ABaseActivity) context).payWithGoogle(amount, callback);
        } catch (JSONException e) {
            webView.evaluateJavascript("javascript:" + callback + "();", value -> {

            });
            e.printStackTrace();
        }
    }

    private void googlePayInit(e_2 input) {
        String callBack = input.w0("callBack");
        ((Activity) context).runOnUiThread(() -> {
            initPaymentHelper(callBack);
        });
    }

    private void initPaymentHelper(String callBack) {
        try {
            ((ABaseActivity) context).initGooglePay(callBack);
        } catch (JSONException e) {
            webView.evaluateJavascript("javascript:" + callBack + "(0);", value -> {

            });
            e.printStackTrace();
        }
    }

    private void googleLogin() {

        ((ABaseActivity) context).signInWithGoogle();
    }

    private void logFromJs(String data) {
        e_2 jsonObject = a.H(data);
        String msg = jsonObject.w0("msg");
        Logger.log(msg);
    }

    private void goBack(String input) {
        if (!isBackHandling) {
            isBackHandling = true;
          new Timer().schedule(new TimerTask() {
              @Override
              public void run() {
                  isBackHandling = false;
              }
          }, 500);
            e_2 data = a.H(input);
            int index = data.q0("index");
            if (index < 0){
                index = Math.abs(index);
            }
            a params = data.t0("params");
            if (params != null) {
                PreferenceStore.getInstance().putString(context, "backData", params.c());
            }
            AppState.getInstance().setCurrentUrl("");

            ActivityStack.getInstance().goBack(-index);
        }
    }

    boolean isBackHandling;

    private AlertDialog alertDialog;

    private void showAlert(e_2 jsonObject) {
        if (!webView.isPageActive()) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        String callback = jsonObject.w0("callBack");
        String msg = jsonObject.t0("data").w0("msg");
        String btnTitle = jsonObject.t0("data").w0("btnName");
        alertDialog = new AlertDialog.Builder(context)
                        .setMessage(msg)
                        .setPositiveButton(btnTitle,
                                (dialog, which) -> onAlertOk(callback, dialog, which))
                        .show();
        Window window = alertDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    private void onAlertOk(String callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!TextUtils.isEmpty(callback)) {
            ((Activity) context).runOnUiThread(() -> {
                invokeCallback(callback);
            });
        }
    }

    private void showHud(String data) {
        e_2 jsonObject = a.H(data);
        String msg = jsonObject.w0("msg");
        n_2.b(context, msg);
    }

    private void showConfirm(String data, String callback) {
        e_2 jsonObject = a.H(data);
        String msg = jsonObject.w0("msg");
        if (msg == null) {
            msg = "";
        }
        String title = jsonObject.w0("title");
        if (title == null) {
            title = "";
        }
        String okTitle = jsonObject.w0("okTitle");
        String cancelTitle = jsonObject.w0("cancelTitle");
        title = title.replaceAll("###", "\"").replaceAll("##", "'");
        msg = msg.replaceAll("###", "\"").replaceAll("##", "'");

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(cancelTitle,
                        (dialog1, which) -> onConfirmCancel(callback, dialog1, which))
                .setPositiveButton(okTitle,
                        (dialog12, which) -> onConfirmOk(callback, dialog12, which))
                .show();
        Window window = dialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    private void onConfirmOk(String callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!TextUtils.isEmpty(callback)) {
            ((Activity) context).runOnUiThread(() -> {
                invokeCallbackCode1(callback);
            });
        }
    }

    private void onConfirmCancel(String callback, DialogInterface dialog, int w) {
        dialog.dismiss();
        if (!TextUtils.isEmpty(callback)) {
            ((Activity) context).runOnUiThread(() -> {
                invokeCallbackCode0(callback);
            });
        }
    }

    private void getVersions(String callBack) {
        if (!TextUtils.isEmpty(callBack)) {
            String versions = "Android " + Build.VERSION.RELEASE + ",V" + DeviceUtils.getVersionName(context);
            ((Activity)context).runOnUiThread(() -> invokeCallbackWithString2(callBack, versions));
        }
    }

    private void openLoginPage() {
        LoginHelper.openLoginPage(context);
    }

    private void presentLoginPage() {
        openLoginPage();
    }

    private void checkNetworking() {
        boolean networkConnected = NetworkUtils.isConnected(context);
        if (!networkConnected) {
            ((Activity)context).runOnUiThread(() -> {
                notifyNetworkOffline();
            });
        }
    }


    private void notifyNetworkOffline() {
        webView.evaluateJavascript("javascript:Global.networkStateChange(0);", value -> {});
    }

    private void getLocation(String callBack) {

        Location location = LocationTracker.getInstance(context).getLastLocation();
        final e_2 jsonData = new e_2();
        if (location != null) {
            jsonData.put("hasAccuracy", location.hasAccuracy());
            jsonData.put("latitude", location.getLatitude());
            jsonData.put("longitude", location.getLongitude());
        }
        ((Activity)context).runOnUiThread(() -> {
            invokeCallbackWithLocation(callBack, location, jsonData);
        });
    }

    private void invokeCallbackWithLocation(String callBack, Location location, e_2 jsonData) {
        webView.evaluateJavascript("javascript:"+callBack+ "(" + (location == null ? "" : jsonData.c()) + ");", value -> {});
    }

    private void getNearbyShops(e_2 input) {
        String callBack = input.w0("callBack");
        e_2 data = input.t0("data");

        LocationTracker tracker = LocationTracker.getInstance(context);
        tracker.requestLocation();
        Location currentLoc = tracker.getLastLocation();
        if (currentLoc != null && 0d != currentLoc.getLatitude() && 0d != currentLoc.getLatitude()) {
            b shopArray = data.s0("shopList");
            if (shopArray != null) {
                for (int i = 0; i < shopArray.size(); i++) {
                    e_2 shopobject = shopArray.l0(i);
                    shopobject.put("distance", DistanceUtils.distance(shopobject.o0("latitude"), shopobject.o0("longitude"), currentLoc.getLatitude(), currentLoc.getLongitude()));
                }
            }
        }
        if (!TextUtils.isEmpty(callBack)) {
            ((Activity)context).runOnUiThread(
                    () -> invokeCallbackWithShopJson(callBack, data)
            );
        }

    }

    private void openNavigate(e_2 input) {
        e_2 data = input.t0("data");
        double latitude = data.n0("latitude");
        double longitude = data.n0("longitude");
        Uri gmmIntentUri = Uri.parse("google.navigation:q="+ latitude + "," + longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        context.startActivity(mapIntent);
    }

    private void getShopDistance(e_2 input) {
        String callBack = input.w0("callBack");
        e_2 shopObject = input.t0("data").t0("shop");
        Location currentLoc = LocationTracker.getInstance(context).getLastLocation();

        if (currentLoc != null && currentLoc.hasAccuracy()) {
            double distance = DistanceUtils.distance(shopObject.o0("latitude"), shopObject.o0("longitude"), currentLoc.getLatitude(), currentLoc.getLongitude());
            if (!TextUtils.isEmpty(callBack)) {
                ((Activity)context).runOnUiThread(
                        () -> invokeCallbackWithDouble(callBack, distance)
                );
            }
        } else {
            if (!TextUtils.isEmpty(callBack)) {
                ((Activity) context).runOnUiThread(
                        () -> invokeCallbackNoArgs(callBack)
                );
            }
        }
    }

    private void invokeCallbackWithShopJson(String callBack, e_2 data) {
        webView.evaluateJavascript("javascript:"+callBack+ "(" + data.c() + ");", value -> {});
    }

    private void invokeCallbackWithDouble(String callBack, double distance) {
        webView.evaluateJavascript("javascript:"+callBack+ "(" + distance + ");", value -> {});
    }

    private void invokeCallbackWithBool(String callback, boolean x) {
        webView.evaluateJavascript("javascript:"+callback+"(" + (x ? "1" : "0") + ");", value -> {});
    }

    private void invokeCallbackCode1(String callback) {
        webView.evaluateJavascript("javascript:"+callback+"(1);", value -> {});
    }

    private void invokeCallbackCode0(String callback) {
        webView.evaluateJavascript("javascript:"+callback+"(0);", value -> {});
    }

    private void invokeCallbackCode4(String callback) {
        webView.evaluateJavascript("javascript:" + callback + "(4);", value -> {});
    }

    private void invokeCallbackNoArgs(String callback) {
        webView.evaluateJavascript("javascript:"+callback+"();", value -> {});
    }

    private void invokeCallbackWithString(String callback, String arg) {
        webView.evaluateJavascript("javascript:"+callback+"('" + arg.replaceAll("'", "\\\\'") + "');", value -> {});
    }

    private void invokeCallbackWithJson(String callback, e_2 jsonObject) {
        webView.evaluateJavascript("javascript:"+callback+"(" + jsonObject + ");", value -> {});
    }

    private void invokeCallbackWithString2(String callback, String arg) {
        webView.evaluateJavascript("javascript:"+callback+"('" + arg + "');", value -> {});
    }

    private void invokeCallbackWithTwo(String callback, String arg) {
        webView.evaluateJavascript("javascript:"+callback+"(" + arg + ");", value -> {});
    }

    private void invokeCallback(String callback) {
        webView.evaluateJavascript("javascript:"+callback+"();", value -> {});
    }

    private void openTimePicker(e_2 inputData) {
        Logger.log("openTimePicker:" + a.b0(inputData));
        b data = inputData.t0("data").s0("timeData");
        final String callback = inputData.w0("callBack");
        Map<String, List<BaseActivity.PickerOption>> options =
                new LinkedHashMap<>();
        int cutBase = 0;
        for (int i = 0; i < data.size(); i++) {
            e_2 opt = data.l0(i);
            String groupValue = opt.w0("parent_key");
            String groupName = opt.w0("parent_value");
            String itemName = opt.w0("value");
            if ("-1".equals(groupValue)) {
                // 上一组无可选, 忽略
                cutBase--;
                continue;
            }
            int finalIndex = i + cutBase;
            List<BaseActivity.PickerOption> list = options.get(groupName);
            if (list == null) {
                list = new ArrayList<>();
                options.put(groupName, list);
            }
            list.add(new BaseActivity.PickerOption() {
                {
                    setLabel(itemName);
                    setIndex(finalIndex);
                }
            });
        }
        List<BaseActivity.PickerOption> options1 = new ArrayList<>();
        List<List<BaseActivity.PickerOption>> options2 = new ArrayList<>();
        for (String name : options.keySet()) {
            options1.add(new BaseActivity.PickerOption() {
                {
                    setLabel(name);
                }
            });
            options2.add(options.get(name));
        }
        ((Activity)context).runOnUiThread(
                () -> showLinkedPicker(options1, options2, callback)
        );
    }

    private void showBirthdayPicker(e_2 inputData) {

        String data1 = inputData.w0("data");
        String callBack = inputData.w0("callBack");
        e_2 data = a.H(data1);
        String birthday = data.w0("date");
        DatePickerHelper dateTimePickerHelper = new DatePickerHelper();
        dateTimePickerHelper.show(context, webView, callBack, birthday);
    }

    private void uploadAvatar(String callBack) {
        PhotoPickerDialog dialog = new PhotoPickerDialog();
        dialog.show(context);
        AppState.getInstance().setAvatarCallback(callBack);
    }

    private void hideShareGuide(e_2 jsonObject) {
        ((Activity)context).runOnUiThread(((ABaseActivity)context)::hideShareGuide);
    }

    private void showShareGuide(e_2 jsonObject) {
        ((Activity)context).runOnUiThread(((ABaseActivity)context)::showShareGuide);
    }

    private void requestPermission(String callback, String type) {
        switch(type){
            case "location":
                LocationPermissionUtils.openSettings((Activity) context);
                break;
            case "notification":
                NotificationUtils.openSettings((Activity) context);
                break;
        }
        if (!TextUtils.isEmpty(callback)) {
            ((Activity)context).runOnUiThread(() -> {
                invokeCallbackAsync(callback);
            });
        }
    }

    private void invokeCallbackAsync(String callback) {
        webView.evaluateJavascript("javascript:"+callback+"();", value -> {});
    }

    private void uploadAppPermission() {
        ApiClient.getInstance().uploadAppPermission(context, handler);
    }

    private void checkNotificationEnabled(String callback) {
        boolean enabled = NotificationUtils.isEnabled(context);
        String enable = enabled ? "true" : "false";
        if (!TextUtils.isEmpty(callback)) {
            ((Activity)context).runOnUiThread(() -> {
                invokeCallbackWithTwo(callback, enable);
            });
        }
    }

    private void checkLocationEnabled(String callBack) {
        boolean enabled = LocationTracker.getInstance(context).isLocationEnabled();
        ((Activity)context).runOnUiThread(
                () -> invokeCallbackWithBool(callBack, enabled)
        );
    }

    private void showLinkedPicker(List<BaseActivity.PickerOption> options1, List<List<BaseActivity.PickerOption>> options2, String callBack) {
        ((BaseActivity) context).showPicker(options1, options2, callBack);
    }

    private void fetchAppInfo(e_2 inputData) {
        String api = inputData.t0("data").w0("api");
        ApiClient.getInstance().loadPage(api, handler);
    }

    private void reportError(e_2 jsonObject) {
        e_2 data = jsonObject.t0("data");
        String msg = data.w0("msg");
        FirebaseCrashlytics.getInstance().log(msg);
        FirebaseCrashlytics.getInstance().recordException(new Exception(data.c()));
    }

    // Lets a call through only if the previous one was more than 500 ms ago
    public static boolean isClickAllowed() {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        lastClickTime = currentClickTime;

        return elapsedTime > 500;
    }

    private void showSheet(String data) {
        e_2 root = a.H(data);
        List<String> msgs = a.E(root.w0("list"), String.class);
        String callback = root.w0("callBack");
        View popupMenu = View.inflate(context, R.layout.view_popup_dialog_default, null);
        LinearLayout menu = popupMenu.findViewById(com.stripe.android.stripe3ds2.R.id.container);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PopupFragment popup = PopupFragment.create(context, popupMenu);
        View.OnClickListener listener = view -> onPopupItemClick(menu, callback, popup, view);
        for(int i = 0; i<msgs.size() ; i++){
            if (i != 0) {
                inflater.inflate(R.layout.view_popup_dialog_line, menu, true);
            }
            TextView textView = (TextView) inflater.inflate(R.layout.view_popup_dialog_text, null);
            textView.setHeight((int) (DeviceUtils.getDensity(context) * 50f));
            textView.setText(msgs.get(i));
            textView.setOnClickListener(listener);
            menu.addView(textView);
        }
        inflater.inflate(R.layout.view_popup_dialog_cancel_btn, menu, true)
                .setOnClickListener(view -> popup.dismiss());
        popup.setCancelable(false);
        popup.show(PopupFragment.POSITION_BOTTOM);
    }

    private void onPopupItemClick(LinearLayout container, String callback, PopupFragment popup, View view) {
        for (int idx = 0; idx < container.getChildCount(); idx++) {
            View child = container.getChildAt(idx);
            if (view == child) {
                String msg = ((TextView) child).getText().toString();
                ((Activity) context).runOnUiThread(() -> {
                    invokeCallbackWithString(callback, msg);
                });
            }
        }
        popup.dismiss();
    }

    private void clickAdRemoteConfig(e_2 input) {
        Uri uri = Uri.parse(input.t0("data").w0("url"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    private void getAdRemoteConfig(String callBack) {
        e_2 adConfig = RemoteConfigHolder.getInstance().getAdConfig();
        if (!TextUtils.isEmpty(callBack)) {
            ((Activity)context).runOnUiThread(
                    () -> invokeCallbackWithJson(callBack, adConfig)
            );
        }
    }

    private void logFirebaseAnalytics(String data) {
        Logger.log("firebaseAnalyticsData: " + data);
        e_2 jsonObject = a.H(data);
        if (jsonObject != null) {
            String eventStr = jsonObject.w0("event");
            e_2 params = jsonObject.t0("params");
            if (params != null) {
                Bundle bundle = new Bundle();
                Set<Map.Entry<String, Object>> entries = params.entrySet();
                for (Map.Entry<String, Object> set : entries) {
                    bundle.putString(set.getKey(), set.getValue().toString());
                }
                App.getInstance().getAnalytics().logEvent(eventStr, bundle);
            }
        }
    }

    private void openShopList(e_2 jsonObject) {
        String shopId = jsonObject.t0("data").w0("selectedShopId");
        Intent intent = new Intent(context, StoreListViewActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    private void openShopDetail(e_2 jsonObject) {
        ShopVo shopInfo = jsonObject.v0("data", ShopVo.class);
        AppState.getInstance().setCurrentShop(shopInfo);
        Intent intent = new Intent(context, ShopDetailViewActivity.class);
        context.startActivity(intent);
    }

    private void openAddPostPage(e_2 jsonObject) {

        Intent intent = new Intent(context, PicSelectActivity.class);
        context.startActivity(intent);
    }

    private void socialLogin(e_2 input, MemberSocialAccountInfo.ChannelType channelType) {
        String type = input.t0("data").w0("type");
        final String callback = input.w0("callBack");
        CallbackManager callbackManager = App.getInstance().getCallbackManager();
        if (type != null) {
            switch (type) {
                case "1":
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            Bundle params = new Bundle();
                            params.putString(
                                    "fields",
                                    "id,name,email,first_name,last_name,link,picture,timezone,updated_time,verified"
                            );
                            GraphRequest request = GraphRequest.newMeRequest(
                                    AccessToken.getCurrentAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(JSONObject object, GraphResponse response) {
                                            if (response.getError() == null) {
                                                Log.d(
                                                        GraphRequest.TAG,
                                                        "GraphResponse:" + a.b0(response.getRawResponse())
                                                );
                                                e_2 jsonObject =
                                                        a.H(response.getRawResponse());
                                                MemberSocialAccountInfo memberEntity = new MemberSocialAccountInfo();
                                                memberEntity.setEmail(jsonObject.w0("email"));
                                                memberEntity.setHeadImageUrl(jsonObject.t0("picture").t0("data").w0("url"));
                                                memberEntity.setName(jsonObject.w0("name"));
                                                memberEntity.setMemberId(Long.valueOf(UserInfoManager.getInstance(context).getUserInfo().getId()));
                                                memberEntity.setChannelType(channelType);
                                                ApiClient.getInstance().bindSocialAccount(
                                                        context,
                                                        memberEntity,
                                                        new Handler(new Handler.Callback() {
                                                            @Override
                                                            public boolean handleMessage(
                                                                    Message msg
                                                            ) {
                                                                if (msg.what == 15) {
                                                                    final String template =
                                                                            "javascript:" +
                                                                                    callback +
                                                                                    "(1,%s);";
                                                                    webView.evaluateJavascript(
                                                                            String.format(
                                                                                    template,
                                                                                    msg.obj
                                                                            ),
                                                                            value -> {

                                                                            }
                                                                    );
                                                                }
                                                                return false;
                                                            }
                                                        })
                                                );
                                            } else {
                                                Log.d(
                                                        GraphRequest.TAG,
                                                        "GraphResponse ERROR:" +
                                                                response.toString()
                                                );
                                            }
                                        }
                                    }
                            );
                            request.setAccessToken(AccessToken.getCurrentAccessToken());
                            request.setParameters(params);
                            request.executeAsync();
                        }

                        @Override
                        public void onCancel() {
                            Log.d(GraphRequest.TAG, "facebook login cancel");
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Log.d(GraphRequest.TAG, "facebook login error:" + error.toString());
                            webView.evaluateJavascript(
                                    "javascript:" + callback + "(4);",
                                    value -> {

                                    }
                            );
                        }
                    });
                    LoginManager
                            .getInstance()
                            .logInWithReadPermissions(
                                    (Activity) context,
                                    Arrays.asList("email", "public_profile")
                            );
                    break;
                case "2":
                    LoginManager.getInstance().logOut();
                    String socialId = input.t0("data").w0("socialId");
                    ApiClient
                            .getInstance()
                            .unbindSocialAccount(
                                    context,
                                    socialId,
                                    new Handler(new Handler.Callback() {
                                        @Override
                                        public boolean handleMessage(Message msg) {
                                            return false;
                                        }
                                    })
                            );
                    ((Activity)context).runOnUiThread(() -> invokeCallbackCode4(callback));
                    break;
            }
        }
    }
}
