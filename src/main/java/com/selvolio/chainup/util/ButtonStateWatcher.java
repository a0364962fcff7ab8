/*
 * Keeps a button enabled only while every bound text field has content. bind adds each field to
 * one shared list and hangs a text listener on it. On every text change in any field, the listener
 * rechecks the whole list and enables or disables the button it was given. The state is not
 * computed at bind time, so the button keeps its current state until the first edit.
 */
package com.selvolio.chainup.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selvolio.chainup.new_version.view.CommonlyUsedButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonStateWatcher {
    /**
     * Grows with every bind call and is never cleared, so fields from earlier bind calls also
     * count when a later one is edited.
     */
    private final List<EditText> editTextList = new ArrayList();

    /**
     * Stops at the first field that ViewExtKt.isEmpty reports as empty and disables the button;
     * the button is enabled only when the loop runs out of fields with none empty.
     */
    private final void updateButtonState(CommonlyUsedButton commonlyUsedButton) {
        List<EditText> list = this.editTextList;
        Intrinsics.checkNotNull(list);
        Iterator<EditText> it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                if (ViewExtKt.isEmpty(it.next())) {
                    break;
                }
            } else {
                commonlyUsedButton.setEnable(true);
                return;
            }
        }
        commonlyUsedButton.setEnable(false);
    }

    /**
     * Calling this twice with the same field adds it to the list twice and attaches a second
     * listener, so each edit triggers two rechecks.
     */
    public final void bind(final CommonlyUsedButton commonlyUsedButton, EditText... editTextArr) {
        Intrinsics.checkNotNullParameter(commonlyUsedButton, "bt");
        Intrinsics.checkNotNullParameter(editTextArr, "etet");
        int length = editTextArr.length;
        int i = 0;
        while (i < length) {
            EditText editText = editTextArr[i];
            List<EditText> list = this.editTextList;
            Intrinsics.checkNotNull(list);
            Intrinsics.checkNotNull(editText);
            list.add(editText);
            editText.addTextChangedListener(new TextWatcher() {

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                }

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // The listener holds the button from this bind call, yet it checks every field
                    // in the shared list.
                    ButtonStateWatcher.this.updateButtonState(commonlyUsedButton);
                }
            });
            i++;
        }
    }
}
