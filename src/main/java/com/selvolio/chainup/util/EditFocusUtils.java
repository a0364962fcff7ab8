/*
 * Switches an EditText between editable and not editable by toggling focusability, focus and
 * cursor visibility together.
 */
package com.selvolio.chainup.util;

import android.widget.EditText;

/**
 * Edit 获取焦点
 */
public class EditFocusUtils {
    /**
     * @param editText  输入框
     * @param canFocus 是否可获取焦点
     */
    public static void setEditable(EditText editText, boolean canFocus){
        if(canFocus){
            // A view that cannot take focus would refuse requestFocus, so the field is made
            // focusable before focus is requested.
            if (!editText.isFocusable()){
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
            }
        }else{
            editText.clearFocus();
        }
        editText.setCursorVisible(canFocus);
        editText.setFocusable(canFocus);
        editText.setFocusableInTouchMode(canFocus);
    }
}
