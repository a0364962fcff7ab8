/*
 * Checks StringDialogAdapter on its own inside a bare AppCompatActivity. It binds three strings
 * with index 1 selected and lays them out in a RecyclerView. It then checks each row's text and
 * colour and the last row's divider.
 */
package com.selvolio.chainup.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The picker's list adapter binds one row per string in a RecyclerView, the chosen one in blue. */
@RunWith(RobolectricTestRunner.class)
public class StringDialogAdapterTest {

    @Test
    public void bindsEachRowAndHighlightsTheSelectedOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        StringDialogAdapter adapter = new StringDialogAdapter(new ArrayList<>(List.of("1 min", "5 min", "1 hour")), 1);
        list.setAdapter(adapter);
        adapter.bindToRecyclerView(list);
        activity.setContentView(list);
        // Explicit measure and layout at 480 by 800 pixels create the row views, with room for all
        // three, so getChildCount and getChildAt can see every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(3, list.getChildCount());
        int blue = ContextCompat.getColor(activity, R.color.main_blue);
        int plain = ContextCompat.getColor(activity, R.color.text_color);
        for (int i = 0; i < 3; i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_content);
            assertEquals(adapter.getData().get(i), row.getText().toString());
            // Only index 1, the selected position passed to the constructor, is expected in
            // main_blue; the other rows keep text_color.
            assertEquals(i == 1 ? blue : plain, row.getCurrentTextColor());
        }
        // The last row, index 2, hides its divider line.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.line).getVisibility());
    }
}
