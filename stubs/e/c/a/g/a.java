// Stand-in for com.bigkoo.pickerview.builder.OptionsPickerBuilder (Android-PickerView, served only
// as an AAR), under its obfuscated name: h = setTitleText, b = setCancelText, g = setSubmitText,
// c = setContentTextSize (sp), f = setSelectOptions, e = setOptionsSelectChangeListener,
// d = setDecorView, a() = build.
package e.c.a.g;

import android.content.Context;
import android.view.ViewGroup;

import e.c.a.i.OnOptionsSelectListener;
import e.c.a.i.c_2;
import e.c.a.k.b;

public class a {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;
    private String cancelText;
    private String submitText;
    private int textSize = 18;
    private int option1;
    private int option2;
    private c_2 changeListener;

    public a(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
        cancelText = context.getString(android.R.string.cancel);
        submitText = context.getString(android.R.string.ok);
    }

    public a h(String title) {
        this.title = title;
        return this;
    }

    public a b(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public a g(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public a c(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public a f(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        return this;
    }

    public a e(c_2 changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    /** The picker shows as a dialog over the window, so the view it would be put into is not needed. */
    public a d(ViewGroup decorView) {
        return this;
    }

    public <T> b<T> a() {
        return new b<>(context, title, cancelText, submitText, textSize, option1, option2, listener, changeListener);
    }
}
