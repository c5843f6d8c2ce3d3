package io.ubt.alaeat.customer.component.picselect;

import android.util.Log;

import com.luck.picture.lib.e1.b;
import com.luck.picture.lib.e1.c_2;
import com.luck.picture.lib.f1.a;

import java.util.List;

/**
 * a() returns GlideImageLoader's shared instance. b() returns a new callback on each call, and
 * that callback only logs the result count and cancellation. A null result list makes a(List)
 * throw.
 */
public class PictureSelectorProvider implements c_2 {
    private static final String TAG = "i";

    @Override
    public b a() {
        return GlideImageLoader.getInstance();
    }

    @Override
    public com.luck.picture.lib.i1.j_2<com.luck.picture.lib.f1.a> b() {
        return new com.luck.picture.lib.i1.j_2<com.luck.picture.lib.f1.a>() {
            @Override
            public void a(List<a> result) {
                // 结果回调
                Log.i(TAG, "onResult:" + result.size());
            }

            @Override
            public void b() {
                Log.i(TAG, "PictureSelector onCancel");
            }
        };
    }
}
