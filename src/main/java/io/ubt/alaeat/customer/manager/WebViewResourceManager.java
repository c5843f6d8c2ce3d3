/*
 * Tracks downloaded web resources as a map from key to local file path, persisted as JSON under
 * RESOURCE_KEY in PrefsStore. getInstance runs init on the single eager instance, which loads the
 * map once and sets the static cache directory. downloadResource fetches a missing file through
 * FileDownloader and records it on success, and removeStaleResources deletes the files whose keys
 * are absent from a given list.
 */
package io.ubt.alaeat.customer.manager;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.util.PrefsStore;
import io.ubt.alaeat.customer.manager.download.FileDownloader;

import java.io.File;
import java.util.List;
import java.util.Set;

public class WebViewResourceManager {
    /**
     * Set on every init from the given context's external cache directory, and getFilePath builds
     * paths under it.
     */
    public static String cacheDir;
    private volatile JSONObject resourceMap;
    private static WebViewResourceManager instance = new WebViewResourceManager();
    private Context context;

    public static WebViewResourceManager getInstance(Context context) {
        instance.init(context);
        return instance;
    }

    /**
     * Rewrites the whole map to preferences on every change.
     */
    private synchronized void saveResource(String key, String value) {
        resourceMap.put(key, value);
        PrefsStore.getInstance().putJson(context, "RESOURCE_KEY", resourceMap);
    }

    /**
     * 清除无用的资源列表
     */
    public synchronized void removeStaleResources(List<ResourceEntry> resources) {
        // Holds the lock of saveResource, so no download callback adds a key while the key set
        // is walked.
        Set<String> resKeys = resourceMap.keySet();
        for (String key : resKeys) {
            boolean stale = true;
            for (ResourceEntry resourceEntry : resources) {
                if (key.equals(resourceEntry.getKey())) {
                    stale = false;
                    break;
                }
            }
            if (stale) {
                String file = resourceMap.getString(key);
                if (file != null) {
                    new File(file).delete();
                }
                // Putting null keeps the key, a non-structural change that leaves the key-set loop
                // intact, and makes isDownloaded report false. A key already set to null is
                // visited again on later calls but has no file to delete.
                saveResource(key, null);
            }
        }
    }

    public void downloadResource(ResourceEntry resourceEntry) {
        // A key already stored with a file is skipped.
        if (isDownloaded(resourceEntry.getKey())) {
            return;
        }
        Log.d("WebViewResourceManager", "downloadFile:" + resourceEntry.getKey());
        FileDownloader.getInstance().download(resourceEntry.getKey(), resourceEntry.getMd5(), resourceEntry.getFilePath(), new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String url, String outFile) {
                Log.d("WebViewResourceManager", "downloadSucceeded:" + outFile);
                // The entry is keyed by the url the callback reports. A failed download stores
                // nothing, so the next downloadResource call tries again.
                saveResource(url, outFile);
            }

            @Override
            public void onDownloadFailed(String url, String outFile) {
                Log.d("WebViewResourceManager", "downloadFailed:" + url);
            }
        });
    }

    public String getResourcePath(String key) {
        return resourceMap.getString(key);
    }

    /**
     * Unknown keys and keys set to null by removeStaleResources both read as not downloaded.
     */
    public boolean isDownloaded(String key) {
        return resourceMap.get(key) != null;
    }


    /**
     * The first context is kept for preference writes and the map is loaded only once, so later
     * calls change only cacheDir.
     */
    public synchronized void init(Context context) {
        if (this.context == null) {
            this.context = context;
        }
        cacheDir = context.getExternalCacheDir().getAbsolutePath();

        if (resourceMap == null) {
            resourceMap = PrefsStore.getInstance().getJsonObject(context, "RESOURCE_KEY");
        }
    }

    public static class ResourceEntry {
        private String key;
        private String md5;

        public ResourceEntry() {
        }

        public ResourceEntry(String key, String md5) {
            this.key = key;
            this.md5 = md5;
        }

        public String getMd5() {
            return md5;
        }

        /**
         * Files are named by their md5 under cacheDir; with cacheDir /x/cache and md5 ab12 the
         * path is /x/cache/ab12.
         */
        public String getFilePath() {
            return cacheDir + File.separator + md5;
        }

        public String getKey() {
            return key;
        }
    }

}
