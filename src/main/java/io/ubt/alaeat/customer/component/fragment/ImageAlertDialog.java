package io.ubt.alaeat.customer.component.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;

/**
 * Same construction as AlertDialogHelper but with the alert_image layout, an icon at the top and a
 * second message line.
 */
public class ImageAlertDialog {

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
    private TextView leftButton;
    /**
     * AlertDialog Right button
     */
    private TextView rightButton;
    /**
     * AlertDialog message text
     */
    private TextView messageText;
    /**
     * AlertDialog message text 2
     */
    private TextView subMessageText;
    /**
     * AlertDialog title text
     */
    private TextView titleText;
    /**
     * AlertDialog buttons group
     */
    private LinearLayout buttonLayout;
    /**
     * AlertDialog top icon
     */
    private ImageView imageView;

    public ImageAlertDialog(Context context) {
        // construct dialog, then show it
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        // The dialog must be shown before its window attributes and content view are set, as both
        // are applied to the shown window.
        dialog.show();

        // Set the width to 95% of the total screen width
        Window window = dialog.getWindow();
        // get the screen display params
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 95% of the display width, e.g. 720 px gives 684 px.
        lp.width = (int) (display.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        dialog.setInverseBackgroundForced(true);
        // A transparent window background means only the layout's own drawables are visible around
        // the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.alert_image);

        // acquire dialog's views
        okButton = window.findViewById(R.id.alert_ok_btn);
        messageText = window.findViewById(R.id.alert_message);
        subMessageText = window.findViewById(R.id.alert_message2);
        titleText = window.findViewById(R.id.alert_title);
        leftButton = window.findViewById(R.id.alert_left_btn);
        rightButton = window.findViewById(R.id.alert_right_btn);
        buttonLayout = window.findViewById(R.id.alert_btn_layout);
        imageView = window.findViewById(R.id.alert_image);
    }

    /**
     * Dismiss the dialog.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Hide the image at head of the dialog.
     */
    public void hideImage() {
        // GONE rather than INVISIBLE, so the space the icon took up is collapsed too.
        imageView.setVisibility(View.GONE);
    }

    /**
     * Show the buttons group with the left button
     */
    public void showLeftButton(String text, View.OnClickListener listener) {
        // The OK button is made INVISIBLE, not GONE, so it still reserves its space while the
        // button group shows.
        buttonLayout.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.INVISIBLE);
        leftButton.setText(text);
        leftButton.setOnClickListener(listener);
    }

    /**
     * Set the message text.
     */
    public void setMessage(Spanned message) {
        messageText.setText(message);
    }

    /**
     * Set the message text.
     */
    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void hideMessage() {
        messageText.setVisibility(View.GONE);
    }

    /**
     * Plain-text body in the message line, shown again if hideMessage hid it.
     */
    public void setContent(String content) {
        setMessage(content);
        messageText.setVisibility(View.VISIBLE);
    }

    /**
     * Set the second message's text.
     */
    public void setSubMessage(Spanned message) {
        subMessageText.setText(message);
    }

    /**
     * Hide the second message of the dialog
     */
    public void hideSubMessage() {
        // GONE removes the line's space so the dialog shrinks.
        subMessageText.setVisibility(View.GONE);
    }

    /**
     * Set right button text and listener
     */
    public void setRightButton(String text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
    }

    /**
     * Set title string to the dialog.
     */
    public void setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

}
