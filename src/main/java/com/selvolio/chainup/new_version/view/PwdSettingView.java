package com.selvolio.chainup.new_version.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A one-line password or text field. It reports each change of its text to an OnTextListener,
 * which may rewrite the text, and a tap on the row as a request to pick an area.
 */
public class PwdSettingView extends LinearLayout {

    public interface OnTextListener {
        void onAction(int type);

        String onTextChanged(String text);

        void onSelectArea();
    }

    private final EditText editText;
    private OnTextListener onTextListener;

    public PwdSettingView(Context context) {
        this(context, null);
    }

    public PwdSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextListener == null) {
                    return;
                }
                String text = onTextListener.onTextChanged(s.toString());
                if (text != null && !text.equals(s.toString())) {
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            }
        });
        setOnClickListener(v -> {
            if (onTextListener != null) {
                onTextListener.onSelectArea();
            }
        });
    }

    /** A row that picks its value (the country row): its field shows it as text, takes no focus, and a tap on it is a tap on the row. */
    public void setPickOnly() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setFocusable(false);
        editText.setOnClickListener(v -> performClick());
    }

    public void setOnTextListener(OnTextListener listener) {
        onTextListener = listener;
    }

    public void setHintEditText(String hint) {
        editText.setHint(hint);
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }
}
