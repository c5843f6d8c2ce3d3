package io.ubt.alaeat.customer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import io.ubt.alaeat.customer.util.Logger;
import io.ubt.alaeat.customer.util.NetworkUtils;
import io.ubt.alaeat.customer.util.PrefsStore;

/**
 * Records connectivity in the "isNetworking" preference and tells the owning handler, with message
 * 6, when that value flips, and with message 5 when it flips to connected.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private String logTag = NetworkStateReceiver.class.getSimpleName();

    private static Long reconnectDelayMs = 2000L;

    private Handler handler;

    public NetworkStateReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logChunked(logTag, "Receive mobile network state changed " + NetworkUtils.isNetworkAvailable(context));

        boolean isNetworking = PrefsStore.getInstance().getBoolean(context, "isNetworking");

        // Acts only on a real change against the stored flag, so repeated broadcasts with the same
        // state post nothing.
        if (NetworkUtils.isNetworkAvailable(context) != isNetworking) {

            PrefsStore.getInstance().putBoolean(context, "isNetworking", NetworkUtils.isNetworkAvailable(context));

            // notify the handler after a short delay
            handler.removeMessages(6);
            handler.sendEmptyMessageDelayed(6, reconnectDelayMs);
            if (!isNetworking) { // it flipped to connected
                handler.removeMessages(5);
                handler.sendEmptyMessageDelayed(5, reconnectDelayMs);
            }
        }
    }
}
