/*
 * Checks the sdk bridge's birthday and pick-up time pickers: the dialog each shows, how incoming
 * data fills it, and what confirming sends back. Birthdays arrive as month/day/year text and are
 * answered as the same digits without slashes. Time data arrives as flat rows, which the bridge
 * groups into a day wheel and a time wheel.
 */
package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.AppTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class BridgePickerTest extends AppTestBase {

    private static JSONObject date(String date) {
        return JSON.parseObject("{\"date\":\"" + date + "\"}");
    }

    /**
     * The click's listener runs on the main looper, so idling it is needed before the callback can
     * be read.
     */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void birthdayIsReadAsMonthDayYearAndAnsweredZeroPaddedUnlessNoCallback() {
        SdkPage p = new SdkPage().sdk("birthdaySelect", date("12/05/2004"), "onBirth");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Set date of birth", shadowOf(dialog).getTitle());
        DatePicker picker = dialog.findViewById(R.id.date_picker);
        assertEquals(2004, picker.getYear());
        // DatePicker months count from 0, so December reads as 11.
        assertEquals(11, picker.getMonth());
        assertEquals(5, picker.getDayOfMonth());
        confirm(dialog);
        // The answer is month, day and year zero-padded without separators: 12/05/2004 gives
        // 12052004.
        assertEquals("javascript:onBirth('12052004');", p.lastJs());

        // An empty callback sends no answer, so lastJs still shows the earlier onBirth call.
        p.sdk("birthdaySelect", date("01/01/2000"), "");
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("javascript:onBirth('12052004');", p.lastJs());
    }

    /**
     * Reads the arguments as triples of parent_key, parent_value and value, one timeData row per
     * triple, so it needs a multiple of three arguments.
     */
    private static JSONObject times(String... rows) {
        StringBuilder json = new StringBuilder("{\"timeData\":[");
        for (int i = 0; i < rows.length; i += 3) {
            json.append(i == 0 ? "" : ",").append("{\"parent_key\":\"").append(rows[i])
                    .append("\",\"parent_value\":\"").append(rows[i + 1]).append("\",\"value\":\"").append(rows[i + 2]).append("\"}");
        }
        return JSON.parseObject(json.append("]}").toString());
    }

    @Test
    public void timePickerGroupsByDaySkipsPlaceholderRowsAndShiftsIndexes() {
        // The row keyed -1 with value -- is dropped, leaving the days Tomorrow and Sat. The two
        // Tomorrow rows, keyed 0 and 2, share one day, so Tomorrow's time wheel shows 09:00 and
        // 21:00.
        SdkPage p = new SdkPage().sdk("openTimePicker", times("-1", "Today", "--", "0", "Tomorrow", "09:00",
                "1", "Sat", "10:00", "2", "Tomorrow", "21:00"), "onTime");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pick up Time", shadowOf(dialog).getTitle());
        ViewGroup wheels = (ViewGroup) shadowOf(dialog).getView();
        assertArrayEquals(new String[]{"Tomorrow", "Sat"}, ((NumberPicker) wheels.getChildAt(0)).getDisplayedValues());
        assertArrayEquals(new String[]{"09:00", "21:00"}, ((NumberPicker) wheels.getChildAt(1)).getDisplayedValues());
        // turns the wheels as a user does (the first wheel refills the second), then taps Done
        ReflectionHelpers.callInstanceMethod(wheels.getChildAt(0), "setValueInternal",
                ClassParameter.from(int.class, 1), ClassParameter.from(boolean.class, true));
        ((NumberPicker) wheels.getChildAt(1)).setValue(0);
        confirm(dialog);
        // Choosing Sat and its only time, 10:00, answers 1. For this data that is both Sat's
        // parent_key and the row's position once the placeholder is dropped, not the wheel
        // positions.
        assertEquals("javascript:onTime(1);", p.lastJs());
    }
}
