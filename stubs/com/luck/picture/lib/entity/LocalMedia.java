// Stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector, served only as an AAR): one
// chosen picture, Parcelable. Accessors under their obfuscated names, getter / setter per field:
// k/V id, r/e0 path (a file path, content URI or URL), t/g0 realPath, p/c0 originalPath,
// e/N compressPath, f/Q cutPath, a/G androidQToPath, h/R duration, w/J checked, A/P cut,
// s/f0 position, o/a0 num (1-based select number), n/Z mimeType, d/L chooseModel, x/O compressed,
// v/i0 width, j/U height, u/h0 size, D/b0 original, i/S fileName, q/d0 parentFolderName,
// l/Y loadLongImageStatus, B/W longImage, b/I bucketId.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {
    private long id;
    private String path;
    private String realPath;
    private String originalPath;
    private String compressPath;
    private String cutPath;
    private String androidQToPath;
    private long duration;
    private boolean checked;
    private boolean cut;
    private int position;
    private int num;
    private String mimeType;
    private int chooseModel;
    private boolean compressed;
    private int width;
    private int height;
    private long size;
    private boolean original;
    private String fileName;
    private String parentFolderName;
    private int loadLongImageStatus;
    private boolean longImage;
    private long bucketId;

    public LocalMedia() {
    }

    protected LocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        realPath = in.readString();
        originalPath = in.readString();
        compressPath = in.readString();
        cutPath = in.readString();
        androidQToPath = in.readString();
        duration = in.readLong();
        checked = in.readByte() != 0;
        cut = in.readByte() != 0;
        position = in.readInt();
        num = in.readInt();
        mimeType = in.readString();
        chooseModel = in.readInt();
        compressed = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        original = in.readByte() != 0;
        fileName = in.readString();
        parentFolderName = in.readString();
        loadLongImageStatus = in.readInt();
        longImage = in.readByte() != 0;
        bucketId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(originalPath);
        dest.writeString(compressPath);
        dest.writeString(cutPath);
        dest.writeString(androidQToPath);
        dest.writeLong(duration);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
        dest.writeByte(cut ? (byte) 1 : (byte) 0);
        dest.writeInt(position);
        dest.writeInt(num);
        dest.writeString(mimeType);
        dest.writeInt(chooseModel);
        dest.writeByte(compressed ? (byte) 1 : (byte) 0);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeByte(original ? (byte) 1 : (byte) 0);
        dest.writeString(fileName);
        dest.writeString(parentFolderName);
        dest.writeInt(loadLongImageStatus);
        dest.writeByte(longImage ? (byte) 1 : (byte) 0);
        dest.writeLong(bucketId);
    }

    public long k() {
        return id;
    }

    public void V(long id) {
        this.id = id;
    }

    public String r() {
        return path;
    }

    public void e0(String path) {
        this.path = path;
    }

    public String t() {
        return realPath;
    }

    public void g0(String realPath) {
        this.realPath = realPath;
    }

    public String p() {
        return originalPath;
    }

    public void c0(String originalPath) {
        this.originalPath = originalPath;
    }

    public String e() {
        return compressPath;
    }

    public void N(String compressPath) {
        this.compressPath = compressPath;
    }

    public String f() {
        return cutPath;
    }

    public void Q(String cutPath) {
        this.cutPath = cutPath;
    }

    public String a() {
        return androidQToPath;
    }

    public void G(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public long h() {
        return duration;
    }

    public void R(long duration) {
        this.duration = duration;
    }

    public boolean w() {
        return checked;
    }

    public void J(boolean checked) {
        this.checked = checked;
    }

    public boolean A() {
        return cut;
    }

    public void P(boolean cut) {
        this.cut = cut;
    }

    public int s() {
        return position;
    }

    public void f0(int position) {
        this.position = position;
    }

    public int o() {
        return num;
    }

    public void a0(int num) {
        this.num = num;
    }

    public String n() {
        return mimeType;
    }

    public void Z(String mimeType) {
        this.mimeType = mimeType;
    }

    public int d() {
        return chooseModel;
    }

    public void L(int chooseModel) {
        this.chooseModel = chooseModel;
    }

    public boolean x() {
        return compressed;
    }

    public void O(boolean compressed) {
        this.compressed = compressed;
    }

    public int v() {
        return width;
    }

    public void i0(int width) {
        this.width = width;
    }

    public int j() {
        return height;
    }

    public void U(int height) {
        this.height = height;
    }

    public long u() {
        return size;
    }

    public void h0(long size) {
        this.size = size;
    }

    public boolean D() {
        return original;
    }

    public void b0(boolean original) {
        this.original = original;
    }

    public String i() {
        return fileName;
    }

    public void S(String fileName) {
        this.fileName = fileName;
    }

    public String q() {
        return parentFolderName;
    }

    public void d0(String parentFolderName) {
        this.parentFolderName = parentFolderName;
    }

    public int l() {
        return loadLongImageStatus;
    }

    public void Y(int loadLongImageStatus) {
        this.loadLongImageStatus = loadLongImageStatus;
    }

    public boolean B() {
        return longImage;
    }

    public void W(boolean longImage) {
        this.longImage = longImage;
    }

    public long b() {
        return bucketId;
    }

    public void I(long bucketId) {
        this.bucketId = bucketId;
    }
}
