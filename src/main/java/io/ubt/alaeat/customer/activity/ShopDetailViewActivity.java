/*
 * Shows the session's current shop: its name, address and phone go straight into text views, and
 * its opening hours become one BusinessTimeItem per row of a ListView through BusinessTimeAdapter.
 * getBusinessTimeItems reads whichever of the shop's two day shapes is present, and getHours turns
 * each day's time periods into display strings. The title bar's back button reaches onClose, which
 * leaves the screen the same way the system back key does.
 */
package io.ubt.alaeat.customer.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.adapter.BusinessTimeAdapter;
import io.ubt.alaeat.customer.callback.PageListener;
import io.ubt.alaeat.customer.platform.vo.BusinessTimeItem;
import io.ubt.alaeat.customer.platform.vo.ShopBusinessDay;
import io.ubt.alaeat.customer.platform.vo.ShopBusinessDayVo;
import io.ubt.alaeat.customer.platform.vo.ShopVo;
import io.ubt.alaeat.customer.platform.vo.TimePeriod;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.util.StatusBarHelper;
import io.ubt.alaeat.customer.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop its caller put in the session (SessionState.setShop): name, address, phone, and the
 * opening hours of its business days. Week days run 1 (Monday) to 7 (Sunday).
 */
public class ShopDetailViewActivity extends FragmentActivity implements PageListener {
    /**
     * Indexed by week day minus one, so day 1 gives "Monday" and day 7 gives "Sunday"; a week day
     * outside 1 to 7 would index past the array.
     */
    private static final String[] WEEK_DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    /** The screen a phone call was started from, sent with the phone_call event. */
    public static String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        new StatusBarHelper(this).makeStatusBarTransparent();
        // The field is static, so this value stays for every reader until another screen assigns
        // its own.
        source = "shop_detail";

        TitleBar titleBar = (TitleBar) findViewById(R.id.commonTitleBar);
        titleBar.setTitle("Store Details", false);
        titleBar.setLeftBtn(R.mipmap.title_back);
        titleBar.setListener(this);

        // The shop must already be in the session; a null shop would fail on the first getter.
        ShopVo shop = SessionState.getInstance().getShop();
        ((TextView) findViewById(R.id.name)).setText(shop.getName());
        ((TextView) findViewById(R.id.address)).setText(shop.getAddressDescription());
        ((TextView) findViewById(R.id.phone)).setText(shop.getPhone());
        ListView businessTimeList = (ListView) findViewById(R.id.businessTimeList);
        businessTimeList.setAdapter(new BusinessTimeAdapter(this, R.layout.view_business_time_item, getBusinessTimeItems(shop)));
    }

    /**
     * One row a business day: the store list's shops carry dated days with a status, the shop
     * map's shops only a map of week days that are open or not.
     */
    static List<BusinessTimeItem> getBusinessTimeItems(ShopVo shop) {
        List<BusinessTimeItem> items = new ArrayList<>();
        // The dated list wins when both are set; with neither, the list stays empty and the
        // adapter shows no rows.
        if (shop.getShopBusinessDayList() != null) {
            for (ShopBusinessDayVo day : shop.getShopBusinessDayList()) {
                BusinessTimeItem item = new BusinessTimeItem(WEEK_DAYS[day.getWeekDay() - 1]);
                item.setBusinessHours(getHours(day.getHourList()));
                // Close and temporarily-close are separate labels, and a day with any other status
                // shows its hours without either label.
                item.setShowCloseLabel(day.getStatus() == ShopBusinessDayVo.ShopBusinessDayStatus.CLOSE);
                item.setShowTemporarilyCloseLabel(day.getStatus() == ShopBusinessDayVo.ShopBusinessDayStatus.TEMPORARILY_CLOSE);
                item.setShowSpecialHourLabel(day.isSpecialDay());
                items.add(item);
            }
        } else if (shop.getBusinessDayMap() != null) {
            // This branch always yields seven rows, Monday first, whatever the map holds; week
            // days are boxed for the lookup, so a map keyed 1 to 7 matches.
            for (int weekDay = 1; weekDay <= WEEK_DAYS.length; weekDay++) {
                ShopBusinessDay day = shop.getBusinessDayMap().get(weekDay);
                BusinessTimeItem item = new BusinessTimeItem(WEEK_DAYS[weekDay - 1]);
                item.setBusinessHours(day == null ? null : getHours(day.getHourList()));
                // A missing day, or one whose status is false or null, counts as closed; only
                // Boolean.TRUE marks the day open.
                item.setShowCloseLabel(day == null || !Boolean.TRUE.equals(day.getStatus()));
                items.add(item);
            }
        }
        return items;
    }

    private static List<String> getHours(List<TimePeriod> periods) {
        List<String> hours = new ArrayList<>();
        // A null period list yields an empty list rather than null; a period from 09:00 to 17:00
        // becomes "09:00 - 17:00".
        if (periods != null) {
            for (TimePeriod period : periods) {
                hours.add(period.getStartTime() + " - " + period.getEndTime());
            }
        }
        return hours;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        onBackPressed();
    }
}
