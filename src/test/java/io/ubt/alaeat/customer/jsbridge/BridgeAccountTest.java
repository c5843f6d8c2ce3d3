/*
 * Tests the JS bridge's account calls through the `SdkPage` helper, which makes bridge calls and
 * reads back the intents they start and the last script run on the page. The calls covered are
 * opening the login page, saving and clearing member info, and turning Google and Facebook sign-in
 * results into JavaScript callbacks. Facebook linking and unlinking also change the backend's held
 * social accounts. The turntable popup opens only for a logged-in member.
 */
package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import backend.BackendServer;
import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.manager.LoginNavigator;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.popup.BasePopupPage;
import io.ubt.alaeat.customer.popup.PopupStack;
import io.ubt.alaeat.customer.util.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

public class BridgeAccountTest extends AppTestBase {
    /**
     * The application context used to read stored user info and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void assertLoginPage(Intent intent) {
        assertEquals("file:///android_asset/page/view/login.html", intent.getStringExtra("url"));
        // The default here is 1, so an intent without the extra fails; the login page must be
        // opened with 0.
        assertEquals(0, intent.getIntExtra("leftBtnType", 1));
    }

    /** The JSON a script hands to the page: javascript:f(<json>) or javascript:f(1,<json>); */
    private static JSONObject handed(String script) {
        // Cuts from the first '{' to the last '}' inclusive, so both script forms parse; for
        // example `javascript:onLink(1,{"a":1});` yields {"a":1}. A script with no braces makes
        // `substring` throw.
        return JSON.parseObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
    }

    @Test
    public void loginPageStoresAndClearsTheMember() throws Exception {
        BackendServer server = TestBackend.start();
        main(); // the push token arrives
        // With no member logged in, `openLoginPage` starts the login page.
        assertLoginPage(new SdkPage().sdk("openLoginPage", null, null).started());

        SdkPage login = new SdkPage(page("/view/login.html").get());
        // The backend's login reply for member AC-1001 is what the page would hand to
        // `saveUserInfo`.
        JSONObject result = TestBackend.login(server, "AC-1001");
        login.call("user", "saveUserInfo", result, null);
        UserInfoManager.UserInfo user = UserInfoManager.getInstance(app).getUserInfo();
        assertEquals("1001", user.getId());
        assertEquals(result.getString("sessionId"), user.getSessionId());
        // The push token was stored when the main screen started.
        String token = PrefsStore.getInstance().getString(app, "pushToken");
        Map<String, JSONObject> members = TestBackend.held("members");
        // Saving the member also sends the stored push token to the backend; the send is
        // asynchronous, so the test waits for the member record to hold it.
        TestBackend.idleUntil(() -> token.equals(members.get("1001").getString("pushToken")));

        login.call("user", "clearUserInfo", null, null);
        assertNull(UserInfoManager.getInstance(app).getUserInfo());
        // Clearing removes the stored user, and the member then counts as logged out.
        assertFalse(LoginNavigator.isLoggedIn(app));
    }

    @Test
    public void googleSignInHandsTheAccountToThePage() {
        SdkPage login = new SdkPage(page("/view/login.html").get()).sdk("googleLogin", null, null);
        ShadowActivity screen = shadowOf(login.activity);
        ShadowActivity.IntentForResult signIn = screen.getNextStartedActivityForResult();
        // Google sign-in is started with request code 9001.
        assertEquals(9001, signIn.requestCode);
        screen.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("id", "g-42")
                .putExtra("displayName", "Dana Reyes").putExtra("givenName", "Dana")
                .putExtra("familyName", "Reyes").putExtra("email", "dana@example.com"));
        assertTrue(login.lastJs().startsWith("javascript:Global.onGoogleLoginData("));
        // The result maps `displayName` to `fullName`, `givenName` to `firstName` and `familyName`
        // to `lastName`, with status 0 for success.
        assertEquals(JSON.parseObject("{status:0,id:'g-42',fullName:'Dana Reyes',firstName:'Dana',"
                + "lastName:'Reyes',email:'dana@example.com'}"), handed(login.lastJs()));

        login.sdk("googleLogin", null, null);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled sign-in hands back only status 1.
        assertEquals("javascript:Global.onGoogleLoginData({\"status\":1})", login.lastJs());
    }

    @Test
    public void facebookAccountLinksAndUnlinks() throws Exception {
        TestBackend.logIn(TestBackend.start(), "AC-1001");
        // Type '1' links a Facebook account; the result goes to the page's `onLink` callback.
        SdkPage mine = new SdkPage().sdk("facebookLogin", JSON.parseObject("{type:'1'}"), "onLink");
        ShadowActivity screen = shadowOf(mine.activity);
        ShadowActivity.IntentForResult facebook = screen.getNextStartedActivityForResult();
        assertEquals("com.facebook.login.LOGIN", facebook.intent.getAction());
        screen.receiveResult(facebook.intent, Activity.RESULT_OK, new Intent()
                .putExtra("access_token", "fb-token").putExtra("user_id", "fb-7").putExtra("profile",
                        "{name:'Dana R',email:'dana@fb.example',picture:{data:{url:'https://img.example/d.png'}}}"));
        // Linking goes through the backend, so the test waits for the callback; a successful link
        // passes 1 and then the account JSON.
        TestBackend.idleUntil(() -> mine.lastJs().startsWith("javascript:onLink(1,"));
        JSONObject linked = handed(mine.lastJs());
        assertEquals("FACEBOOK", linked.getString("channelType"));
        assertEquals(1001L, linked.getLongValue("memberId"));
        assertEquals("https://img.example/d.png", linked.getString("headImageUrl"));
        List<JSONObject> accounts = TestBackend.held("socialAccounts");
        // The backend stores the email taken from the Facebook profile.
        assertEquals("dana@fb.example", accounts.get(0).getString("email"));

        mine.sdk("facebookLogin", JSON.parseObject("{type:'1'}"), "onLink");
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("error", "network unreachable"));
        // A result with an `error` extra gives code 4 and no payload.
        assertEquals("javascript:onLink(4);", mine.lastJs());

        // Type '2' with the linked account's id unlinks it; the page gets `onLink(4)` right away,
        // and the account is then removed from the backend.
        mine.sdk("facebookLogin", JSON.parseObject("{type:'2',socialId:'" + linked.getString("id") + "'}"), "onLink");
        assertEquals("javascript:onLink(4);", mine.lastJs());
        TestBackend.idleUntil(accounts::isEmpty);
    }

    @Test
    public void turntableOpensOnceForAMember() throws Exception {
        TestBackend.logIn(TestBackend.start(), "AC-1001");
        SdkPage home = new SdkPage(main().get()).sdk("goTurntable", null, null);
        // The first call pushes a popup loading the bundled turntable page.
        BasePopupPage first = PopupStack.stack.peek().getValue();
        assertEquals("file:///android_asset/page/view/turntable.html", shadowOf(first).getLastLoadedUrl());
        home.sdk("goTurntable", null, null);
        BasePopupPage shown = PopupStack.stack.peek().getValue();
        // A second call leaves a single popup on the stack, and that one is showing.
        assertEquals(1, PopupStack.stack.size());
        assertTrue(shown.getPopupLayout().isShowing());
        // The showing popup is either the first one again, or the first one has been dismissed.
        assertTrue(shown == first || !first.getPopupLayout().isShowing());
    }

    @Test
    public void turntableAsksAVisitorToLogInFirst() {
        SdkPage home = new SdkPage(main().get());
        assertLoginPage(home.sdk("goTurntable", null, null).started());
        assertLoginPage(home.sdk("openPresentPage", JSON.parseObject("{url:'/view/turntable.html'}"), null).started());
        shadowOf(home.page).getWebViewClient().shouldOverrideUrlLoading(home.page, "protocol://inAppPage/turntable");
        assertLoginPage(home.started());
        // None of the three routes opens a popup.
        assertTrue(PopupStack.stack.isEmpty());
    }
}
