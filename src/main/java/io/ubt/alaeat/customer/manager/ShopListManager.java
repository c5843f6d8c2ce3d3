/*
 * Loads the owner's shop list from the API, caches it as JSON with a timestamp, and reports
 * results to a caller's Handler by message code. fetchShopList waits for the request on the shared
 * worker thread and sends what 32 or 33, while fetchShopListAsync returns at once and sends what
 * 36 or 37. loadCachedShopList answers from a cache younger than five minutes before it fetches.
 * Both fetches clear the idle flag in SessionState before starting and set it again on each
 * handled outcome, and getShopList checks that flag. sortShopsByDistance reorders a list by
 * distance from the last known location and writes it back to the cache.
 */
package io.ubt.alaeat.customer.manager;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.api.ApiClient;
import io.ubt.alaeat.customer.api.ApiService;
import io.ubt.alaeat.customer.cache.CacheStore;
import io.ubt.alaeat.customer.util.LocationTracker;
import io.ubt.alaeat.customer.util.LocationUtil;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.platform.vo.ShopVo;
import io.ubt.alaeat.customer.platform.vo.Store;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Response;

public class ShopListManager {
    private static final String TAG = "io.ubt.alaeat.customer.manager.d";
    /**
     * One worker thread for all managers, so the fetch methods run their requests one after
     * another, and a manager made by each create() leaves no thread of its own behind.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor();
    Context context;
    CacheStore cache;
    /**
     * Shared by all instances and read through getCurrentShop.
     */
    static ShopVo currentShop;

    public ShopListManager(Context context) {
        this.context = context;
        this.cache = CacheStore.getInstance(context);
    }

    public static ShopListManager create(Context context) {
        return new ShopListManager(context);
    }

    public static ShopVo getCurrentShop(){
        return currentShop;
    }

    /**
     * Blocks the calling thread until the worker finishes, because listFuture.get waits. The
     * handler's message is sent from the worker thread before this method returns.
     */
    void fetchShopList(final Handler handler) {
        // The shop-list idle flag goes false while a fetch is in flight, and getShopList only fetches
        // while it is true, so a second fetch is not started on top of a running one.
        SessionState.getInstance().setShopListIdle(false);
        Future<List<ShopVo>> listFuture =
                executor.submit(new Callable<List<ShopVo>>() {
                    @Override
                    public List<ShopVo> call() throws Exception {
                        try {
                            Response<ResponseBody> response = ApiClient.getInstance().createService(ApiService.class).getShopListByOwner(Constants.getAppId()).execute();
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    JSONObject json = JSON.parseObject(response.body().string());
                                    JSONObject statusNode = json.getJSONObject("status");
                                    if (statusNode.getIntValue("code") == 0) {
                                        String result = json.getString("result");
                                        // The flag is set before the message goes out, so a
                                        // handler that reacts to what 32 can already start another
                                        // fetch through getShopList.
                                        SessionState.getInstance().setShopListIdle(true);
                                        if (handler != null) {
                                            Message message = new Message();
                                            message.what = 32;
                                            // The success message carries the result parsed as
                                            // Store objects, while the return value parses the
                                            // same JSON as ShopVo for caching.
                                            message.obj = JSON.parseArray(result, Store.class);
                                            handler.sendMessage(message);
                                        }
                                        return JSON.parseArray(result, ShopVo.class);
                                    } else {
                                        // A non-zero status code, a missing body, an HTTP error
                                        // and an IOException all end in what 33 with no payload.
                                        sendShopListFailure(handler);
                                        SessionState.getInstance().setShopListIdle(true);
                                    }
                                } else {
                                    sendShopListFailure(handler);
                                    SessionState.getInstance().setShopListIdle(true);
                                }
                            } else {
                                sendShopListFailure(handler);
                                SessionState.getInstance().setShopListIdle(true);
                            }

                        } catch (IOException e) {
                            sendShopListFailure(handler);
                            SessionState.getInstance().setShopListIdle(true);
                            Log.e(TAG, "load shopList failed", e);
                        }
                        return null;
                    }
                });
        try {
            // Exceptions thrown inside call, other than the IOException caught there, arrive here
            // wrapped in ExecutionException and are only printed, so nothing is cached.
            List<ShopVo> shops = listFuture.get();
            if (shops != null) {
                // Only the success path returns a list, so the cache is written only then.
                cacheShopList(shops);
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the list parsed from the cache before any fetch. When the idle flag is set, it also
     * runs a blocking fetch, whose fresh list reaches the handler and the cache but not this
     * return value.
     */
    public List<ShopVo> getShopList(Handler handler) {
        List<ShopVo> shops = JSON.parseArray(cache.getString("shopList"), ShopVo.class);
        Log.d(TAG, JSON.toJSONString(shops));
        if (SessionState.getInstance().getShopListIdle()) {
            fetchShopList(handler);
        }
        return shops;
    }

    /**
     * With no cached list, or with one whose timestamp is at least 300000 ms (five minutes) old,
     * this starts an async fetch. Otherwise the cached list goes to the handler as what 36, the
     * same code a successful async fetch uses.
     */
    public void loadCachedShopList(final Handler handler) {
        List<ShopVo> cacheShops = JSON.parseArray(cache.getString("shopList"), ShopVo.class);
        Log.d(TAG, JSON.toJSONString(cacheShops));
        Long cachedTime = (Long) cache.get("shopListCachedTime");
        Log.d(TAG, String.valueOf(cachedTime));
        if (cacheShops == null) {
            fetchShopListAsync(handler);
        } else {
            // Example: cached at 1000000 ms and now 1299999 gives an age of 299999, so the cache
            // is used; at 1300000 the age reaches 300000 and a fetch starts.
            if (System.currentTimeMillis() - cachedTime >= 5 * 60 * 1000) {
                fetchShopListAsync(handler);
            } else {
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 36;
                    message.obj = cacheShops;
                    handler.sendMessage(message);
                }
            }
            SessionState.getInstance().setShopListIdle(true);
        }
    }

    /**
     * Failure reply of the blocking fetch: what 33 with a null payload.
     */
    public void sendShopListFailure(Handler handler) {
        Message message = new Message();
        message.what = 33;
        message.obj = null;
        handler.sendMessage(message);
    }

    /**
     * The async fetch's failure, what 37; with no handler there is nobody to tell.
     */
    void sendCachedShopListFailure(Handler handler) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 37;
            message.obj = null;
            handler.sendMessage(message);
        }
    }

    /**
     * Writes the list and the current time together, and loadCachedShopList measures its
     * five-minute age limit from that time.
     */
    public void cacheShopList(List<ShopVo> shops) {
        cache.putString("shopList", JSON.toJSONString(shops));
        cache.putLong("shopListCachedTime", System.currentTimeMillis());
    }

    /**
     * Sorts the given list in place, nearest first, and returns the same list. Shops without a
     * latitude or longitude keep whatever distance they already held. With no last location or a
     * null list, nothing is sorted or cached.
     */
    public List<ShopVo> sortShopsByDistance(List<ShopVo> shops) {
        Location location = LocationTracker.getInstance(context).getLastLocation();
        if (location != null && shops != null) {
            double currentLatitude = location.getLatitude();
            double currentLongitude = location.getLongitude();
            for (ShopVo shop : shops) {
                if (shop.getLatitude() != null && shop.getLongitude() != null) {
                    shop.setDistance(LocationUtil.distanceMeters(currentLatitude, currentLongitude, shop.getLatitude(), shop.getLongitude()));
                }
            }

            Collections.sort(shops, (a, b) -> Double.compare(a.getDistance(), b.getDistance()));

            // Caching the sorted list also resets the cache timestamp, so loadCachedShopList
            // treats the list as fresh for five more minutes.
            cacheShopList(shops);
        }
        return shops;
    }

    /**
     * Returns without waiting. Because the executor has one thread, this request runs after any
     * fetch already queued.
     */
    void fetchShopListAsync(final Handler handler) {
        SessionState.getInstance().setShopListIdle(false);
        executor.submit(new Callable<List<ShopVo>>() {
                    @Override
                    public List<ShopVo> call() throws Exception {
                        try {
                            Response<ResponseBody> response = ApiClient.getInstance().createService(ApiService.class).getShopListByOwner(Constants.getAppId()).execute();
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    JSONObject json = JSON.parseObject(response.body().string());
                                    JSONObject statusNode = json.getJSONObject("status");
                                    if (statusNode.getIntValue("code") == 0) {
                                        String result = json.getString("result");
                                        SessionState.getInstance().setShopListIdle(true);
                                        List<ShopVo> shops = JSON.parseArray(result, ShopVo.class);

                                        // The list is cached on the worker thread before the
                                        // handler is told, so a handler that reads the cache finds
                                        // the new list.
                                        if (shops != null) {
                                            cacheShopList(shops);
                                        }
                                        if (handler != null) {
                                            Message message = new Message();
                                            message.what = 36;
                                            message.obj = shops;
                                            handler.sendMessage(message);
                                        }
                                    } else {
                                        // Each handled failure sends what 37 and restores the idle
                                        // flag.
                                        sendCachedShopListFailure(handler);
                                        SessionState.getInstance().setShopListIdle(true);
                                    }
                                } else {
                                    sendCachedShopListFailure(handler);
                                    SessionState.getInstance().setShopListIdle(true);
                                }
                            } else {
                                sendCachedShopListFailure(handler);
                                SessionState.getInstance().setShopListIdle(true);
                            }
                        } catch (IOException e) {
                            sendCachedShopListFailure(handler);
                            SessionState.getInstance().setShopListIdle(true);
                            Log.e(TAG, "load shopList failed", e);
                        }
                        // The return value is never read, because the Future is discarded.
                        return null;
                    }
                });

    }

}
