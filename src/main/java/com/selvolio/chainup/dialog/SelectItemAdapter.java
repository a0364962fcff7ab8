/*
 * Binds each TabInfo to a row showing its name. The highlight goes to the row whose adapter
 * position equals selectedPosition, which is fixed when the adapter is built. A different
 * selection therefore needs a new adapter.
 */
package com.selvolio.chainup.dialog;

import androidx.core.content.ContextCompat;

import com.biki.bikicoin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvolio.chainup.contract.data.bean.TabInfo;

import java.util.ArrayList;

/**
 * The tab picker's rows: each tab's name, the row at selectedPosition in main blue.
 */
public class SelectItemAdapter extends BaseQuickAdapter<TabInfo, BaseViewHolder> {
    private final int selectedPosition;

    public SelectItemAdapter(ArrayList<TabInfo> list, int selectedPosition) {
        super(R.layout.item_string_dialog_adapter, list);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, TabInfo item) {
        // Adapter position, which is compared with selectedPosition; with no header rows it
        // matches the index into the list.
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_content, item.getName());
        helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext,
                position == selectedPosition ? R.color.main_blue : R.color.text_color));
        // The second argument is visibility: every row shows its separator line except the last,
        // where it is gone.
        helper.setGone(R.id.line, position != getItemCount() - 1);
    }
}
