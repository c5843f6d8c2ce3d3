package io.ubt.alaeat.customer.jsbridge;

import static io.ubt.alaeat.customer.jsbridge.BridgeHost.call;
import static io.ubt.alaeat.customer.jsbridge.BridgeHost.lastJs;
import static io.ubt.alaeat.customer.jsbridge.BridgeHost.web;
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
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.activity.ABaseActivity;
import io.ubt.alaeat.customer.activity.MainActivity;
import io.ubt.alaeat.customer.manager.LoginNavigator;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.popup.BasePopupPage;
import io.ubt.alaeat.customer.popup.PopupStack;
import io.ubt.alaeat.customer.util.PrefsStore;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.view.WebViewPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BridgeAccountTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noPopups() {
        PopupStack.stack.clear();
        SessionState.getInstance().setLoaded(false);
    }

    private static void assertLoginPage(Intent intent) {
        assertEquals("file:///android_asset/page/view/login.html", intent.getStringExtra("url"));
        assertEquals(0, intent.getIntExtra("leftBtnType", 1));
    }

    /** The JSON a script hands to the page: javascript:f(<json>) or javascript:f(1,<json>); */
    private static JSONObject handed(String script) {
        return JSON.parseObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
    }

    @Test
    public void loginPageStoresAndClearsTheMember() throws Exception {
        BackendServer server = TestBackend.start();
        BridgeHost.main(); // the push token arrives
        ABaseActivity mine = BridgeHost.page("/view/mine.html").get();
        for (String method : new String[]{"presentLoginPage", "openLoginPage"}) {
            call(web(mine), "sdk", method, null, null);
            assertLoginPage(shadowOf(mine).getNextStartedActivity());
        }

        WebViewPage login = web(BridgeHost.page("/view/login.html").get());
        JSONObject result = TestBackend.login(server, "AC-1001");
        call(login, "user", "saveUserInfo", result, null);
        UserInfoManager.UserInfo user = UserInfoManager.getInstance(app).getUserInfo();
        assertEquals("1001", user.getId());
        assertEquals(result.getString("sessionId"), user.getSessionId());
        String token = PrefsStore.getInstance().getString2(app, "pushToken");
        Map<String, JSONObject> members = BridgeHost.held(server, "members");
        TestBackend.idleUntil(() -> token.equals(members.get("1001").getString("pushToken")));

        call(login, "user", "clearUserInfo", null, null);
        assertNull(UserInfoManager.getInstance(app).getUserInfo());
        assertFalse(LoginNavigator.isLoggedIn(app));
    }

    @Test
    public void googleSignInHandsTheAccountToThePage() {
        ABaseActivity login = BridgeHost.page("/view/login.html").get();
        call(web(login), "sdk", "googleLogin", null, null);
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("id", "g-42")
                .putExtra("displayName", "Dana Reyes").putExtra("givenName", "Dana")
                .putExtra("familyName", "Reyes").putExtra("email", "dana@example.com"));
        assertTrue(lastJs(web(login)).startsWith("javascript:Global.onGoogleLoginData("));
        assertEquals(JSON.parseObject("{status:0,id:'g-42',fullName:'Dana Reyes',firstName:'Dana',"
                + "lastName:'Reyes',email:'dana@example.com'}"), handed(lastJs(web(login))));

        call(web(login), "sdk", "googleLogin", null, null);
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:Global.onGoogleLoginData({\"status\":1})", lastJs(web(login)));
    }

    @Test
    public void facebookAccountLinksAndUnlinks() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.logIn(server, "AC-1001");
        ABaseActivity mine = BridgeHost.page("/view/mine.html").get();
        WebViewPage page = web(mine);

        call(page, "sdk", "facebookLogin", JSON.parseObject("{type:'1'}"), "onLink");
        ShadowActivity.IntentForResult facebook = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals("com.facebook.login.LOGIN", facebook.intent.getAction());
        shadowOf(mine).receiveResult(facebook.intent, Activity.RESULT_OK, new Intent()
                .putExtra("access_token", "fb-token").putExtra("user_id", "fb-7").putExtra("profile",
                        "{name:'Dana R',email:'dana@fb.example',picture:{data:{url:'https://img.example/d.png'}}}"));
        TestBackend.idleUntil(() -> lastJs(page).startsWith("javascript:onLink(1,"));
        JSONObject linked = handed(lastJs(page));
        assertEquals("FACEBOOK", linked.getString("channelType"));
        assertEquals(1001L, linked.getLongValue("memberId"));
        assertEquals("https://img.example/d.png", linked.getString("headImageUrl"));
        List<JSONObject> accounts = BridgeHost.held(server, "socialAccounts");
        assertEquals("dana@fb.example", accounts.get(0).getString("email"));

        call(page, "sdk", "facebookLogin", JSON.parseObject("{type:'1'}"), "onLink");
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("error", "network unreachable"));
        assertEquals("javascript:onLink(4);", lastJs(page));

        call(page, "sdk", "facebookLogin", JSON.parseObject("{type:'2',socialId:'" + linked.getString("id") + "'}"), "onLink");
        assertEquals("javascript:onLink(4);", lastJs(page));
        TestBackend.idleUntil(accounts::isEmpty);
    }

    @Test
    public void turntableOpensOnceForAMember() throws Exception {
        TestBackend.logIn(TestBackend.start(), "AC-1001");
        MainActivity main = BridgeHost.main().get();

        call(web(main), "sdk", "goTurntable", null, null);
        BasePopupPage first = PopupStack.stack.peek().getValue();
        assertEquals("file:///android_asset/page/view/turntable.html", shadowOf(first).getLastLoadedUrl());
        call(web(main), "sdk", "goTurntable", null, null);
        BasePopupPage shown = PopupStack.stack.peek().getValue();
        assertEquals(1, PopupStack.stack.size());
        assertTrue(shown.getPopupLayout().isShowing());
        assertTrue(shown == first || !first.getPopupLayout().isShowing());
    }

    @Test
    public void turntableAsksAVisitorToLogInFirst() throws InterruptedException {
        MainActivity main = BridgeHost.main().get();
        WebViewPage page = web(main);
        call(page, "sdk", "goTurntable", null, null);
        assertLoginPage(shadowOf(main).getNextStartedActivity());
        Thread.sleep(510); // past the present-page debounce
        call(page, "sdk", "openPresentPage", JSON.parseObject("{url:'/view/turntable.html'}"), null);
        assertLoginPage(shadowOf(main).getNextStartedActivity());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "protocol://inAppPage/turntable");
        assertLoginPage(shadowOf(main).getNextStartedActivity());
        assertTrue(PopupStack.stack.isEmpty());
    }
}
