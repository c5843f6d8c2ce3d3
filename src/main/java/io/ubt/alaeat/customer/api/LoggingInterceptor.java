/*
 * OkHttp interceptor that times each call and reads the request and response bodies as text
 * without using them up. The request body is copied into a separate buffer. The response body is
 * fully buffered and read through a clone, so the caller still gets the whole body. The charset
 * comes from the Content-Type and falls back to UTF-8.
 */
package io.ubt.alaeat.customer.api;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {

    private final Charset utf8Charset;

    public LoggingInterceptor(){
        utf8Charset = Charset.forName("UTF-8");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // Requests whose URL ends in "uploadFile" skip the body copy and timing, and are passed
        // straight on.
        if (request.url().toString().endsWith("uploadFile")) {
            return chain.proceed(request);
        }

        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // Writes the body into a separate buffer, so the request that is sent is not affected.
            requestBody.writeTo(buffer);

            Charset charset = utf8Charset;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(utf8Charset);
            }

            buffer.readString(charset);
        }

        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();

        long t = TimeUnit.NANOSECONDS.toMillis(t2 - t1);

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Asking for Long.MAX_VALUE bytes loads the whole response body into the source's buffer
        // before it is read.
        source.request(Long.MAX_VALUE);

        Buffer buffer =  source.buffer();

        Charset charset = utf8Charset;
        MediaType contentType = responseBody.contentType();
        try {
            if (contentType != null) {
                charset = contentType.charset(utf8Charset);
            }
        } catch(UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        // Reading from a clone leaves the original buffer untouched, so the body returned below
        // can still be read in full.
        buffer.clone().readString(charset);

        return response;
    }
}
