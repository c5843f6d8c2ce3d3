/*
 * Hosts the app's main screen: a tab bar whose five tabs each show a web page from the app's
 * assets, plus popup pages opened over them. Tab pages other than the index page are created on
 * first visit and reloaded on later visits, and the inherited webView field always points at the
 * visible page so scripts and reloads reach it. The static lifecycle callbacks track whether any
 * activity is started and refresh the tab bar's ongoing-order badge. Incoming dynamic links are
 * read from the launcher stored in SessionState, and their query values are handed to the pages
 * through LocalStorage.
 */
package io.ubt.alaeat.customer.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.luck.picture.lib.tools.ToastUtils;

import io.ubt.alaeat.customer.api.CustomerApi;
import io.ubt.alaeat.customer.common.rating.RateHelper;
import io.ubt.alaeat.customer.manager.analytics.AnalyticsManager;
import io.ubt.alaeat.customer.manager.LoginNavigator;
import io.ubt.alaeat.customer.popup.BasePopupPage;
import io.ubt.alaeat.customer.popup.PopupStack;
import io.ubt.alaeat.customer.util.ActivityStack;
import io.ubt.alaeat.customer.util.Logger;
import io.ubt.alaeat.customer.util.PushTokenManager;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.view.TabBar;
import io.ubt.alaeat.customer.view.TitleBar;
import io.ubt.alaeat.customer.view.WebViewPage;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements TabBar.TabListener {

	/**
	 * Tab number, from 1 to 5, that onResume restores; static, so it outlives this instance and
	 * can be set by onNewIntent before onResume runs.
	 */
	private static int currentTab = 1;
	public static boolean isForeground;
	/**
	 * Number of activities started and not yet stopped, across all activities that report to the
	 * callbacks below.
	 */
	private static int startedActivityCount;
	/**
	 * Stays false until the first back press, so that press only arms the exit sequence and shows
	 * nothing.
	 */
	public static boolean backPressArmed = false;
	public static TabBar tabBar;
	private WebViewPage indexPage;
	private WebViewPage orderPage;
	private WebViewPage recentPage;
	private WebViewPage minePage;
	private WebViewPage minePointsPage;

	private TitleBar titleBar = null;

	/**
	 * Only onActivityStarted and onActivityStopped do any work; they must be paired, or
	 * startedActivityCount drifts and isForeground stops changing.
	 */
	public static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

		}

		@Override
		public void onActivityStopped(Activity activity) {
			startedActivityCount--;
			// Only the last stop, which brings the count from 1 to 0, marks the app as in the
			// background.
			if (startedActivityCount == 0) {
				isForeground = false;
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
			// The first start, from a count of 0, marks the app as in the foreground before the
			// count is raised.
			if (startedActivityCount == 0) {
				isForeground = true;
			}
			startedActivityCount++;

			// Each started activity fetches ongoing orders again while a user is logged in; with
			// no user, the badge is reset to 0.
			if (UserInfoManager.getInstance(activity).getUserInfo() != null) {
				CustomerApi.getInstance().getOngoingOrders(activity, new Handler(new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						// Only message code 26 is read as a result; its "result" array length
						// becomes the badge number, for example 3 orders give 3.
						if (msg.what == 26) {
							JSONObject jsonObject = (JSONObject) msg.obj;
							int count = jsonObject.getJSONArray("result").size();
							if (tabBar != null) {
								tabBar.indicator.setCount(count);
							}
						}
						return false;
					}
				}));
			} else  {
				if (tabBar != null) {
					tabBar.indicator.setCount(0);
				}
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {

		}
	};
	private boolean exitNoticeShown = false;

	/**
	 * Clears exitNoticeShown when the delayed message sent from onBackPressed arrives.
	 */
	private final Handler exitNoticeHandler = new Handler(msg -> handleExitTimeout(msg));

	/**
	 * Builds a full-size page for the given URL and adds it to the viewContent container, where it
	 * stays for the life of the activity.
	 */
	private WebViewPage createPage(String url) {
		WebViewPage page = new WebViewPage(this, null);
		page.loadPageUrl(url);
		RelativeLayout.LayoutParams pageLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout viewContent = (RelativeLayout) findViewById(R.id.viewContent);
		viewContent.addView(page, pageLayout);
		return page;
	}

	private void handleDynamicLink(Intent intent) {
		FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
			@Override
			public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
				// Clears the stored launcher so the same link is not handled again on the next
				// onCreate or onNewIntent.
				SessionState.getInstance().setLauncher(null);
				// Get deep link from result (may be null if no link is found)
				Uri deepLink = null;
				if (pendingDynamicLinkData != null) {
					deepLink = pendingDynamicLinkData.getLink();
				}

				if (deepLink != null) {
					boolean enableDebug = "1".equals(deepLink.getQueryParameter("debug"));

					if (enableDebug) {
						Toast.makeText(MainActivity.this, deepLink.toString(), Toast.LENGTH_LONG).show();
					}

					UserInfoManager.UserInfo user = UserInfoManager.getInstance(context).getUserInfo();
					Map<String, String> queryParams = new HashMap<>();

					for (String key : deepLink.getQueryParameterNames()) {
						queryParams.put(key, deepLink.getQueryParameter(key));
					}

					// The id and type values start the login flow only when no user is logged in;
					// a logged-in user skips this routing.
					if (user == null) {
						if (queryParams.get("id") != null && queryParams.get("type") != null) {
							routeDeepLink(queryParams);
						}
					}

					// The 500 ms delay gives the current page time to load before LocalStorage is
					// written. A non-numeric diningType is not handed over.
					if (queryParams.get("diningType") != null && queryParams.get("diningType").matches("-?\\d{1,9}")) {
						// Hand the dining type over to the web pages
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								JSONObject data = new JSONObject();
								data.put("key", "diningType");
								// The regex allows at most 9 digits, so Integer.valueOf cannot
								// overflow; for example "12" is stored as the JSON value "12".
								data.put("value", JSON.toJSONString(Integer.valueOf(queryParams.get("diningType"))));
								webView.evaluateJavascript("javascript:LocalStorage.setItem(" + data.toJSONString() + ");", new ValueCallback<String>() {
									@Override
									public void onReceiveValue(String s) {

									}
								});
							}
						}, 500);
					}

					// Runs after the same 500 ms delay and writes into whichever page webView
					// holds when the delay ends.
					if (queryParams.get("mid") != null) {
						// Hand the menu id over to the web pages, then open the order tab
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								JSONObject data = new JSONObject();
								data.put("key", "menuId");
								data.put("value", queryParams.get("mid"));
								webView.evaluateJavascript("javascript:LocalStorage.setItem(" + data.toJSONString() + ");", new ValueCallback<String>() {
									@Override
									public void onReceiveValue(String s) {
										// Opens this activity again with tabFlag 2 only after the
										// script has finished, so the order page reads the stored
										// menu id.
										Intent intent = new Intent(context, MainActivity.class);
										intent.putExtra("url", "file:///android_asset/page/view/order.html");
										intent.putExtra("tabFlag", 2);
										startActivity(intent);
									}
								});
							}
						}, 500);
					}

				}
			}
		})
		.addOnFailureListener(MainActivity.this, new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				Log.w("LauncherActivity", "getDynamicLink:onFailure", e);
			}
		});
	}

	private void initViews() {
		// A missing extra gives -1, which selects a plain grey background instead of a resource
		// image.
		int defaultBgResId = getIntent().getIntExtra("defaultBgResId", -1);

		ImageView imgDefaultBg = (ImageView) findViewById(R.id.imgDefaultBg);

		if (defaultBgResId == -1) {
			imgDefaultBg.setImageDrawable(new ColorDrawable(Color.parseColor("#EEEEEE")));
		} else {
			imgDefaultBg.setImageResource(defaultBgResId);
		}

		titleBar = (TitleBar) findViewById(R.id.titleBar);

		tabBar = (TabBar) findViewById(R.id.tabBar);
		tabBar.setListener(this);

		indexPage = (WebViewPage) findViewById(R.id.indexPage);
		// With no "url" extra the index page opens on index.html; webView then starts on this
		// page.
		String url = getIntent().getStringExtra("url");
		if (url == null) {
			url = "file:///android_asset/page/view/index.html";
		}
		indexPage.loadPageUrl(url);
		webView = indexPage;

	}

	private boolean handleExitTimeout(Message msg) {
		if (msg.what == 2) {
			exitNoticeShown = false;
		}

		return false;
	}

	private void onFirebaseTokenReceived(Task<InstanceIdResult> task) {
		if (task.isSuccessful()) {
			if (task.getResult() != null) {
				String token = task.getResult().getToken();
				Logger.log("Current token:" + token);
				// Only a successful task with a result stores the token; a failed task is logged,
				// and a successful task with no result does nothing.
				PushTokenManager.create(getApplicationContext()).setPushToken(token);
			}
		} else {
			Logger.logException("Firebase Token Error", task.getException());
		}
	}

	private void routeDeepLink(Map<String, String> params) {
		LoginNavigator.startLoginWithParams(this, params);
	}
	
	private void showMinePage() {
		if (minePage == null) {
			minePage = createPage("file:///android_asset/page/view/mine.html");
		} else {
			minePage.onReload();
		}
		webView = minePage;
		webView.showWebView();
	}

	private void showMinePointsPage() {
		if (minePointsPage == null) {
			minePointsPage = createPage("file:///android_asset/page/view/mine-points.html");
		} else {
			minePointsPage.onReload();
		}
		webView = minePointsPage;
		webView.showWebView();
	}

	/**
	 * Positions 1 to 5 each hide the title bar and show one page; any other value shows nothing,
	 * yet is still stored as currentTab.
	 */
	private void selectTab(int position) {
		switch (position) {
		case 1:
			titleBar.hide();
			showIndexPage();
			break;
		case 2:
			titleBar.hide();
			showOrderPage();
			break;
		case 3:
			titleBar.hide();
			showRecentPage();
			break;
		case 4:
			titleBar.hide();
			showMinePage();
			break;
		case 5:
			titleBar.hide();
			showMinePointsPage();
			break;
		default:
			break;
		}

		currentTab = position;
	}

	private void showIndexPage() {
		indexPage.onReload();
		webView = indexPage;
		webView.showWebView();
	}

	private void showOrderPage() {
		if (orderPage == null) {
			orderPage = createPage("file:///android_asset/page/view/order.html");
		} else {
			orderPage.onReload();
		}

		// The menu script runs only when the session index is 2 and the initialized flag is set;
		// clearing the flag makes it run once per setting. It runs before webView is switched, so
		// it reaches the page that was shown before this tab.
		if (SessionState.getInstance().getIndex() == 2 && SessionState.getInstance().isInitialized()) {
			webView.evaluateJavascript("javascript:Global.goToMenu();", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
				}
			});
			SessionState.getInstance().setInitialized(false);
		}


		Bundle params = new Bundle();
		params.putString("source", "bottom_menu");
		AnalyticsManager.getInstance().sendEvent("order_click", params);
		webView = orderPage;
		webView.showWebView();
	}

	private void showRecentPage() {
		if (recentPage == null) {
			recentPage = createPage("file:///android_asset/page/view/recent.html");
		} else {
			recentPage.onReload();
		}

		AnalyticsManager.getInstance().sendEvent("history_orders", null);
		webView = recentPage;
		webView.showWebView();
	}

	@Override
	public void onTabSelected(int position) {
		// The previous page is hidden before the new tab's page is shown; webView can be null only
		// before initViews has run.
		if (webView != null) {
			webView.hideWebView();
		}

		selectTab(position);
	}

	public void clearPages() {
		PopupStack.getInstance().dismissTop();
	}

	public void onPresentPageClosed() {
		webView.onReload();
	}

	public void openPage(String url, String params) {
		// Style 1 with a close button; compare openPresentedPage, which can use style 3.
		BasePopupPage page = PopupStack.getInstance().open(1, this, url, params);
		page.openWithCloseButton();
		page.showWebView();
	}

	@Override
	public void onBackPressed() {
		// With the press armed, the first press shows a notice and starts a 3000 ms timer; a
		// second press before the timer clears exitNoticeShown leaves through the default handler.
		if (backPressArmed) {
			if (!exitNoticeShown) {
				exitNoticeShown = true;

				ToastUtils.s(this, getResources()
						.getString(R.string.msg_exit_notice));
				exitNoticeHandler.sendEmptyMessageDelayed(2, 3000);
			} else {
				super.onBackPressed();
			}
		}
		backPressArmed = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Finishes the activities already on ActivityStack before this one is pushed further down,
		// so those screens do not stay under the main screen.
		ActivityStack.getInstance().finishAll();

		initViews();

		//set activity animation,if no set,use default animation
		int animInId=getIntent().getIntExtra("animInIndex",3);
		int animOutId=getIntent().getIntExtra("animOutIndex",2);
		int startUpNumber=getIntent().getIntExtra("StartUpNumber",4);
		setActivityTransition(animInId,animOutId);

		//request for fireBase Push Token
		Log.e("【日志】", "开始请求链接fireBase-------");
		FirebaseInstanceId.getInstance().getInstanceId()
				.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
					@Override
					public void onComplete(Task<InstanceIdResult> task) {
						onFirebaseTokenReceived(task);
					}
				});

		tabBar.indicator.setCount(0);

		ActivityStack.getInstance().push(this);

		Intent intent = new Intent();
		intent.setAction("io.ubt.alaeat.customer.MAIN_ACTIVITY_CREATED");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

		if (SessionState.getInstance().getLauncher() != null) {
			handleDynamicLink(SessionState.getInstance().getLauncher().getIntent());
		}

		// An in-app review is requested only when the start-up number is exactly 3; the default of
		// 4 never asks.
		if (startUpNumber==3)
		{
			RateHelper.requestInAppReview(context, this);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing tabFlag gives 0, which keeps the current tab; the value chosen here takes
		// effect in onResume.
		int tabFlag = intent.getIntExtra("tabFlag", 0);
		if (tabFlag != 0) {
			currentTab = tabFlag;
		}

		if (SessionState.getInstance().getLauncher() != null) {
			handleDynamicLink(SessionState.getInstance().getLauncher().getIntent());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the same numbering as selectTab, so 2 selects the schedule tab that shows the order
		// page.
		switch (currentTab) {
		case 1:
			tabBar.selectHomeTab();
			break;
		case 2:
			tabBar.selectScheduleTab();
			break;
		case 3:
			tabBar.selectHistoryTab();
			break;
		case 4:
			tabBar.selectAccountTab();
			break;
		case 5:
			tabBar.selectActiveTab();
			break;
		default:
			break;
		}

	}

	public void openPresentedPage(String url, String params) {
		// Defaults to style 1; for example {"presentStyle":0} gives style 3, while a missing key
		// or {"presentStyle":1} keeps 1.
		int style = 1;
		JSONObject data;
		if (params != null && (data = JSON.parseObject(params)) != null
				&& data.containsKey("presentStyle") && data.getIntValue("presentStyle") == 0) {
			style = 3;
		}

		// The turntable page needs a logged-in user; otherwise login starts and no page is opened.
		if (url.equals("/view/turntable.html")) {
			if (!LoginNavigator.isLoggedIn(context)) {
				LoginNavigator.startLogin(context);
				return;
			} else {
				SessionState.getInstance().setLoaded(true);
			}
		}

		BasePopupPage page = PopupStack.getInstance().open(style, this, url, params);
		page.openUrl();
		page.showWebView();
	}
}
