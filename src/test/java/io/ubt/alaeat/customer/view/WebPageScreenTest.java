/*
 * Drives the app's web screen, an ABaseActivity hosting a WebViewPage, under Robolectric and
 * checks the JavaScript calls it makes into the page by reading them from ScriptLog. Each test
 * opens the screen through start or open with an Intent carrying url, title, rightBtnType and
 * params, then calls the page's WebViewClient directly, as the WebView itself would. finishLoading
 * plays the page-finished callback and advances the main looper so the delayed data push runs, and
 * argument unwraps the string that a bridge call received. Other tests cover reloads on resume,
 * the title buttons, external links, the loading indicator, and resources saved through the sdk
 * bridge and then served back from disk.
 */
package io.ubt.alaeat.customer.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.ScriptLog;
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.activity.ABaseActivity;
import io.ubt.alaeat.customer.jsbridge.JsBridge;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.manager.WebViewResourceManager;
import io.ubt.alaeat.customer.util.KeyEncoder;
import io.ubt.alaeat.customer.util.PrefsStore;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

public class WebPageScreenTest extends AppTestBase {
    private static final String PAGE = "file:///android_asset/page/view/order-detail.html";

    private static ActivityController<ABaseActivity> start(String url, String params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABaseActivity.class)
                .putExtra("url", url).putExtra("title", "Order Details").putExtra("rightBtnType", 1)
                .putExtra("params", params);
        // setup() runs create, start and resume and makes the window visible, so by the time the
        // controller is returned the page has already been told to load its URL.
        return Robolectric.buildActivity(ABaseActivity.class, intent).setup();
    }

    private static ABaseActivity open(String url, String params) {
        return start(url, params).get();
    }

    /** The page reports it has loaded; the screen pushes its data 100 ms later. */
    private static List<String> finishLoading(WebViewPage page) {
        // Clearing first keeps the scripts from the initial load and earlier calls out of the list
        // that is returned.
        ScriptLog.of(page).clear();
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        // idleFor runs the main-looper tasks that fall due within the next 100 ms, which includes
        // the delayed data push; a shorter wait would leave the data calls out of the log.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ScriptLog.of(page);
    }

    private static String argument(List<String> scripts, String call) {
        for (String script : scripts) {
            if (script.startsWith("javascript:" + call + "(\"")) { // the text as the page's string literal holds it
                // The prefix "javascript:", the call name and "(" together take call.length() + 12
                // characters, so the substring starts at the opening quote and stops before the
                // closing ");". For Global.setUserData (18 characters) it starts at index 30.
                // JSON.parse then turns the quoted literal back into the raw text, undoing its
                // escaping.
                return (String) JSON.parse(script.substring(call.length() + 12, script.length() - 2));
            }
        }
        throw new AssertionError(call + " not called in " + scripts);
    }

    @Test
    public void screenShowsTitleLoadsPageAndFeedsItAppDataUserAndParams() throws Exception {
        BackendServer server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The channel preference is stored before the screen opens, so setDefaultData can report
        // it.
        PrefsStore.getInstance().putString(app, "channel", "store-7");
        UserInfoManager.UserInfo user = new UserInfoManager.UserInfo();
        user.setId("1001");
        user.setSessionId("S-1001");
        // The apostrophe checks that the user data survives being embedded in a JavaScript string
        // literal.
        user.setLastName("O'Brien");
        UserInfoManager.getInstance(app).saveUserInfo(user);

        ABaseActivity screen = open(PAGE, "{\"orderId\":\"42\"}");
        WebViewPage page = screen.findViewById(R.id.commonPage);
        assertEquals("Order Details", ((TextView) screen.findViewById(R.id.titleTxt1)).getText().toString());
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        // Universal access from file URLs must stay off even though the page itself is loaded from
        // a file URL.
        assertFalse(page.getSettings().getAllowUniversalAccessFromFileURLs());

        List<String> js = finishLoading(page);
        JSONObject defaults = JSON.parseObject(argument(js, "Global.setDefaultData"));
        assertEquals(1, defaults.getIntValue("envType"));
        String base = server.getBaseUrl();
        assertEquals(base.substring(0, base.length() - 1), defaults.getString("requestUrlRoot"));
        assertEquals("YOUR_PUSH_APP_ID", defaults.getString("tid"));
        assertEquals("YOUR_APP_ID_1", defaults.getString("oid"));
        assertEquals("store-7", defaults.getString("channel"));
        assertEquals("Android", defaults.getString("systemName"));
        JSONObject userData = JSON.parseObject(argument(js, "Global.setUserData"));
        assertEquals("1001", userData.getString("id"));
        assertEquals("S-1001", userData.getString("sessionId"));
        assertEquals("O'Brien", userData.getString("lastName"));
        // The params reach init as raw JSON object text, not as a quoted string, and this form has
        // no trailing semicolon, unlike the call without params below.
        assertTrue(js.contains("javascript:Global.init({\"orderId\":\"42\"})"));
    }

    @Test
    public void pageWithoutParamsReturningToTheScreenAndTitleButtonsCallThePage() {
        ActivityController<ABaseActivity> controller = start(PAGE, null);
        ABaseActivity screen = controller.get();
        WebViewPage page = screen.findViewById(R.id.commonPage);
        assertTrue(finishLoading(page).contains("javascript:Global.init();"));
        PrefsStore.getInstance().putString(screen, "backData", "{\"refresh\":true}");
        ScriptLog.of(page).clear();
        controller.pause().resume();
        assertTrue(ScriptLog.of(page).contains("javascript:Global.onReload({\"refresh\":true});"));
        // The log is not cleared before this second round, but the expected text differs from the
        // first round's, so this assertion checks the second resume and shows that the stored
        // backData is passed only once.
        controller.pause().resume();
        assertTrue(ScriptLog.of(page).contains("javascript:Global.onReload();"));

        screen.findViewById(R.id.leftBtn).performClick();
        // getLastEvaluatedJavascript records only evaluateJavascript, so the button must reach the
        // page through that call.
        assertEquals("javascript:Global.onLeftBtnClick();", shadowOf(page).getLastEvaluatedJavascript());
        screen.findViewById(R.id.rightBtn).performClick();
        assertEquals("javascript:Global.onRightBtnClick();", shadowOf(page).getLastEvaluatedJavascript());

        // A web (http) page has no page-side back handler: the back button closes the screen.
        ABaseActivity web = open("https://www.restaurant.example/menu", null);
        web.findViewById(R.id.leftBtn).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void telAndMailtoLinksOpenTheDialerAndMailApp() {
        ABaseActivity screen = open(PAGE, null);
        WebViewPage page = screen.findViewById(R.id.commonPage);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // Returning true means the WebView does not navigate on its own; instead, an intent is
        // started for another app.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:2155550100"));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:2155550100"), dial.getData());
        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:help@shop.example"));
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:help@shop.example"), mail.getData());

        // A device without a dialer, mail app or PDF viewer: the page stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String link : new String[]{"tel:2155550100", "mailto:help@shop.example", "https://shop.example/menu.pdf"}) {
            assertTrue(client.shouldOverrideUrlLoading(page, link));
        }
    }

    @Test
    public void webPageOpenedWhileAnotherLoadsLeavesNoSpinnerOnEither() {
        WebViewPage first = open("https://www.restaurant.example/menu", null).findViewById(R.id.commonPage);
        WebViewPage second = open("https://www.restaurant.example/menu/2", null).findViewById(R.id.commonPage);
        for (WebViewPage page : new WebViewPage[]{first, second}) {
            shadowOf(page).getWebViewClient().onPageStarted(page, page.getUrl(), null);
        }
        finishLoading(second);
        // Only the second page received the finish callback, yet neither page may keep a child
        // view, which means no loading indicator stays attached to the first page.
        assertEquals(0, first.getChildCount() + second.getChildCount());
    }

    @Test
    public void resourceSavedByThePageIsServedFromItsFile() throws Exception {
        byte[] video = "not really an mp4".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back below to build the URL; the
        // handler answers every path with the same bytes.
        HttpServer cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cdn.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        cdn.start();
        String url = "http://127.0.0.1:" + cdn.getAddress().getPort() + "/slider/banner.mp4";
        // The PNG URL serves identical bytes, so the different MIME type expected below is not
        // explained by the content.
        String png = url.replace(".mp4", ".png");
        ABaseActivity screen = open(PAGE, null);
        WebViewPage page = screen.findViewById(R.id.commonPage);
        JsBridge sdk = (JsBridge) shadowOf(page).getJavascriptInterface("sdk");
        for (String saved : new String[]{url, png}) {
            sdk.method("{\"method\":\"saveSliderFile\",\"data\":{\"typeContent\":\"" + saved
                    + "\",\"typeContentMd5\":\"" + KeyEncoder.encode("not really an mp4") + "\"}}");
            // Each save is awaited until the manager reports the URL as downloaded, so both files
            // exist before the server stops.
            TestBackend.idleUntil(() -> WebViewResourceManager.getInstance(screen).isDownloaded(saved));
        }
        // The server is stopped before any request is intercepted, so the bytes served below
        // cannot come from the network.
        cdn.stop(0);

        WebViewClient client = shadowOf(page).getWebViewClient();
        WebResourceResponse served = client.shouldInterceptRequest(page, request(url));
        assertEquals("video/mp4", served.getMimeType());
        assertEquals("*", served.getResponseHeaders().get("Access-Control-Allow-Origin"));
        try (InputStream in = served.getData()) {
            assertArrayEquals(video, in.readAllBytes());
        }
        assertEquals("image/png", client.shouldInterceptRequest(page, request(png)).getMimeType());
        // A URL that was never saved gets null, which tells the WebView to fetch it normally.
        assertNull(client.shouldInterceptRequest(page, request(url.replace("banner", "other"))));
    }

    private static WebResourceRequest request(String url) {
        // Every method of this proxy returns the parsed Uri, which fits getUrl alone; a call to a
        // method with another return type, such as isForMainFrame, would fail with a
        // ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebPageScreenTest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }
}
