/*
 * Bottom tab bar of five tab items sharing one click listener. A click reads the tab's index from
 * its String tag, stores it in SessionState, switches the old and new tabs' look through
 * ToolbarCallback and reports the index to the TabListener. The select... methods call
 * performClick, so selecting from code takes the same path. A TabIndicator is bound to the history
 * tab, and its offset is set once that tab has a measured width.
 */
package io.ubt.alaeat.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.util.SessionState;

public class TabBar extends LinearLayout {
  public TabIndicator indicator;
  private TabListener tabListener;

    private TabItemIndex homeItem;
    private TabItem scheduleItem;
    private TabItem historyItem;
    private TabItem accountItem;
    private TabItem activeItem;
  private RelativeLayout selectedTab;

    private OnClickListener tabClickListener = new OnClickListener() {
    @Override public void onClick(View v) {
      //选中状态
      int index = Integer.valueOf((String) v.getTag());
        SessionState.getInstance().setIndex(index);
      ((ToolbarCallback) selectedTab).onUnselected();
      selectedTab = (RelativeLayout) v;
      ((ToolbarCallback) selectedTab).onSelected();
      tabListener.onTabSelected(index);
    }
  };

  public TabBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.view_tab_bar, this, true);
      initTabItems();
      selectedTab = homeItem;//默认选中homeItem
      homeItem.setOnClickListener(tabClickListener);
      scheduleItem.setOnClickListener(tabClickListener);
      historyItem.setOnClickListener(tabClickListener);
      accountItem.setOnClickListener(tabClickListener);
      activeItem.setOnClickListener(tabClickListener);

    indicator = new TabIndicator(context);
    indicator.bindTarget(historyItem);//初始化指示条位置
    //防止提前初始化导致位置偏移，监听绘制完毕，再进行偏移位置修改
    historyItem.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override public boolean onPreDraw() {
        historyItem.getViewTreeObserver().removeOnPreDrawListener(this);
        // The division is integer: width 250 gives 20, so the fraction is dropped before the float
        // conversion.
        float x = historyItem.getWidth() / 12;
        indicator.setOffset(x, 0, true);
        indicator.setSpacing(0, true);
        return true;
      }
    });
  }

    /**初始化tabItem*/
    private void initTabItems() {
        homeItem = (TabItemIndex) findViewById(R.id.homeItem);
        scheduleItem = (TabItem) findViewById(R.id.scheduleItem);
        historyItem = (TabItem) findViewById(R.id.historyItem);
        accountItem = (TabItem) findViewById(R.id.accountItem);
        activeItem = (TabItem) findViewById(R.id.activeItem);

        // The active tab shows only for flavor id 4; when GONE it takes no space, but it keeps its
        // click listener, so selectActiveTab still selects it.
        if (Constants.getFlavor().getFlavorId() == 4) {
            activeItem.setVisibility(View.VISIBLE);
        } else {
            activeItem.setVisibility(View.GONE);
        }

    }

  public void selectHomeTab() {
    homeItem.performClick();
  }

  public void selectActiveTab() {
    activeItem.performClick();
  }

  public void selectScheduleTab() {
    scheduleItem.performClick();
  }

  public void selectHistoryTab() {
    historyItem.performClick();
  }

  public void selectAccountTab() {
    accountItem.performClick();
  }

  /**
   * 标签选固接口，选固标签后会回调外部
   */
  public interface TabListener {
    void onTabSelected(int index);
  }

  /**
   * 设置标签选固监听
   */
  public void setListener(TabListener listener) {
    tabListener = listener;
  }
}
