/*
 * Hosts a hybrid web page: a WebView that exposes three native bridges to page scripts and serves
 * locally downloaded files in place of network requests. It routes phone, mail, PDF and an in-app
 * turntable link to native handling, and pushes app, device, location, store and user data into
 * the page's Global and LocalStorage script objects. Loading starts with loadPageUrl or loadHtml.
 * When a page finishes, a short delayed initPage pushes the data and calls Global.init, and
 * onReload repeats the pushes when the page is shown again; the needInit flag gates all of them.
 * Detaching from the window stops and destroys the view unless no url was recorded or the url is
 * one of two fixed pages.
 */
package io.ubt.alaeat.customer.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.callback.PageListener;
import io.ubt.alaeat.customer.component.fragment.RemoteConfigHolder;
import io.ubt.alaeat.customer.jsbridge.JsBridge;
import io.ubt.alaeat.customer.jsbridge.JsStorageBridge;
import io.ubt.alaeat.customer.jsbridge.JsUserInfoBridge;
import io.ubt.alaeat.customer.manager.LoginNavigator;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.manager.WebViewResourceManager;
import io.ubt.alaeat.customer.platform.vo.Store;
import io.ubt.alaeat.customer.popup.BasePopupPage;
import io.ubt.alaeat.customer.popup.PopupStack;
import io.ubt.alaeat.customer.util.ActivityStack;
import io.ubt.alaeat.customer.util.BuildInfo;
import io.ubt.alaeat.customer.util.DeviceUtils;
import io.ubt.alaeat.customer.util.LocationTracker;
import io.ubt.alaeat.customer.util.Logger;
import io.ubt.alaeat.customer.util.NotchHelper;
import io.ubt.alaeat.customer.util.PrefsStore;
import io.ubt.alaeat.customer.util.SearchHistory;
import io.ubt.alaeat.customer.util.SessionState;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebViewPage extends WebView implements PageListener {
    protected TitleBar titleBar;
    public Context context;
    /**
     * Mirrors the visibility set by showWebView and hideWebView and is read by isWebViewVisible.
     */
    private boolean visible;
    private JsBridge sdkJsInterface;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Once set it stays true, so the spinner with its timeout shows only for the first web page
     * this view starts.
     */
    private boolean started;
    /**
     * Set in the constructor; while true, detaching removes the current url from the search
     * history that loadPageUrl added it to.
     */
    private boolean reportOnDetach;
    /**
     * Last url given to loadPageUrl, or null after loadHtml; onClose and the detach listener
     * branch on it.
     */
    private String url;
    /**
     * When false, initPage and onReload skip the default data, the user data, Global.init and the
     * reload calls; initPage still hides the spinner.
     */
    private boolean needInit = true;

    public WebViewPage(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public WebViewPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        configureWebView();

        sdkJsInterface = new JsBridge(context, this);
        // Page scripts reach each bridge through the global name given here; the sdk bridge also
        // receives this view.
        addJavascriptInterface(sdkJsInterface, "sdk");
        addJavascriptInterface(new JsUserInfoBridge(context), "user");
        addJavascriptInterface(new JsStorageBridge(context), "cookie");

        visible = true;
        reportOnDetach = true;
        setupAttachListener();
    }

    /**
     * Page lifecycle and request hooks; as an inner class it reads and calls the outer view's
     * fields and methods.
     */
    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoading();
            // initPage runs after 100 ms, or after 450 ms on devices of one brand. A Handler built
            // here posts to the thread that calls onPageFinished.
            int delay = 100;
            if (android.os.Build.BRAND.contains("Meizu")) {
                delay = 450;
            }
            new Handler().postDelayed(() -> initPage(), delay);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only web urls start the spinner; file pages and the about:blank base used by
            // loadHtml don't.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (!started) {
                    started = true;
                    // The spinner is removed after 5000 ms even if the page never finishes.
                    showLoadingWithTimeout(5000);
                }
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.log("错误页面:" + failingUrl + " ==>" + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            try {
                Uri url = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl();
                }
                String requestUrl = url.toString();
                Log.d("WebViewPage", "shouldInterceptRequest:" + requestUrl);
                // Serve resources that are already stored locally
                if (WebViewResourceManager.getInstance(context).isDownloaded(requestUrl)) {
                    String path = WebViewResourceManager.getInstance(context).getResourcePath(url.toString());
                    FileInputStream inputStream = new FileInputStream(new File(path));
                    String extension = MimeTypeMap.getFileExtensionFromUrl(requestUrl);
                    Log.i("WebViewPage", "load url :" + requestUrl + "path\t" + path);
                    WebResourceResponse response;
                    // mp4 responses use the full constructor so that status 200 and headers
                    // allowing any origin can be attached; other types use the short form, which
                    // carries no headers.
                    if (extension.equals("mp4")) {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Access-Control-Allow-Origin", "*");
                        headers.put("Access-Control-Allow-Headers", "Content-Type");
                        response = new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension), "UTF-8", 200, "ok", headers, inputStream);
                    } else {
                        response = new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension), "UTF-8", inputStream);
                    }
                    return response;
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            } catch (Exception ex) {

            }
            return super.shouldInterceptRequest(view, request);
        }


        /**
         * Shared by the tel, mailto and pdf branches.
         */
        private void startLinkActivity(Intent intent) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // no app on the device takes the link: the page stays as it is
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.log("---------------" + url);
            if (url.contains("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(url);
                intent.setData(data);
                startLinkActivity(intent);
                return true;
            } else if (url.contains("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                Uri data = Uri.parse(url);
                intent.setData(data);
                startLinkActivity(intent);
                return true;
            } else if (url.endsWith(".pdf")) {
                Uri pdfUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, pdfUri);
                startLinkActivity(intent);
                return true;
            } else if (url.contains("protocol://inAppPage/turntable")) {
                if (LoginNavigator.isLoggedIn(context)) {
                    SessionState.getInstance().setLoaded(true);
                    // Opens a popup through the shared stack with the turntable page path, casting
                    // context to Activity, then loads it and makes its web view visible.
                    BasePopupPage turntablePage = PopupStack.getInstance().open(3, (Activity) context, "/view/turntable.html", null);
                    turntablePage.openUrl();
                    turntablePage.showWebView();
                } else {
                    LoginNavigator.startLogin(context);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Default and user data are pushed before Global.init, so both are already set when the
         * page's init runs.
         */
        private void initPage() {
            hideLoading();
            pushDefaultData();
            setUserDefaultData(context);
            // Reads the params extra from the intent that launched the hosting Activity.
            String params = ((Activity) context).getIntent().getStringExtra("params");
            if (!needInit) {
                return;
            }
            if (params != null && !params.equals("")) {
                // Single quotes get a backslash before the text is pasted into the call as a raw
                // script argument, e.g. it's becomes it\'s; no params gives a call with no
                // argument.
                params = params.replaceAll("'", "\\\\'");
                evaluateJavascript("javascript:Global.init(" + params + ")", value -> {
                });
            } else {
                evaluateJavascript("javascript:Global.init();", value -> {
                });
            }
            // Index values 1 and 3 also refresh the ad config. When none is cached a fetch starts,
            // and the call below still sends the current value, which is the text null until the
            // fetch completes and applyAdRemoteConfig sends it again.
            int index = SessionState.getInstance().getIndex();
            if (index == 1 || index == 3) {
                if (RemoteConfigHolder.getInstance().getAdConfig() == null) {
                    fetchRemoteConfig();
                }
                evaluateJavascript("javascript:Global.refreshAdRemoteConfig("
                        + RemoteConfigHolder.getInstance().getAdConfig() + ");", value -> {
                });
            }
        }
    }

    /**
     * Returns false, so long presses are not consumed and the WebView's own long-press handling
     * still runs.
     */
    private View.OnLongClickListener longClickListener = (view) -> false;

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    private WebViewClient webViewClient = new PageWebViewClient();

    /**
     * Created on the constructing thread; the detach listener uses it to defer destruction to a
     * later message.
     */
    private Handler handler = new Handler();

    /**
     * Called from the constructor before the bridges are added. A text zoom of 100 keeps page text
     * at a fixed size whatever the system font scale.
     */
    private void configureWebView() {
        // This is a static setting, so remote debugging of web contents is turned on for every
        // WebView in the process.
        WebView.setWebContentsDebuggingEnabled(true);

        setBackgroundColor(Color.TRANSPARENT);
        getSettings().setTextZoom(100);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setJavaScriptEnabled(true);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        getSettings().setDomStorageEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setMinimumFontSize(4);
        setOnLongClickListener(longClickListener);
        setWebChromeClient(chromeClient);
        setWebViewClient(webViewClient);

        // Also applies the same setting through reflection; any lookup or invoke failure is logged
        // and construction continues.
        try {
            Method allowUniversalAccessFromFileURLs = getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
            if (allowUniversalAccessFromFileURLs != null) {
                allowUniversalAccessFromFileURLs.invoke(getSettings(), false);
            }
        } catch (Exception ex) {
            Logger.logException(ex.getMessage(), ex);
        }

    }

    /**
     * Target of the timeout posted by showLoadingWithTimeout.
     */
    private void hideLoadingDelayed() {
        LoadingView.hideLoadingView(context);
    }

    private void fetchRemoteConfig() {
        remoteConfig = RemoteConfigHolder.initRemoteConfig();

        // Completion goes to onRemoteConfigFetched; the listener is tied to the Activity and is
        // removed when that Activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener((Activity) context, this::onRemoteConfigFetched);
    }

    /**
     * Called whether or not the fetch succeeded. It caches the parsed AdRemoteConfig value only
     * when the string is non-empty, then sends whatever config is cached to the page.
     */
    private void applyAdRemoteConfig() {
        String remoteConfigAdStr = remoteConfig.getString("AdRemoteConfig");
        JSONObject remoteConfigAd = JSON.parseObject(remoteConfigAdStr);
        if (!remoteConfigAdStr.equals("")) {
            RemoteConfigHolder.getInstance().setAdConfig(remoteConfigAd);
        }
        evaluateJavascript("javascript:Global.refreshAdRemoteConfig("
                        + RemoteConfigHolder.getInstance().getAdConfig() + ");",
                value -> {
                });
    }

    private void setupAttachListener() {
        // Destruction is posted rather than done inline, so it runs after the detach callback
        // returns. The view is stopped and destroyed only when a url was recorded and it matches
        // neither of the two fixed addresses.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (WebViewPage.this != null && url != null && !url.equals("https://www.restaurant.example/menu/sample-store") && !url.equals("file:///android_asset/page/view/dish-detail.html")) {
                            stopLoading();
                            destroy();
                        }
                    }
                });
                // Undoes the history add made in loadPageUrl.
                if (reportOnDetach) {
                    SearchHistory.getInstance().removeKeyword(url);
                }
            }
        });
    }

    /**
     * Reached from pushDefaultData only while showGuide is set; clearing that flag first makes the
     * check run once per guide. Example: a default id of 12 and a nearest id of 15 clear the cart,
     * while 12 and 12 keep it, as do missing ids.
     */
    private void clearCartIfShopChanged() {
        SessionState.getInstance().setShowGuide(Boolean.FALSE);
        Store defaultStore = SessionState.getInstance().getDefaultStore();
        Store selectedStore = SessionState.getInstance().getNearestStore();
        // If default store id and current store id are different, clear cart storage
        if (defaultStore != null && defaultStore.getId() != null
                && selectedStore != null && selectedStore.getId() != null
                && !defaultStore.getId().equals(selectedStore.getId())) {
            evaluateJavascript("javascript:LocalStorage.removeItem('shopping_cart_data_list');",
                    value -> {
                    });
        }
    }

    private void onRemoteConfigFetched(Task<Boolean> task) {
        applyAdRemoteConfig();
    }

    /**
     * Re-pushes data when the page is shown again. The stored backData string is pasted as a raw
     * argument to Global.onReload and then deleted, so it is delivered only once. Index 2 also
     * gets Global.onViewAppear, and 1 and 3 get the same ad refresh as initPage.
     */
    public void onReload() {
        if (!needInit) {
            return;
        }

        pushDefaultData();
        setUserDefaultData(context);

        evaluateJavascript("javascript:Global.onReload(" + PrefsStore.getInstance().getString(context, "backData") + ");", value -> {
        });

        int index = SessionState.getInstance().getIndex();
        if (index == 1 || index == 3) {
            if (RemoteConfigHolder.getInstance().getAdConfig() == null) {
                fetchRemoteConfig();
            }
            evaluateJavascript("javascript:Global.refreshAdRemoteConfig("
                    + RemoteConfigHolder.getInstance().getAdConfig() + ");", value -> {
            });
        }
        if (index == 2) {
            evaluateJavascript("javascript:Global.onViewAppear();", value -> {
            });
        }
        PrefsStore.getInstance().remove(context, "backData");
    }

    /**
     * Clearing url marks the page as local HTML, so onClose finishes the Activity and detaching
     * skips destroy.
     */
    public void loadHtml(String htmlStr) {
        url = null;
        super.loadDataWithBaseURL("about:blank", htmlStr, "text/html; charset=UTF-8", null, "");
    }

    /**
     * Records the url for onClose and detach handling and adds it to search history before the
     * load starts.
     */
    public void loadPageUrl(String urlStr) {
        url = urlStr;
        Log.e("【打开URL】", "页面=" + getContext().getClass().getSimpleName() + "   url=" + urlStr);

        SearchHistory.getInstance().addKeyword(urlStr);

        super.loadUrl(urlStr);

    }

    /**
     * Builds one map of app, device, location and session values, serializes it, and hands it to
     * Global.setDefaultData. It then writes selected session values into the page's LocalStorage.
     */
    public void pushDefaultData() {
        if (!needInit) {
            return;
        }

        Map<String, Object> pushDeviceInfoMap = new HashMap<>();

        pushDeviceInfoMap.put("envType", Constants.FLAVOR_ID);
        pushDeviceInfoMap.put("appVersion", DeviceUtils.getVersionName(context));
        String baseUrl = Constants.getApiBaseUrl();
        // A trailing slash is dropped, e.g. a base ending in /api/ is sent ending in /api.
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        pushDeviceInfoMap.put("requestUrlRoot", baseUrl);
        pushDeviceInfoMap.put("deviceId", DeviceUtils.getDeviceId(context));
        String appId = Constants.getPushAppId();
        pushDeviceInfoMap.put("tid", appId);
        pushDeviceInfoMap.put("oid", Constants.getAppId());
        String channel = PrefsStore.getInstance().getString(context, "channel");
        pushDeviceInfoMap.put("channel", channel);
        Location currentLocation = LocationTracker.getInstance(context).getLastLocation();
        // Location keys appear only when a last fix exists; the place keys likewise need a saved
        // place.
        if (currentLocation != null) {
            pushDeviceInfoMap.put("latitude", currentLocation.getLatitude());
            pushDeviceInfoMap.put("longitude", currentLocation.getLongitude());
        }

        SessionState sessionState = SessionState.getInstance();
        if (sessionState.hasPlace()) {
            pushDeviceInfoMap.put("placeLat", sessionState.getPlace().getLatitude());
            pushDeviceInfoMap.put("placeLng", sessionState.getPlace().getLongitude());
            pushDeviceInfoMap.put("placeName", sessionState.getPlace().getName());
            pushDeviceInfoMap.put("placeAddress", sessionState.getPlace().getAddress());
        }

        pushDeviceInfoMap.put("supportGoogleLogin", sessionState.getStatus());
        pushDeviceInfoMap.put("facebookLogin", sessionState.getFacebookLoginState());
        pushDeviceInfoMap.put("instagramLogin", sessionState.getFacebookLoginFlag());

        Constants.AppFlavorEnum flavor = Constants.getFlavor();
        if (flavor != null) {
            pushDeviceInfoMap.put("showName", flavor.getAppShowName());
            pushDeviceInfoMap.put("company", flavor.getCompanyId());
        }
        pushDeviceInfoMap.put("deviceInfo", BuildInfo.getModel());
        pushDeviceInfoMap.put("systemVersion", BuildInfo.getSystemVersion());
        pushDeviceInfoMap.put("systemName", "Android");
        int bangsHeight = NotchHelper.safeInsetTop;
        // A zero inset is sent as 20.
        pushDeviceInfoMap.put("bangsHight", bangsHeight == 0 ? 20 : bangsHeight);
        pushDeviceInfoMap.put("menuType", flavor == null ? null : flavor.getMenuType());

        // Two-character backslash-n sequences in the JSON text become spaces, then quote turns the
        // whole text into a JavaScript string literal, so the page receives a string, not an
        // object.
        String jsStr = new JSONObject(pushDeviceInfoMap).toJSONString().replaceAll("\\\\n", " ");
        evaluateJavascript("javascript:Global.setDefaultData(" + org.json.JSONObject.quote(jsStr) + ");", value -> {
        });

        // Store type and token are one-shot values, cleared after they are sent; the selected
        // store is sent on every call.
        if (sessionState.getStoreType() != null) {
            JSONObject item = new JSONObject();
            item.put("key", "needReloadPost");
            item.put("value", sessionState.getStoreType());
            evaluateJavascript("javascript:LocalStorage.setItem(" + item.toJSONString() + ");", value -> {
            });
            sessionState.setStoreType(null);
        }

        if (sessionState.getSelectedStore() != null) {
            JSONObject item = new JSONObject();
            item.put("key", "nearestShop");
            item.put("value", JSON.toJSONString(sessionState.getSelectedStore(), SerializerFeature.WriteNullStringAsEmpty));
            evaluateJavascript("javascript:LocalStorage.setItem(" + item.toJSONString() + ");", value -> {
            });
        }

        // With a default store, the cart check runs only while showGuide is set, and needUpdate is
        // reset. Without one, selectedShop is removed while needUpdate is set, except on the order
        // page or before any url is loaded.
        if (sessionState.getDefaultStore() != null) {
            if (SessionState.getInstance().getShowGuide())
                clearCartIfShopChanged();
            SessionState.getInstance().setNeedUpdate(Boolean.FALSE);
            JSONObject item = new JSONObject();
            item.put("key", "selectedShop");
            item.put("value", JSON.toJSONString(sessionState.getDefaultStore()));
            evaluateJavascript("javascript:LocalStorage.setItem(" + item.toJSONString() + ");", value -> {
            });
        } else if (getUrl() != null && !getUrl().equals("file:///android_asset/page/view/order.html")) {
            if (SessionState.getInstance().getNeedUpdate())
                evaluateJavascript("javascript:LocalStorage.removeItem('selectedShop');", value -> {
                });
        }

        // The token is stored under the shopListClosed key.
        if (sessionState.getToken() != null) {
            JSONObject item = new JSONObject();
            item.put("key", "shopListClosed");
            item.put("value", sessionState.getToken());
            evaluateJavascript("javascript:LocalStorage.setItem(" + item.toJSONString() + ");", value -> {
            });
            sessionState.setToken(null);
        }
        Logger.logChunked("******* ****setDefaultData", jsStr);
    }

    public void showWebView() {
        visible = true;
        setVisibility(View.VISIBLE);
    }

    /**
     * Adds the spinner into this view and posts its removal after ms. An earlier hide makes the
     * later timeout a no-op, because hide checks for nulls.
     */
    public void showLoadingWithTimeout(int ms) {
        LoadingView.showLoadingView(context, this);

        new Handler().postDelayed(this::hideLoadingDelayed, ms);
    }

    /**
     * For web urls or local HTML, the spinner is hidden and the top Activity finishes with
     * RESULT_OK; file pages get the close handed to Global.onLeftBtnClick instead.
     */
    @Override
    public void onClose() {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            hideLoading();
            ActivityStack.getInstance().finishTop(Activity.RESULT_OK);
        } else {
            evaluateJavascript("javascript:Global.onLeftBtnClick();", value -> {
            });
        }
    }

    public JsBridge getSdkJsInterface() {
        return sdkJsInterface;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public void hideLoading() {
        LoadingView.hideLoadingView(context);
    }

    public void hideWebView() {
        visible = false;
        setVisibility(View.GONE);
    }

    public boolean isWebViewVisible() {
        return visible;
    }

    /**
     * The right-hand title bar action is handled entirely by page script.
     */
    @Override
    public void onOpen() {
        evaluateJavascript("javascript:Global.onRightBtnClick();", value -> {
        });
    }

    public void setNeedInit(boolean needInit) {
        this.needInit = needInit;
    }

    /**
     * Registers this view as the title bar's listener, so the title bar can call its PageListener
     * methods.
     */
    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
        this.titleBar.setListener(this);
    }

    /**
     * Sends the saved user info, or an empty UserInfo when none is stored, to Global.setUserData
     * as a quoted JSON string, leaving out default-valued fields. Serialization happens before the
     * needInit check, so it runs even when nothing is sent.
     */
    public void setUserDefaultData(Context context) {
        UserInfoManager.UserInfo userInfo = UserInfoManager.getInstance(context).getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfoManager.UserInfo();
        }

        String jsStr = JSON.toJSONString(userInfo, SerializerFeature.NotWriteDefaultValue);
        if (!needInit) {
            return;
        }
        evaluateJavascript("javascript:Global.setUserData(" + org.json.JSONObject.quote(jsStr) + ");", value -> {
        });
        Logger.logChunked("******* ****setUserData", jsStr);
    }
}
