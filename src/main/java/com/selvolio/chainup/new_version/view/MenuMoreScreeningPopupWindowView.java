/*
 * Shows market titles as a three-column grid of labels through ScreeningLabelAdapter, which is
 * given this view's own label list. setMarketTitles rebuilds that list in place and refreshes the
 * grid. A tap moves the selection and then reports the position to the listener.
 * setSelectedPosition moves the selection without telling the listener.
 */
package com.selvolio.chainup.new_version.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.adapter.ScreeningLabelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The market menu: every market tab as a label, the current one selected; a tap reports the
 * label's position to the NewMarketChooseListener.
 */
public class MenuMoreScreeningPopupWindowView extends LinearLayout {

    public interface NewMarketChooseListener {
        void onMarketChosen(int position);
    }

    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private final List<JSONObject> labels = new ArrayList<>();
    private final ScreeningLabelAdapter adapter = new ScreeningLabelAdapter(labels, 0);
    private NewMarketChooseListener listener;

    public MenuMoreScreeningPopupWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.bg_card_color));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        list.setAdapter(adapter);
        adapter.bindToRecyclerView(list);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The selection moves before the listener hears of the tap, so the listener finds the
        // tapped label already selected.
        adapter.setOnItemClickListener((a, view, position) -> {
            adapter.setSelectedPosition(position);
            if (listener != null) {
                listener.onMarketChosen(position);
            }
        });
    }

    public void setMarketTitles(List<String> titles) {
        labels.clear();
        for (String title : titles) {
            try {
                // Each title is wrapped as a JSONObject under the key title, the form in which the
                // labels reach the adapter.
                labels.add(new JSONObject().put("title", title));
            } catch (JSONException ignored) {
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        adapter.setSelectedPosition(position);
    }

    public void setNewMarketChooseListener(NewMarketChooseListener listener) {
        this.listener = listener;
    }
}
