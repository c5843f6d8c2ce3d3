/*
 * Shared base for screens that host a WebViewPage. It turns numbered Handler messages into
 * dialogs, page updates or logs, runs a two-level option picker that reports the chosen id to a
 * JavaScript callback, and routes Google and Facebook sign-in results. NetworkStateReceiver gets
 * the handler in onCreate, is registered in onResume and is unregistered in onPause, so its
 * messages arrive only while the screen is resumed. getResources and onConfigurationChanged hold
 * the font scale at its default. The handler, the picker and the permission callback all read the
 * webView field, so those paths rely on it having been set.
 */
package io.ubt.alaeat.customer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alaeat.customer.android.fujigongcha.R;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;

import io.ubt.alaeat.customer.App;
import io.ubt.alaeat.customer.receiver.NetworkStateReceiver;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.util.LocationTracker;
import io.ubt.alaeat.customer.util.Logger;
import io.ubt.alaeat.customer.util.PrefsStore;
import io.ubt.alaeat.customer.util.PushTokenManager;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.util.SlideAnimationMapper;
import io.ubt.alaeat.customer.util.StatusBarHelper;
import io.ubt.alaeat.customer.view.LoadingView;
import io.ubt.alaeat.customer.view.WebViewPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

  /**
   * Request code that startGoogleSignIn sends and onActivityResult matches, so the result reaches
   * onGoogleSignInResult.
   */
  private static final int GOOGLE_SIGN_IN = 9001;

  /**
   * Assigned in onCreate. The handler, logNetworkState and the permission callback use it, so they
   * must not run before onCreate.
   */
  protected Context context;

  protected WebViewPage webView = null;

  /**
   * Built in onCreate with this screen's handler. registerReceiver in onResume and
   * unregisterReceiver in onPause must stay paired, because unregistering a receiver that is not
   * registered throws IllegalArgumentException.
   */
  private NetworkStateReceiver networkReceiver = null;
  private IntentFilter intentFilter = null;
  private List<PickerOption> primaryOptions = new ArrayList<>();
  /**
   * Second-level rows, indexed as [first column][second column]. showLinkedPicker replaces the
   * list, and invokePickerCallback reads the chosen id from it.
   */
  private List<List<PickerOption>> secondaryOptions = new ArrayList<>();
  private OptionsPickerView<PickerOption> pickerView;

  /**
   * Created while the activity is constructed, so the Handler uses that thread's Looper and its
   * callback runs on that thread.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(@NonNull Message msg) {
      AlertDialog.Builder builder = null;
      // Codes 0 and 4 build a dialog that is shown below. Codes 5 and 6 act without a dialog, and
      // any other code does nothing.
      switch (msg.what){
        case 0:
          // network request failed
          LoadingView.hideLoadingView(context);
          builder = new AlertDialog.Builder(BaseActivity.this);
          // The dialog is not cancelable, so only the OK button closes it.
          builder.setCancelable(false);
          builder.setMessage(getResources().getString(R.string.msg_network_fail));
          builder.setPositiveButton(getResources().getString(R.string.btn_ok), (dialog, which) -> {
            dialog.dismiss();
          });
          break;

        case 4:
          // login session expired, clean user info and let user login again
          UserInfoManager.getInstance(context).clearUserInfo();
          // The saved user and the Facebook session are cleared before the dialog appears, so the
          // login page opened from OK starts with no signed-in user.
          LoginManager.getInstance().logOut();

          builder = new AlertDialog.Builder(BaseActivity.this);
          builder.setCancelable(false);
          builder.setMessage(getResources().getString(R.string.msg_please_login));
          builder.setPositiveButton(getResources().getString(R.string.btn_ok), (dialog, which) -> {
            dialog.dismiss();
            navigateToLogin();
          });
          break;

        case 5:
          // network state changed
          webView.setUserDefaultData(context);
          // The page always receives 1 here, whatever the connection state now is; the returned
          // value is ignored.
          webView.evaluateJavascript("javascript:Global.networkStateChange(1);",s -> {
          });

          // Every case-5 message uploads the push token again.
          PushTokenManager.create(context).uploadPushToken();
          break;

        case 6:
          logNetworkState();
          break;

        default:
          break;


      }
      if (builder != null) {
        // show() runs first so the dialog window exists. Its width is then set to 95% of the
        // display width, e.g. (int)(1080 * 0.95) = 1026 pixels on a 1080-pixel-wide screen.
        AlertDialog alert = builder.show();
        Window window = alert.getWindow();
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (defaultDisplay.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
      }
      return false;
    }
  });

  /**
   * Picker entry. getPickerViewText() supplies the label shown in the picker, and index is the id sent back to the
   * page, not the row position.
   */
  public static class PickerOption implements com.contrarywind.interfaces.IPickerViewData {
    private String label;
    private int index;

    @Override
    public String getPickerViewText() {
      return label;
    }

    public int getIndex() {
      return index;
    }

    public void setIndex(int index) {
      this.index = index;
    }

    public void setLabel(String label) {
      this.label = label;
    }
  }

  private void showOptionPicker(final String successCallback) {
    // The listener captures the callback name and passes the selected column indexes to
    // invokePickerCallback when the user submits.
    com.bigkoo.pickerview.builder.OptionsPickerBuilder pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(BaseActivity.this, (options1, option2, options3, view) -> invokePickerCallback(successCallback, options1, option2, options3, view));

    pvOptions.setTitleText("Pick up Time");
    pvOptions.setContentTextSize(15);
    // Both columns start at their first row.
    pvOptions.setSelectOptions(0, 0);

    pvOptions.setCancelText("Cancel");
    pvOptions.setSubmitText("Done");

    pvOptions.setOptionsSelectChangeListener(new com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener() {
      @Override
      public void onOptionsSelectChanged(int option1 , int options2,int options3) {

      }
    });
    // The picker is attached with the web view as its parent view.
    pvOptions.setDecorView(webView);
    pickerView = pvOptions.build();
  }

  private void invokePickerCallback(String successCallback, int options1, int option2, int options3, View view) {
    // The id comes from the second-level entry. For example, options1 = 1 and option2 = 2 read
    // secondaryOptions.get(1).get(2); if that entry's index is 37 and the callback is named cb,
    // the script is "javascript:cb(37);". The third column is not used.
    int selectedId = secondaryOptions.get(options1).get(option2).getIndex();
    String js = String.format("javascript:%s(%s);", successCallback, selectedId);
    webView.evaluateJavascript(js,s -> {
    });
  }

  private void navigateToLogin() {
    LoadingView.hideLoadingView(context);
    Intent intent = new Intent(this, ABaseActivity.class);
    intent.putExtra("defaultBgResId", R.mipmap.bg_welcome);
    intent.putExtra("url","file:///android_asset/page/view/login.html");
    intent.putExtra("leftBtnType", 0);
    startActivity(intent);
  }

  /**
   * Maps both animation indexes through SlideAnimationMapper to resources.
   * overridePendingTransition only takes effect when it is called right after startActivity or
   * finish.
   */
  public void setActivityTransition(int enterAnimIndex, int closeAnimIndex){
    int enterIndex = SlideAnimationMapper.getInstance().getSlideAnimation(enterAnimIndex);
    int closeIndex = SlideAnimationMapper.getInstance().getSlideAnimation(closeAnimIndex);

    overridePendingTransition(enterIndex, closeIndex);
  }

  public void startGoogleSignIn() {
    Intent signInIntent = App.getInstance().getGoogleSignInClient().getSignInIntent();
    startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
  }


  // TODO:OVERRIDE THIS METHOD TO HANDLE GOOGLE SIGN IN RESULT
  public void onGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {

  }

  public void logNetworkState() {
    // Reads the "isNetworking" flag from PrefsStore; handler code 6 calls this method.
    boolean isNetworking = PrefsStore.getInstance().getBoolean(context,"isNetworking");
    Logger.log(("App network state changed to " + isNetworking));
  }

  /**
   * Order matters here. showOptionPicker assigns pickerView before setPicker uses it, and
   * secondaryOptions is replaced before show, so a selection indexes these same lists.
   */
  public void showLinkedPicker(List<PickerOption> options, List<List<PickerOption>> secondaryOptions, String callback) {
    showOptionPicker(callback);
    this.primaryOptions = options;
    this.secondaryOptions = secondaryOptions;
    pickerView.setPicker(options, secondaryOptions);
    pickerView.show();
  }

  @Override
  public Resources getResources() {
    // When the font scale is anything but 1, the configuration is reset to defaults, which
    // includes a scale of 1. Text is then sized as if the system font size were normal; e.g. a
    // scale of 1.3 becomes 1.
    Resources res = super.getResources();
    Configuration config = res.getConfiguration();
    if (config.fontScale != 1) {//非默认值
      Configuration newConfig = new Configuration();
      newConfig.setToDefaults();//设置默认
      res.updateConfiguration(newConfig, res.getDisplayMetrics());
    }
    return res;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
    if (requestCode == GOOGLE_SIGN_IN) {
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      onGoogleSignInResult(task);
    }

    // Facebook login results go to the callback manager held by App; other request codes are only
    // passed to super.
    if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
    App.getInstance()
          .getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.fontScale != 1) {//非默认值
      // Called only for its side effect, since getResources resets the font scale.
      getResources();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;

    new StatusBarHelper(this).makeStatusBarTransparent();

    this.networkReceiver = new NetworkStateReceiver(this.handler);
    this.intentFilter = new IntentFilter();
    // Connectivity-change broadcasts. The filter is registered together with the receiver in
    // onResume.
    this.intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
    int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
    // 0 is the success result of isGooglePlayServicesAvailable. Success stores status 1 in
    // SessionState, and any other result stores 0.
    if (resultCode != 0) {
      SessionState.getInstance().setStatus(0);
    } else {
      SessionState.getInstance().setStatus(1);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    this.unregisterReceiver(this.networkReceiver);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    Logger.logChunked("BaseActivity", "permission request code: " + requestCode);
    Logger.logChunked("BaseActivity", "request permission result: " + com.alibaba.fastjson.JSON.toJSONString(permissions));
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The branch is taken when any requested permission is a location one, but only
    // grantResults[0], the first requested permission, decides the outcome. For example, a request
    // for fine then coarse where only coarse is granted takes the denied branch.
    if (Arrays.stream(permissions).anyMatch(authority -> {
      return Manifest.permission.ACCESS_FINE_LOCATION.equals(authority) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(authority);
    })) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // A grant reloads the page first and then starts location updates.
        webView.reload();
        Logger.logChunked("BaseActivity", "location permission granted");
        LocationTracker.getInstance(context).startLocationUpdates();
      } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
        Logger.logChunked("BaseActivity", "location permission denied");
        ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_FINE_LOCATION);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    this.registerReceiver(this.networkReceiver, this.intentFilter);
  }

}
