package io.ubt.alaeat.customer.start;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start session's WebView: Robolectric's ShadowWebView keeps only the last script and URL, so
 * this one also writes every page load and every script native code runs, in order, to a list the
 * session prints. As a device's WebView does, a loaded page finishes loading (onPageStarted and
 * onPageFinished reach the page's WebViewClient), a "javascript:" URL runs on the page without
 * loading one, and evaluateJavascript answers its callback ("null": no script runs here).
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    static final List<String> events = new ArrayList<>();

    String page = "(blank)";

    static synchronized void record(String event) {
        events.add(event);
    }

    static synchronized List<String> take() {
        List<String> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        if (url.startsWith("javascript:")) {
            record("js   " + page + " (loadUrl): " + url);
            return;
        }
        page = name(url);
        record("load " + url);
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url, headers);
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        page = "(html)";
        record("load html " + String.valueOf(data).replace("\n", "\\n"));
        performSuccessfulPageLoadClientCallbacks();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        record("js   " + page + ": " + script);
        super.evaluateJavascript(script, callback);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue("null"));
        }
    }

    private static String name(String url) {
        String path = url.replaceAll("[?#].*", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
