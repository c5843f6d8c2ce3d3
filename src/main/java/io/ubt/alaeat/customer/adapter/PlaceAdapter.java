/*
 * Lists PlaceVo entries as rows with an icon, a name and an address. A fresh row view is inflated
 * on every getView call and convertView is ignored. Only position 0 gets the GPS icon, and a null
 * place or null field leaves the layout's own text in place.
 */
package io.ubt.alaeat.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.stripe.android.stripe3ds2.R;

import io.ubt.alaeat.customer.platform.vo.PlaceVo;

import java.util.List;

public class PlaceAdapter extends ArrayAdapter<PlaceVo> {
    /**
     * Row layout resource id, also handed to the superclass.
     */
    private int itemLayout;
    public PlaceAdapter(Context context, int itemLayout, List<PlaceVo> places) {
        super(context, itemLayout, places);
        this.itemLayout = itemLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Since no recycled view is reused, nothing from another row carries over, so only
        // position 0 needs its icon set.
        View itemView = LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
        ImageView icon = itemView.findViewById(R.id.icon);
        TextView name = itemView.findViewById(com.alaeat.customer.android.fujigongcha.R.id.name);
        TextView address = itemView.findViewById(com.alaeat.customer.android.fujigongcha.R.id.address);

        PlaceVo place = getItem(position);
        if(position == 0) {
            icon.setImageResource(com.alaeat.customer.android.fujigongcha.R.mipmap.ic_gps);
        }
        if(place != null) {
            if(place.getName() != null) {
                name.setText(place.getName());
            }
            if(place.getAddress() != null) {
                address.setText(place.getAddress());
            }
        }
        return itemView;
    }
}
