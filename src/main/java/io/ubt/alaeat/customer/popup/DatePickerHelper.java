/*
 * Shows an AlertDialog with a DatePicker set from a value with three "/"-separated parts: month,
 * day and year. On confirm, the chosen date is formatted as two-digit month, two-digit day and
 * year with no separators. That string is passed to the named JavaScript function in the given
 * WebView. The dialog is widened to 95% of the screen width after it is shown.
 */
package io.ubt.alaeat.customer.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.view.WebViewPage;

public class DatePickerHelper {
    private View dialogView;

    public void showDatePicker(final Context context, final WebViewPage webView, final String callback, String value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        dialogView = inflater.inflate(R.layout.date_dialog, null);
        final DatePicker datePicker = dialogView.findViewById(R.id.date_picker);

        String[] dates = value.split("/");
        // The year is the third part and the day the second. The month is the first part minus
        // one, because DatePicker months start at zero. A value with fewer than three parts
        // throws.
        datePicker.init(new Integer(dates[2]), new Integer(dates[0]) - 1, new Integer(dates[1]), null);
        builder.setView(dialogView);
        builder.setTitle("Set date of birth");
        builder.setPositiveButton("confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int day = datePicker.getDayOfMonth();
                int year = datePicker.getYear();
                // Adds one to turn the zero-based month back into 1 to 12.
                int month = datePicker.getMonth() + 1;

                String format;
                // Pads month and day to two digits, so month 3 and day 7 give "0307", and the year
                // is then appended.
                if (month < 10) {
                    format = "" + "0" + month;
                } else {
                    format = "" + month;
                }

                if (day < 10) {
                    format += "0" + day;
                } else {
                    format += day;
                }

                format += year;
                final String date = format;

                // Nothing is sent when the callback is empty. evaluateJavascript is posted to the
                // UI thread, and its result is ignored.
                if (!TextUtils.isEmpty(callback)) {
                    ((Activity) context).runOnUiThread(() -> webView.evaluateJavascript("javascript:" + callback + "('" + date + "');", value -> {
                    }));
                }
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The window attributes are changed after show(), when the dialog window is set up.
        Window window = alertDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (display.getWidth() * 0.95);    // 宽度为屏幕宽度的95%
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        window.setAttributes(lp);     // 设置生效
    }
}
