/*
 * Backs a grid of SelectedPicture items, optionally followed by one add-button cell, and keeps a
 * numbered selection in a list owned by the caller. setList and addAll wrap incoming LocalMedia as
 * SelectedPicture; when showAddButton is true, each added picture is also selected. Tapping a
 * cell's check area runs addSelected or removeSelected, which keep selectedList, selectedCount and
 * the 1-based numbers in step, and then pass the whole list to selectionListener. addAll and
 * removeItem change items without notifying RecyclerView; refresh, which setList also calls,
 * redraws everything.
 */
package io.ubt.alaeat.customer.component.picselect;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alaeat.customer.android.fujigongcha.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *社交发布界面Gridview的adaper
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * Positions 0 to size-1 show these pictures; position size is the add cell when showAddButton
     * is true.
     */
    private List<SelectedPicture> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Called without a null check by addSelected and removeSelected, so it must be non-null before
     * any selection change.
     */
    private OnSelectionChangedListener selectionListener;
    private OnAddClickListener addListener;
    private OnItemLongClickListener longClickListener;
    private int maxSelectNum = 9;
    /**
     * Counts only additions and removals made through addSelected and removeSelected, starting at
     * 0 even if the supplied list already has entries; the check-area click compares it with
     * maxSelectNum.
     */
    private int selectedCount = 0;
    /**
     * whether the button to add an image is shown
     */
    public boolean showAddButton;


    /**
     * The caller's list, kept by reference: the adapter appends to it, removes from it and
     * renumbers it in place.
     */
    private final ArrayList<SelectedPicture> selectedList;
    /**
     * the context used to inflate the items
     */
    private final Context context;

    /**
     * Passing true for showAddButton also makes addAll pre-select every added picture.
     */
    public GridImageAdapter(Context context, boolean showAddButton, OnAddClickListener addListener,
                            OnSelectionChangedListener selectionListener, ArrayList<SelectedPicture> list) {
        this.context = context;
        this.addListener = addListener;
        this.selectionListener = selectionListener;
        this.showAddButton = showAddButton;
        selectedList = list;
    }

    /**
     * private methods
     */

    private boolean isAddPosition(int position) {
        // With 3 pictures, positions 0 to 2 are pictures and position 3 is the add cell.
        return position == items.size();
    }


    private void handleAddClick(View v) {
        addListener.onAddClicked();
    }

    private void onItemClick(ViewHolder viewHolder, View v) {
        // The position is read when the click happens rather than when the view was bound, so it
        // follows later moves of the holder.
        itemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
    }


    /**
     * public methods
     */

    public void addSelected(SelectedPicture localMedia) {
        // A picture that is already in selectedList (by contains) is ignored, so the count and
        // numbers change only once.
        if (!selectedList.contains(localMedia)) {
            selectedList.add(localMedia);
            selectedCount++;
            localMedia.setSelected(true);
            // The number is the list size after appending: adding a third picture gives it 3.
            localMedia.setSelectNumber(selectedList.size());
            selectionListener.onSelectionChanged(selectedList);
        }
    }

    public List<LocalMedia> getSelectedMedia() {
        // Returns every item in display order, selected or not, as a new list.
        List<LocalMedia> ret = new ArrayList<>();
        if (this.items != null) {
            for (SelectedPicture item : this.items) {
                ret.add(item);
            }
        }
        return ret;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public int getItemCount() {
        // Four pictures with the add button give a count of 5.
        return this.showAddButton ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the add cell and 2 marks a picture.
        return isAddPosition(position) ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // hide select check when the item is add button
        int itemViewType=getItemViewType(position);
        if (itemViewType==1) {
            holder.image.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.addButton.setOnClickListener(v -> handleAddClick(v));
            holder.checkArea.setVisibility(View.INVISIBLE);
        } else {
            holder.checkArea.setVisibility(View.VISIBLE);
            Log.d("GridImageAdapter", "viewHolder");
            SelectedPicture model = items.get(position);
            // A selected picture shows its number on the selected badge; any other picture gets a
            // blank unselected badge.
            if (model.isSelected()) {
                holder.checkedNum.setBackgroundResource(R.drawable.shape_social_selected_num);
                holder.checkedNum.setText(String.valueOf(model.getSelectNumber()));
            } else {
                holder.checkedNum.setBackgroundResource(R.drawable.shape_social_unselected_num);
                holder.checkedNum.setText("");
            }
            if (position < items.size()) {

                // When the path is empty, the method returns before the image load and before the
                // click listeners are attached.
                if (TextUtils.isEmpty(model.getPath())) {
                    return;
                }
                // Path priority: the cut path when cut and not compressed, the compress path when
                // compressed, otherwise the path.
                String path;
                // For example, a picture that is both cut and compressed fails this test and uses
                // the compress path; only the plain path is parsed as a Uri when it is a content
                // URI.
                if (model.isCut() && !model.isCompressed()) {
                    path = model.getCutPath();
                } else if (model.isCompressed()) {
                    path = model.getCompressPath();
                } else {
                    path = model.getPath();
                }
                if (model.isCompressed()) {
                    Log.i("GridImageAdapter", "压缩地址::" + model.getCompressPath());
                    // Integer division by 1024 truncates, so a 2,500-byte file logs 2k.
                    Log.i("GridImageAdapter", "压缩后文件大小::" + new File(model.getCompressPath()).length() / 1024 + "k");
                }
                // 图片
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !model.isCut()
                                && !model.isCompressed()
                                ? Uri.parse(path)
                                : path)
                        .centerCrop()
                        .placeholder(R.color.app_color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.image);
            }
            if (itemClickListener != null) {
                // The listener is attached only if it was set before this bind, so setting it
                // later takes effect after a refresh.
                holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            }
            if (longClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> {
                    // Returning true consumes the long press, so no click follows it.
                    holder.getAdapterPosition();
                    return true;
                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; onBindViewHolder shows or hides its parts for
        // each type.
        View view = LayoutInflater.from(context).inflate(R.layout.view_social_picture, parent, false);
        return new ViewHolder(view);
    }

    public void removeItem(int position) {
        // The list changes without notification, so the grid updates only after refresh.
        if (items != null && position < items.size()) {
            items.remove(position);
        }
    }


    /**
     * remove the item specified by the arguments
     *
     * @param pictureModel picture to remove
     */
    public void removeSelected(SelectedPicture pictureModel) {
        // The remaining pictures are renumbered in list order: with A=1, B=2, C=3, removing B
        // gives A=1, C=2. The removed picture's own selected flag and number are left as they
        // were.
        if (selectedList.remove(pictureModel)) {
            selectedCount--;
            int i = 1;
            for (SelectedPicture picture : selectedList) {
                picture.setSelectNumber(i);
                i++;
            }
            selectionListener.onSelectionChanged(selectedList);
        }
    }

    /**
     * notify the whole dataset been changed
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }

    /**
     * add the item array to end of the current dataSet
     */
    public void addAll(List<LocalMedia> incoming) {
        // Each added picture is selected in arrival order, continuing from the current list size;
        // this path does not check maxSelectNum.
        for (LocalMedia media : incoming) {
            SelectedPicture pictureModel = SelectedPicture.fromMedia(media);
            this.items.add(pictureModel);
            if (this.showAddButton) {
                addSelected(pictureModel);
            }

        }

    }


    /**
     * Replaces the items: the old ones leave the selection first, so a picker result that
     * repeats them is not selected twice.
     */
    public void setList(List<LocalMedia> incoming) {
        // removeSelected changes only selectedList, so iterating items here is unaffected.
        for (SelectedPicture item : items) {
            removeSelected(item);
        }
        items.clear();
        addAll(incoming);
        refresh();
    }

    public interface OnAddClickListener {
        void onAddClicked();
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<? extends SelectedPicture> data);
    }

    /**
     * ViewHolder part
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout checkArea;
        TextView checkedNum;
        ImageView addButton;


        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fiv);
            addButton = itemView.findViewById(R.id.addButton);
            checkedNum = itemView.findViewById(R.id.checkedNum);
            checkArea = itemView.findViewById(R.id.checkArea);
            // The flag is flipped first and then add or remove runs; addSelected sets it to true
            // again. A selected picture can always be deselected. An unselected one can be
            // selected only while selectedCount is below maxSelectNum: with the default 9 and 9
            // selected, a toast is shown instead.
            checkArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectedPicture model = items.get(getAdapterPosition());
                    if (model.isSelected() || selectedCount < maxSelectNum) {
                        model.setSelected(!model.isSelected());
                        if (model.isSelected()) {
                            addSelected(model);
                        } else {
                            removeSelected(model);
                        }
                    } else {
                        showToast("You can select up to 9 pictures");
                    }

                }
            });

        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Changes only the limit checked by the check-area click; addAll ignores it.
     */
    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    protected void showToast(String msg) {
        ToastUtils.s(context, msg);
    }

}
