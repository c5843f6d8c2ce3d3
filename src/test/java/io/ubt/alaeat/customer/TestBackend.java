package io.ubt.alaeat.customer;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import backend.BackendState;
import io.ubt.alaeat.customer.api.ApiClient;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in for tests: a fresh one, seeded from its data file, that the app's API client
 * reaches through the base-URL setting; always on one port, so a backend started again in a test is
 * at the address the app's client already has.
 */
public final class TestBackend {
    private static BackendServer server;
    private static int port;

    private TestBackend() {
    }

    public static BackendServer start() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new BackendServer(BackendState.load(Paths.get(BackendServer.DEFAULT_DATA))).start(port);
        port = server.getPort();
        System.setProperty(Constants.API_BASE_URL_SETTING, server.getBaseUrl());
        return server;
    }

    /** One of the stand-in's state maps or lists (members, posts, socialAccounts, data...). */
    public static <T> T held(String name) {
        return ReflectionHelpers.getField(server.getState(), name);
    }

    /** The member's login result as the backend answers the login page. */
    public static JSONObject login(BackendServer server, String authCode) {
        JSONObject credential = new JSONObject();
        credential.put("authCode", authCode);
        return server.getState().login(credential).getJSONObject("result");
    }

    /** The member signed in, as the login page saves the backend's answer. */
    public static void logIn(BackendServer server, String authCode) {
        UserInfoManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(UserInfoManager.UserInfo.fromLoginResult(login(server, authCode)));
    }

    /** Runs the main looper until the condition holds: answers arrive from the network threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper, frames included, until the app's requests are answered and the answers
     * handled (a pending layout holds other messages back until its frame runs).
     */
    public static void settle() {
        ApiClient.getInstance();
        Retrofit retrofit = ReflectionHelpers.getStaticField(ApiClient.class, "retrofit");
        Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        int[] quiet = {0};
        idleUntil(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            quiet[0] = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet[0] + 1 : 0;
            return quiet[0] == 3;
        });
    }
}
