/*
 * Checks the sdk bridge's slider file cache. saveSliderFile downloads a file from the backend and
 * keeps it only when its MD5 matches. isHasSliderFile answers '1' or '0' as a quoted string, and
 * deleteSliderFile clears the stored file. Downloads finish in the background, so the tests poll
 * with TestBackend.idleUntil, either for the file to appear or for WebViewResourceManager's
 * downloadFailed log line.
 */
package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.manager.WebViewResourceManager;
import io.ubt.alaeat.customer.util.KeyEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

public class BridgeSliderFileTest extends AppTestBase {

    private static JSONObject file(String url, String md5) {
        return new JSONObject().fluentPut("typeContent", url).fluentPut("typeContentMd5", md5);
    }

    /**
     * Returns only the quoted answer, such as '0', cut from the onHas callback.
     */
    private static String has(SdkPage p, String url) {
        return p.sdk("isHasSliderFile", file(url, null), "onHas").lastArg();
    }

    @Test
    public void savedSliderFileIsKeptUntilDeleted() throws Exception {
        String url = TestBackend.start().getBaseUrl() + "api/notice/spring-menu";
        byte[] slide = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        // The expected hash is the file's MD5 as 32 lowercase hex digits, zero-padded so that
        // leading zero bytes are kept.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(slide)));
        SdkPage p = new SdkPage();
        assertEquals("'0'", has(p, url));

        p.sdk("saveSliderFile", file(url, md5), null);
        TestBackend.idleUntil(() -> has(p, url).equals("'1'"));
        String local = WebViewResourceManager.getInstance(p.activity).getResourcePath(url);
        assertArrayEquals(slide, Files.readAllBytes(new File(local).toPath()));

        // An empty files list still removes the saved file.
        p.sdk("deleteSliderFile", JSON.parseObject("{\"files\":[]}"), null);
        assertEquals("'0'", has(p, url));
    }

    @Test
    public void fileWithAnotherMd5OrAnErrorStatusIsNotStored() throws Exception {
        String base = TestBackend.start().getBaseUrl();
        SdkPage p = new SdkPage();
        // The first case serves a real file with a hash made by KeyEncoder from other text. The
        // second asks for a missing file with no hash. Each must log downloadFailed for its url
        // and leave nothing stored.
        for (String[] item : new String[][] {{base + "api/notice/lucky-draw", KeyEncoder.encode("other file")},
                {base + "files/missing", null}}) {
            p.sdk("saveSliderFile", file(item[0], item[1]), null);
            TestBackend.idleUntil(() -> ShadowLog.getLogsForTag("WebViewResourceManager").stream()
                    .anyMatch(log -> log.msg.equals("downloadFailed:" + item[0])));
            assertEquals("'0'", has(p, item[0]));
        }
    }
}
