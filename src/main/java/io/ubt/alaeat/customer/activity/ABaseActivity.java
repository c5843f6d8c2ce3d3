/*
 * Shows a web page in a WebView under a configurable title bar and carries out native tasks for
 * that page. These tasks are avatar photo cropping and upload, Google sign-in results, Google Pay,
 * loading dialogs and a share tip. onCreate reads the url, title, button types, background and
 * animation indices from the launching Intent and extends the user agent. Results go back to the
 * page by evaluating JavaScript calls that use callback names the page supplied. The avatar flow
 * runs through request codes: code 9 (a photo chosen or taken) leads to cropImage, which starts a
 * crop for code 11. That crop's file is uploaded, and the returned url goes to the stored avatar
 * callback. initPaymentHelper must run before payWithAmount or a code 53 result.
 */
package io.ubt.alaeat.customer.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.alaeat.customer.android.fujigongcha.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.luck.picture.lib.tools.ToastUtils;

import com.google.android.gms.tasks.Task;

import io.ubt.alaeat.customer.api.CustomerApi;
import io.ubt.alaeat.customer.manager.payment.GooglePayManager;
import io.ubt.alaeat.customer.popup.PhotoPickerDialog;
import io.ubt.alaeat.customer.util.ActivityStack;
import io.ubt.alaeat.customer.util.DeviceUtils;
import io.ubt.alaeat.customer.util.DimenUtil;
import io.ubt.alaeat.customer.util.LocationPermissionHelper;
import io.ubt.alaeat.customer.util.LocationTracker;
import io.ubt.alaeat.customer.util.Logger;
import io.ubt.alaeat.customer.util.NotchHelper;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.util.SoftInputResizer;
import io.ubt.alaeat.customer.view.TitleBar;
import io.ubt.alaeat.customer.view.WebViewPage;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class ABaseActivity extends BaseActivity {

    /**
     * Read from the Intent, with 1 as the default, which shows a back arrow. A value of 0 makes
     * onBackPressed ignore the back key.
     */
    private int leftBtnType;

    /**
     * Taken from the Intent's url extra and loaded once in onCreate.
     */
    private String url;
    /**
     * Null until initPaymentHelper runs, and both payWithAmount and the code 53 branch call it
     * directly.
     */
    private GooglePayManager paymentHelper;

    /**
     * Transition indices read in onCreate (defaults 3 in, 2 out) and used again in onPause to
     * choose the leaving transition.
     */
    private int animInIndex;
    private int animOutIndex;

    /**
     * Holds the dialog from the latest showLoading call, so dismissLoading closes only that one.
     */
    private AlertDialog loadingDialog;


    /**
     * Handles the upload result. Message 30 carries a JSON body whose url field is passed to the
     * page's avatar callback. Message 31 means failure and shows a network toast. Both close the
     * loading dialog. Returning false lets the Handler go on to its own handleMessage.
     */
    private boolean handleUploadMessage(Message msg) {
        switch (msg.what) {
            // success
            case 30:
                String result = msg.obj.toString();

                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(result);
                String url = json.getString("url");

                // The callback name comes from SessionState, not from the message.
                String callbackName = SessionState.getInstance().getAvatarCallback();

                ((Activity)context).runOnUiThread(() -> {
                    // The call is wrapped in runOnUiThread because WebView calls must run on the
                    // UI thread.
                    callJsFunction(callbackName, url);
                });
                this.dismissLoading();
                break;
            case 31:
                this.dismissLoading();
                ToastUtils.s(this, getResources().getString(R.string.msg_network_fail));

                break;
        }
        return false;
    }



    /**
     * Routes results by request code: 9 for a picked or captured photo, 11 for a finished crop, 53
     * for Google Pay. Other codes only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            case 9:
                if (resultCode == Activity.RESULT_OK) {
                    // When the picker returns no data Uri, the image is taken from the Uri that
                    // PhotoPickerDialog kept in imageUri.
                    Uri uri = null;

                    if (result == null) {
                        uri = PhotoPickerDialog.imageUri;
                    } else {

                        uri = result.getData() == null?PhotoPickerDialog.imageUri:result.getData();
                    }

                    cropImage(uri);

                }
                break;
            // 系统裁剪图片完毕返回
            case 11:
                // 处理结果
                Uri uri = result == null || result.getData() == null ?
                        PhotoPickerDialog.imageUri : result.getData();

                // If the cropper returns no data, uri falls back to imageUri, which cropImage set
                // to the crop file.
                String path = getImagePath(uri);
                // Only an OK result with a non-empty path is uploaded; otherwise nothing is sent
                // and no loading dialog appears.
                if (resultCode == Activity.RESULT_OK && path != null && !path.equals("")) {

                    File file = new File(path);
                    this.showLoading();
                    // The Handler is created on this thread, so handleUploadMessage runs on it as
                    // well.
                    CustomerApi.getInstance().uploadMemberFile(context, file, new Handler(msg -> handleUploadMessage(msg)));
                }
                break;

            // An OK result hands the intent to the manager to read the payment data, a cancel
            // submits a null token, and result code 1 only logs the status code.
            case 53: //Google Pay
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // 调用PaymentData上的get方法来提取付款信息
                        paymentHelper.handlePaymentResult(result);
                        break;
                    case Activity.RESULT_CANCELED:
                        // 在这里进行后续处置
                        paymentHelper.submitToken(null);
                        break;
                    case 1:
                        // 记录状态代码并采取措施
                        String statusCode = String.format("Error code: %d", AutoResolveHelper.getStatusFromIntent(result).getStatusCode());
                        Log.e("loadPaymentData failed", statusCode);
                }
                break;
        }
    }

    /**
     * Handles the camera request (code 1) and the album request (code 2), both of which need the
     * first two results granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass is called only on Android N and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // This check also guards the reads of indexes 0 and 1 below.
        if (grantResults.length < 2) return; // interrupted: no answer
        switch (requestCode) {
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//用户同意使用相机
                    try {
                        // An IOException from starting the capture is only printed.
                        PhotoPickerDialog.takePhoto();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    // If either permission is refused, the location-sharing dialog is shown.
                    showLocationPermissionDialog();
                }
                break;
            case 2:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//用戶同意打開相册

                    PhotoPickerDialog.pickImage();

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    showLocationPermissionDialog();
                }
        }
    }


    /**
     * Swaps the image's Uri for a media-store content Uri when its file path is listed there. It
     * then starts the system crop action with a 1:1 aspect and 300 by 300 output, and the result
     * returns under request code 11.
     */
    private void cropImage(Uri uri) {

        String path = getImagePath(uri);

        if (path != null) {
            Uri mediaUri = Uri.parse("content://media/external/images/media");

            // managedQuery leaves the cursor to the activity's management, so it is not closed
            // here.
            Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex("_data"));
                if (path.equals(data)) {
                    uri = Uri.withAppendedPath(mediaUri, "" + cursor.getInt(cursor.getColumnIndex("_id")));
                    break;
                }
            }
        }

        // Only Uris from the app's own file provider get read and write grant flags, so the crop
        // activity can reach them.
        Intent intent = new Intent("com.android.camera.action.CROP");

        String authorities = uri.getAuthority();

        switch (authorities) {
            case "com.alaeat.customer.android.fujigongcha.fileprovider":
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                break;
        }

        intent.setDataAndType(uri, "image/*");
        // These extras are read by the crop activity.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        // The crop goes to a new file of the app's, which the result falls back to, not over the photo.
        File output = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "nbinpic/" + System.currentTimeMillis() + ".jpg");
        // Creates the nbinpic folder under the public Pictures directory if needed. Each crop file
        // is named from the current time in milliseconds.
        output.getParentFile().mkdirs();
        PhotoPickerDialog.imageUri = Uri.fromFile(output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoPickerDialog.imageUri);

        ((Activity) context).startActivityForResult(intent, 11);
    }

    /**
     * Turns a Uri into a file path. A file Uri gives its path, and a content Uri is queried for
     * the DATA column. If that column is absent, the DISPLAY_NAME is appended to a fixed nbinpic
     * folder, so 123.jpg becomes /storage/emulated/0/Pictures/nbinpic/123.jpg. Returns null for a
     * null Uri, another scheme, a null or empty cursor, or a missing name column.
     */
    private String getImagePath(Uri uri) {

        String path = null;

        if (uri != null) {
            if (uri.getScheme().toString().compareTo("content") == 0) {

                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {

                            String[] columnNames = cursor.getColumnNames();
                            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            // A value of -1 means the provider has no DATA column, so only the
                            // file name is available.
                            if (columnIndex == -1) {
                                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                                path = cursor.getString(columnIndex);
                                String basePath = "/storage/emulated/0/Pictures/nbinpic/";
                                path = basePath + path;

                            } else {
                                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                path = cursor.getString(columnIndex);
                            }

                        } catch (IllegalArgumentException e) {
                            // A missing DISPLAY_NAME column throws from getColumnIndexOrThrow and
                            // leaves path null.
                            e.printStackTrace();
                        } finally {
                            cursor.close();
                        }
                    } else {
                        // An empty result still closes the cursor and returns null.
                        cursor.close();
                    }
                }
            } else if (uri.getScheme().compareTo("file") == 0) {
                path = uri.getPath();
            }
        }

        return path;
    }

    /**
     * Builds the screen from Intent extras in this order: background, title bar, right button and
     * user agent. It then loads the url, applies the entry transition and links the title bar to
     * the WebView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        // Adds this activity to the shared ActivityStack.
        ActivityStack.getInstance().push(this);

        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        leftBtnType = getIntent().getIntExtra("leftBtnType", 1); // 1 ： 返回按钮

        int rightBtnType = getIntent().getIntExtra("rightBtnType", 0); // 0 ：无按钮 1：4个点 3：全部
        // -1 means no image was given, so a light grey colour fills the background.
        int defaultResId = getIntent().getIntExtra("defaultBgResId", -1);

        ImageView defaultBg = findViewById(R.id.imgDefaultBg);
        if (defaultResId == -1) {
            defaultBg.setImageDrawable(new ColorDrawable(Color.parseColor("#EEEEEE")));
        } else {
            defaultBg.setImageResource(defaultResId);
        }

        TitleBar mTitleBar = findViewById(R.id.commonTitleBar);

        View statusBar = findViewById(R.id.statusBar);

        switch (leftBtnType) {
            case 1: // 返回按钮
                mTitleBar.setLeftBtn(R.mipmap.title_back);
                break;
        }

        // On a screen with a top inset, the status-bar spacer gets the inset plus 1 dp, so an
        // inset of 24 gives 25 dp.
        if (NotchHelper.safeInsetTop > 0) {
            statusBar.getLayoutParams().height = DimenUtil.dpToPx(context, NotchHelper.safeInsetTop + 1);
        }
        statusBar.setVisibility(View.VISIBLE);

        // With no title, both the title bar and the spacer are hidden, which undoes the VISIBLE
        // set just above.
        if (TextUtils.isEmpty(title)) {
            mTitleBar.hide();
            statusBar.setVisibility(View.GONE);
        } else {

            // Only these three exact titles make the title clickable.
            if (title.equals("Akira Gallery") || title.equals("Bubbles Gallery") || title.equals("Gallery")) {
                mTitleBar.enableTitleClick();
            }
            mTitleBar.setTitle(title, false);
        }

        // Types 1 and 3 show text buttons, and type 8 shows a share icon that calls
        // Global.onRightBtn2Click on the page. Type 0 and any other value add nothing.
        switch (rightBtnType) {
            case 1: // 4个点
                mTitleBar.setRightBtn("More");
                break;
            case 3: // Read All
                mTitleBar.setRightBtn("Read All");
                break;
            case 8:
                mTitleBar.setRightTwoBtn(R.mipmap.social_share,(v)->{
                    this.onRightBtn2Click(v);
                },new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                break;
            case 0: // 无按钮
                break;
        }

        webView = findViewById(R.id.commonPage);

        // 设置WebView的UserAgent
        WebSettings webSettings = webView.getSettings();
        // Appends " AlaEat/<app name>/<version name>/Android SDK <API level>" to the WebView's
        // default user agent.
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(
                ua + " AlaEat/"
                        + DeviceUtils.getAppName(context)
                        + "/"
                        + DeviceUtils.getVersionName(context)
                        + "/Android SDK " + android.os.Build.VERSION.SDK_INT);


        webView.setTitleBar(mTitleBar);
        webView.loadPageUrl(url);

        // Defaults are 3 for entering and 2 for leaving, and onPause shifts both.
        animInIndex = getIntent().getIntExtra("animInIndex", 3);
        animOutIndex = getIntent().getIntExtra("animOutIndex", 2);
        setActivityTransition(animInIndex, animOutIndex);

        SoftInputResizer.attach(this);
        mTitleBar.setWebView(webView);
    }

    /**
     * The page is refocused and reloaded each time the activity comes to the foreground. Because
     * onRestart also reloads, coming back from a stopped state calls onReload twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.setFocusable(true);
        webView.requestFocus();
        webView.onReload();
    }

    //========================= callback js func =====================

    public void callJsAuthResult(String token, String callback) {
        // Calls the page function named by callback with the token as a JSON-quoted string, or
        // with no argument when the token is null. For example, token abc and callback onPay run
        // javascript:onPay("abc");. The token is masked in the log.
        Logger.logChunked("ABaseActivity", "GooglePay authId: " + (token == null ? null : "***"));
        if(token == null) {
            this.webView.evaluateJavascript("javascript:" + callback + "();", (result) -> {
                // no return
            });
        } else {
            this.webView.evaluateJavascript("javascript:" + callback + "(" + JSONObject.quote(token) + ");", (result) -> {
                // no return
            });
        }
    }
    /**
     * Sends sign-in results to Global.onGoogleLoginData: status 0 with id, names and email on
     * success, or status 1 on failure. A successful task with a null account sends nothing.
     */
    @Override
    public void onGoogleSignInResult(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            Log.d("google sign -->", "成功");
            GoogleSignInAccount user = task.getResult();
            if (user != null) {
                Log.d("google sign -->", "用户Id是:" + user.getId());
                Log.d("google sign -->", "用户IdToken是:" + (user.getIdToken() == null ? null : "***"));
                Log.d("google sign -->", "fullName是:" + user.getDisplayName());
                Log.d("google sign -->", "givenName是:" + user.getGivenName());
                Log.d("google sign -->", "familyName是:" + user.getFamilyName());
                Log.d("google sign -->", "用户email是:" + user.getEmail());
                com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                json.put("status", 0);
                json.put("id", user.getId());
                json.put("fullName", user.getDisplayName());
                json.put("firstName", user.getGivenName());
                json.put("lastName", user.getFamilyName());
                json.put("email", user.getEmail());
                Log.d("google sign -->", json.toJSONString());
                this.webView.evaluateJavascript("javascript:Global.onGoogleLoginData(" + json.toJSONString() + ")", (result) -> {
                    // no return
                });
            }
        } else {
            com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
            json.put("status", 1);
            Log.d("google sign -->", json.toJSONString());
            this.webView.evaluateJavascript("javascript:Global.onGoogleLoginData(" + json.toJSONString() + ")", (result) -> {
                // no return
            });
            Log.d("google sign -->", "没有成功" + task.getException());
        }
    }

    /**
     * The Boolean reaches the page as 1 or 0, and a null result fails when it is unboxed.
     */
    public void callJsBoolean(Boolean result, String callback) {
        int jsBoolean = result?1:0;
        this.webView.evaluateJavascript("javascript:" + callback + "(" + jsBoolean + ");", (r) -> {
            // no return
        });
    }

    /**
     * String.valueOf turns null data into the text null before quoting, so the page receives the
     * string "null".
     */
    private void callJsFunction(String functionName, String data) {
        this.webView.evaluateJavascript("javascript:" + functionName + "(" + JSONObject.quote(String.valueOf(data)) + ");", (result) -> {
            // no return
        });
    }

    private void onRightBtn2Click(View v) {
        this.webView.evaluateJavascript("javascript:Global.onRightBtn2Click()", (result) -> {
            // no return
        });
    }

    //========================= Payment =====================

    public void initPaymentHelper(String publicKey) throws JSONException {
        // Replaces any earlier manager.
        paymentHelper = new GooglePayManager(this, publicKey);
    }

    /**
     * Null, zero and negative amounts never reach Google Pay. A dialog is shown, and its ok button
     * calls the callback with no token. For example, 0.00 compares equal to ZERO and is refused,
     * while 0.01 goes on to requestPayment.
     */
    public void payWithAmount(BigDecimal amount, String callback) throws JSONException {

        if (amount == null || amount.compareTo(BigDecimal.ZERO) <= 0) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("The pay amount must not be less than 0.")
                    .setPositiveButton("ok", (dialog1, which) -> {
                        onPayAmountDialogOk(callback, dialog1, which);
                    })
                    .show();

            // The dialog is widened to 95% of the display width and centred, so a 1080 px display
            // gives 1026 px.
            Window dialogWindow = dialog.getWindow();
            Display display = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = (int) (display.getWidth() * 0.95);
            layoutParams.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(layoutParams);
        } else {
            paymentHelper.requestPayment(amount, callback);
        }

    }

    private void onPayAmountDialogOk(String callbackFunction, DialogInterface dialog1, int which) {
        dialog1.dismiss();
        this.callJsAuthResult(null, callbackFunction);
    }

    /**
     * Runs on every pause and sets the leaving transition. The out index minus one goes first and
     * the in index plus one second, and a 0 index is left as 0. The defaults 3 and 2 give
     * setActivityTransition(1, 4).
     */
    @Override
    protected void onPause() {
        super.onPause();
        int outIndex = animOutIndex;
        if (outIndex != 0) {
            outIndex--;
        }
        int inIndex = animInIndex;
        if (inIndex != 0) {
            inIndex++;
        }
        setActivityTransition(outIndex, inIndex);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        webView.onReload();
    }

    /**
     * Back handling is passed to the WebView's onClose, except that leftBtnType 0 makes the back
     * key do nothing.
     */
    @Override
    public void onBackPressed() {
        //拦截
        if (leftBtnType == 0) return;
        webView.onClose();
    }

    /**
     * Shown when the camera or album permission is refused. Setting opens the app's settings page
     * if location permission is missing, and the system location settings otherwise. Not now only
     * closes the dialog.
     */
    private void showLocationPermissionDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Share your location")
                .setMessage("This helps us find nearby restaurants and provide a better mobile ordering experience.")
                .setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!LocationTracker.getInstance(ABaseActivity.this).hasPermission()) {
                            LocationPermissionHelper.openAppSettings(ABaseActivity.this);
                        } else {
                            LocationPermissionHelper.openLocationSettings(ABaseActivity.this);
                        }
                    }
                })
                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

        Window dialogWindow = dialog.getWindow();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = (int) (display.getWidth() * 0.95);
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * Each call makes a new non-cancellable dialog with a transparent background. setContentView
     * comes after show() because AlertDialog builds its own content when first shown and would
     * replace an earlier layout.
     */
    public void showLoading() {
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.loading_alert);
        loadingDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = loadingDialog.getWindow();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = (int) (display.getWidth() * 0.95);
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * Does nothing when no dialog was made or it is already closed.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the share tip and raises it above the views around it.
     */
    public void showSocialShareTip() {
        View guideView = this.findViewById(R.id.socialShareTip);
        guideView.setVisibility(View.VISIBLE);
        guideView.bringToFront();
    }
    /**
     * Fades the share tip from opaque to fully transparent, and only when the fade ends sets it to
     * GONE.
     */
    public void hideSocialShareTip() {
        View guideView = this.findViewById(R.id.socialShareTip);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(guideView, "alpha", 1f, 0f)
                // 透明度 从1 透明到 0 透明
        );
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                guideView.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

}
