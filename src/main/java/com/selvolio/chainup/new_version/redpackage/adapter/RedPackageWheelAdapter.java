/*
 * Builds the rows of the red-packet coin wheel, one centred text per RedPackageInitInfo.Symbol.
 */
package com.selvolio.chainup.new_version.redpackage.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.chainup.new_version.redpackage.bean.RedPackageInitInfo;
import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * The red-packet coin wheel: one row per coin, showing its symbol.
 */
public class RedPackageWheelAdapter extends BaseWheelAdapter<RedPackageInitInfo.Symbol> {
    private final Context context;

    public RedPackageWheelAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView, otherwise a new one is made; every
        // row then gets the same gravity and padding.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 20, 0, 20);
        view.setText(getItem(position).getCoinSymbol());
        return view;
    }
}
