// Stand-in for TDialog 2.x (com.timmy.tdialog) OnBindViewListener: fills the dialog's views once they are made.
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
