/*
 * Routes a tapped notification. onCreate reads "businessType": REFERRAL with an "api" extra opens
 * the points history page, and ORDER with an "orderId" extra opens the order detail page, both in
 * ABaseActivity with a JSON "params" extra. Any other case calls finish, and finish is overridden
 * to start MainActivity afterwards, so every close of this screen leads to the main screen.
 * onRestart closes the screen when the user comes back from the opened page. getIntent returns the
 * latest intent from onNewIntent in place of the launch intent.
 */
package io.ubt.alaeat.customer.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;

public class FirebaseNotificationActivity extends AppCompatActivity {

    // 通知点击显示的内容
    // 打开订单详情页
    private void openOrderDetail(String orderId){
        Intent intent = new Intent(FirebaseNotificationActivity.this, ABaseActivity.class);
        intent.putExtra("defaultBgResId", 0);
        intent.putExtra("url", "file:///android_asset/page/view/order-detail.html");
        intent.putExtra("leftBtnType", 1);
        intent.putExtra("animOutIndex", 0);

        // The anonymous subclass fills the object in its initializer; an orderId of "123" gives
        // the text {"orderId":"123"}.
        final JSONObject params = new JSONObject(){
            {
                put("orderId", orderId);
            }
        };
        // The params object is passed as the single "params" extra, as its JSON text.
        intent.putExtra("params", params.toJSONString());
        intent.putExtra("title", "Order Details");

        startActivity(intent);
    }

    // 打开积分明细页
    private void openPointsHistory(String api) {
        Intent intent = new Intent(FirebaseNotificationActivity.this, ABaseActivity.class);
        intent.putExtra("defaultBgResId", 0);
        intent.putExtra("url", "file:///android_asset/page/view/mine-points.html");
        intent.putExtra("leftBtnType", 1);
        intent.putExtra("animOutIndex", 0);
        intent.putExtra("title", "Points History");
        final JSONObject params = new JSONObject() {
            {
                // The "api" extra travels under the key noticeApi.
                put("noticeApi", api);
            }
        };
        intent.putExtra("params", params.toJSONString());
        startActivity(intent);
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void finish() {
        // The base finish runs first and MainActivity is started after it, on every call,
        // including the calls from onCreate and onRestart.
        super.finish();

        openMainActivity();
    }

    @Override
    public Resources getResources() {
        // Same font-scale reset as the other screens: any scale other than 1 puts the
        // configuration back to defaults.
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
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
    }

    /**
     * Holds the last non-null intent from onNewIntent. Once it is set, getIntent returns it
     * instead of the launch intent.
     */
    private Intent latestIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        final String businessType = intent.getStringExtra("businessType");
        // A null type, an unknown type or an empty id all fall through to finish below.
        if (businessType != null) {
            final String contextId;
            switch (businessType) {
                case "REFERRAL":
                    // 推荐
                    contextId = intent.getStringExtra("api");
                    if (!TextUtils.isEmpty(contextId)) {
                        openPointsHistory(contextId);
                        // Returning without finish keeps this screen beneath the opened page until
                        // onRestart closes it.
                        return;
                    }
                    break;
                case "ORDER":
                    // 订单
                    contextId = intent.getStringExtra("orderId");
                    if (!TextUtils.isEmpty(contextId)) {
                        openOrderDetail(contextId);
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

        // finish() opens MainActivity, and leaves no blank screen behind it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // A null intent leaves the previous one in place.
            this.latestIntent = intent;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen from the one it opened closes it, and finish() opens the main
        // screen.
        finish();
    }

    @Override
    public Intent getIntent() {
        if (latestIntent != null) {
            return latestIntent;
        }
        return super.getIntent();
    }
}
