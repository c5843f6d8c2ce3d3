/*
 * Extends LocalMedia with a selected flag and a 1-based selection number, which GridImageAdapter
 * sets and reads. A copy constructor takes each listed property from an existing LocalMedia
 * through its setters. Parcelling writes the superclass fields first and then the flag and the
 * number, and the Parcel constructor reads them back in the same order, so both must change
 * together.
 */
package io.ubt.alaeat.customer.component.picselect;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;

public class SelectedPicture extends LocalMedia {
    private boolean selected;
    /**
     * 0 until the adapter numbers the picture; numbering starts at 1.
     */
    private int selectNumber;

    public SelectedPicture() {
    }

    protected SelectedPicture(Parcel in) {
        super(in);
        // Any nonzero byte reads back as true, matching the 1 or 0 written by writeToParcel.
        this.selected = in.readByte() != 0;
        this.selectNumber = in.readInt();
    }

    public static SelectedPicture fromMedia(LocalMedia media) {
        return new SelectedPicture(media);
    }

    /**
     * The new object starts unselected with number 0; properties not copied here keep their
     * defaults.
     */
    public SelectedPicture(LocalMedia localMedia) {
        this.setChecked(localMedia.isChecked());
        this.setBucketId(localMedia.getBucketId());
        this.setAndroidQToPath(localMedia.getAndroidQToPath());
        this.setChooseModel(localMedia.getChooseModel());
        this.setCompressed(localMedia.isCompressed());
        this.setCompressPath(localMedia.getCompressPath());
        this.setCut(localMedia.isCut());
        this.setDuration(localMedia.getDuration());
        this.setCutPath(localMedia.getCutPath());
        this.setFileName(localMedia.getFileName());
        this.setHeight(localMedia.getHeight());
        this.setId(localMedia.getId());
        this.W(localMedia.B());
        this.Y(localMedia.l());
        this.setMimeType(localMedia.getMimeType());
        this.setNum(localMedia.getNum());
        this.setOriginal(localMedia.isOriginal());
        this.setOriginalPath(localMedia.getOriginalPath());
        this.setParentFolderName(localMedia.getParentFolderName());
        this.setPath(localMedia.getPath());
        this.setPosition(localMedia.getPosition());
        this.setRealPath(localMedia.getRealPath());
        this.setSize(localMedia.getSize());
        this.setWidth(localMedia.getWidth());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selectNumber);
    }



    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    /**
     * This static field hides LocalMedia's creator, so reading through SelectedPicture.CREATOR
     * rebuilds a SelectedPicture, extra fields included.
     */
    public static final Parcelable.Creator<SelectedPicture> CREATOR = new Parcelable.Creator<SelectedPicture>() {
        @Override
        public SelectedPicture createFromParcel(Parcel source) {
            return new SelectedPicture(source);
        }

        @Override
        public SelectedPicture[] newArray(int size) {
            return new SelectedPicture[size];
        }
    };

}
