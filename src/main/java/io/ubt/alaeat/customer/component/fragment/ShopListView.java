/*
 * A container that hosts a draggable panel of shops and keeps it either collapsed or expanded.
 * showDragView must be called first: it creates the DragView, inflates the list content into it
 * and puts it in the collapsed position, and setShops, collapse and expand all use those views.
 * DragView reports gestures through the DragListener methods, which turn them into collapse or
 * expand; the state field records which of the two to restore after a cancelled drag. Tapping a
 * shop collapses the panel and reports the shop to ShopListListener, and the adapter's detail taps
 * go to onShopDetailClick.
 */
package io.ubt.alaeat.customer.component.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.adapter.ShopAdapter;
import io.ubt.alaeat.customer.platform.vo.ShopVo;

import java.util.List;

public class ShopListView extends RelativeLayout implements DragView.DragListener, AdapterView.OnItemClickListener, ShopAdapter.ShopSelectListener {
    private static String TAG = "ShopListView";

    private int state;

    private static int STATE_COLLAPSED = 0;
    private static int STATE_EXPANDED = 1;
    private Context context;
    private View contentView;

    DragView dragView;

    private List<ShopVo> shopList;

    private ShopListListener listener;

    public interface ShopListListener {
        void onShopSelected(ShopVo shop);

        void onShopDetailClick(ShopVo shop);

        void onCollapsed();

        void onExpanded();
    }

    public ShopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * The full panel height is the box height, raised to at least minHeight; when collapsed, only
     * minHeight shows at the bottom of the box. Example: top 100, bottom 900, minHeight 200 give
     * height 800 and dragTop 100 + 800 - 200 = 700, so the collapsed panel spans 700..900.
     */
    private void addDragView(int left, int top, int right, int bottom, int minHeight) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_shop_list_content, null);
        dragView = new DragView(context);

        // A clickable view consumes ACTION_DOWN, so the later MOVE and UP events are still
        // delivered to DragView.dispatchTouchEvent.
        dragView.setClickable(true);

        int width = right - left;
        int height = bottom - top;
        if(height < minHeight){
            height = minHeight;
        }
        int dragTop = top + height - minHeight;
        dragView.setMaxHeight(height);
        dragView.setMinHeight(minHeight);
        dragView.setMinTop(top);
        dragView.setMaxTop(dragTop);

        dragView.setListener(this);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, minHeight);
        lp.setMargins(left, dragTop, 0, 0);

        dragView.setLayoutParams(lp);
        dragView.addView(contentView);
        this.addView(dragView);
    }

    @Override
    public void onDragCancelled(DragView view) {
        Log.d(TAG, "dragUpCancel " + state);
        // A cancelled or too-short drag snaps back to the state the panel had before the gesture
        // started.
        if(state == STATE_COLLAPSED){
            this.collapse();
        }else {
            this.expand();
        }
    }

    @Override
    public void onDragSwiped(DragView view, Boolean movingUp) {
        // Unboxes movingUp; DragView calls this only after checking that movingUp is not null.
        if(movingUp){
            this.expand();
            state = STATE_EXPANDED;
        }else{
            this.collapse();
            state = STATE_COLLAPSED;
        }
    }

    @Override
    public void onShopSelected(ShopVo shop) {
        // Called by the adapter, and forwarded as a detail click rather than a selection.
        Log.d(TAG, "onItemDetailClick " + shop.getName());
        if(this.listener != null){
            this.listener.onShopDetailClick(shop);
        }
    }

    public void showDragView(int left, int top, int right, int bottom, int minHeight) {
        // Starts collapsed to match the collapsed layout params that addDragView applies.
        state = STATE_COLLAPSED;
        this.addDragView(left, top, right, bottom, minHeight);
    }

    public void setShops(List<ShopVo> shops) {
        // A null list leaves the earlier shopList in place, but the null is still passed to the
        // adapter.
        if(shops != null) {
            this.shopList = shops;
        }
        ShopAdapter adapter = new ShopAdapter(context, R.layout.view_shop_list_item, shops);
        adapter.setListener(this);

        ListView listView = contentView.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position indexes the list passed to setShops, the same list the adapter
                // displays.
                ShopVo selectedItem = shops.get(position);

                Log.d(TAG, "onItemClick:");
                collapse();
                if(listener != null){
                    listener.onShopSelected(selectedItem);
                }
            }
        });

        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
                ShopVo selectedItem = shops.get(position);

                Log.d(TAG, "setOnItemSelectedListener:");
                collapse();
                if(listener != null){
                    listener.onShopSelected(selectedItem);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.d(TAG, "onNothingSelected:");
            }
        });
    }

    public void collapse(){
        state = STATE_COLLAPSED;
        dragView.applyCollapsedLayout();
        if(listener != null){
            listener.onCollapsed();
        }
    }

    public void expand(){
        state = STATE_EXPANDED;
        dragView.applyExpandedLayout();
        if(listener != null){
            listener.onExpanded();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Reads the adapter view's current selection instead of the item at the clicked position.
        ShopVo selectedItem = (ShopVo) parent.getSelectedItem();

        Log.d(TAG, "onItemClick:");
        this.collapse();

        if(listener != null){
            listener.onShopSelected(selectedItem);
        }
    }

    public void setListener(ShopListListener listener) {
        this.listener = listener;
    }
}
