package io.ubt.alaeat.customer.component.picselect;

import android.content.Context;

import com.blankj.utilcode.util.PathUtils;

import io.ubt.alaeat.customer.manager.download.FileDownloader;

import java.io.File;
import java.util.concurrent.Executors;

public class SamplePictureCache {
    Context context;
    String cacheDir;

    public SamplePictureCache() {
        // the created pool is not kept
        Executors.newCachedThreadPool();
    }

    private String buildCachePath(String remoteUrl) {
        // The substring keeps the slash, so "x/a.png" yields cacheDir + separator + "/a.png". A
        // URL without "/" gives index -1 and substring throws.
        return this.cacheDir + File.separator + remoteUrl.substring(remoteUrl.lastIndexOf("/"));
    }

    /**
     * Use this rather than the constructor, which leaves context null.
     */
    public static SamplePictureCache create(Context context) {
        SamplePictureCache cache = new SamplePictureCache();
        cache.context = context;
        return cache;
    }

    private boolean fileExists(String cachePath) {
        File file = new File(cachePath);
        return file.exists();
    }

    public String getSampleDirectory() {
        // Falls back to PathUtils.getInternalAppFilesPath() when there is no external media directory
        // or the first entry is null.
        File[] files = context.getExternalMediaDirs();
        if (files.length > 0 && files[0] != null) {
            return files[0] + File.separator + "SamplePictures";
        } else {
            return PathUtils.getInternalAppFilesPath() + File.separator + "SamplePictures";
        }
    }


    public void loadSamplePicture(String remoteUrl, FileDownloader.DownloadCallback callback) {
        // cacheDir is assigned only here, so buildCachePath depends on this line running first. If
        // FileUtils.createOrExistsDir returns false, the method returns without calling callback.
        cacheDir = context.getCacheDir() + File.separator + "SamplePictures";
        if (!com.blankj.utilcode.util.FileUtils.createOrExistsDir(cacheDir)){
            return;
        }
        String cachePath = buildCachePath(remoteUrl);
        // Any existing file counts as cached, whatever its content. In that case the callback runs
        // synchronously on the calling thread.
        if (!fileExists(cachePath)) {
            FileDownloader.getInstance().download(remoteUrl,null, cachePath, callback);
        } else {
            callback.onDownloadSuccess(remoteUrl,cachePath);
        }
    }
}
