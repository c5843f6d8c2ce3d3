/*
 * Downloads a URL asynchronously with OkHttp into a file path and reports the outcome through
 * DownloadCallback. When an expected hash is given, the finished file is hashed with
 * KeyEncoder.hash and compared before success is reported. Callbacks run on OkHttp's worker
 * thread, not on the caller's thread. One instance is created eagerly and shared.
 */
package io.ubt.alaeat.customer.manager.download;

import android.util.Log;

import io.ubt.alaeat.customer.util.KeyEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;

public class FileDownloader {
    private static FileDownloader instance = new FileDownloader();

    /**
     * 下载结果回调接口
     */
    public interface DownloadCallback {
        void onDownloadSuccess(String url, String fileDst);

        void onDownloadFailed(String url, String fileDst);
    }


    public static FileDownloader getInstance() {
        return instance;
    }

    private FileDownloader() {
    }

    /**
     * Returns at once. The outcome arrives later, and a null md5 skips verification so any
     * complete 2xx download counts as success.
     */
    public void download(final String url, final String md5, final String path, final DownloadCallback callback) {
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        final File file = new File(path);
        // Marks the target file for deletion when the VM shuts down normally.
        file.deleteOnExit();
        // Each call builds its own OkHttpClient, so no connection pool or settings are shared
        // between downloads.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override public void onFailure(final Call call, final IOException e) {
                e.printStackTrace();
                Log.i("DOWNLOAD", "download failed");
                callback.onDownloadFailed(url, path);
            }

            @Override public void onResponse(final Call call, final Response response) throws IOException {
                BufferedSink bufferedSink = null;
                try {
                    // An error status is reported as a failed download, and nothing is written.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // Opening a sink on the file replaces any earlier contents.
                    bufferedSink = Okio.buffer(Okio.sink(file));
                    bufferedSink.writeAll(response.body().source());
                    // Closed before hashing so that every byte is on disk when KeyEncoder.hash
                    // reads the file; Okio ignores the later close in finally.
                    bufferedSink.close();
                    if (md5 != null) {
                        final String fileHash = KeyEncoder.hash(file);
                        // Exact string comparison, so md5 must match KeyEncoder.hash's output
                        // format and letter case.
                        if (!fileHash.equals(md5)) {
                            Log.i("DOWNLOAD", "download downloadFailed");
                            Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
                            callback.onDownloadFailed(url, path);
                        } else {
                            Log.i("DOWNLOAD", "download success\t" + url);
                            Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
                            callback.onDownloadSuccess(url, path);
                        }
                    } else {
                        callback.onDownloadSuccess(url, path);
                    }

                } catch (final Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed");
                    callback.onDownloadFailed(url, path);
                } finally {
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                    // Closed on every path so the response body and its connection are released.
                    response.close();
                }
            }
        });
    }
}
