/*
 * Renders each BusinessTimeItem as a list row with an optional weekday name, a nested list of
 * business-hour strings and three status labels. getView reuses a recycled row when one is given.
 * It then sets each section's visibility from the current item, so a reused row does not keep a
 * section the new item lacks. For rows that have hours, a new inner ArrayAdapter over that item's
 * hour strings is built on every bind and attached to the row's inner ListView.
 */
package io.ubt.alaeat.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;
import com.google.android.gms.common.util.CollectionUtils;

import io.ubt.alaeat.customer.platform.vo.BusinessTimeItem;

import java.util.List;

public class BusinessTimeAdapter extends ArrayAdapter<BusinessTimeItem> {

    /**
     * Layout resource inflated for new rows; the same id is also passed to the ArrayAdapter
     * superclass.
     */
    private int itemLayout;

    public BusinessTimeAdapter(Context context, int itemLayout, List<BusinessTimeItem> businessTimeItems) {
        super(context, itemLayout, businessTimeItems);
        this.itemLayout = itemLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessTimeItem businessTimeItem = getItem(position);

        View itemView;
        if (convertView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
        } else {
            itemView = convertView;
        }

        LinearLayout nameLayout = itemView.findViewById(R.id.weekDayName);
        TextView nameContentTextView = itemView.findViewById(R.id.weekDayNameContent);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole name section
        // instead of showing a blank line.
        if (!TextUtils.isEmpty(businessTimeItem.getWeekDayName())) {
            nameContentTextView.setText(businessTimeItem.getWeekDayName());

            nameLayout.setVisibility(View.VISIBLE);
        } else {
            nameLayout.setVisibility(View.GONE);
        }

        LinearLayout businessHoursLayout = itemView.findViewById(R.id.businessHours);
        // CollectionUtils.isEmpty is true for a null list as well as an empty one, and both hide
        // the hours block.
        if (!CollectionUtils.isEmpty(businessTimeItem.getBusinessHours())) {
            ListView businessHourList = itemView.findViewById(R.id.businessHourList);
            // The inner adapter is recreated on each bind, so a recycled row's ListView shows the
            // current item's hours and not those of the row it last held.
            ArrayAdapter<String> businessHoursListAdapter = new ArrayAdapter<String>(getContext(), R.layout.view_business_hours_item, businessTimeItem.getBusinessHours()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    String businessHrStr = getItem(position);

                    View hoursView;
                    if (convertView == null) {
                        hoursView = LayoutInflater.from(getContext()).inflate(R.layout.view_business_hours_item, parent, false);
                    } else {
                        hoursView = convertView;
                    }

                    TextView businessHoursTextView = hoursView.findViewById(R.id.businessHoursContent);
                    // An empty hour string leaves the text view as the layout or the recycled view
                    // left it.
                    if (!TextUtils.isEmpty(businessHrStr)) {
                        businessHoursTextView.setText(businessHrStr);
                        businessHoursTextView.setVisibility(View.VISIBLE);
                    }
                    return hoursView;
                }
            };
            businessHourList.setAdapter(businessHoursListAdapter);

            businessHourList.setVisibility(View.VISIBLE);
            businessHoursLayout.setVisibility(View.VISIBLE);
        } else {
            businessHoursLayout.setVisibility(View.GONE);
        }

        // Each of the three labels is set both ways on every bind, because a recycled row may
        // still carry the previous item's visibility.
        itemView.findViewById(R.id.closeLabel).setVisibility(businessTimeItem.isShowCloseLabel() ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.temporarilyCloseLabel).setVisibility(businessTimeItem.isShowTemporarilyCloseLabel() ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.specialHourLabel).setVisibility(businessTimeItem.isShowSpecialHourLabel() ? View.VISIBLE : View.GONE);

        return itemView;
    }
}
