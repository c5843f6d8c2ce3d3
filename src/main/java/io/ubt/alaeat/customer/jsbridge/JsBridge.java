/*
 * Connects the JavaScript in a WebViewPage to native Android features. Pages call the one
 * @JavascriptInterface method, `method`, with a JSON envelope holding `method`, `data` and
 * `callBack`, and the switch sends it to a private handler by name. Handlers open activities,
 * dialogs and popups, read location, start payments and social login, and log analytics. Most send
 * results back by evaluating `callBack(args)` on the web view, posted with runOnUiThread because
 * bridge calls arrive on a WebView background thread. The bridge keeps some shared state: a static
 * debounce time, a back-navigation guard, the current alert, and a Handler that receives
 * CustomerApi replies.
 */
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
import com.luck.picture.lib.tools.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.App;
import io.ubt.alaeat.customer.activity.ABaseActivity;
import io.ubt.alaeat.customer.activity.BaseActivity;
import io.ubt.alaeat.customer.activity.MainActivity;
import io.ubt.alaeat.customer.activity.MapsActivity;
import io.ubt.alaeat.customer.activity.SearchAddressViewActivity;
import io.ubt.alaeat.customer.activity.ShopDetailViewActivity;
import io.ubt.alaeat.customer.activity.StoreListViewActivity;
import io.ubt.alaeat.customer.activity.social.PicSelectActivity;
import io.ubt.alaeat.customer.api.CustomerApi;
import io.ubt.alaeat.customer.cache.CacheStore;
import io.ubt.alaeat.customer.popup.DatePickerHelper;
import io.ubt.alaeat.customer.popup.PhotoPickerDialog;
import io.ubt.alaeat.customer.popup.BasePopupPage;
import io.ubt.alaeat.customer.popup.PopupStack;
import io.ubt.alaeat.customer.common.rating.RateHelper;
import io.ubt.alaeat.customer.component.fragment.PopupFragment;
import io.ubt.alaeat.customer.component.fragment.RemoteConfigHolder;
import io.ubt.alaeat.customer.manager.LoginNavigator;
import io.ubt.alaeat.customer.manager.ShareHelper;
import io.ubt.alaeat.customer.manager.WebViewResourceManager;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.manager.analytics.AnalyticsManager;
import io.ubt.alaeat.customer.platform.param.MemberSocialAccountInfo;
import io.ubt.alaeat.customer.platform.vo.ShopVo;
import io.ubt.alaeat.customer.util.ActivityStack;
import io.ubt.alaeat.customer.util.DeviceUtils;
import io.ubt.alaeat.customer.util.LocationPermissionHelper;
import io.ubt.alaeat.customer.util.LocationTracker;
import io.ubt.alaeat.customer.util.LocationUtil;
import io.ubt.alaeat.customer.util.Logger;
import io.ubt.alaeat.customer.util.NetworkUtils;
import io.ubt.alaeat.customer.util.NotificationUtils;
import io.ubt.alaeat.customer.util.PrefsStore;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.util.HapticFeedback;
import io.ubt.alaeat.customer.view.WebViewPage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Each bridge is tied to one host context and one web view. Handlers cast the context to Activity,
 * MainActivity, ABaseActivity or BaseActivity, so a handler only works when the host really is
 * that type.
 */
public class JsBridge {

    /**
     * Static, so one debounce window is shared by every bridge instance. isClickAllowed overwrites
     * it on each call, including calls it rejects.
     */
    private static long lastClickTime;
    /**
     * Target of every evaluateJavascript callback, and checked for visibility before an alert is
     * shown.
     */
    private final WebViewPage webView;
    /**
     * Used as a Context for intents and dialogs, and cast to an Activity subclass wherever a
     * handler needs host methods or runOnUiThread.
     */
    private final Context context;

    public JsBridge(Context context, WebViewPage webView) {
        this.context = context;
        this.webView = webView;
        // The returned instance is discarded, so the call is made only for whatever getInstance
        // does when it is given this context.
        CacheStore.getInstance(context);
        // Each new bridge starts with back navigation unblocked, whatever an earlier bridge left
        // behind.
        isBackHandling = false;
    }

    // Message 10 carries the page to show in a popup
    Handler handler = new Handler(new Handler.Callback() {
        // Receives replies from CustomerApi calls made with this handler (uploadAppPermission,
        // fetchAppInfo). The Handler was built without an explicit Looper, so it uses the looper
        // of the thread that constructed this bridge. Only message code 10 with a string payload
        // is acted on.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                String data =  (String)msg.obj;
                // A null or empty payload opens nothing.
                if (data != null && data.length() > 0) {
                    // The popup is opened through PopupStack with type code 2 and the message
                    // string as its content, then shown without closing the popups already open.
                    BasePopupPage popup = PopupStack.getInstance().open(2, (Activity)context, data, null);
                    popup.openWithoutClose();
                    popup.showWebView();
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, which this plain
            // Handler does not override, so nothing more happens.
            return false;
        }
    });

    /**
     * Receives the raw `data` string, not the envelope, and reads `phone` from it. An analytics
     * event tagged with ShopDetailViewActivity's static source is logged first. ACTION_DIAL only
     * opens the dialer with the number filled in. For example, {"phone":"123"} becomes tel:123.
     */
    private void callPhone(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        final String phoneNo = jsonObject.getString("phone");
        Bundle params = new Bundle();
        params.putString("source", ShopDetailViewActivity.source);
        AnalyticsManager.getInstance().sendEvent("phone_call", params);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNo));
        context.startActivity(intent);
    }

    /**
     * Returns to MainActivity on tab 1 with the index page. If the current activity's intent
     * carries a non-empty noticeConsumeResult extra, it is copied to the new intent so
     * MainActivity receives it too.
     */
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

    /**
     * Reads `type` and `value` from the nested data. fastjson's getIntValue gives 0 for a missing
     * key, so an absent field becomes 0 rather than an error.
     */
    private void vibrate(JSONObject inputData) {
        int patternType = inputData.getJSONObject("data").getIntValue("type");
        int vibrateType = inputData.getJSONObject("data").getIntValue("value");
        HapticFeedback.create(context).vibrate(patternType, vibrateType);
    }

    /**
     * A missing title or url is replaced by an empty string before ShareHelper sees it, so the
     * share text never contains the word null.
     */
    private void systemShare(JSONObject inputData) {
        JSONObject jsonObject = inputData.getJSONObject("data");
        String title = jsonObject.getString("title");
        if (title == null) {
            title = "";
        }
        String url = inputData.getJSONObject("data").getString("url");
        if (url == null) {
            url = "";
        }
        ShareHelper.shareText(context, title, url);
    }

    public void showInAppRate() {
        // The same context is passed twice, once as a Context and once cast to Activity, so the
        // host must be an Activity.
        RateHelper.requestInAppReview(context, (Activity)context);
    }

    /**
     * The only entry point visible to JavaScript. It runs on the WebView's bridge thread, so UI
     * work below is posted with runOnUiThread.
     */
    @JavascriptInterface
    public void method(String input) {

        final JSONObject inputData = JSON.parseObject(input);
        String method = inputData.getString("method");
        // `data` is read as a string. A nested JSON object comes back as its JSON text, which
        // handlers taking `data` parse again.
        String data = inputData.getString("data");
        String callBack = inputData.getString("callBack");
        // The method name serves as the log tag, so each bridge method can be filtered separately
        // in logcat.
        Log.d(method, inputData.toJSONString());
        // "log" requests are not echoed here because logFromJs already writes their message to
        // Logger, so each JS log line is recorded once.
        if (!method.equals("log")) {
            Logger.log("receive js invoke request: " + input);
        }

        // Each handler receives what it reads: the whole envelope when it needs nested data and
        // callBack together, the `data` string, or only the callback name. Unknown names fall
        // through to default and are only logged.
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
                openSettings(callBack, data);
                break;
            case "firebaseEvents":
                logAnalytics(inputData);
                break;
            case "callThePhone":
                callPhone(data);
                break;
            case "openHtmlPage":
                // The name says "openHtmlPage", but the page is not opened here. fetchAppInfo asks
                // CustomerApi for the named api, and the page opens later as a popup when the
                // shared handler receives message 10.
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
            // An error is both sent to Crashlytics and logged as an analytics event from the same
            // envelope.
            case "error":
                reportError(inputData);
                logAnalytics(inputData);
                break;
            case "showSheet":
                showSheet(data);
                break;
            case "activeSeeDetail":
                // The promotion list opens as a new activity, and then the top popup is dismissed.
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
            // An unmatched name is only logged. The page gets no callback, so a JS caller waiting
            // on one never hears back.
            default:
                Logger.log("no match method to invoke: " + method);
        }
    }

    /**
     * The nested data object is passed unchanged to AnalyticsManager.logEvent, which decides the
     * event name and parameters.
     */
    private void logAnalytics(JSONObject inputData) {
        JSONObject data = inputData.getJSONObject("data");
        AnalyticsManager.getInstance().logEvent(data);
    }

    /**
     * Sets the count on the static MainActivity tab bar indicator straight from the bridge thread.
     * A missing value becomes 0.
     */
    private void refreshBadgeValue(JSONObject inputData) {
        JSONObject data = inputData.getJSONObject("data");
        int num = data.getIntValue("value");
        // 設置收到通知的未顯示圖標
        MainActivity.tabBar.indicator.setCount(num);
    }

    /**
     * An empty or missing callback skips the time zone lookup entirely.
     */
    public void getSystemTimeZone(JSONObject inputData) {
        String callback = inputData.getString("callBack");
        if (!TextUtils.isEmpty(callback)) {
            ((Activity)context).runOnUiThread(() -> sendTimeZone(callback));
        }
    }

    private void sendTimeZone(String callback) {
        // The "javascript:" prefix parses as a JS statement label, so the rest runs as a plain
        // call. Here the device's default zone ID is passed as a quoted string, e.g.
        // cb('Europe/London').
        webView.evaluateJavascript("javascript:" + callback + "('" + TimeZone.getDefault().getID() + "');", value -> {

        });
    }

    /**
     * Builds the same JSON shape that openWebPage parses. The relative url gets the asset prefix
     * there, and the animation indexes 7 and 8 replace the defaults.
     */
    private void openPromotionList() {
        JSONObject data = new JSONObject();
        data.put("url", "/view/promotion-list.html");
        data.put("title", "Promotions");
        data.put("leftBtnType", 1);
        data.put("rightBtnType", 0);
        openWebPage(data.toJSONString(), 7, 8);
    }

    /**
     * The top popup is removed on the UI thread, because the bridge thread cannot touch views.
     */
    private void dismissPopup() {
        ((Activity)context).runOnUiThread(PopupStack.getInstance()::dismissTop);
    }

    public void openPage(String data) {
        openWebPage(data, null, null);
    }

    /**
     * Starts an ABaseActivity for a page described by JSON. The url is stored in SessionState
     * before the prefix is added, so the session keeps the path the page sent. Missing button
     * types default to 0 through getIntValue.
     */
    public void openWebPage(String data, Integer animIn, Integer animOut) {
        JSONObject param = JSON.parseObject(data);
        String url = param.getString("url");
        SessionState.getInstance().setCurrentUrl(url);
        String title = param.getString("title");
        int leftBtnType = param.getIntValue("leftBtnType");
        int rightBtnType = param.getIntValue("rightBtnType");
        String params = param.getString("params");

        Intent intent = new Intent(context, ABaseActivity.class);
        if (!url.startsWith("http")) {
            url = "file:///android_asset/page" + url;
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("leftBtnType", leftBtnType);
        intent.putExtra("rightBtnType", rightBtnType);
        intent.putExtra("params", params);
        // Custom animations are used only when both indexes are given. Otherwise the pair 3 and 2
        // is used, which is what openPage always gets.
        if (animIn != null && animOut != null) {
            intent.putExtra("animInIndex", animIn);
            intent.putExtra("animOutIndex", animOut);
        } else {
            intent.putExtra("animInIndex", 3);
            intent.putExtra("animOutIndex", 2);
        }
        context.startActivity(intent);
    }

    /**
     * Same MainActivity entry as the index page, but on tab 3.
     */
    private void openRecentPage() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("url", "file:///android_asset/page/view/index.html");
        intent.putExtra("tabFlag", 3);
        context.startActivity(intent);
    }

    /**
     * Needs the host to be MainActivity. For a logged-in user it clears MainActivity's pages and,
     * if the session is not yet loaded, shows the turntable popup. Both are posted in that order
     * to the UI thread, so the clear runs first. Users who are not logged in are sent to login
     * instead.
     */
    private void openTurntable() {
        if (LoginNavigator.isLoggedIn(context)) {
            ((Activity)context).runOnUiThread(((MainActivity)context)::clearPages);

            if (!SessionState.getInstance().isLoaded()) {
                ((Activity)context).runOnUiThread(() -> showTurntablePopup());
            }
        } else {

            LoginNavigator.startLogin(context);
        }
    }

    private void showTurntablePopup() {
        // Uses popup type 3 and loads the page with openUrl, unlike the message-10 path, which
        // uses openWithoutClose.
        BasePopupPage popupPage = PopupStack.getInstance().open(3, (Activity)context, "/view/turntable.html", null);
        popupPage.openUrl();
        popupPage.showWebView();
    }

    /**
     * Order and sales requests both land here: MainActivity on tab 2 with order.html.
     */
    private void openOrderPage() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("url", "file:///android_asset/page/view/order.html");
        intent.putExtra("tabFlag", 2);
        context.startActivity(intent);
    }

    private void openSalesPage() {
        openOrderPage();
    }

    /**
     * `htmlStr` comes from the nested data, but showRichTextPage reads `params` from the top level
     * of the envelope, not from data.
     */
    private void openRichTextPage(JSONObject data) {
        String params = data.getJSONObject("data").getString("htmlStr");
        ((Activity) context).runOnUiThread(() -> {
            showRichTextPage(params, data);
        });
    }

    private void showRichTextPage(String params, JSONObject data) {

        ((MainActivity) context).openPage(params, data.getString("params"));
    }

    /**
     * Debounced by isClickAllowed, so a second request within 500 ms of the previous one is
     * dropped, and the dropped call still restarts the window.
     */
    private void openPresentPage(String data) {
        if (isClickAllowed()) {
            ((Activity)context).runOnUiThread(() -> openPresentedPage(data));
        }
    }

    private void openPresentedPage(String data) {
        JSONObject param = JSON.parseObject(data);
        ((MainActivity)context).openPresentedPage(param.getString("url"), param.getString("params"));
    }

    /**
     * The posting order is: clear MainActivity's pages, store any `params` under the "backData"
     * preference (the same key goBack writes), optionally open the order page when `refresh` is
     * true, then post onPresentPageClosed. Both UI posts go to the same looper, so the close
     * notice runs after the clear.
     */
    private void closePresentPage(String input) {
        ((Activity)context).runOnUiThread(((MainActivity)context)::clearPages);
        JSONObject jsonObject = JSON.parseObject(input);

        // getJSONObject returns a JSONObject. It is held as the base JSON type because only
        // toJSONString is needed.
        JSON jsParams = jsonObject.getJSONObject("params");
        if (jsParams != null) {
            PrefsStore.getInstance().putString(context, "backData", jsParams.toJSONString());
        }
        Boolean refresh = jsonObject.getBoolean("refresh");
        // A missing `refresh` is null and counts as false.
        if (refresh != null && refresh) {
            openOrderPage();
        }
        ((Activity)context).runOnUiThread(((MainActivity)context)::onPresentPageClosed);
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


    /**
     * Answers whether the resource named by typeContent has been downloaded. With no callback the
     * lookup is skipped. The answer goes back quoted, so JS receives the string '1' or '0', not a
     * number.
     */
    private void isHasSliderFile(JSONObject inputObject) {
        JSONObject jsonObject = inputObject.getJSONObject("data");
        String typeContent = jsonObject.getString("typeContent");
        String callBack = inputObject.getString("callBack");
        if (!TextUtils.isEmpty(callBack)) {
            boolean has = WebViewResourceManager.getInstance(context).isDownloaded(typeContent);
            int result = has ? 1: 0;
            Log.d("SDKJsInterface", "javascript:" + callBack + "('" + result + "');");
            ((Activity)context).runOnUiThread(() -> invokeCallbackWithInt(callBack, result));
        }
    }

    private void invokeCallbackWithInt(String callback, int result) {
        webView.evaluateJavascript("javascript:" + callback + "('" + result + "');", value -> {});
    }

    /**
     * Hands one typeContent/md5 pair from data to WebViewResourceManager to download.
     */
    private void saveSliderFile(JSONObject inputObject) {
        WebViewResourceManager.ResourceEntry res = parseResourceEntry(inputObject.getJSONObject("data"));
        WebViewResourceManager.getInstance(context).downloadResource(res);
    }

    /**
     * Converts every entry of data.files into a ResourceEntry and hands the whole list to
     * removeStaleResources. Which files that removes is decided by the manager, not here.
     */
    private void deleteSliderFile(JSONObject inputObject) {
        JSONArray fileContentList = inputObject.getJSONObject("data").getJSONArray("files");
        List<WebViewResourceManager.ResourceEntry> fileList = new ArrayList<>(fileContentList.size());
        for (int i = 0; i < fileContentList.size(); i++) {
            fileList.add(parseResourceEntry(fileContentList.getJSONObject(i)));
        }
        WebViewResourceManager.getInstance(context).removeStaleResources(fileList);
    }

    /**
     * Pairs a resource's typeContent with its typeContentMd5, the two fields the save and delete
     * paths both read.
     */
    private WebViewResourceManager.ResourceEntry parseResourceEntry(JSONObject entry) {
        String typeContent = entry.getString("typeContent");
        String typeContentMd5 = entry.getString("typeContentMd5");
        return new WebViewResourceManager.ResourceEntry(typeContent, typeContentMd5);
    }

    private void googlePayAuth(JSONObject input) {
        // Read as BigDecimal so an amount like "12.30" keeps its exact decimal digits instead of
        // going through a double.
        BigDecimal amount = input.getJSONObject("data").getBigDecimal("payAmount");
        String callBack = input.getString("callBack");
        ((Activity) context).runOnUiThread(() -> {
            payWithAmount(amount, callBack);
        });
    }
    /**
     * Needs the host to be ABaseActivity. If it throws JSONException, the callback is called with
     * no arguments, which is how the page learns the payment did not start.
     */
    private void payWithAmount(BigDecimal amount, String callback) {
        try {
            ((ABaseActivity) context).payWithAmount(amount, callback);
        } catch (JSONException e) {
            webView.evaluateJavascript("javascript:" + callback + "();", value -> {

            });
            e.printStackTrace();
        }
    }

    private void googlePayInit(JSONObject input) {
        String callBack = input.getString("callBack");
        ((Activity) context).runOnUiThread(() -> {
            initPaymentHelper(callBack);
        });
    }

    /**
     * Same pattern as payment: the host initialises the payment helper, and a JSONException
     * answers the page with callback(0).
     */
    private void initPaymentHelper(String callBack) {
        try {
            ((ABaseActivity) context).initPaymentHelper(callBack);
        } catch (JSONException e) {
            webView.evaluateJavascript("javascript:" + callBack + "(0);", value -> {

            });
            e.printStackTrace();
        }
    }

    /**
     * Called straight from the bridge thread, not posted, and needs an ABaseActivity host.
     */
    private void googleLogin() {

        ((ABaseActivity) context).startGoogleSignIn();
    }

    /**
     * Parses `data` again and writes only its `msg` field to Logger.
     */
    private void logFromJs(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        String msg = jsonObject.getString("msg");
        Logger.log(msg);
    }

    /**
     * Drops repeated back requests for 500 ms. The flag is set, and a one-shot Timer clears it and
     * then cancels itself so its thread ends. The index sign is ignored: -2 and 2 both become
     * finishTop(-2), and 0 gives finishTop(0). Any params go to the "backData" preference before
     * the activity stack is popped.
     */
    private void goBack(String input) {
        if (!isBackHandling) {
            isBackHandling = true;
          Timer backTimer = new Timer();
          backTimer.schedule(new TimerTask() {
              @Override
              public void run() {
                  isBackHandling = false;
                  backTimer.cancel();
              }
          }, 500);
            JSONObject data = JSON.parseObject(input);
            int index = data.getIntValue("index");
            if (index < 0){
                index = Math.abs(index);
            }
            JSON params = data.getJSONObject("params");
            if (params != null) {
                PrefsStore.getInstance().putString(context, "backData", params.toJSONString());
            }
            // The current URL is cleared because the page that set it is being left.
            SessionState.getInstance().setCurrentUrl("");

            ActivityStack.getInstance().finishTop(-index);
        }
    }

    /**
     * Written by the bridge thread and by the Timer thread. volatile makes the Timer's reset
     * visible to the next goBack call.
     */
    volatile boolean isBackHandling;

    /**
     * Kept so that a second alert is ignored while the first is still on screen.
     */
    private AlertDialog alertDialog;

    /**
     * Shows an alert only while the web view is visible and no earlier alert is showing. Its
     * window is widened to 95% of the display width and centred. For example, a 1080 px wide
     * display gives a dialog 1026 px wide.
     */
    private void showAlert(JSONObject jsonObject) {
        if (!webView.isWebViewVisible()) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        String callback = jsonObject.getString("callBack");
        String msg = jsonObject.getJSONObject("data").getString("msg");
        String btnTitle = jsonObject.getJSONObject("data").getString("btnName");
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

    /**
     * Click listeners already run on the UI thread, so runOnUiThread here runs the callback at
     * once. The page gets a no-argument call, and only when a callback name was given.
     */
    private void onAlertOk(String callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!TextUtils.isEmpty(callback)) {
            ((Activity) context).runOnUiThread(() -> {
                invokeCallback(callback);
            });
        }
    }

    /**
     * Shows data.msg as a short toast. No callback is made.
     */
    private void showHud(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        String msg = jsonObject.getString("msg");
        ToastUtils.s(context, msg);
    }

    /**
     * A null msg or title becomes empty. The OK button answers callback(1) and cancel answers
     * callback(0).
     */
    private void showConfirm(String data, String callback) {
        JSONObject jsonObject = JSON.parseObject(data);
        String msg = jsonObject.getString("msg");
        if (msg == null) {
            msg = "";
        }
        String title = jsonObject.getString("title");
        if (title == null) {
            title = "";
        }
        String okTitle = jsonObject.getString("okTitle");
        String cancelTitle = jsonObject.getString("cancelTitle");
        // "###" is replaced before "##". The other order would turn "###" into a quote followed by
        // '#'. Example: a###b##c becomes a"b'c.
        title = title.replaceAll("###", "\"").replaceAll("##", "'");
        msg = msg.replaceAll("###", "\"").replaceAll("##", "'");

        AlertDialog confirmDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(cancelTitle,
                        (dialog, which) -> onConfirmCancel(callback, dialog, which))
                .setPositiveButton(okTitle,
                        (dialog, which) -> onConfirmOk(callback, dialog, which))
                .show();
        Window window = confirmDialog.getWindow();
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

    private void onConfirmCancel(String callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!TextUtils.isEmpty(callback)) {
            ((Activity) context).runOnUiThread(() -> {
                invokeCallbackCode0(callback);
            });
        }
    }

    /**
     * Builds "Android <release>,V<versionName>" and passes it quoted without escaping. With no
     * callback, nothing is computed.
     */
    private void getVersions(String callBack) {
        if (!TextUtils.isEmpty(callBack)) {
            String versions = "Android " + Build.VERSION.RELEASE + ",V" + DeviceUtils.getVersionName(context);
            ((Activity)context).runOnUiThread(() -> invokeCallbackWithUnescapedString(callBack, versions));
        }
    }

    private void openLoginPage() {
        LoginNavigator.startLogin(context);
    }

    /**
     * Presenting login is the same as opening it here.
     */
    private void presentLoginPage() {
        openLoginPage();
    }

    /**
     * Only the offline case is reported. When a network is available, the page gets nothing.
     */
    private void checkNetworking() {
        boolean networkConnected = NetworkUtils.isNetworkAvailable(context);
        if (!networkConnected) {
            ((Activity)context).runOnUiThread(() -> {
                notifyNetworkOffline();
            });
        }
    }


    private void notifyNetworkOffline() {
        // Calls the page's global Global.networkStateChange with 0 rather than a callback passed
        // in by the caller.
        webView.evaluateJavascript("javascript:Global.networkStateChange(0);", value -> {});
    }

    /**
     * Uses the last stored fix without asking for a new one. With no fix, the callback gets no
     * argument. With a fix, it gets {hasAccuracy, latitude, longitude}. The callback name is not
     * checked for empty here.
     */
    private void getLocation(String callBack) {

        Location location = LocationTracker.getInstance(context).getLastLocation();
        final JSONObject jsonData = new JSONObject();
        if (location != null) {
            jsonData.put("hasAccuracy", location.hasAccuracy());
            jsonData.put("latitude", location.getLatitude());
            jsonData.put("longitude", location.getLongitude());
        }
        ((Activity)context).runOnUiThread(() -> {
            invokeCallbackWithLocation(callBack, location, jsonData);
        });
    }

    private void invokeCallbackWithLocation(String callBack, Location location, JSONObject jsonData) {
        webView.evaluateJavascript("javascript:"+callBack+ "(" + (location == null ? "" : jsonData.toJSONString()) + ");", value -> {});
    }

    /**
     * Adds a "distance" field in meters to each shop object in place, then returns the whole data
     * object. A fix at latitude 0 or longitude 0 counts as no fix. In that case, or when shopList
     * is missing, data goes back without distances.
     */
    private void getNearbyShops(JSONObject input) {
        String callBack = input.getString("callBack");
        JSONObject data = input.getJSONObject("data");

        LocationTracker tracker = LocationTracker.getInstance(context);
        tracker.requestLocation();
        Location currentLoc = tracker.getLastLocation();
        if (currentLoc != null && 0d != currentLoc.getLatitude() && 0d != currentLoc.getLongitude()) {
            JSONArray shopArray = data.getJSONArray("shopList");
            if (shopArray != null) {
                for (int i = 0; i < shopArray.size(); i++) {
                    JSONObject shopObject = shopArray.getJSONObject(i);
                    shopObject.put("distance", LocationUtil.distanceMeters(shopObject.getDouble("latitude"), shopObject.getDouble("longitude"), currentLoc.getLatitude(), currentLoc.getLongitude()));
                }
            }
        }
        if (!TextUtils.isEmpty(callBack)) {
            ((Activity)context).runOnUiThread(
                    () -> invokeCallbackWithShopJson(callBack, data)
            );
        }

    }

    /**
     * Builds a navigation URI from data, e.g. latitude 25.03 and longitude 121.56 give
     * "google.navigation:q=25.03,121.56". The intent is limited to the Google Maps package, so no
     * other map app is offered. Missing coordinates become 0.0 through getDoubleValue.
     */
    private void openNavigate(JSONObject input) {
        JSONObject data = input.getJSONObject("data");
        double latitude = data.getDoubleValue("latitude");
        double longitude = data.getDoubleValue("longitude");
        Uri gmmIntentUri = Uri.parse("google.navigation:q="+ latitude + "," + longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        context.startActivity(mapIntent);
    }

    /**
     * Unlike getNearbyShops, this requires the fix to report an accuracy. Without one the page
     * gets a no-argument call instead of a distance.
     */
    private void getShopDistance(JSONObject input) {
        String callBack = input.getString("callBack");
        JSONObject shopObject = input.getJSONObject("data").getJSONObject("shop");
        Location currentLoc = LocationTracker.getInstance(context).getLastLocation();

        if (currentLoc != null && currentLoc.hasAccuracy()) {
            double distance = LocationUtil.distanceMeters(shopObject.getDouble("latitude"), shopObject.getDouble("longitude"), currentLoc.getLatitude(), currentLoc.getLongitude());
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

    /**
     * The data object is inlined as JSON text, so JS receives an object literal.
     */
    private void invokeCallbackWithShopJson(String callBack, JSONObject data) {
        webView.evaluateJavascript("javascript:"+callBack+ "(" + data.toJSONString() + ");", value -> {});
    }

    private void invokeCallbackWithDouble(String callBack, double distance) {
        webView.evaluateJavascript("javascript:"+callBack+ "(" + distance + ");", value -> {});
    }

    /**
     * Booleans are sent as the numbers 1 and 0.
     */
    private void invokeCallbackWithBool(String callback, boolean enabled) {
        webView.evaluateJavascript("javascript:"+callback+"(" + (enabled ? "1" : "0") + ");", value -> {});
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
        // Single quotes are escaped so the text stays inside the quoted argument. For example,
        // it's becomes 'it\'s'. The replacement string is a regex replacement, which is why it
        // needs four backslashes.
        webView.evaluateJavascript("javascript:"+callback+"('" + arg.replaceAll("'", "\\\\'") + "');", value -> {});
    }

    private void invokeCallbackWithJson(String callback, JSONObject jsonObject) {
        // String concatenation uses the object's toString, giving JSON text. A null object becomes
        // the text null, so the page then receives null.
        webView.evaluateJavascript("javascript:"+callback+"(" + jsonObject + ");", value -> {});
    }

    /**
     * Unlike invokeCallbackWithString, the text goes between quotes exactly as it is.
     */
    private void invokeCallbackWithUnescapedString(String callback, String arg) {
        webView.evaluateJavascript("javascript:"+callback+"('" + arg + "');", value -> {});
    }

    private void invokeCallbackWithValue(String callback, String arg) {
        // The argument is inserted as raw JS, so "true" arrives as a boolean literal.
        webView.evaluateJavascript("javascript:"+callback+"(" + arg + ");", value -> {});
    }

    private void invokeCallback(String callback) {
        webView.evaluateJavascript("javascript:"+callback+"();", value -> {});
    }

    /**
     * Builds a two-level picker from timeData. Items are grouped by parent_value in first-seen
     * order, thanks to the LinkedHashMap. The first list holds the group labels, and the second
     * holds each group's items in the same order.
     */
    private void openTimePicker(JSONObject inputData) {
        Logger.log("openTimePicker:" + JSON.toJSONString(inputData));
        JSONArray data = inputData.getJSONObject("data").getJSONArray("timeData");
        final String callback = inputData.getString("callBack");
        Map<String, List<BaseActivity.PickerOption>> options =
                new LinkedHashMap<>();
        // Counts the skipped items as a negative offset, so each kept item's index counts only
        // kept items. For [A(-1), B, C], B gets 0 and C gets 1.
        int cutBase = 0;
        for (int i = 0; i < data.size(); i++) {
            JSONObject opt = data.getJSONObject(i);
            String groupValue = opt.getString("parent_key");
            String groupName = opt.getString("parent_value");
            String itemName = opt.getString("value");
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
            // Anonymous subclass with an instance initialiser, used to set the label and index at
            // creation.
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

    /**
     * Parses `data` again for the current date and leaves the answer to DatePickerHelper, which is
     * given the web view and the callback name.
     */
    private void showBirthdayPicker(JSONObject inputData) {

        String dataJson = inputData.getString("data");
        String callBack = inputData.getString("callBack");
        JSONObject data = JSON.parseObject(dataJson);
        String birthday = data.getString("date");
        new DatePickerHelper().showDatePicker(context, webView, callBack, birthday);
    }

    /**
     * The callback name is stored in SessionState, not answered here, so whatever handles the
     * chosen photo can find it.
     */
    private void uploadAvatar(String callBack) {
        new PhotoPickerDialog().showPhotoDialog(context);
        SessionState.getInstance().setAvatarCallback(callBack);
    }

    private void hideShareGuide(JSONObject jsonObject) {
        ((Activity)context).runOnUiThread(((ABaseActivity)context)::hideSocialShareTip);
    }

    private void showShareGuide(JSONObject jsonObject) {
        ((Activity)context).runOnUiThread(((ABaseActivity)context)::showSocialShareTip);
    }

    /**
     * `data` is used directly as the settings type. Only "location" and "notification" open a
     * screen. The callback is still called right away, before the user comes back from settings.
     */
    private void openSettings(String callback, String type) {
        switch(type){
            case "location":
                LocationPermissionHelper.openAppSettings((Activity) context);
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
        // Any reply comes to the shared handler, which acts only on message code 10.
        CustomerApi.getInstance().updatePermissions(context, handler);
    }

    /**
     * Sends the unquoted text true or false, so JS receives a boolean, unlike
     * checkLocationEnabled, which sends 1 or 0.
     */
    private void checkNotificationEnabled(String callback) {
        String enabled = NotificationUtils.isEnabled(context) ? "true" : "false";
        if (!TextUtils.isEmpty(callback)) {
            ((Activity)context).runOnUiThread(() -> {
                invokeCallbackWithValue(callback, enabled);
            });
        }
    }

    /**
     * The callback name is not checked for empty before the call is posted.
     */
    private void checkLocationEnabled(String callBack) {
        boolean enabled = LocationTracker.getInstance(context).isLocationEnabled();
        ((Activity)context).runOnUiThread(
                () -> invokeCallbackWithBool(callBack, enabled)
        );
    }

    /**
     * Needs a BaseActivity host, which shows the picker and answers the callback itself.
     */
    private void showLinkedPicker(List<BaseActivity.PickerOption> options1, List<List<BaseActivity.PickerOption>> options2, String callBack) {
        ((BaseActivity) context).showLinkedPicker(options1, options2, callBack);
    }

    /**
     * Asks CustomerApi for the api named in data. The page opens later only if the reply reaches
     * the shared handler as message 10 with a non-empty string.
     */
    private void fetchAppInfo(JSONObject inputData) {
        String api = inputData.getJSONObject("data").getString("api");
        CustomerApi.getInstance().getAppInfo(api, handler);
    }

    /**
     * The message is logged as a Crashlytics breadcrumb, then a new Exception carrying the whole
     * data JSON is recorded, so each report shows the full payload.
     */
    private void reportError(JSONObject jsonObject) {
        JSONObject data = jsonObject.getJSONObject("data");
        String msg = data.getString("msg");
        FirebaseCrashlytics.getInstance().log(msg);
        FirebaseCrashlytics.getInstance().recordException(new Exception(data.toJSONString()));
    }

    // Lets a call through only if the previous one was more than 500 ms ago
    public static boolean isClickAllowed() {
        // Example: calls at 1000 ms and 1300 ms give 300, so the second is refused, yet
        // lastClickTime becomes 1300. A third call at 1700 is refused again. The first call ever
        // compares against 0 and always passes.
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        lastClickTime = currentClickTime;

        return elapsedTime > 500;
    }

    /**
     * Shows a bottom sheet with one row per string in data.list. Unlike other handlers, the
     * callback name is read from inside data, not from the envelope.
     */
    private void showSheet(String data) {
        JSONObject root = JSON.parseObject(data);
        List<String> msgs = JSON.parseArray(root.getString("list"), String.class);
        String callback = root.getString("callBack");
        View popupMenu = View.inflate(context, R.layout.view_popup_dialog_default, null);
        LinearLayout menu = popupMenu.findViewById(com.stripe.android.stripe3ds2.R.id.container);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PopupFragment popup = PopupFragment.create(context, popupMenu);
        View.OnClickListener listener = view -> onPopupItemClick(menu, callback, popup, view);
        // A separator is added before every row except the first, and each row is set to 50
        // density units high.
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
        // The cancel button only dismisses, with no callback. setCancelable(false) also stops the
        // sheet from being dismissed any other way.
        inflater.inflate(R.layout.view_popup_dialog_cancel_btn, menu, true)
                .setOnClickListener(view -> popup.dismiss());
        popup.setCancelable(false);
        popup.show(PopupFragment.POSITION_BOTTOM);
    }

    /**
     * Finds the clicked row among the container's children and sends its text back escaped. The
     * popup is dismissed whether or not a match was found.
     */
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

    private void clickAdRemoteConfig(JSONObject input) {
        // The url from data opens in whatever app handles ACTION_VIEW for it.
        Uri uri = Uri.parse(input.getJSONObject("data").getString("url"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    private void getAdRemoteConfig(String callBack) {
        // The config is fetched even when no callback is given, but it is sent only when one is.
        JSONObject adConfig = RemoteConfigHolder.getInstance().getAdConfig();
        if (!TextUtils.isEmpty(callBack)) {
            ((Activity)context).runOnUiThread(
                    () -> invokeCallbackWithJson(callBack, adConfig)
            );
        }
    }

    /**
     * Every parameter value is turned into a string. For example, {"event":"x","params":{"n":3}}
     * logs event x with n="3". An event without params is not logged at all.
     */
    private void logFirebaseAnalytics(String data) {
        Logger.log("firebaseAnalyticsData: " + data);
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject != null) {
            String eventStr = jsonObject.getString("event");
            JSONObject params = jsonObject.getJSONObject("params");
            if (params != null) {
                Bundle bundle = new Bundle();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue().toString());
                }
                App.getInstance().getAnalytics().logEvent(eventStr, bundle);
            }
        }
    }

    private void openShopList(JSONObject jsonObject) {
        // Only the selected shop id is passed to the list screen, as the "shopId" extra.
        String shopId = jsonObject.getJSONObject("data").getString("selectedShopId");
        Intent intent = new Intent(context, StoreListViewActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    private void openShopDetail(JSONObject jsonObject) {
        // The shop is parsed straight into ShopVo and stored in SessionState. The detail activity
        // is started without extras.
        ShopVo shopInfo = jsonObject.getObject("data", ShopVo.class);
        SessionState.getInstance().setShop(shopInfo);
        Intent intent = new Intent(context, ShopDetailViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * The input is not read, and the picture selection screen opens as it is.
     */
    private void openAddPostPage(JSONObject jsonObject) {

        Intent intent = new Intent(context, PicSelectActivity.class);
        context.startActivity(intent);
    }

    /**
     * Type "1" binds a social account and "2" unbinds one. Any other type, or none, does nothing.
     * For both channels, login runs through the Facebook LoginManager. The channel type only
     * labels the account sent for binding.
     */
    private void socialLogin(JSONObject input, MemberSocialAccountInfo.ChannelType channelType) {
        String type = input.getJSONObject("data").getString("type");
        final String callback = input.getString("callBack");
        CallbackManager callbackManager = App.getInstance().getCallbackManager();
        if (type != null) {
            switch (type) {
                case "1":
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            // These fields are requested from the Graph "me" endpoint. Only email,
                            // name and picture are read afterwards.
                            Bundle params = new Bundle();
                            params.putString(
                                    "fields",
                                    "id,name,email,first_name,last_name,link,picture,timezone,updated_time,verified"
                            );
                            GraphRequest request = GraphRequest.newMeRequest(
                                    AccessToken.getCurrentAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(org.json.JSONObject object, GraphResponse response) {
                                            // On success the raw response is parsed again with
                                            // fastjson. The picture URL is taken from
                                            // picture.data.url, and the member id from the stored
                                            // user info, parsed to Long.
                                            if (response.getError() == null) {
                                                Log.d(
                                                        GraphRequest.TAG,
                                                        "GraphResponse:" + JSON.toJSONString(response.getRawResponse())
                                                );
                                                JSONObject jsonObject =
                                                        JSON.parseObject(response.getRawResponse());
                                                MemberSocialAccountInfo memberEntity = new MemberSocialAccountInfo();
                                                memberEntity.setEmail(jsonObject.getString("email"));
                                                memberEntity.setHeadImageUrl(jsonObject.getJSONObject("picture").getJSONObject("data").getString("url"));
                                                memberEntity.setName(jsonObject.getString("name"));
                                                memberEntity.setMemberId(Long.valueOf(UserInfoManager.getInstance(context).getUserInfo().getId()));
                                                memberEntity.setChannelType(channelType);
                                                CustomerApi.getInstance().bindSocialAccount(
                                                        context,
                                                        memberEntity,
                                                        new Handler(new Handler.Callback() {
                                                            @Override
                                                            public boolean handleMessage(
                                                                    Message msg
                                                            ) {
                                                                // Only reply code 15 is passed on, as callback(1,
                                                                // obj). %s inserts obj's toString, so a JSON string
                                                                // arrives as a literal value.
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
                                                // A Graph error is only logged. The page gets no
                                                // callback.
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
                            // Cancelling is only logged. The page gets no callback.
                            Log.d(GraphRequest.TAG, "facebook login cancel");
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Log.d(GraphRequest.TAG, "facebook login error:" + error.toString());
                            // A login error answers the page with code 4.
                            webView.evaluateJavascript(
                                    "javascript:" + callback + "(4);",
                                    value -> {

                                    }
                            );
                        }
                    });
                    // The callback is registered before login starts, so the result, delivered
                    // through App's CallbackManager, reaches it.
                    LoginManager
                            .getInstance()
                            .logInWithReadPermissions(
                                    (Activity) context,
                                    Arrays.asList("email", "public_profile")
                            );
                    break;
                case "2":
                    // Logs out of Facebook first, then sends the unbind with a handler that
                    // ignores every reply. Code 4 is sent at once, without waiting for the server.
                    LoginManager.getInstance().logOut();
                    String socialId = input.getJSONObject("data").getString("socialId");
                    CustomerApi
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
