/*
 * Binds Store rows with name, address, distance, open or closed status, a selection highlight and
 * a favorite icon. Taps on a row or on its enlarge, favorite and order controls are forwarded to a
 * StoreActionListener. createItemView looks in viewCache by store id before inflating, and it
 * attaches click handlers only when it inflates. The constructor, both addAll overrides and clear
 * keep hasClosedStore up to date, and getView uses it to hide a plain "Currently Open" label when
 * no store is closed. Open and close times are formatted in each store's own time zone.
 */
package io.ubt.alaeat.customer.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.platform.vo.Store;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class StoreAdapter extends ArrayAdapter<Store> {
    private StoreActionListener listener;
    /**
     * Row views keyed by numeric store id, checked before inflating; clear swaps in an empty map.
     */
    private Map<Long, View> viewCache;
    /**
     * True once any store added so far is closed; only clear sets it back to false.
     */
    private boolean hasClosedStore = false;

    public interface StoreActionListener {
        void onItemClicked(Store store);

        void onEnlargeClicked(Store store);

        void onFavoriteToggled(Store store);

        void onOrderClicked(Store store);
    }

    public StoreAdapter(Context context, int resource, List<Store> objects) {
        super(context, resource, objects);
        viewCache = new HashMap<>();
        for (Store store: objects) {
            if (store.isClosed()) {
                hasClosedStore = true;
                break;
            }
        }
    }

    /**
     * Counts days as year * 365 + day of year, which is exact within one year. From the last day
     * of a 365-day year Y to the first day of Y+1 it gives (Y+1)*365 + 1 - (Y*365 + 365) = 1.
     */
    private int daysBetween(Calendar day1, Calendar day2){
        return day1.get(Calendar.YEAR) * 365 + day1.get(Calendar.DAY_OF_YEAR) - day2.get(Calendar.YEAR) * 365 - day2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A null next-open time yields only a red "Closed". Otherwise the time is chosen by the same
     * today, tomorrow or weekday rule and appended in black, as in "Closed - Opens tomorrow 09:00
     * AM".
     */
    private Spanned formatNextOpenTime(Store store) {
        String html;

        if (store.getNextOpenTime() == null) {
            html = "<font color='#C10230'>Closed</font>";

        } else {
            String timezone = store.getTimeZone();
            if (TextUtils.isEmpty(timezone)) {
                timezone = "America/New_York";
            }

            // Unboxed as epoch milliseconds; the null case is already handled above.
            long timestamp = store.getNextOpenTime();
            long now = System.currentTimeMillis();

            Calendar nextOpenDay = Calendar.getInstance(TimeZone.getTimeZone(timezone));
            nextOpenDay.setTimeInMillis(timestamp);
            Calendar nowDay = Calendar.getInstance(TimeZone.getTimeZone(timezone));
            nowDay.setTimeInMillis(now);
            int daysBetween = daysBetween(nextOpenDay, nowDay);

            String format;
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

            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone(timezone));
            String openTime = sdf.format(new Date(timestamp));
            html = "<font color=\"#C10230\">Closed</font><font color=\"#000000\"> - Opens " + openTime + "</font>";

        }

        // Html.fromHtml turns the font tags into colour spans, so the returned text carries
        // colours but no markup.
        return Html.fromHtml(html);
    }

    private Spanned formatCloseTime(Store store) {
        String html;

        // With no close time the plain text is exactly "Currently Open", and getView compares
        // against that string, so the two must change together.
        if (store.getCloseTime() == null) {
            html = "<font color='#48BD50'>Currently Open</font>";
        } else {
            String timezone = store.getTimeZone();
            if (TextUtils.isEmpty(timezone)) {
                timezone = "America/New_York";
            }

            long timestamp = store.getCloseTime();
            long now = System.currentTimeMillis();

            Calendar closeDay = Calendar.getInstance(TimeZone.getTimeZone(timezone));
            closeDay.setTimeInMillis(timestamp);
            Calendar nowDay = Calendar.getInstance(TimeZone.getTimeZone(timezone));
            nowDay.setTimeInMillis(now);
            int daysBetween = daysBetween(closeDay, nowDay);

            String format;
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

            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone(timezone));
            String closeTime = sdf.format(new Date(timestamp));
            // A close time later today at nine in the evening gives "Open - Closing soon 09:00
            // PM".
            html = "<font color=\"#48BD50\">Open</font><font color=\"#000000\"> - Closing soon " + closeTime + "</font>";
        }

        return Html.fromHtml(html);
    }

    private View createItemView(Store store, ViewGroup parent) {
        // Long.parseLong throws NumberFormatException for a non-numeric id, so each store id must
        // be a decimal long.
        View itemView = viewCache.get(Long.parseLong(store.getId()));
        if (itemView == null) {
            // only for comming soon shop
            if (
                    (String.valueOf(store.getId()).equals("562316098075209728")
                    || String.valueOf(store.getId()).equals("562315909570605056"))
                    && store.getIsCommingSoon()) {
                // The static layout gets no click handlers, so these rows do not react to taps.
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_store_list_item_static, parent, false);
            } else {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_store_list_item, parent, false);
                // Each handler captures this store when the view is inflated, so a view taken from
                // viewCache keeps reporting the store it was created for.
                itemView.setOnClickListener(view -> {
                    onItemClick(store, view);
                });
                itemView.findViewById(R.id.enlargeDetailBtn).setOnClickListener(view -> {
                    onEnlargeClick(store, view);
                });
                itemView.findViewById(R.id.favoriteIcon).setOnClickListener(view -> {
                    onFavoriteClick(store, view);
                });
                itemView.findViewById(R.id.orderBtn).setOnClickListener(view -> {
                    onOrderClick(store, view);
                });
            }


        }
        return itemView;
    }

    private void onItemClick(Store store, View itemView) {
        if (listener != null) {
            listener.onItemClicked(store);
        }
    }

    private void onEnlargeClick(Store store, View itemView) {
        if (listener != null) {
            listener.onEnlargeClicked(store);
        }
    }

    private void onFavoriteClick(Store store, View itemView) {
        if (listener != null) {
            listener.onFavoriteToggled(store);
        }
    }

    private void onOrderClick(Store store, View itemView) {
        if (listener != null) {
            listener.onOrderClicked(store);
        }
    }

    /**
     * This can only set hasClosedStore to true, so adding open stores never clears an earlier
     * closed one.
     */
    @Override
    public void addAll(Store... items) {
        super.addAll(items);
        for (Store store: items) {
            if (store.isClosed()) {
                hasClosedStore = true;
                break;
            }
        }
    }

    @Override
    public void addAll(Collection<? extends Store> collection) {
        super.addAll(collection);
        for (Store store: collection) {
            if (store.isClosed()) {
                hasClosedStore = true;
                break;
            }
        }
    }

    /**
     * Resets both the closed flag and the view cache, so new contents start with neither.
     */
    @Override
    public void clear() {
        super.clear();
        hasClosedStore = false;
        viewCache = new HashMap<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Store store = getItem(position);

        // convertView is not used; the row comes either from the cache or from a fresh inflation.
        final View itemView = createItemView(store, parent);

        TextView name = itemView.findViewById(R.id.name);
        TextView address = itemView.findViewById(R.id.address);
        TextView distanceLabel = itemView.findViewById(R.id.distanceLabel);

        // Name and address are set before the tag check so that coming-soon rows still show them.
        // The tag is cast to String, so each row layout must carry a non-null string tag.
        name.setText(store.getName());
        address.setText(store.getAddressDescription());

        // if is comming soon store, not showing more distance
        if (((String) itemView.getTag()).equals("1")) {
            return itemView;
        }

        String distance = "";
        // Distance is taken as meters: a null distance shows nothing, zero or less shows "<50 ft",
        // and above 500 shows miles with grouping. For example, 2,000,000 gives 2000000 / 1609.344
        // = 1242.74, shown as "1,242.74 mi".
        if (store.getDistance() == null) {
            distance = "";
        } else {
            if (store.getDistance().floatValue() <= 0.0f) {
                distance = "<50 ft";
            } else {
                if (store.getDistance().floatValue() > 500.0f) {
                    float miles = (float) (store.getDistance().floatValue() / 1609.344);
                    distance = new Formatter().format("%,.2f", miles).toString() + " mi";
                } else {
                    int feet = (int) (store.getDistance().floatValue() / 0.3048);
                    distance = feet + " ft";
                }
            }
        }
        distanceLabel.setText(distance);

        TextView closeLabel = itemView.findViewById(R.id.closeLabel);
        TextView openLabel = itemView.findViewById(R.id.openLabel);

        if (store.isClosed()) {
            openLabel.setVisibility(View.GONE);
            closeLabel.setVisibility(View.VISIBLE);
            closeLabel.setText(formatNextOpenTime(store));
        } else {
            closeLabel.setVisibility(View.GONE);
            Spanned openText = formatCloseTime(store);
            // An open store with no close time hides its label unless some store is closed, so
            // open stores are only marked when there is a contrast. A known close time is always
            // shown.
            if (openText.toString().equals("Currently Open") && !hasClosedStore) {
                openLabel.setVisibility(View.GONE);
            } else {
                openLabel.setText(openText);
                openLabel.setVisibility(View.VISIBLE);
            }
        }

        View leftBar = itemView.findViewById(R.id.leftBar);
        // The bar and background are both set on every bind from Store.isSelected, so a reused
        // view shows the current selection.
        leftBar.setVisibility(store.isSelected() ? View.VISIBLE : View.INVISIBLE);
        itemView.setBackgroundColor(itemView.getResources().getColor(store.isSelected() ?
                R.color.store_item_selected : R.color.store_item_unselected));

        ImageView favIcon = itemView.findViewById(R.id.favoriteIcon);
        // Only the icon changes here; the favorite itself is toggled through the listener.
        favIcon.setImageResource(store.isFavorite() ?
                R.mipmap.ic_store_favorite : R.mipmap.ic_store_not_favorite);
        return itemView;
    }

    public void setListener(StoreActionListener listener) {
        this.listener = listener;
    }
}
