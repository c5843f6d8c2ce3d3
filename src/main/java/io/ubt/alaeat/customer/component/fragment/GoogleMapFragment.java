/*
 * Map fragment that takes the view built by the superclass, finds one of its child views through
 * two id lookups, and moves that child to the bottom right with 40 dp margins. If the first lookup
 * finds nothing, the view is returned unchanged.
 */
package io.ubt.alaeat.customer.component.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.SupportMapFragment;

import io.ubt.alaeat.customer.util.DimenUtil;

public class GoogleMapFragment extends SupportMapFragment {
    public GoogleMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null && view.findViewById(Integer.parseInt("1")) != null) {
            // Get the button view
            View locationButton = ((View) view.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            // and next place it, for exemple, on bottom right (as Google Maps app)
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // position on right bottom
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // Right and bottom margins of 40 dp each, converted to pixels for the current screen
            // density.
            layoutParams.setMargins(0, 0, DimenUtil.dpToPx(getContext(), 40), ( DimenUtil.dpToPx(getContext(), 40)));
        }
        return view;
    }
}
