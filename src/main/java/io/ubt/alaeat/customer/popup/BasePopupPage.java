/*
 * A WebView page that shows itself as a popup inside a PopupFragment dialog. The constructor sets
 * the popup height and the popup WebViewClient, then calls initView, which places this view and a
 * close button in a container from an inflated layout. Each open method runs once until close
 * resets the shown flag: it puts params into the activity intent and loads the content. A global
 * layout listener resizes the container when the keyboard appears. Subclasses override initView,
 * showWebView and close to host the page in other ways.
 */
package io.ubt.alaeat.customer.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.component.fragment.PopupFragment;
import io.ubt.alaeat.customer.util.DeviceUtils;
import io.ubt.alaeat.customer.view.WebViewPage;

public class BasePopupPage extends WebViewPage {
    protected final Activity activity;
    protected final String urlOrHtml;
    protected final String params;
    protected int popupHeight;
    /**
     * Always this object. It is set in initView so that subclasses use the same name for it.
     */
    protected WebViewPage webView;
    protected RelativeLayout container;
    protected ImageView closeButton;
    /**
     * Set under the open methods' lock but cleared by close without it, so it is volatile so that
     * each thread sees the latest value.
     */
    protected volatile boolean shown = false;
    protected PopupFragment popupLayout;

    /**
     * initView runs inside this constructor, so an override runs before the subclass's own field
     * initializers and must not depend on them.
     */
    protected BasePopupPage(Activity activity, int defStyleAttr, String url, String params) {
        super(activity, null, defStyleAttr);

        this.activity = activity;
        this.urlOrHtml = url;
        this.params = params;
        // 95% of the screen height, so a 2000-pixel screen gives 1900.
        popupHeight = (int) (DeviceUtils.getScreenHeight(activity) * 0.95);

        // This client hides the loading view and runs the page's init script once loading ends.
        setWebViewClient(new PopupWebViewClient(this));

        initView();
    }

    protected BasePopupPage(Activity activity, String url, String params) {
        this(activity, android.R.attr.webViewStyle, url, params);
    }

    /**
     * Keyboard height is the screen height minus the bottom of the visible frame. On a 2000-pixel
     * screen with a visible bottom of 1200, 800 is more than 400 (a fifth), so the container
     * becomes 1900 − 800 = 1100 high. Otherwise it goes back to MATCH_PARENT.
     */
    private void onLayoutChanged() {
        Rect r = new Rect();
        ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = DeviceUtils.getScreenHeight(activity);
        int keyboardHeight = screenHeight - r.bottom;

        if (Math.abs(keyboardHeight) > screenHeight / 5) {// 键盘显示
            ViewGroup.LayoutParams params = container.getLayoutParams();
            if (params.height == popupHeight - keyboardHeight) return; // set unchanged, it lays out again, endlessly
            params.height = popupHeight - keyboardHeight;
            container.setLayoutParams(params);
        } else {// 键盘隐藏
            ViewGroup.LayoutParams params = container.getLayoutParams();
            // Skipping an unchanged height stops a layout pass that would fire this listener
            // again.
            if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) return;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(params);
        }
    }

    private void onCancel(DialogInterface dialog) {
        close();
    }

    /**
     * Shows the container and the dialog before making the page itself visible.
     */
    @Override
    public void showWebView() {
        container.setVisibility(View.VISIBLE);
        popupLayout.show();
        webView.setVisibility(View.VISIBLE);
    }

    protected void initView() {
        LayoutInflater inflate = this.activity.getLayoutInflater();
        View view = inflate.inflate(R.layout.view_popup_web_view, null, false);
        // The button is taken out of the inflated layout so that it can be added to the container.
        this.closeButton = (ImageView) detachFromParent(view.findViewById(R.id.closeBtn));

        this.webView = this;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.webView.setVisibility(View.GONE);

        RelativeLayout container = (RelativeLayout) detachFromParent(
                view.findViewById(com.stripe.android.stripe3ds2.R.id.container));
        this.container = container;
        container.addView(this.webView);
        container.addView(detachFromParent(this.closeButton));

        // Runs on every layout of the container, which includes keyboard show and hide.
        this.container.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged());

        this.popupLayout = PopupFragment.create(activity, container);

        popupLayout.setCancelable(true);
        popupLayout.getDialog().setOnCancelListener(dialog -> onCancel(dialog));
        popupLayout.setFullScreen(true);
        popupLayout.setSize(this.popupHeight, false);
    }

    /**
     * Resets shown so that the next open call loads again. The entry stays in PopupStack.
     */
    public void close() {
        shown = false;
        this.webView.hideWebView();
        this.container.setVisibility(View.GONE);
        this.closeButton.setVisibility(View.INVISIBLE);
        this.popupLayout.dismiss();
    }

    /**
     * Loads urlOrHtml as HTML with the close button hidden. A second call while shown returns at
     * once without reloading.
     */
    public synchronized BasePopupPage openWithoutClose() {
        if (shown) {
            return this;
        }

        shown = true;

        // The params reach the page through the activity intent's "params" extra and replace any
        // earlier value there.
        if (params != null) {
            activity.getIntent().putExtra("params", params);
        }

        this.closeButton.setVisibility(View.INVISIBLE);
        this.webView.setNeedInit(false);
        this.webView.loadHtml(urlOrHtml);
        return this;
    }

    public synchronized BasePopupPage openWithCloseButton() {
        if (shown) {
            return this;
        }

        shown = true;

        if (params != null) {
            activity.getIntent().putExtra("params", params);
        }

        this.closeButton.setVisibility(View.VISIBLE);
        this.closeButton.setClickable(true);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        this.webView.setNeedInit(false);
        this.webView.loadHtml(urlOrHtml);
        return this;
    }

    public synchronized BasePopupPage openUrl() {
        if (shown) {
            return this;
        }

        shown = true;

        String url = this.urlOrHtml;
        if (params != null) {
            activity.getIntent().putExtra("params", params);
        }

        boolean isLocal = false;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "file:///android_asset/page" + url;
            isLocal = true;
        }

        if (!isLocal) {
            this.closeButton.setVisibility(View.VISIBLE);
            this.closeButton.setClickable(true);
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        this.webView.loadPageUrl(url);

        return this;
    }

    /**
     * Remove the specified view from its parent.
     *
     * @param view the View is removed from its parent
     *
     * @return the specified view
     */
    protected View detachFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public RelativeLayout getContainer() {
        return this.container;
    }

    public PopupFragment getPopupLayout() {
        return popupLayout;
    }
}
