package com.ixvoro.android.yolexi.ui.widget.pickerview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixvoro.android.yolexi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level options picker: a panel at the bottom of the activity's content with cancel, title
 * and submit, and one wheel per level. With linkage the second wheel lists the children of the
 * item shown on the first. An item shows its getPickerViewText() when it has one (DateBean,
 * TimeBean), otherwise its toString().
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        /**
         * options3 is always 0: this picker has two levels.
         */
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Activity activity;
    private final View rootView;
    private final TextView tvTitle;
    private final NumberPicker wvOption1;
    private final NumberPicker wvOption2;

    private ArrayList<T> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<T>> options2Items = new ArrayList<>();
    private boolean linkage;
    private boolean cyclic1;
    private boolean cyclic2;
    private OnOptionsSelectListener optionsSelectListener;

    /**
     * context must be the Activity the picker is shown over.
     */
    public OptionsPickerView(Context context) {
        activity = (Activity) context;
        rootView = LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentView(), false);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        wvOption1 = rootView.findViewById(R.id.options1);
        wvOption2 = rootView.findViewById(R.id.options2);
        wvOption1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wvOption2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wvOption1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    fillOption2(newVal, 0);
                }
            }
        });
        // A tap on the dimmed area outside the panel closes the picker, as cancel does.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
        setSelectOptions(0, 0);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Whether each wheel wraps around; the third level does not exist here.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        wvOption1.setWrapSelectorWheel(cyclic1);
        wvOption2.setWrapSelectorWheel(cyclic2);
    }

    public void setSelectOptions(int option1, int option2) {
        fill(wvOption1, options1Items, option1);
        wvOption1.setWrapSelectorWheel(cyclic1);
        fillOption2(wvOption1.getValue(), option2);
    }

    /**
     * The size of the wheel texts, in sp. NumberPicker takes a text size only from Android 10 on;
     * before that the wheels keep the theme's size.
     */
    public void setTextSize(float size) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
            wvOption1.setTextSize(px);
            wvOption2.setTextSize(px);
        }
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void show() {
        if (!isShowing()) {
            contentView().addView(rootView);
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * Reports the shown items. With nothing to pick on a level, no choice is reported.
     */
    private void returnData() {
        int option1 = wvOption1.getValue();
        if (optionsSelectListener == null || option1 >= options1Items.size()) {
            return;
        }
        List<T> children = options2Items.get(linkage ? option1 : 0);
        int option2 = wvOption2.getValue();
        if (option2 >= children.size()) {
            return;
        }
        optionsSelectListener.onOptionsSelect(option1, option2, 0);
    }

    private void fillOption2(int option1, int option2) {
        List<T> children = options2Items.isEmpty() || option1 >= options1Items.size()
                ? new ArrayList<T>() : options2Items.get(linkage ? option1 : 0);
        fill(wvOption2, children, option2);
        wvOption2.setWrapSelectorWheel(cyclic2);
    }

    /**
     * An empty list shows one blank row, since a NumberPicker always holds at least one value.
     */
    private void fill(NumberPicker wheel, List<T> items, int selected) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = textOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(Math.max(selected, 0), texts.length - 1));
    }

    private static String textOf(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }

    private ViewGroup contentView() {
        return activity.findViewById(android.R.id.content);
    }
}
