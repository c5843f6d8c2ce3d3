/*
 * Covers the sdk bridge's navigation methods: opening web page screens and main-screen tabs, going
 * back with params, presenting popup pages over the main screen, loading server HTML into a popup,
 * and the 500 ms guards against repeated back and present calls. Popups are read from the top of
 * PopupStack.stack. The page below a closed one receives the params through Global.onReload, as
 * recorded by ScriptLog. Tests that need a page underneath build it with main() or page() before
 * the page on top.
 */
package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.ScriptLog;
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.activity.ABaseActivity;
import io.ubt.alaeat.customer.activity.MainActivity;
import io.ubt.alaeat.customer.popup.BasePopupPage;
import io.ubt.alaeat.customer.popup.DialogPopupPage;
import io.ubt.alaeat.customer.popup.FragmentPopupPage;
import io.ubt.alaeat.customer.popup.PopupStack;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class BridgeNavigationTest extends AppTestBase {

    /**
     * Takes the value of the entry at the top of PopupStack.stack, which is the popup page the
     * bridge opened last.
     */
    private static BasePopupPage top() {
        return PopupStack.stack.peek().getValue();
    }

    @Test
    public void pageCallsOpenTheScreensTheyName() {
        SdkPage mine = new SdkPage().sdk("openPage", JSON.parseObject(
                "{url:'/view/shop.html',title:'Shop',leftBtnType:1,rightBtnType:0,params:{shopId:2}}"), null);
        Intent shop = mine.started();
        assertEquals(ABaseActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("file:///android_asset/page/view/shop.html", shop.getStringExtra("url"));
        assertEquals("Shop", shop.getStringExtra("title"));
        assertEquals("{\"shopId\":2}", shop.getStringExtra("params"));
        assertEquals(3, shop.getIntExtra("animInIndex", 0));

        // activeSeeDetail needs no data: it opens the promotion list titled Promotions with
        // animation index 7.
        Intent promotions = mine.sdk("activeSeeDetail", null, null).started();
        assertEquals("file:///android_asset/page/view/promotion-list.html", promotions.getStringExtra("url"));
        assertEquals("Promotions", promotions.getStringExtra("title"));
        assertEquals(7, promotions.getIntExtra("animInIndex", 0));

        // The three tab calls open MainActivity with tabFlag 1, 2 and 3 in that order, which the
        // loop checks as i + 1.
        String[] tabs = {"openIndexPage", "openOrderPage", "openRecentPage"};
        for (int i = 0; i < tabs.length; i++) {
            Intent tab = mine.sdk(tabs[i], null, null).started();
            assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
            assertEquals(i + 1, tab.getIntExtra("tabFlag", 0));
        }
    }

    @Test
    public void backClosesThePageAndHandsItsParamsToThePageBelow() {
        ActivityController<MainActivity> home = main();
        SdkPage shop = new SdkPage(page("/view/shop.html").get());
        // Home is paused while the shop page is on top and resumed after back. Only then is its
        // script log searched for Global.onReload with the shop's params.
        home.pause();
        // Index -1 closes this page, and its params travel to the page below.
        shop.sdk("back", JSON.parseObject("{index:-1,params:{from:'shop'}}"), null);
        assertTrue(shop.activity.isFinishing());
        home.resume();
        assertTrue(ScriptLog.of(new SdkPage(home.get()).page).contains("javascript:Global.onReload({\"from\":\"shop\"});"));
    }

    @Test
    public void presentPagesOpenAndCloseOverTheMainScreen() {
        SdkPage home = new SdkPage(main().get());
        // presentStyle 0 yields a FragmentPopupPage, which loads the resolved asset url and shows
        // its popup layout.
        home.sdk("openPresentPage", JSON.parseObject("{url:'/view/coupon.html',params:{presentStyle:0}}"), null);
        assertTrue(top() instanceof FragmentPopupPage);
        assertEquals("file:///android_asset/page/view/coupon.html", shadowOf(top()).getLastLoadedUrl());
        assertTrue(top().getPopupLayout().isShowing());

        BasePopupPage coupon = top();
        // closePresentPage is sent from the popup's own web page. It hides that popup, and its
        // params reach the main page's Global.onReload.
        new SdkPage(home.activity, coupon).sdk("closePresentPage", JSON.parseObject("{params:{coupon:7}}"), null);
        assertFalse(coupon.getPopupLayout().isShowing());
        assertTrue(ScriptLog.of(home.page).contains("javascript:Global.onReload({\"coupon\":7});"));

        // openRichTextPage loads htmlStr as data with a base URL, not as a url.
        home.sdk("openRichTextPage", JSON.parseObject("{htmlStr:'<p>Terms</p>'}"), null);
        BasePopupPage terms = top();
        assertEquals("<p>Terms</p>", shadowOf(terms).getLastLoadDataWithBaseURL().data);
        assertTrue(terms.getPopupLayout().isShowing());

        // closeActivePopup, sent from the main page, hides the top popup and leaves the stack
        // empty.
        home.sdk("closeActivePopup", null, null);
        assertFalse(terms.getPopupLayout().isShowing());
        assertTrue(PopupStack.stack.isEmpty());
    }

    @Test
    public void serverHtmlOpensInAPopup() throws Exception {
        TestBackend.start();
        // openHtmlPage fetches its HTML from the backend api path. The popup exists only once the
        // response arrives, hence the wait on the stack. This kind of popup is a DialogPopupPage.
        new SdkPage(main().get()).sdk("openHtmlPage", JSON.parseObject("{api:'api/notice/lucky-draw'}"), null);
        TestBackend.idleUntil(() -> !PopupStack.stack.isEmpty());
        assertTrue(top() instanceof DialogPopupPage);
        assertTrue(shadowOf(top()).getLastLoadDataWithBaseURL().data.contains("<h1>Lucky draw</h1>"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAndPresentPagesIgnoreRepeatsWithin500ms() {
        SdkPage home = new SdkPage(main().get());
        ABaseActivity list = page("/view/list.html").get();
        SdkPage shop = new SdkPage(page("/view/shop.html").get());
        // The bridge object is taken from the page so that its isBackHandling flag can be read and
        // set directly.
        JsBridge bridge = (JsBridge) shadowOf(shop.page).getJavascriptInterface("sdk");

        // After a real back, the flag clears by itself. Setting it again simulates a recent back,
        // so the second back with the same index must leave the list page below open.
        shop.sdk("back", JSON.parseObject("{index:1}"), null);
        assertTrue(shop.activity.isFinishing());
        TestBackend.idleUntil(() -> !bridge.isBackHandling); // released 500 ms on
        bridge.isBackHandling = true; // a back under 500 ms ago
        shop.sdk("back", JSON.parseObject("{index:1}"), null);
        assertFalse(list.isFinishing());

        home.sdk("openPresentPage", JSON.parseObject("{url:'/view/coupon.html'}"), null);
        // lastClickTime is static, so every JsBridge shares one 500 ms window. Long.MAX_VALUE
        // makes the second present look recent, so the stack keeps one entry. Now minus 600 ms
        // falls outside the window, so the gift page opens.
        ReflectionHelpers.setStaticField(JsBridge.class, "lastClickTime", Long.MAX_VALUE); // under 500 ms ago, however slow the machine
        home.sdk("openPresentPage", JSON.parseObject("{url:'/view/gift.html'}"), null);
        assertEquals(1, PopupStack.stack.size());
        ReflectionHelpers.setStaticField(JsBridge.class, "lastClickTime", System.currentTimeMillis() - 600);
        home.sdk("openPresentPage", JSON.parseObject("{url:'/view/gift.html'}"), null);
        assertEquals("file:///android_asset/page/view/gift.html", shadowOf(top()).getLastLoadedUrl());
    }
}
