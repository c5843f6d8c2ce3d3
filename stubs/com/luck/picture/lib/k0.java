// Stand-in for com.luck.picture.lib.PictureSelectionModel (PictureSelector, served only as an AAR).
// f(listener) = forResult: opens the system picker (ACTION_GET_CONTENT, several at once in
// multiple mode) and hands the listener the media chosen there, after the selectionData passed in,
// at most maxSelectNum new ones; cancel calls its b(). H(position, list) = openExternalPreview:
// shows that picture full screen through the image engine. The picker and preview draw their own
// screens, so the style, crop, compress and camera settings are taken and have no effect.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.widget.ImageView;

import com.luck.picture.lib.e1.b;
import com.luck.picture.lib.f1.a;
import com.luck.picture.lib.i1.j_2;

import java.util.ArrayList;
import java.util.List;

public class k0 {
    private final Activity activity;
    private final String mimeType;
    private final int theme;
    private b engine;
    private int maxSelectNum = 9;
    private boolean multiple = true;
    private final List<a> selectionData = new ArrayList<>();

    k0(Activity activity, String mimeType, int theme) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.theme = theme;
    }

    public k0 h(b imageEngine) {
        engine = imageEngine;
        return this;
    }

    public k0 D(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** selectionMode: 2 is the library's MULTIPLE, 1 its SINGLE. */
    public k0 J(int selectionMode) {
        multiple = selectionMode == 2;
        return this;
    }

    public k0 I(List<a> selected) {
        selectionData.clear();
        selectionData.addAll(selected);
        return this;
    }

    public void f(j_2<a> listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && maxSelectNum > 1);
        ResultFragment fragment = new ResultFragment();
        fragment.model = this;
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.startActivityForResult(intent, 188);
    }

    public void H(int position, List<a> media) {
        Dialog dialog = new Dialog(activity, theme);
        ImageView view = new ImageView(activity);
        engine.c(activity, media.get(position).r(), view);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }

    /** Receives the picker's result for forResult, so that it reaches the listener. */
    public static class ResultFragment extends Fragment {
        k0 model;
        j_2<a> listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null) {
                listener.b();
                return;
            }
            List<a> result = new ArrayList<>(model.selectionData);
            for (a media : l0.read(getActivity(), data)) {
                if (result.size() - model.selectionData.size() < model.maxSelectNum) {
                    media.a0(result.size() + 1);
                    result.add(media);
                }
            }
            listener.a(result);
        }
    }

    public k0 L(com.luck.picture.lib.n1.c_2 pictureStyle) { return this; }
    public k0 M(com.luck.picture.lib.n1.d_2 windowAnimationStyle) { return this; }
    public k0 C(com.luck.picture.lib.e1.a cacheResourcesEngine) { return this; }
    public k0 z(boolean weChatStyle) { return this; }
    public k0 y(boolean useCustomCamera) { return this; }
    public k0 K(int language) { return this; }
    public k0 t(boolean pageStrategy) { return this; }
    public k0 N(int recyclerAnimationMode) { return this; }
    public k0 A(boolean withVideoImage) { return this; }
    public k0 p(boolean maxSelectEnabledMask) { return this; }
    public k0 F(int minSelectNum) { return this; }
    public k0 E(int maxVideoSelectNum) { return this; }
    public k0 i(int imageSpanCount) { return this; }
    public k0 w(boolean returnEmpty) { return this; }
    public k0 c(boolean closeAndroidQChangeWH) { return this; }
    public k0 b(boolean closeAndroidQChangeVideoWH) { return this; }
    public k0 O(int requestedOrientation) { return this; }
    public k0 s(boolean originalImageControl) { return this; }
    public k0 x(boolean singleDirectReturn) { return this; }
    public k0 u(boolean previewImage) { return this; }
    public k0 v(boolean previewVideo) { return this; }
    public k0 n(boolean enablePreviewAudio) { return this; }
    public k0 j(boolean camera) { return this; }
    public k0 q(boolean zoomAnim) { return this; }
    public k0 B(boolean enableCrop) { return this; }
    public k0 m(boolean compress) { return this; }
    public k0 k(boolean synOrAsy) { return this; }
    public k0 d(int compressQuality) { return this; }
    public k0 R(boolean hideBottomControls) { return this; }
    public k0 T(int aspectRatioX, int aspectRatioY) { return this; }
    public k0 o(boolean gif) { return this; }
    public k0 g(boolean freeStyleCropEnabled) { return this; }
    public k0 a(boolean circleDimmedLayer) { return this; }
    public k0 P(boolean showCropFrame) { return this; }
    public k0 Q(boolean showCropGrid) { return this; }
    public k0 l(boolean openClickSound) { return this; }
    public k0 e(int cutOutQuality) { return this; }
    public k0 G(int minimumCompressSize) { return this; }
    public k0 r(boolean notPreviewDownload) { return this; }
}
