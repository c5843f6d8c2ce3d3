/*
 * A popup variant that makes the WebView the content of a plain translucent Dialog instead of a
 * PopupFragment container. initView, showWebView and close are overridden to show and dismiss that
 * dialog. The container and the keyboard listener from the base class are not set up here.
 */
package io.ubt.alaeat.customer.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alaeat.customer.android.fujigongcha.R;

public class DialogPopupPage extends BasePopupPage {
    protected Dialog dialog;

    protected DialogPopupPage(Activity activity, String url, String params) {
        super(activity, R.style.TranslucentTheme, url, params);
    }

    @Override
    public void showWebView() {
        dialog.show();
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        LayoutInflater inflate = this.activity.getLayoutInflater();
        View view = inflate.inflate(R.layout.view_popup_web_view, null, false);
        // The close button is still taken from the layout so that the base open methods and close
        // can set its visibility.
        this.closeButton = (ImageView) detachFromParent(view.findViewById(R.id.closeBtn));

        this.webView = this;

        this.dialog = new Dialog(activity, R.style.TranslucentTheme);
        this.dialog.setContentView(detachFromParent(this.webView));
    }

    /**
     * Only the dialog is dismissed, since no container was built.
     */
    @Override
    public void close() {
        shown = false;
        this.webView.hideWebView();
        this.closeButton.setVisibility(View.INVISIBLE);
        this.dialog.dismiss();
    }
}
