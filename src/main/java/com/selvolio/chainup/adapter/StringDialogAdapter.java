package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;

import g.c.a.c.a.b;
import g.c.a.c.a.c;

import java.util.ArrayList;

/**
 * Dialog list where the row at selectedPosition is drawn in main blue and the other rows in the
 * normal text colour.
 */
public class StringDialogAdapter extends b<String, c> {
    private int selectedPosition;

    public StringDialogAdapter(ArrayList<String> arrayList, int selectPosition) {
        super(R.layout.item_string_dialog_adapter, arrayList);
        // There is no setter, so the highlighted row is fixed for the adapter's lifetime.
        selectedPosition = selectPosition;
    }

    @Override
    protected void s(c helper, String item) {
        if (helper != null) {
            helper.k(R.id.tv_content, item);
        }
        if (helper != null && selectedPosition == helper.getPosition()) {
            helper.l(R.id.tv_content, androidx.core.content.ContextCompat.getColor(A, R.color.main_blue));
        } else if (helper != null) {
            helper.l(R.id.tv_content, androidx.core.content.ContextCompat.getColor(A, R.color.text_color));
        }
        if (helper != null) {
            // The flag passed for the divider is false only on the last row.
            helper.h(R.id.line, helper.getPosition() != getItemCount() - 1);
        }

    }
}
