/*
 * Builds a dialog, shows it immediately without letting it be cancelled, and then restyles its
 * window: 95% of the display width, centered, transparent background, and the alert layout as
 * content. The constructor caches the layout's views in fields, so every later setter changes the
 * dialog that is already on screen, and dismiss closes it. The OK button and the left/right button
 * group are alternatives that each show method switches between.
 */
package io.ubt.alaeat.customer.component.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;

public class AlertDialogHelper {

    /**
     * alert dialog instance
     */
    private AlertDialog dialog;
    /**
     * AlertDialog OK button
     */
    private Button okButton;
    /**
     * AlertDialog Left button
     */
    private Button leftButton;
    /**
     * AlertDialog Right button
     */
    private Button rightButton;
    /**
     * AlertDialog message text
     */
    private TextView messageText;
    /**
     * AlertDialog title text
     */
    private TextView titleText;
    /**
     * AlertDialog buttons group
     */
    private LinearLayout buttonLayout;

    public AlertDialogHelper(Context context) {
        // construct dialog, then show it
        dialog = new AlertDialog.Builder(context).create();
        // Back presses and outside touches will not close the dialog, so a button listener has to
        // call dismiss.
        dialog.setCancelable(false);
        // The window is edited only after show, so the size, background and content set below
        // apply to the live dialog.
        dialog.show();

        // Set the width to 95% of the total screen width
        Window window = dialog.getWindow();
        // get the screen display params
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1080-pixel-wide display gives (int)(1080 * 0.95) = 1026 pixels, and the cast
        // drops any fraction.
        lp.width = (int) (display.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        dialog.setInverseBackgroundForced(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.alert);

        // acquire dialog's views
        okButton = window.findViewById(R.id.alert_ok_btn);
        messageText = window.findViewById(R.id.alert_message);
        titleText = window.findViewById(R.id.alert_title);
        leftButton = window.findViewById(R.id.alert_left_btn);
        rightButton = window.findViewById(R.id.alert_right_btn);
        buttonLayout = window.findViewById(R.id.alert_btn_layout);
    }

    /**
     * Dismiss the dialog.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public void showLeftButton(String text, View.OnClickListener listener) {
        buttonLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the OK button's space in the layout while the button
        // group is shown.
        okButton.setVisibility(View.INVISIBLE);
        leftButton.setText(text);
        leftButton.setOnClickListener(listener);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void showOkButton(String text, View.OnClickListener listener) {
        // This is the reverse of showLeftButton: the group goes INVISIBLE and the OK button is
        // shown in its place.
        buttonLayout.setVisibility(View.INVISIBLE);
        okButton.setVisibility(View.VISIBLE);
        okButton.setText(text);
        okButton.setOnClickListener(listener);
    }

    /**
     * Unlike showLeftButton and showOkButton, this changes no visibility.
     */
    public void setRightButton(String text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleText.setText(title);
        // The title view is made visible only here, so a dialog whose title is never set keeps the
        // visibility the layout gives the title.
        titleText.setVisibility(View.VISIBLE);
    }

}
