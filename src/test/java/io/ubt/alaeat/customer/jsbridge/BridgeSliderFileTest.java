package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import backend.BackendServer;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.util.KeyEncoder;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

public class BridgeSliderFileTest extends AppTestBase {

    private static JSONObject file(String url, String md5) {
        return new JSONObject().fluentPut("typeContent", url).fluentPut("typeContentMd5", md5);
    }

    private static String has(SdkPage p, String url) {
        return p.sdk("isHasSliderFile", file(url, null), "onHas").lastArg();
    }

    /** A file uploaded under the given name, with its name as its content. */
    private static String uploaded(BackendServer server, String name) throws IOException {
        RequestBody file = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(null, name)).build();
        Request upload = new Request.Builder().url(server.getBaseUrl() + "api/member/upload").post(file)
                .header("sessionId", TestBackend.login(server, "AC-1001").getString("sessionId")).build();
        return JSON.parseObject(new OkHttpClient().newCall(upload).execute().body().string())
                .getJSONObject("result").getString("url");
    }

    @Test
    public void savedSliderFileIsServedWithItsTypeUntilDeleted() throws Exception {
        BackendServer server = TestBackend.start();
        SdkPage p = new SdkPage();
        String url = null;
        for (String[] slide : new String[][]{{"banner.png", "image/png"}, {"intro.mp4", "video/mp4"}}) {
            String saved = url = uploaded(server, slide[0]);
            assertEquals("'0'", has(p, saved));
            p.sdk("saveSliderFile", file(saved, KeyEncoder.encode(slide[0])), null);
            TestBackend.idleUntil(() -> has(p, saved).equals("'1'"));
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(saved));
            WebResourceResponse served = shadowOf(p.page).getWebViewClient().shouldInterceptRequest(p.page, request);
            assertEquals(slide[1], served.getMimeType());
            assertEquals(slide[0], new String(served.getData().readAllBytes(), StandardCharsets.UTF_8));
        }

        p.sdk("deleteSliderFile", JSON.parseObject("{\"files\":[]}"), null);
        assertEquals("'0'", has(p, url));
    }

    @Test
    public void fileWithAnotherMd5IsNotStored() throws Exception {
        String url = TestBackend.start().getBaseUrl() + "api/notice/lucky-draw";
        SdkPage p = new SdkPage().sdk("saveSliderFile", file(url, KeyEncoder.encode("other file")), null);
        TestBackend.idleUntil(() -> ShadowLog.getLogsForTag("WebViewResourceManager").stream()
                .anyMatch(item -> item.msg.equals("downloadFailed:" + url)));
        assertEquals("'0'", has(p, url));
    }
}
