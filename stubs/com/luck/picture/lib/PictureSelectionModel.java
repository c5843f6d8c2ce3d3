// Stand-in for com.luck.picture.lib.PictureSelectionModel (PictureSelector, served only as an AAR).
// forResult(listener) opens the system picker (ACTION_GET_CONTENT, several at once in multiple
// mode) and hands the listener the media chosen there, after the selectionData passed in, at most
// maxSelectNum new ones; cancel calls its onCancel. openExternalPreview(position, list) shows that
// picture full screen through the image engine. The picker and preview draw their own screens, so
// the style, crop, compress and camera settings are taken and have no effect.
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

/**
 * forResult adds a fragment with no view and commits it at once, so that the fragment is attached
 * before it starts the picker; the fragment then hands the result to the listener and removes
 * itself, where the library starts its own gallery activity instead.
 */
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

    public PictureSelectionModel imageEngine(ImageEngine imageEngine) {
        engine = imageEngine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** selectionMode: 2 is the library's MULTIPLE, 1 its SINGLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        multiple = selectionMode == 2;
        return this;
    }

    public PictureSelectionModel selectionData(List<LocalMedia> selected) {
        selectionData.clear();
        selectionData.addAll(selected);
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && maxSelectNum > 1);
        ResultFragment fragment = new ResultFragment();
        fragment.model = this;
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.startActivityForResult(intent, 188);
    }

    /**
     * Shows only the picture at position, in a dialog that a tap closes, where the library opens a
     * preview screen that pages through the whole list.
     */
    public void openExternalPreview(int position, List<LocalMedia> media) {
        Dialog dialog = new Dialog(activity, theme);
        ImageView view = new ImageView(activity);
        engine.loadImage(activity, media.get(position).getPath(), view);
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
                // Items passed to selectionData do not count against maxSelectNum here, while in
                // the library they take up part of that limit; for example, with 2 kept and a max
                // of 3, three picked items are still added, numbered 3, 4 and 5, and a fourth is
                // dropped.
                if (result.size() - model.selectionData.size() < model.maxSelectNum) {
                    media.setNum(result.size() + 1);
                    result.add(media);
                }
            }
            listener.onResult(result);
        }
    }

    public PictureSelectionModel setPictureStyle(PictureParameterStyle pictureStyle) { return this; }
    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle windowAnimationStyle) { return this; }
    public PictureSelectionModel loadCacheResourcesCallback(CacheResourcesEngine cacheResourcesEngine) { return this; }
    public PictureSelectionModel isWeChatStyle(boolean weChatStyle) { return this; }
    public PictureSelectionModel isUseCustomCamera(boolean useCustomCamera) { return this; }
    public PictureSelectionModel setLanguage(int language) { return this; }
    public PictureSelectionModel isPageStrategy(boolean pageStrategy) { return this; }
    public PictureSelectionModel setRecyclerAnimationMode(int recyclerAnimationMode) { return this; }
    public PictureSelectionModel isWithVideoImage(boolean withVideoImage) { return this; }
    public PictureSelectionModel isMaxSelectEnabledMask(boolean maxSelectEnabledMask) { return this; }
    public PictureSelectionModel minSelectNum(int minSelectNum) { return this; }
    public PictureSelectionModel maxVideoSelectNum(int maxVideoSelectNum) { return this; }
    public PictureSelectionModel imageSpanCount(int imageSpanCount) { return this; }
    public PictureSelectionModel isReturnEmpty(boolean returnEmpty) { return this; }
    public PictureSelectionModel closeAndroidQChangeWH(boolean closeAndroidQChangeWH) { return this; }
    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean closeAndroidQChangeVideoWH) { return this; }
    public PictureSelectionModel setRequestedOrientation(int requestedOrientation) { return this; }
    public PictureSelectionModel isOriginalImageControl(boolean originalImageControl) { return this; }
    public PictureSelectionModel isSingleDirectReturn(boolean singleDirectReturn) { return this; }
    public PictureSelectionModel isPreviewImage(boolean previewImage) { return this; }
    public PictureSelectionModel isPreviewVideo(boolean previewVideo) { return this; }
    public PictureSelectionModel isEnablePreviewAudio(boolean enablePreviewAudio) { return this; }
    public PictureSelectionModel isCamera(boolean camera) { return this; }
    public PictureSelectionModel isZoomAnim(boolean zoomAnim) { return this; }
    public PictureSelectionModel isEnableCrop(boolean enableCrop) { return this; }
    public PictureSelectionModel isCompress(boolean compress) { return this; }
    public PictureSelectionModel synOrAsy(boolean synOrAsy) { return this; }
    public PictureSelectionModel compressQuality(int compressQuality) { return this; }
    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) { return this; }
    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) { return this; }
    public PictureSelectionModel isGif(boolean gif) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) { return this; }
    public PictureSelectionModel showCropFrame(boolean showCropFrame) { return this; }
    public PictureSelectionModel showCropGrid(boolean showCropGrid) { return this; }
    public PictureSelectionModel isOpenClickSound(boolean openClickSound) { return this; }
    public PictureSelectionModel cutOutQuality(int cutOutQuality) { return this; }
    public PictureSelectionModel minimumCompressSize(int minimumCompressSize) { return this; }
    public PictureSelectionModel isNotPreviewDownload(boolean notPreviewDownload) { return this; }
}
