/*
 * Checks the sdk bridge's Google Pay flow on the order detail page with a logged-in member.
 * googlePayInit answers readiness, googlePayAuth answers a payment method or nothing, and a zero
 * amount is turned away with a notice. The static paid fields on PaymentsClient and Stripe are set
 * before checkout to get the ready and paid answers.
 */
package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.wallet.PaymentsClient;
import com.stripe.android.Stripe;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BridgePaymentTest extends AppTestBase {
    private SdkPage page;

    @Before
    public void checkoutPage() throws Exception {
        TestBackend.logIn(TestBackend.start(), "AC-1001");
        page = new SdkPage(page("/view/order-detail.html").get());
    }

    /** The checkout page readies Google Pay, waits for its answer, then pays 12.50. */
    private String checkout(String readyAnswer) {
        page.sdk("googlePayInit", null, "onReady");
        // googlePayAuth is sent only after the readiness callback has arrived, because the init
        // answer comes back asynchronously.
        TestBackend.idleUntil(() -> readyAnswer.equals(page.lastJs()));
        return page.sdk("googlePayAuth", JSON.parseObject("{payAmount:12.5}"), "onPaid").lastJs();
    }

    @Test
    public void googlePayAnswersUnpaid() {
        // When the readiness answer is 0, onPaid is called with no argument.
        assertEquals("javascript:onPaid();", checkout("javascript:onReady(0);"));
    }

    @Test
    public void paidGooglePayHandsThePaymentMethodToThePage() {
        PaymentsClient.paid = true;
        Stripe.paid = true;
        // When the readiness answer is 1, onPaid gets a double-quoted payment method id starting
        // with pm_.
        assertTrue(checkout("javascript:onReady(1);").matches("javascript:onPaid\\(\"pm_\\w+\"\\);"));
    }

    @Test
    public void zeroAmountIsRefusedWithANotice() {
        page.sdk("googlePayAuth", JSON.parseObject("{payAmount:0}"), "onPaid");
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The pay amount must not be less than 0.", shadowOf(notice).getMessage().toString());
        // Dismissing the notice still answers onPaid with no argument.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onPaid();", page.lastJs());
    }
}
