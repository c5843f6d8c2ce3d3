package io.ubt.alaeat.customer.component.picselect;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Media item that also carries a selected flag and its 1-based position among the selected items.
 */
public class SelectedPicture extends LocalMedia {
    private boolean selected;
    private int selectNumber;

    public SelectedPicture() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: base fields, then selected as one byte,
     * then selectNumber. Changing one side alone corrupts restored items.
     */
    protected SelectedPicture(Parcel in) {
        super(in);
        this.selected = in.readByte() != 0;
        this.selectNumber = in.readInt();
    }

    public static SelectedPicture fromMedia(LocalMedia media) {
        return new SelectedPicture(media);
    }

    /**
     * Copies each field of the given media by hand, so a field not listed here is lost. selected
     * starts false and selectNumber starts 0.
     */
    public SelectedPicture(LocalMedia localMedia) {
        this.J(localMedia.w());
        this.I(localMedia.b());
        this.G(localMedia.a());
        this.L(localMedia.d());
        this.O(localMedia.x());
        this.N(localMedia.e());
        this.P(localMedia.A());
        this.R(localMedia.h());
        this.Q(localMedia.f());
        this.S(localMedia.i());
        this.U(localMedia.j());
        this.V(localMedia.k());
        this.W(localMedia.B());
        this.Y(localMedia.l());
        this.Z(localMedia.n());
        this.a0(localMedia.o());
        this.b0(localMedia.D());
        this.c0(localMedia.p());
        this.d0(localMedia.q());
        this.e0(localMedia.r());
        this.f0(localMedia.s());
        this.g0(localMedia.t());
        this.h0(localMedia.u());
        this.i0(localMedia.v());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Stored as 1 or 0. The parcel constructor treats any nonzero byte as true.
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
