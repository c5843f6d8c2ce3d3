/*
 * A popup variant that puts the page and close button in a full-size container. It attaches the
 * PopupFragment before configuring it and passes -1 as its size instead of the 95% popup height.
 * No global layout listener is added, so the container is not resized for the keyboard.
 */
package io.ubt.alaeat.customer.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.component.fragment.PopupFragment;

public class FragmentPopupPage extends BasePopupPage {

    protected FragmentPopupPage(Activity activity, String url, String params) {
        super(activity, url, params);
    }

    /**
     * Cancelling the dialog goes through close so that the shown flag is reset and the page can
     * open again.
     */
    private void onCancel(DialogInterface dialog) {
        this.close();
    }

    @Override
    protected void initView() {
        LayoutInflater inflate = this.activity.getLayoutInflater();
        View view = inflate.inflate(R.layout.view_popup_web_view, null, false);
        this.closeButton = (ImageView) detachFromParent(view.findViewById(R.id.closeBtn));

        this.webView = this;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.webView.setVisibility(View.GONE);

        RelativeLayout container = (RelativeLayout) detachFromParent(view.findViewById(R.id.container_match_parent));
        this.container = container;
        container.addView(detachFromParent(this.webView));
        container.addView(detachFromParent(this.closeButton));

        this.popupLayout = PopupFragment.create(activity, container);

        // Attached before the cancel listener is set on its dialog, unlike the base class, which
        // does not call attach.
        popupLayout.attach();
        popupLayout.setCancelable(true);
        popupLayout.getDialog().setOnCancelListener(dialog -> onCancel(dialog));
        popupLayout.setFullScreen(true);
        popupLayout.setSize(-1, false);
    }
}
