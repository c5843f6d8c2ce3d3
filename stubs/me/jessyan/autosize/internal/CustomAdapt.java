// Stand-in for me.jessyan.autosize.internal.CustomAdapt (AndroidAutoSize, served only as an AAR):
// the design size an activity asks to be laid out at.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
