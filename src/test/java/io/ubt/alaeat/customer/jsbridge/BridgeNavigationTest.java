package io.ubt.alaeat.customer.jsbridge;

import static io.ubt.alaeat.customer.jsbridge.BridgeHost.call;
import static io.ubt.alaeat.customer.jsbridge.BridgeHost.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;

import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.ScriptLog;
import io.ubt.alaeat.customer.activity.ABaseActivity;
import io.ubt.alaeat.customer.activity.MainActivity;
import io.ubt.alaeat.customer.popup.BasePopupPage;
import io.ubt.alaeat.customer.popup.DialogPopupPage;
import io.ubt.alaeat.customer.popup.FragmentPopupPage;
import io.ubt.alaeat.customer.popup.PopupStack;
import io.ubt.alaeat.customer.view.WebViewPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScriptLog.class)
public class BridgeNavigationTest {

    @Before
    public void noPopups() throws InterruptedException {
        PopupStack.stack.clear();
        Thread.sleep(510); // past the present-page debounce of any earlier call
    }

    private static BasePopupPage top() {
        return PopupStack.stack.peek().getValue();
    }

    @Test
    public void pageCallsOpenTheScreensTheyName() {
        ABaseActivity activity = BridgeHost.page("/view/mine.html").get();
        WebViewPage page = web(activity);

        call(page, "sdk", "openPage", JSON.parseObject(
                "{url:'/view/shop.html',title:'Shop',leftBtnType:1,rightBtnType:0,params:{shopId:2}}"), null);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ABaseActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("file:///android_asset/page/view/shop.html", shop.getStringExtra("url"));
        assertEquals("Shop", shop.getStringExtra("title"));
        assertEquals("{\"shopId\":2}", shop.getStringExtra("params"));
        assertEquals(3, shop.getIntExtra("animInIndex", 0));

        call(page, "sdk", "activeSeeDetail", null, null);
        Intent promotions = shadowOf(activity).getNextStartedActivity();
        assertEquals("file:///android_asset/page/view/promotion-list.html", promotions.getStringExtra("url"));
        assertEquals("Promotions", promotions.getStringExtra("title"));
        assertEquals(7, promotions.getIntExtra("animInIndex", 0));

        String[] tabs = {"openIndexPage", "openOrderPage", "openRecentPage"};
        for (int i = 0; i < tabs.length; i++) {
            call(page, "sdk", tabs[i], null, null);
            Intent tab = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
            assertEquals(i + 1, tab.getIntExtra("tabFlag", 0));
        }
    }

    @Test
    public void backClosesThePageAndHandsItsParamsToThePageBelow() {
        ActivityController<MainActivity> main = BridgeHost.main();
        ABaseActivity shop = BridgeHost.page("/view/shop.html").get();
        main.pause();
        call(web(shop), "sdk", "back", JSON.parseObject("{index:-1,params:{from:'shop'}}"), null);
        assertTrue(shop.isFinishing());
        main.resume();
        assertTrue(ScriptLog.of(web(main.get())).contains("javascript:Global.onReload({\"from\":\"shop\"});"));
    }

    @Test
    public void presentPagesOpenAndCloseOverTheMainScreen() {
        MainActivity main = BridgeHost.main().get();
        WebViewPage page = web(main);

        call(page, "sdk", "openPresentPage", JSON.parseObject("{url:'/view/coupon.html',params:{presentStyle:0}}"), null);
        assertTrue(top() instanceof FragmentPopupPage);
        assertEquals("file:///android_asset/page/view/coupon.html", shadowOf(top()).getLastLoadedUrl());
        assertTrue(top().getPopupLayout().isShowing());

        BasePopupPage coupon = top();
        call(page, "sdk", "closePresentPage", JSON.parseObject("{params:{coupon:7}}"), null);
        assertFalse(coupon.getPopupLayout().isShowing());
        assertTrue(ScriptLog.of(page).contains("javascript:Global.onReload({\"coupon\":7});"));

        call(page, "sdk", "openRichTextPage", JSON.parseObject("{htmlStr:'<p>Terms</p>'}"), null);
        BasePopupPage terms = top();
        assertEquals("<p>Terms</p>", shadowOf(terms).getLastLoadDataWithBaseURL().data);
        assertTrue(terms.getPopupLayout().isShowing());

        call(page, "sdk", "closeActivePopup", null, null);
        assertFalse(terms.getPopupLayout().isShowing());
        assertTrue(PopupStack.stack.isEmpty());
    }

    @Test
    public void serverHtmlOpensInAPopup() throws Exception {
        TestBackend.start();
        MainActivity main = BridgeHost.main().get();

        call(web(main), "sdk", "openHtmlPage", JSON.parseObject("{api:'api/notice/lucky-draw'}"), null);
        TestBackend.idleUntil(() -> !PopupStack.stack.isEmpty());
        assertTrue(top() instanceof DialogPopupPage);
        assertTrue(shadowOf(top()).getLastLoadDataWithBaseURL().data.contains("<h1>Lucky draw</h1>"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAndPresentPagesIgnoreRepeatsWithin500ms() throws InterruptedException {
        ActivityController<MainActivity> main = BridgeHost.main();
        ABaseActivity list = BridgeHost.page("/view/list.html").get();
        ABaseActivity shop = BridgeHost.page("/view/shop.html").get();

        call(web(shop), "sdk", "back", JSON.parseObject("{index:1}"), null);
        call(web(shop), "sdk", "back", JSON.parseObject("{index:1}"), null);
        assertTrue(shop.isFinishing());
        assertFalse(list.isFinishing());
        Thread.sleep(600);
        call(web(shop), "sdk", "back", JSON.parseObject("{index:1}"), null);
        assertTrue(list.isFinishing());

        WebViewPage page = web(main.get());
        call(page, "sdk", "openPresentPage", JSON.parseObject("{url:'/view/coupon.html'}"), null);
        call(page, "sdk", "openPresentPage", JSON.parseObject("{url:'/view/gift.html'}"), null);
        assertEquals(1, PopupStack.stack.size());
        Thread.sleep(510);
        call(page, "sdk", "openPresentPage", JSON.parseObject("{url:'/view/gift.html'}"), null);
        assertEquals("file:///android_asset/page/view/gift.html", shadowOf(top()).getLastLoadedUrl());
    }
}
