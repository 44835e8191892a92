/*
 * Builds an input field in code: a RelativeLayout holding a single-line EditText and a clear icon
 * pinned to the right edge. A TextWatcher shows the icon only while the text is non-empty. Tapping
 * the icon empties the text and notifies the optional OnTextChangeListener. The constructor
 * applies the CancelableEditText XML attributes after initView, so they override the defaults set
 * there. The public setters and getters then act directly on the inner EditText.
 */
package com.ixvoro.android.yolexi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.util.DisplayUtils;
import com.ixvoro.android.yolexi.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CancelableEditText extends RelativeLayout {
    private EditText editText;
    private ImageView clearButton;
    private OnTextChangeListener listener;

    public CancelableEditText(Context context) {
        this(context, null);
    }

    public CancelableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before the attribute loop, because every attribute case writes to
     * editText.
     */
    public CancelableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CancelableEditText, defStyle, 0);
        // The loop visits only attributes present in the XML or style; an absent attribute leaves
        // the default from initView in place.
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case R.styleable.CancelableEditText_cet_hint:
                    editText.setHint(array.getString(attr));
                    break;
                case R.styleable.CancelableEditText_cet_text:
                    editText.setText(array.getString(attr));
                    break;
                case R.styleable.CancelableEditText_cet_inputType:
                    // The input type is taken as the raw integer from XML; the fallback is the
                    // text class combined with the password variation.
                    editText.setInputType(array.getInteger(attr, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                    break;
                case R.styleable.CancelableEditText_cet_textSize:
                    // The size is read as a pixel dimension and applied in px units, so a value
                    // given in sp keeps its scaling. The fallback is 16sp converted to pixels for
                    // this display.
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            array.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())));
                    break;
                case R.styleable.CancelableEditText_cet_textColor:
                    editText.setTextColor(array.getColor(attr, 0XFF000000));
                    break;
                case R.styleable.CancelableEditText_cet_hintColor:
                    editText.setHintTextColor(array.getColor(attr, Color.parseColor("#999999")));
                    break;
                case R.styleable.CancelableEditText_cet_maxLength:
                    // maxLength replaces the whole filter array with a single length filter.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter
                            (array.getInteger(attr, Integer.MAX_VALUE))});
                    break;
                default:
                    break;
            }
        }
        // The TypedArray is handed back for reuse and must not be read after this.
        array.recycle();
    }

    private void initView(Context context) {
        editText = new EditText(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The 40dp right margin keeps the text clear of the icon, which sits 16dp from the right
        // edge.
        params.rightMargin = DisplayUtils.dip2px(context, 40);
        editText.setLayoutParams(params);
        editText.setTextColor(0xFF000000);
        editText.setHintTextColor(Color.parseColor("#ffffff"));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        editText.setSingleLine(true);
        editText.setBackgroundDrawable(null);
        // Added before the clear button, so the button is drawn above the text field where the two
        // overlap.
        addView(editText);

        // The watcher is attached before clearButton exists, and afterTextChanged touches
        // clearButton, so the text must not change until initView has finished.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole current text rather than the changed range. A tap on the clear
                // icon therefore reaches the listener twice: onTextChanged with "" and then
                // onClear.
                if (listener != null) {
                    listener.onTextChanged(editText.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows emptiness on every change, including programmatic setText and
                // the initial text from XML.
                if (StringUtils.isEmpty(editText.getText().toString())) {
                    clearButton.setVisibility(GONE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }
        });

        clearButton = new ImageView(getContext());
        LayoutParams clearButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Aligned right and centred vertically within the margin area that the text field leaves
        // free.
        clearButtonParams.addRule(ALIGN_PARENT_RIGHT);
        clearButtonParams.addRule(CENTER_VERTICAL);
        clearButtonParams.rightMargin = DisplayUtils.dip2px(context, 16);
        clearButton.setLayoutParams(clearButtonParams);
        clearButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(clearButton);
        clearButton.setImageResource(R.drawable.icon_cancel);
        clearButton.setOnClickListener(clickListener);
        // Starts hidden; the watcher shows it once text appears.
        clearButton.setVisibility(GONE);
    }

    /**
     * Shared click handler; the identity check makes it act only for clearButton.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == clearButton) {
                clearButton.setVisibility(View.GONE);
                // setText(null) triggers the watcher, which hides the button again and reports an
                // empty string before onClear runs.
                editText.setText(null);
                if (listener != null) {
                    listener.onClear();
                }
            }
        }
    };

    public void setTextColor(int textColor) {
        editText.setTextColor(textColor);
    }


    public void setHintTextColor(int textColor) {
        editText.setHintTextColor(textColor);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setHint(String hintText) {
        editText.setHint(hintText);
    }

    /**
     * Unlike the XML textSize, which is read in pixels, this value is treated as sp.
     */
    public void setTextSize(int textSize) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    /**
     * Returns the current text, or an empty string when nothing has been typed.
     */
    public String getEditText() {
        return editText.getText().toString();
    }

    /**
     * Replaces every earlier filter, including one set by setFiltersDigit.
     */
    public void setMaxLength(int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void showKeyboard() {
        // Shows the soft keyboard after 800 ms from a Timer thread. Each call creates a new Timer,
        // whose thread ends once the task has run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 800);
    }

    public void setEditTextSelection() {
        // Moves the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    public void setEditTextGravity(int gravity) {
        editText.setGravity(gravity);
    }

    public void setFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        editText.setOnFocusChangeListener(focusChangeListener);
    }

    public void requestInputFocus() {
        editText.requestFocus();
    }

    /**
     * Back to the empty state: no text, no clear button, no focus and no soft keyboard.
     */
    public void reset() {
        editText.setText(null);
        clearButton.setVisibility(GONE);
        editText.clearFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Keeps at most `digits` digits after the decimal point. Like setMaxLength, it replaces the
     * other input filters.
     */
    public void setFiltersDigit(final int digits) {
        // Builds the text the edit would produce and refuses the edit when more than digits
        // characters follow the first dot. For example, with digits 2, typing 5 into "3.14" gives
        // "3.145" with 3 decimals, so it is refused; typing 5 into "3.1" gives "3.15" and is kept.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // result = dest before the replaced range + the inserted source slice + dest after
                // the replaced range.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                // Only the first dot counts; with no dot, any number of digits is accepted.
                if (dot >= 0 && result.length() - dot - 1 > digits) {
                    // Returning the replaced part of dest keeps the field as it was, which rejects
                    // the edit.
                    return dest.subSequence(dstart, dend);
                }
                // null accepts the input exactly as typed.
                return null;
            }
        }});
    }

    /**
     * Holds one listener; a later call replaces the earlier one, and null stops notifications.
     */
    public void setListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * onTextChanged receives the full text after every change, while onClear fires only for a tap
     * on the clear icon.
     */
    public interface OnTextChangeListener {
        void onTextChanged(String text);

        void onClear();
    }
}
