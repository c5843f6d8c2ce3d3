// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView<T> (Android-PickerView, served only as
// an AAR): setPicker takes a first column and, per first-column option, the second column's
// options. Shown as a dialog with two NumberPickers; the confirm button reports the chosen indexes
// to the builder's listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final String title;
    private final String cancelText;
    private final String submitText;
    private final int textSize;
    private final int option1;
    private final int option2;
    private final OnOptionsSelectListener listener;
    private final OnOptionsSelectChangeListener changeListener;
    private List<T> options1 = new ArrayList<>();
    private List<List<T>> options2 = new ArrayList<>();

    public OptionsPickerView(Context context, String title, String cancelText, String submitText, int textSize,
                             int option1, int option2, OnOptionsSelectListener listener,
                             OnOptionsSelectChangeListener changeListener) {
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.submitText = submitText;
        this.textSize = textSize;
        this.option1 = option1;
        this.option2 = option2;
        this.listener = listener;
        this.changeListener = changeListener;
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        NumberPicker first = column(layout);
        NumberPicker second = column(layout);
        fill(first, options1, option1);
        fill(second, secondColumn(first.getValue()), option2);
        first.setOnValueChangedListener((picker, old, value) -> {
            fill(second, secondColumn(value), 0);
            if (changeListener != null) {
                changeListener.onOptionsSelectChanged(value, 0, 0);
            }
        });
        second.setOnValueChangedListener((picker, old, value) -> {
            if (changeListener != null) {
                changeListener.onOptionsSelectChanged(first.getValue(), value, 0);
            }
        });
        // By default the library slides the picker in at the bottom of the decor view, but this
        // stub always opens an AlertDialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, (dialog, which) ->
                        listener.onOptionsSelect(first.getValue(), second.getValue(), 0, layout))
                .show();
    }

    private NumberPicker column(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(context);
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics()));
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private List<T> secondColumn(int option) {
        return option < options2.size() ? options2.get(option) : new ArrayList<>();
    }

    /** Shows the labels of items (an empty column shows one blank row) and selects value. */
    private void fill(NumberPicker picker, List<T> items, int value) {
        String[] labels = new String[Math.max(1, items.size())];
        Arrays.fill(labels, "");
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(value);
    }
}
