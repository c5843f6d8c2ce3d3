package io.ubt.alaeat.customer.api;

import io.ubt.alaeat.customer.Constants;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Adds tid, channel and orgId as headers to every request, using the values Constants returns at
 * call time.
 */
public class CommonParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder requestBuilder = request.newBuilder();

        // These add headers rather than replace them, so a header with the same name set earlier
        // is sent twice.
        requestBuilder.a("tid", Constants.getTid());
        requestBuilder.a("channel", Constants.getChannel());
        requestBuilder.a("orgId", Constants.getOrgId());

        Request building = requestBuilder.build();
        return chain.proceed(building);
    }
}
