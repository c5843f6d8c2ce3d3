/*
 * Binds ShopVo rows in a shop list: name, a distance converted from meters to feet or miles, a
 * one-line address, a Details button and an open or closed label. The constructor scans the list
 * once to set anyClosed, and getView reads that flag to decide whether open shops get a "Currently
 * Open" label. A closed shop shows its next opening time, computed in the shop's own time zone by
 * formatNextOpen with daysBetween. Taps on the right-hand area go to the listener given through
 * setListener, if one is set.
 */
package io.ubt.alaeat.customer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.platform.vo.ShopVo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class ShopAdapter extends ArrayAdapter<ShopVo> {
    private int itemLayout;
    private ShopSelectListener listener;
    private List<ShopVo> shops;
    /**
     * Set only by the constructor's scan: true as soon as one shop in that list is closed.
     */
    private boolean anyClosed = false;

    public interface ShopSelectListener {
        void onShopSelected(ShopVo shop);
    }

    public ShopAdapter(Context context, int itemLayout, List<ShopVo> shops) {
        super(context, itemLayout, shops);
        this.itemLayout = itemLayout;
        this.shops = shops;

        for (ShopVo shop: shops) {
            if (shop.getClosed()) {
                anyClosed = true;
                break;
            }
        }
    }

    /**
     * Joins the non-blank parts as "street, city, state zip", adding a separator only when text
     * already precedes it. For example, a blank street and city with state NY and zip 10001 give
     * "NY 10001", and all blank gives "". StringUtils.isNotBlank rejects null, empty and
     * whitespace-only values.
     */
    private String formatAddress(ShopVo shop) {
        String address = "";

        if (StringUtils.isNotBlank(shop.getStreet())) {
            address = shop.getStreet();
        }

        if (StringUtils.isNotBlank(shop.getCityName())) {
            if (address.length() > 0) {
                address += ", ";
            }
            address += shop.getCityName();
        }

        if (StringUtils.isNotBlank(shop.getStateName())) {
            if (address.length() > 0) {
                address += ", ";
            }
            address += shop.getStateName();
        }

        if (StringUtils.isNotBlank(shop.getZipCode())) {
            if (address.length() > 0) {
                address += " ";
            }
            address += shop.getZipCode();
        }

        return address;
    }

    /**
     * The difference in calendar days, each day counted from the epoch in its calendar's zone.
     */
    private int daysBetween(Calendar day1, Calendar day2){
        // Adding ZONE_OFFSET and DST_OFFSET turns epoch millis into local wall-clock millis, and
        // dividing by 86,400,000 gives a local day number. In a UTC-5 zone, 23:30 and 00:30 local
        // fall on the same UTC day but on different local days, so this returns 1 rather than 0.
        return (int) ((day1.getTimeInMillis() + day1.get(Calendar.ZONE_OFFSET) + day1.get(Calendar.DST_OFFSET)) / 86400000L
                - (day2.getTimeInMillis() + day2.get(Calendar.ZONE_OFFSET) + day2.get(Calendar.DST_OFFSET)) / 86400000L);
    }

    /**
     * Returns "Closed" for a null nextOpen; otherwise nextOpen must be a decimal epoch-millisecond
     * string, or Long.parseLong throws NumberFormatException.
     */
    private String formatNextOpen(String nextOpen, ShopVo shop) {
        String timezone = "America/New_York";
        if (nextOpen == null) {
            return "Closed";
        }

        // The time zone is that of the shop being bound.
        timezone = shop.getTimeZone();
        if (TextUtils.isEmpty(timezone)) {
            timezone = "America/New_York";
        }
        long timestamp = Long.parseLong(nextOpen);
        long now = System.currentTimeMillis();

        Calendar nextOpenDay = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        nextOpenDay.setTimeInMillis(timestamp);
        Calendar nowDay = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        nowDay.setTimeInMillis(now);
        int daysBetween = daysBetween(nextOpenDay, nowDay);

        String format;
        // The same local day prints only the time, the next day adds "tomorrow", and any other
        // difference prints the weekday. A next-open time already in the past also falls to the
        // default case.
        switch (daysBetween) {
            case 0:
                format = "hh:mm a";
                break;
            case 1:
                format = "'tomorrow' hh:mm a";
                break;
            default:
                format = " EEE hh:mm a";
        }

        // Locale.ENGLISH keeps AM/PM and weekday names in English, and giving the formatter the
        // same zone as the day comparison keeps the printed time consistent with the chosen case.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(timezone));
        return "Closed - Opens " + sdf.format(new Date(timestamp));
    }

    public void setListener(ShopSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View itemView;
        if (convertView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
        } else {
            itemView = convertView;
        }
        final ShopVo shop = getItem(position);

        TextView tvName = itemView.findViewById(R.id.name);
        TextView tvDistance = itemView.findViewById(R.id.distance);
        TextView tvAddress = itemView.findViewById(R.id.address);
        TextView btnDetail = itemView.findViewById(R.id.detailBtn);
        View detailLayout = itemView.findViewById(R.id.rightArea);
        TextView closeLabel = itemView.findViewById(R.id.closeLabel);
        TextView openLabel = itemView.findViewById(R.id.openLabel);

        tvName.setText(shop.getName());

        View leftBar = itemView.findViewById(R.id.leftBar);
        // Position 0 gets the bar and bold text; the else branch resets both because a recycled
        // convertView may have been row 0.
        if (position == 0) {
            leftBar.setVisibility(View.VISIBLE);
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvName.getPaint().setFakeBoldText(true);
            tvDistance.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvDistance.getPaint().setFakeBoldText(true);
        } else {
            leftBar.setVisibility(View.INVISIBLE);
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvName.getPaint().setFakeBoldText(false);
            tvDistance.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvDistance.getPaint().setFakeBoldText(false);
        }

        String distance;
        // Distance is taken as meters. Zero or less shows "<50ft", above 500 shows miles, and
        // anything else shows whole feet. For example, 300 gives 300 / 0.3048 = 984.25, shown as
        // "984ft", and 1000 gives 1000 / 1609.344 = 0.6214, shown as "0.62mi".
        if (shop.getDistance() == null) {
            distance = "Unknown";
        } else {
            if (shop.getDistance().floatValue() <= 0.0f) {
                distance = "<50ft";
            } else {
                if (shop.getDistance().floatValue() > 500.0f) {
                    float miles = (float) (shop.getDistance().floatValue() / 1609.344);
                    distance = new Formatter().format("%.2f", miles).toString() + "mi";
                } else {
                    int feet = (int) (shop.getDistance().floatValue() / 0.3048);
                    distance = feet + "ft";
                }
            }
        }
        tvDistance.setText(distance);

        tvAddress.setText(formatAddress(shop));
        btnDetail.setText("Details");
        detailLayout.setClickable(true);
        // A new listener is attached on each bind, so a recycled row reports the shop it shows
        // now, captured in the final local.
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShopSelected(shop);
                }
            }
        });

        if (shop.getClosed()) {
            closeLabel.setVisibility(View.VISIBLE);
            closeLabel.setText(formatNextOpen(shop.getNextOpenTime(), shop));
            openLabel.setVisibility(View.GONE);
        } else {
            closeLabel.setVisibility(View.GONE);
            // When every shop is open, the open label stays hidden.
            if (anyClosed) {
                openLabel.setText("Currently Open");
                openLabel.setVisibility(View.VISIBLE);
            } else {
                openLabel.setVisibility(View.GONE);
            }
        }
        return itemView;
    }
}
