// Stand-in for com.luck.picture.lib.PictureSelectionModel (PictureSelector, served only as an AAR).
// f(listener) = forResult: opens the system picker (ACTION_GET_CONTENT, several at once in
// multiple mode) and hands the listener the media chosen there, after the selectionData passed in,
// at most maxSelectNum new ones; cancel calls its onCancel. H(position, list) =
// openExternalPreview: shows that picture full screen through the image engine. The picker and
// preview draw their own screens, so the style, crop, compress and camera settings are taken and
// have no effect.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.widget.ImageView;

import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final String mimeType;
    private final int theme;
    private ImageEngine engine;
    private int maxSelectNum = 9;
    private boolean multiple = true;
    private final List<LocalMedia> selectionData = new ArrayList<>();

    PictureSelectionModel(Activity activity, String mimeType, int theme) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.theme = theme;
    }

    public PictureSelectionModel h(ImageEngine imageEngine) {
        engine = imageEngine;
        return this;
    }

    public PictureSelectionModel D(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** selectionMode: 2 is the library's MULTIPLE, 1 its SINGLE. */
    public PictureSelectionModel J(int selectionMode) {
        multiple = selectionMode == 2;
        return this;
    }

    public PictureSelectionModel I(List<LocalMedia> selected) {
        selectionData.clear();
        selectionData.addAll(selected);
        return this;
    }

    public void f(OnResultCallbackListener<LocalMedia> listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && maxSelectNum > 1);
        ResultFragment fragment = new ResultFragment();
        fragment.model = this;
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.startActivityForResult(intent, 188);
    }

    public void H(int position, List<LocalMedia> media) {
        Dialog dialog = new Dialog(activity, theme);
        ImageView view = new ImageView(activity);
        engine.loadImage(activity, media.get(position).r(), view);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }

    /** Receives the picker's result for forResult, so that it reaches the listener. */
    public static class ResultFragment extends Fragment {
        PictureSelectionModel model;
        OnResultCallbackListener<LocalMedia> listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null) {
                listener.onCancel();
                return;
            }
            List<LocalMedia> result = new ArrayList<>(model.selectionData);
            for (LocalMedia media : PictureSelector.read(getActivity(), data)) {
                if (result.size() - model.selectionData.size() < model.maxSelectNum) {
                    media.a0(result.size() + 1);
                    result.add(media);
                }
            }
            listener.onResult(result);
        }
    }

    public PictureSelectionModel L(PictureParameterStyle pictureStyle) { return this; }
    public PictureSelectionModel M(PictureWindowAnimationStyle windowAnimationStyle) { return this; }
    public PictureSelectionModel C(CacheResourcesEngine cacheResourcesEngine) { return this; }
    public PictureSelectionModel z(boolean weChatStyle) { return this; }
    public PictureSelectionModel y(boolean useCustomCamera) { return this; }
    public PictureSelectionModel K(int language) { return this; }
    public PictureSelectionModel t(boolean pageStrategy) { return this; }
    public PictureSelectionModel N(int recyclerAnimationMode) { return this; }
    public PictureSelectionModel A(boolean withVideoImage) { return this; }
    public PictureSelectionModel p(boolean maxSelectEnabledMask) { return this; }
    public PictureSelectionModel F(int minSelectNum) { return this; }
    public PictureSelectionModel E(int maxVideoSelectNum) { return this; }
    public PictureSelectionModel i(int imageSpanCount) { return this; }
    public PictureSelectionModel w(boolean returnEmpty) { return this; }
    public PictureSelectionModel c(boolean closeAndroidQChangeWH) { return this; }
    public PictureSelectionModel b(boolean closeAndroidQChangeVideoWH) { return this; }
    public PictureSelectionModel O(int requestedOrientation) { return this; }
    public PictureSelectionModel s(boolean originalImageControl) { return this; }
    public PictureSelectionModel x(boolean singleDirectReturn) { return this; }
    public PictureSelectionModel u(boolean previewImage) { return this; }
    public PictureSelectionModel v(boolean previewVideo) { return this; }
    public PictureSelectionModel n(boolean enablePreviewAudio) { return this; }
    public PictureSelectionModel j(boolean camera) { return this; }
    public PictureSelectionModel q(boolean zoomAnim) { return this; }
    public PictureSelectionModel B(boolean enableCrop) { return this; }
    public PictureSelectionModel m(boolean compress) { return this; }
    public PictureSelectionModel k(boolean synOrAsy) { return this; }
    public PictureSelectionModel d(int compressQuality) { return this; }
    public PictureSelectionModel R(boolean hideBottomControls) { return this; }
    public PictureSelectionModel T(int aspectRatioX, int aspectRatioY) { return this; }
    public PictureSelectionModel o(boolean gif) { return this; }
    public PictureSelectionModel g(boolean freeStyleCropEnabled) { return this; }
    public PictureSelectionModel a(boolean circleDimmedLayer) { return this; }
    public PictureSelectionModel P(boolean showCropFrame) { return this; }
    public PictureSelectionModel Q(boolean showCropGrid) { return this; }
    public PictureSelectionModel l(boolean openClickSound) { return this; }
    public PictureSelectionModel e(int cutOutQuality) { return this; }
    public PictureSelectionModel G(int minimumCompressSize) { return this; }
    public PictureSelectionModel r(boolean notPreviewDownload) { return this; }
}
