/*
 * Forwards a launch to the right screen and then closes itself. onCreate reads the "businessType"
 * extra and asks getAppRunState whether the app's package has a task among the running tasks. It
 * then starts either LauncherActivity or the promotions page in ABaseActivity. Before starting, it
 * writes NOTIFICATION_DIE_TURN_STATE to PrefsStore: 1 on the launcher paths and -1 on the
 * promotions path. getAppRunState walks ActivityManager.getRunningTasks and returns 1, 2 or 0 from
 * the first match it finds.
 */
package io.ubt.alaeat.customer.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.tools.ToastUtils;

import io.ubt.alaeat.customer.util.DeviceUtils;
import io.ubt.alaeat.customer.util.PrefsStore;

import java.util.List;

public class AwakeTempActivity extends AppCompatActivity {


    /**
     * 获取应用运行的状态  运行在前台还是后台
     *
     * @return 1 前台, 2 后台, 0 未运行
     */
    public static int getAppRunState(Context context, String applicationName) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 20 tasks are checked, so a task deeper than that counts as not running.
        // Entry 0 is taken as the foreground task. A task this screen started holds nothing else of
        // the app (opened while the app was not running), so it does not count.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(20);
        // The component pairs applicationName with this class name, so a task whose root is this
        // screen can be told apart from one the app started normally.
        ComponentName self = new ComponentName(applicationName, AwakeTempActivity.class.getName());
        ActivityManager.RunningTaskInfo topTask = tasks.get(0);
        if (topTask.topActivity.getPackageName().equals(applicationName) && !self.equals(topTask.baseActivity)) {
            // 前台程序
            return 1;
        }
        // Entry 0 already failed the test above, so only a later entry can return 2. For example,
        // tasks [another app, this app's task] fail at entry 0 and match at entry 1, giving 2.
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals(applicationName) && !self.equals(task.baseActivity)) {
                // 后台程序
                return 2;
            }
        }
        // 死亡状态  即没有运行
        return 0;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = DeviceUtils.getPackageName(AwakeTempActivity.this);
        String businessType = getIntent().getStringExtra("businessType");
        ToastUtils.s(AwakeTempActivity.this, "应用启动啦=" + packageName + businessType);
        Intent launchIntent = null;
        // A null or empty businessType skips the state check and takes the launcher branch below,
        // the same way state 0 does.
        if (businessType != null&&!TextUtils.isEmpty(businessType)) {
            int state = getAppRunState(AwakeTempActivity.this, packageName);
            ToastUtils.s(AwakeTempActivity.this, "应用启动状态=" + state);

            //应用是  否在前台运行
            if (state == 0) {
                //应用死亡，请做重新初始化的操作
                PrefsStore.getInstance().putInt(this, "NOTIFICATION_DIE_TURN_STATE", 1);
                // On state 0, the same value 1 goes both into the preference above and into the
                // intent extra below.
                launchIntent = new Intent(AwakeTempActivity.this, LauncherActivity.class);
                launchIntent.setAction("android.intent.chen.CALL");
                launchIntent.putExtra("NOTIFICATION_DIE_TURN_STATE", 1);
                Log.e("【日志】", "程序不在后台运行，开始启动跳转");
            } else {
                //应用在运行，请做相关操作即可
                Log.e("日志NotificationReceiver", "程序在运行the app process is alive");
                // -1 marks the running-app path, so a later reader of this preference can tell it
                // from the two launcher paths, which write 1.
                PrefsStore.getInstance().putInt(this, "NOTIFICATION_DIE_TURN_STATE", -1);
                launchIntent = new Intent(AwakeTempActivity.this, ABaseActivity.class);
                launchIntent.putExtra("defaultBgResId", 0);
                launchIntent.putExtra("url","file:///android_asset/page/view/promotion-list.html");
                launchIntent.putExtra("leftBtnType", 1);
                launchIntent.putExtra("animOutIndex", 0);
                launchIntent.putExtra("title", "Promotions");
                // Only this branch sets FLAG_ACTIVITY_NEW_TASK; the launcher intents carry no
                // flags.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        } else {
            PrefsStore.getInstance().putInt(this, "NOTIFICATION_DIE_TURN_STATE", 1);
            launchIntent = new Intent(AwakeTempActivity.this, LauncherActivity.class);
            launchIntent.setAction("android.intent.chen.CALL");
            launchIntent.putExtra("NOTIFICATION_DIE_TURN_STATE", 1);
            Log.e("【日志】", "程序不在后台运行，开始启动跳转");
        }


        startActivity(launchIntent);
        // Finishing right after startActivity keeps this screen out of the back stack, so Back
        // from the opened screen does not return here.
        finish();
    }
}
