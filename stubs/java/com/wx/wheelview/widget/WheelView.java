// Stand-in for WheelView (com.wx.wheelview): a three-row wheel; scrolling snaps a row to the middle, which is the selected item, and reports it.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView extends ListView {
    /**
     * The wheel always shows three rows here, so the middle row is index 1; the library's
     * WheelView also shows three by default but lets setWheelSize change the count.
     */
    private static final int WHEEL_SIZE = 3;
    private static final int PAD = WHEEL_SIZE / 2;

    /**
     * Only the Holo skin exists in this stub, while the library's Skin also offers Common and
     * None.
     */
    public enum Skin { Holo }

    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private BaseWheelAdapter wheelAdapter;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin;
    private OnWheelItemSelectedListener listener;
    private int selected;
    private final Paint paint = new Paint();

    // The wheel's rows: the adapter's rows with blank rows above and below, so that the first and
    // last items can reach the middle.
    private final BaseAdapter rows = new BaseAdapter() {
        @Override
        public int getCount() {
            return wheelAdapter == null ? 0 : wheelAdapter.getCount() + 2 * PAD;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isPad(position) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = isPad(position) ? (convertView != null ? convertView : new View(getContext()))
                    : wheelAdapter.getView(position - PAD, convertView, parent);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight()));
            if (view instanceof TextView) {
                int color = position - PAD == selected ? style.selectedTextColor : style.textColor;
                if (color != -1) {
                    ((TextView) view).setTextColor(color);
                }
            }
            return view;
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    snap();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    private boolean isPad(int position) {
        return position < PAD || position >= rows.getCount() - PAD;
    }

    private int rowHeight() {
        return getHeight() > 0 ? getHeight() / WHEEL_SIZE : (int) (40 * getResources().getDisplayMetrics().density);
    }

    private void snap() {
        int index = getFirstVisiblePosition();
        if (-getChildAt(0).getTop() > rowHeight() / 2) {
            index++;
        }
        index = Math.max(0, Math.min(index, wheelAdapter.getCount() - 1));
        setSelectionFromTop(index, 0);
        if (index != selected) {
            selected = index;
            rows.notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelected(index, wheelAdapter.getItem(index));
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(rows::notifyDataSetChanged);
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        wheelAdapter = adapter;
        setAdapter(rows);
    }

    @SuppressWarnings("unchecked")
    public void setWheelData(List list) {
        wheelAdapter.setData(list);
        selected = 0;
        setSelection(0);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        if (style.backgroundColor != -1) {
            setBackgroundColor(style.backgroundColor);
        }
        rows.notifyDataSetChanged();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    // The Holo skin draws a line above and below the middle row.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo && style.holoBorderColor != -1) {
            paint.setColor(style.holoBorderColor);
            int h = rowHeight();
            canvas.drawRect(0, h * PAD - 1, getWidth(), h * PAD + 1, paint);
            canvas.drawRect(0, h * (PAD + 1) - 1, getWidth(), h * (PAD + 1) + 1, paint);
        }
    }
}
