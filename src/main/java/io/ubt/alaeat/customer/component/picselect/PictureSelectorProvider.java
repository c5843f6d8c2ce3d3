package io.ubt.alaeat.customer.component.picselect;

import android.util.Log;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * createEngine() returns GlideImageLoader's shared instance. getResultCallbackListener() returns a
 * new callback per call, which only logs the result count and cancellation; onResult(null) would
 * throw.
 */
public class PictureSelectorProvider implements PictureSelectorEngine {
    private static final String TAG = "i";

    @Override
    public ImageEngine createEngine() {
        return GlideImageLoader.getInstance();
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // 结果回调
                Log.i(TAG, "onResult:" + result.size());
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "PictureSelector onCancel");
            }
        };
    }
}
