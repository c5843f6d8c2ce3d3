/*
 * Drives the page's sdk bridge through alert, confirm, hud and showSheet, and checks that each
 * shows the matching Android dialog or toast and that tapping a button or row evaluates the page's
 * callback. Each step calls the bridge through SdkPage and takes the newest dialog from
 * Robolectric's shadows. It then clicks the dialog and runs the main looper, so the click's
 * listener has reached the page before lastJs is read.
 */
package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSON;

import io.ubt.alaeat.customer.AppTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BridgeDialogTest extends AppTestBase {

    /**
     * The click only queues work on the main looper. Idling the looper runs the dialog's listener,
     * so the callback JavaScript has been evaluated when the caller asserts.
     */
    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertConfirmHudAndSheetAnswerThePage() {
        // An alert answers with an empty argument list, onAlert(), whatever its btnName.
        SdkPage p = new SdkPage().sdk("alert", JSON.parseObject("{\"msg\":\"Saved\",\"btnName\":\"OK\"}"), "onAlert");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(alert).getMessage());
        tap(alert, DialogInterface.BUTTON_POSITIVE);
        assertEquals("javascript:onAlert();", p.lastJs());

        // Per the assertions below, ##Tea## is shown as 'Tea' and ###hi### as "hi": a triple
        // marker becomes double quotes and a double marker becomes single quotes.
        String confirm = "{\"title\":\"Remove ##Tea##?\",\"msg\":\"Say ###hi###\",\"okTitle\":\"Yes\",\"cancelTitle\":\"No\"}";
        p.sdk("confirm", JSON.parseObject(confirm), "onConfirm");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove 'Tea'?", shadowOf(dialog).getTitle());
        assertEquals("Say \"hi\"", shadowOf(dialog).getMessage());
        tap(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button answers 1 and the negative button answers 0 on the same callback. A
        // second confirm is opened so that the negative button can be tapped.
        assertEquals("javascript:onConfirm(1);", p.lastJs());
        p.sdk("confirm", JSON.parseObject(confirm), "onConfirm");
        tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("javascript:onConfirm(0);", p.lastJs());

        // hud takes no callback and only shows its msg as a toast.
        p.sdk("hud", JSON.parseObject("{\"msg\":\"Copied\"}"), null);
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        p.sdk("showSheet", JSON.parseObject("{\"list\":[\"Camera\",\"Tom's album\"],\"callBack\":\"onSheet\"}"), null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Index 2 of the container holds the second list entry, not the third, so rows are not
        // numbered from 0 by list position.
        ViewGroup menu = sheet.findViewById(R.id.container);
        assertEquals("Tom's album", ((TextView) menu.getChildAt(2)).getText().toString());
        menu.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The apostrophe comes back escaped with a backslash inside the single-quoted argument, so
        // the JavaScript string stays valid. Picking a row also closes the sheet.
        assertEquals("javascript:onSheet('Tom\\'s album');", p.lastJs());
        assertFalse(sheet.isShowing());
    }
}
