/*
 * Lists plain strings for a dialog, colors the selected index blue and the others in the normal
 * text color, and shows a separator line under every row except the last.
 */
package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class StringDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectedPosition;

    public StringDialogAdapter(ArrayList<String> arrayList, int selectPosition) {
        super(R.layout.item_string_dialog_adapter, arrayList);
        selectedPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (helper != null) {
            helper.setText(R.id.tv_content, item);
        }
        // The selected index is fixed at construction; nothing here changes it later.
        if (helper != null && selectedPosition == helper.getPosition()) {
            helper.setTextColor(R.id.tv_content, androidx.core.content.ContextCompat.getColor(mContext, R.color.main_blue));
        } else if (helper != null) {
            helper.setTextColor(R.id.tv_content, androidx.core.content.ContextCompat.getColor(mContext, R.color.text_color));
        }
        if (helper != null) {
            // With three items, positions 0 and 1 show the line and position 2 (the count minus
            // one) hides it.
            helper.setGone(R.id.line, helper.getPosition() != getItemCount() - 1);
        }

    }
}
