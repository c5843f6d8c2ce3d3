/*
 * Lets the user pick up to nine pictures for a post from two grids: local pictures added through
 * the PictureSelector gallery, and sample pictures whose URLs come from the post settings request.
 * The same selectedPictures list is handed to both GridImageAdapters, and the change callbacks of
 * both call refreshSelectionCounts to keep the two grids' limits within one shared budget. The
 * local grid is built in onCreate, but the sample grid only when the settings message arrives, so
 * any code touching samplePictureAdapter must allow for null. The Next button sends the shared
 * selection and the quote from the settings to PicShareActivity.
 */
package io.ubt.alaeat.customer.activity.social;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alaeat.customer.android.fujigongcha.R;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.tools.ToastUtils;

import io.ubt.alaeat.customer.api.CustomerApi;
import io.ubt.alaeat.customer.component.picselect.FullyGridLayoutManager;
import io.ubt.alaeat.customer.component.picselect.GlideImageLoader;
import io.ubt.alaeat.customer.component.picselect.GridImageAdapter;
import io.ubt.alaeat.customer.component.picselect.InstanceHolder;
import io.ubt.alaeat.customer.component.picselect.SelectedPicture;
import io.ubt.alaeat.customer.platform.param.PostImageEmbeddable;
import io.ubt.alaeat.customer.platform.vo.PostSettingVo;
import io.ubt.alaeat.customer.util.ActivityStack;
import io.ubt.alaeat.customer.util.ClickDebounce;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.util.SlideAnimationMapper;
import io.ubt.alaeat.customer.view.LoadingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PicSelectActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = PicSelectActivity.class.getSimpleName();

    /**
     * Must match the case 1 label in onRequestPermissionsResult; changing one without the other
     * leaves permission results unhandled.
     */
    public final static Integer REQUEST_CODE_PERMISSION = 1;

    public Context asContext() {
        return PicSelectActivity.this;
    }

    View rootView;

    RecyclerView localPictureRecycler;
    GridImageAdapter localPictureAdapter;

    RecyclerView samplePictureRecycler;

    GridImageAdapter samplePictureAdapter;

    private final int pictureType = PictureMimeType.ofImage();

    private final PictureWindowAnimationStyle pictureSelectorDefaults = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();

    /**
     * One list object shared by both adapters. hasSelectedPictures and openShareScreen read it, so
     * it holds the selection from both grids together.
     */
    ArrayList<SelectedPicture> selectedPictures = new ArrayList<SelectedPicture>();
    /**
     * Created in onCreate; addPicListener dereferences it, so the add button must not be usable
     * before onCreate has run.
     */
    private PictureParameterStyle selectionConfig;

    /**
     * Filled from the settings message. It stays null if that message never arrives, and null is
     * then what openShareScreen passes on.
     */
    private String facebookQuote;

    /**
     * Filled by the settings handler before initSamplePicturesRecycler turns each URL into a grid
     * item.
     */
    private final List<String> samplePictureUrls = new ArrayList<>();

    /**
     * Opens the gallery for the local grid each time the add cell is tapped, with a fresh
     * selection model configured on every open.
     */
    private final GridImageAdapter.OnAddClickListener addPicListener = new GridImageAdapter.OnAddClickListener() {

        @Override
        public void onAddClicked() {
            // Set on every open, before the style object is handed to the selector below.
            selectionConfig.J = "Next";

            PictureSelectionModel selector = PictureSelector.create(PicSelectActivity.this).openGallery(pictureType);
            selector.imageEngine(GlideImageLoader.getInstance());
            selector.setPictureStyle(selectionConfig);//设置相关参数
            selector.setPictureWindowAnimationStyle(pictureSelectorDefaults);
            selector.isWeChatStyle(false);
            selector.isUseCustomCamera(false);
            selector.setLanguage(2);
            selector.isPageStrategy(true);
            selector.setRecyclerAnimationMode(-1);
            selector.isWithVideoImage(true);
            selector.isMaxSelectEnabledMask(true);

            selector.loadCacheResourcesCallback(InstanceHolder.getInstance());

            // The remaining room counts pictures from both grids, because the list is shared. For
            // example, 2 local and 3 sample pictures leave 9 - 5 = 4 more.
            selector.maxSelectNum(9 - selectedPictures.size());

            selector.minSelectNum(0);
            selector.maxVideoSelectNum(0);

            selector.imageSpanCount(3);
            selector.isReturnEmpty(false);

            selector.closeAndroidQChangeWH(true);

            selector.closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q());
            selector.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            selector.isOriginalImageControl(false);

            selector.selectionMode(2);
            selector.isSingleDirectReturn(true);
            selector.isPreviewImage(false);
            selector.isPreviewVideo(false);
            selector.isEnablePreviewAudio(false);
            selector.isCamera(true);
            selector.isZoomAnim(false);
            selector.isEnableCrop(true);
            selector.isCompress(true);
            selector.synOrAsy(true);
            selector.compressQuality(80);
            selector.hideBottomControls(false);

            selector.withAspectRatio(1, 1);

            selector.isGif(false);

            selector.freeStyleCropEnabled(true);
            selector.circleDimmedLayer(false);

            selector.showCropFrame(true);
            selector.showCropGrid(true);
            // Starts the gallery from the local grid's current media, so the returned list can be
            // applied with setList in the callback.
            selector.selectionData(localPictureAdapter.getSelectedMedia());
            selector.isOpenClickSound(false);
            selector.cutOutQuality(80);
            selector.minimumCompressSize(100);
            // The callback holds the adapter only weakly; see PictureResultCallback.
            selector.forResult(new PictureResultCallback(localPictureAdapter));
        }
    };

    /**
     * Handles a deletion made in the external preview by removing the picture at the broadcast
     * position from the local grid.
     */
    private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                Bundle extras = intent.getExtras();
                int index;
                // With no extras there is no position, so nothing is removed.
                if (extras != null) {
                    index = extras.getInt("position");
                    ToastUtils.s(asContext(), "delete image index:" + index);
                    // The selected item is looked up before removeItem runs. After removal the
                    // same index would point at the next picture, or past the end.
                    localPictureAdapter.removeSelected((SelectedPicture) localPictureAdapter.getSelectedMedia().get(index));
                    localPictureAdapter.removeItem(index);
                    localPictureAdapter.notifyItemRemoved(index);
                }
            }
        }
    };

    /**
     * Required by RadioGroup.OnCheckedChangeListener; no radio changes are acted on.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    }

    /**
     * Static, and holding the adapter through a WeakReference, so a pending gallery result does
     * not keep the adapter and its activity context alive.
     */
    private static class PictureResultCallback implements OnResultCallbackListener<LocalMedia> {
        private final WeakReference<GridImageAdapter> selectorRef;

        public PictureResultCallback(GridImageAdapter adapter) {
            this.selectorRef = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed());
                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "原图:" + media.getPath());
                Log.i(TAG, "绝对路径:" + media.getRealPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.i(TAG, "Size: " + media.getSize());
            }
            // If the adapter has been collected, for example because the activity is gone, the
            // result is dropped after logging.
            if (selectorRef.get() != null) {
                // Replaces the local grid's contents with the gallery result rather than appending
                // to them.
                selectorRef.get().setList(result);
            }
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
        }
    }

    /**
     * Required by CompoundButton.OnCheckedChangeListener; toggles are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }


    /**
     * Order matters: the content view exists before findViewById calls, selectionConfig before any
     * add click, and the local adapter before the saved list is restored and before the receiver
     * can remove items from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = getLayoutInflater().inflate(R.layout.activity_pic_select, null);
        setContentView(rootView);
        LoadingView.showLoadingView(this, (ViewGroup) rootView);
        overridePendingTransition(SlideAnimationMapper.getInstance().getSlideAnimation(3), SlideAnimationMapper.getInstance().getSlideAnimation(2));

        selectionConfig = PictureParameterStyle.ofDefaultStyle();

        bindClickListeners();
        // The Handler is created on the main thread, so handleMessage runs there and may build
        // views. Only message code 13 is acted on; any other code is ignored and the sample grid
        // is never built.
        CustomerApi.getInstance().getPostSettings(asContext(), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 13) {
                    PostSettingVo vo = (PostSettingVo) msg.obj;
                    facebookQuote = vo.getFacebookQuote();
                    List<PostImageEmbeddable> images = vo.getImages();
                    // A null or empty image list still builds the sample grid, just with no items.
                    if (images != null && images.size() > 0) {
                        for (PostImageEmbeddable image : images) {
                            samplePictureUrls.add(image.getImageUrl());
                        }
                    }
                    initSamplePicturesRecycler();
                }
                return false;
            }
        }));
        // Runs synchronously, so the local adapter exists before the settings reply can reach
        // initSamplePicturesRecycler, which reads its count.
        initLocalPicturesRecycler();
        // Restores what onSaveInstanceState stored; nothing is restored for the sample grid, which
        // is rebuilt from the settings reply.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            localPictureAdapter.setList(savedInstanceState.getParcelableArrayList("selectorList"));
        }
        // The library's BroadcastManager sends the preview's deletions through, and unregisters
        // from, the application's LocalBroadcastManager.
        LocalBroadcastManager.getInstance(asContext()).registerReceiver(deleteReceiver, new IntentFilter("com.luck.picture.lib.action.delete_preview_position"));
        // Registered here; onBackPressed calls finishTop on the same stack.
        ActivityStack.getInstance().push(this);
        LoadingView.hideLoadingView(this);
    }

    /**
     * With permission already granted, clears all of the library's cache files at once; otherwise
     * it asks, and onRequestPermissionsResult clears only the image cache once the request is
     * granted.
     */
    private void requestStoragePermission() {
        if (PermissionChecker.checkSelfPermission(asContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(asContext());
        } else {
            PermissionChecker.requestPermissions(PicSelectActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * True when either grid has contributed a picture, since both use the same list.
     */
    private boolean hasSelectedPictures() {
        return selectedPictures.size() > 0;
    }

    private void bindClickListeners() {
        findViewById(R.id.left_back).setOnClickListener(ClickDebounce.wrapWithDebounce(this::onBackClick));
        findViewById(R.id.nextButton).setOnClickListener(ClickDebounce.wrapWithDebounce(this::onNextClick));
    }

    /**
     * The argument is unused; refreshSelectionCounts reads both counts from the adapters
     * themselves.
     */
    private void onLocalPicturesChanged(List<? extends SelectedPicture> selectedImages) {
        refreshSelectionCounts();
    }

    /**
     * Previews the local grid's media starting at the tapped position; with no media nothing
     * opens.
     */
    private void onLocalPictureClick(View view, int position) {
        List<LocalMedia> files = localPictureAdapter.getSelectedMedia();
        if (files.size() > 0) {
            PictureSelectionModel selector = PictureSelector.create(this).themeStyle(R.style.picture_default_style);
            selector.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            selector.isNotPreviewDownload(true);
            selector.imageEngine(GlideImageLoader.getInstance());
            selector.openExternalPreview(position, files);
        }
    }

    private void onSamplePicturesChanged(List<? extends SelectedPicture> selectedImages) {
        refreshSelectionCounts();
    }

    /**
     * Same preview as for the local grid, but over the sample grid's media.
     */
    private void onSamplePictureClick(View view, int position) {
        List<LocalMedia> files = samplePictureAdapter.getSelectedMedia();
        if (files.size() > 0) {
            PictureSelectionModel selector = PictureSelector.create(this).themeStyle(R.style.picture_default_style);
            selector.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            selector.isNotPreviewDownload(true);
            selector.imageEngine(GlideImageLoader.getInstance());
            selector.openExternalPreview(position, files);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onNextClick(View view) {
        openShareScreen();
    }

    /**
     * Three columns with 8 dp spacing. The starting limit is the whole 9, because no sample grid
     * exists yet.
     */
    protected void initLocalPicturesRecycler() {
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(asContext(), 3,
                FullyGridLayoutManager.VERTICAL, false);
        this.localPictureRecycler = findViewById(R.id.localPicturesRecycler);
        this.localPictureRecycler.setLayoutManager(gridLayoutManager);
        this.localPictureRecycler
                .addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(asContext(), 8), false));
        // This adapter gets addPicListener, so its add cell opens the gallery.
        localPictureAdapter = new GridImageAdapter(asContext(), true, addPicListener, this::onLocalPicturesChanged, selectedPictures);
        localPictureAdapter.setMaxSelectNum(9);
        this.localPictureRecycler.setAdapter(localPictureAdapter);
        localPictureAdapter.setOnItemClickListener(this::onLocalPictureClick);
    }

    /**
     * Called once, from the settings handler, after samplePictureUrls has been filled.
     */
    protected void initSamplePicturesRecycler() {
        this.samplePictureRecycler = findViewById(R.id.samplePictureRecycler);
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(asContext(), 3,
                FullyGridLayoutManager.VERTICAL, false);
        this.samplePictureRecycler.setLayoutManager(gridLayoutManager);
        this.samplePictureRecycler
                .addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(asContext(), 8), false));
        // The add listener is a no-op, so the sample grid offers no way to add pictures.
        samplePictureAdapter = new GridImageAdapter(asContext(), false, () -> {

        }, this::onSamplePicturesChanged, selectedPictures);

        // Each URL becomes a LocalMedia with only its path set; no size, type or other fields are
        // filled in.
        List<LocalMedia> images = new ArrayList<>();

        for (String url : samplePictureUrls) {
            LocalMedia image = new LocalMedia();
            image.setPath(url);
            images.add(image);
        }

        samplePictureAdapter.setList(images);
        // The limit reflects the local count at build time. For example, 2 local pictures leave 7
        // sample choices.
        samplePictureAdapter.setMaxSelectNum(9 - localPictureAdapter.getSelectedCount());
        this.samplePictureRecycler.setAdapter(samplePictureAdapter);
        samplePictureAdapter.setOnItemClickListener(this::onSamplePictureClick);
    }

    /**
     * Called by both adapters' change callbacks after every selection change.
     */
    public void refreshSelectionCounts() {
        // Both grids share one budget of 9, so each grid's limit is 9 minus the other grid's
        // count. For example, 3 local pictures leave 6 for the samples. The sample limit is set
        // first, from the local count, and the local limit is set after the sample grid has
        // refreshed. The sample adapter only exists once the post setting message with code 13 has
        // arrived; until then the local grid has the whole 9.
        if (samplePictureAdapter != null) {
            samplePictureAdapter.setMaxSelectNum(9 - localPictureAdapter.getSelectedCount());
            samplePictureAdapter.refresh();
        }
        // With no sample grid, the local grid keeps the whole 9.
        localPictureAdapter.setMaxSelectNum(9 - (samplePictureAdapter == null ? 0 : samplePictureAdapter.getSelectedCount()));
        localPictureAdapter.refresh();
    }

    /**
     * Passes the shared selection on only when it is not empty; otherwise it shows a toast and
     * stays on this screen.
     */
    public void openShareScreen() {
        if (hasSelectedPictures()) {
            LoadingView.showLoadingView(this, (ViewGroup) rootView);
            Intent intent = new Intent(this, PicShareActivity.class);
            intent.putParcelableArrayListExtra("selectedPis", selectedPictures);
            intent.putExtra("facebookQuote", facebookQuote);
            // Copies this activity's incoming extras after the two puts, so an incoming extra with
            // the same key replaces the value set above.
            intent.putExtras(getIntent());
            startActivity(intent);
            LoadingView.hideLoadingView(this);
        } else {
            ToastUtils.s(asContext(), "At least select on picture");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 188 is handled here; other results only reach
        // the superclass.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                Log.i(TAG, "是否压缩:" + media.isCompressed());
                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "原图:" + media.getPath());
                Log.i(TAG, "绝对路径:" + media.getRealPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.i(TAG, "Size: " + media.getSize());
            }
            // Like the callback path, this replaces the local list with the returned media.
            localPictureAdapter.setList(selectList);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass has started finishing this activity.
        ActivityStack.getInstance().finishTop(-1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deleteReceiver != null) {
            // Unregisters through the library's BroadcastManager, by action, from the receiver
            // registered in onCreate.
            BroadcastManager.getInstance(asContext()).unregisterReceiver(deleteReceiver, "com.luck.picture.lib.action.delete_preview_position");
        }
        // Each time the activity is destroyed, either the cache is cleared or the storage
        // permission is requested.
        requestStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // 存储权限
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        PictureFileUtils.deleteCacheDirFile(asContext(), PictureMimeType.ofImage());
                    } else {
                        ToastUtils.s(asContext(), getString(R.string.picture_jurisdiction));
                    }
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The null check comes first, because intValue on a null store type would throw. Store
        // type 1 finishes the activity on restart.
        if (SessionState.getInstance().getStoreType() != null && 1 == SessionState.getInstance().getStoreType().intValue()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same check runs on every resume, including the first one after onCreate, so store
        // type 1 closes the screen as soon as it is shown.
        if (SessionState.getInstance().getStoreType() != null && 1 == SessionState.getInstance().getStoreType().intValue()) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty local list is saved, under "selectorList". The cast requires
        // getSelectedMedia to return an ArrayList.
        if (localPictureAdapter != null && localPictureAdapter.getSelectedMedia() != null && localPictureAdapter.getSelectedMedia().size() > 0) {
            outState.putParcelableArrayList("selectorList", (ArrayList<? extends Parcelable>) localPictureAdapter.getSelectedMedia());
        }
    }
}
