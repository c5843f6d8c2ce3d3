package io.ubt.alaeat.customer.api;

import io.ubt.alaeat.customer.App;
import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.util.PrefsStore;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Adds tid, channel and orgId as headers to every request: the push app id, the saved "channel"
 * pref and the app id, the values WebViewPage gives the page as tid, channel and oid.
 */
public class CommonParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder requestBuilder = request.newBuilder();

        // These add headers rather than replace them, so a header with the same name set earlier
        // is sent twice.
        requestBuilder.addHeader("tid", Constants.getPushAppId());
        requestBuilder.addHeader("channel", PrefsStore.getInstance().getString(App.getInstance(), "channel"));
        requestBuilder.addHeader("orgId", Constants.getAppId());

        return chain.proceed(requestBuilder.build());
    }
}
