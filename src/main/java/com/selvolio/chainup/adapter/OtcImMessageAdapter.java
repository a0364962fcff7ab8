/*
 * Backs a ListView of OTC chat messages, one row per message. getItemViewType compares each
 * message's fromId with the logged-in user's numeric uid, read once in the constructor. Matches
 * use the mine layout, other messages with empty content a blank placeholder, and the rest the
 * other layout, and bindItemView routes to one bind method per kind. Bind methods reuse
 * convertView only when a type tag on it holds the same static Integer they write, and otherwise
 * inflate a holder and tag its root. Chat rows show the content, the first character of the sender
 * name and a time formatted from the ctime string.
 */
package com.selvolio.chainup.adapter;

import com.selvolio.chainup.util.DateUtil;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.new_version.bean.OTCIMMessageBean;
import com.selvolio.chainup.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class OtcImMessageAdapter extends BaseAdapter {
    /**
     * Boxed markers stored as view tags and compared by reference with !=. Values 0 to 3 come from
     * the Integer.valueOf cache, so each name yields one shared instance.
     */
    private static Integer TYPE_MINE = 0;
    private static Integer TYPE_OTHER = 1;
    private static Integer TYPE_NULL = 2;
    private static Integer TYPE_SYSTEM = 3;
    private Context context;
    private List<OTCIMMessageBean> messages = new ArrayList<>();
    /**
     * Stays 0 when there is no user info, so a message whose fromId is "0" then counts as mine.
     */
    private int selfId = 0;
    private String systemMessage;
    private String statusCode;


    public OtcImMessageAdapter(Context context, List<OTCIMMessageBean> messages, String statusCode, String systemMessage, String userId) {
        this.context = context;
        this.messages = messages;
        if (UserDataService.getInstance().getUserInfo() != null) {
            // A uid that is not a decimal integer makes Integer.parseInt throw out of the
            // constructor.
            selfId = Integer.parseInt(UserDataService.getInstance().getUid());
        }
        this.statusCode = statusCode;
        this.systemMessage = systemMessage;
    }


    /**
     * Replaces the backing list and redraws every row; getCount and getItem treat null as empty.
     */
    public void setMessages(List<OTCIMMessageBean> messages) {
        this.messages = messages;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing for a null list or a position past the end.
        return messages == null || messages.size() <= position ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        OTCIMMessageBean message = (OTCIMMessageBean) getItem(position);
        // The match compares strings, so uid "42" parses to 42 and matches fromId "42" but not
        // "042". Mine is checked before emptiness, and among the rest null or empty content picks
        // the placeholder.
        return (message != null && message.getFromId() != null && message.getFromId().equals(String.valueOf(selfId))) ? TYPE_MINE : TextUtils.isEmpty(message.getContent()) ? TYPE_NULL : TYPE_OTHER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OTCIMMessageBean message = (OTCIMMessageBean) getItem(position);
        return bindItemView(convertView, message, getItemViewType(position));
    }

    private View bindItemView(View convertView, OTCIMMessageBean message, int itemViewType) {
        if (message == null) {
            return convertView;
        }
        // Comparing an int with an Integer unboxes it, so these are value comparisons.
        if (itemViewType == TYPE_MINE) {
            return bindMineView(convertView, message);
        } else if (itemViewType == TYPE_OTHER) {
            return bindOtherView(convertView, message);
        } else if (itemViewType == TYPE_NULL) {
            return bindNullView(convertView, message);
        } else {
            // TYPE_SYSTEM and any value not matched above reach the system row.
            return bindSystemView(convertView);
        }
    }


    private View bindMineView(View convertView, OTCIMMessageBean message) {
        if (message == null) {
            return convertView;
        }
        MineHolder holder;
        // Reuse happens only when the mine-type tag holds the TYPE_MINE instance. Rows of other
        // kinds carry a different value or none, so a new holder is inflated.
        if (convertView == null || convertView.getTag(R.id.otc_chat_item_tag_type_mine) != TYPE_MINE) {
            holder = new MineHolder();
            holder.rootView.setTag(R.id.otc_chat_item_tag_type_mine, TYPE_MINE);
            holder.rootView.setTag(R.id.otc_chat_item_tag_holder_mine, holder);
        } else {
            holder = (MineHolder) convertView.getTag(R.id.otc_chat_item_tag_holder_mine);
        }
        holder.content.setText(message.getContent());
        try {
            // Shows the first character of the sender name, so "xyz" shows "x". A null name throws
            // NullPointerException and an empty one StringIndexOutOfBoundsException; both are
            // caught and the field is cleared instead.
            holder.url.setText(message.getFromName().substring(0, 1));
        } catch (Exception e) {
            e.printStackTrace();
            holder.url.setText("");
        }

        try {
            // ctime arrives as a string: a decimal number is formatted as HH:mm:ss, while text
            // that fails Long.parseLong is shown as received.
            holder.time.setText(DateUtil.format("HH:mm:ss", Long.parseLong(message.getCtime())));
        } catch (Exception e) {
            e.printStackTrace();
            holder.time.setText(message.getCtime());
        }
        return holder.rootView;
    }

    /**
     * Caches the inflated mine layout and its child views; url holds the sender's initial.
     */
    class MineHolder {
        View rootView;
        TextView time;
        TextView content;
        TextView url;

        MineHolder() {
            rootView = View.inflate(context, R.layout.item_otc_chat_mine, null);
            time = rootView.findViewById(R.id.item_otc_chat_mine_time);
            content = rootView.findViewById(R.id.item_otc_chat_mine_content);
            url = rootView.findViewById(R.id.item_otc_chat_mine_url);
        }
    }

    private View bindOtherView(View convertView, OTCIMMessageBean message) {
        if (message == null) {
            return convertView;
        }
        OtherHolder holder;
        // The TYPE_MINE instance is both checked and stored under the other-type key, so the two
        // lines must match for reuse. This key differs from the one mine rows use, so a recycled
        // mine row always gets a fresh OtherHolder.
        if (convertView == null || convertView.getTag(R.id.otc_chat_item_tag_type_other) != TYPE_MINE) {
            holder = new OtherHolder();
            holder.rootView.setTag(R.id.otc_chat_item_tag_type_other, TYPE_MINE);
            holder.rootView.setTag(R.id.otc_chat_item_tag_holder_oter, holder);
        } else {
            holder = (OtherHolder) convertView.getTag(R.id.otc_chat_item_tag_holder_oter);
        }
        try {
            // Follows the same initial and fallback rules as the mine row.
            holder.url.setText(message.getFromName().substring(0, 1));
        } catch (Exception e) {
            e.printStackTrace();
            holder.url.setText("");
        }
        holder.content.setText(message.getContent());

        try {
            holder.time.setText(DateUtil.format("HH:mm:ss", Long.parseLong(message.getCtime())));
        } catch (Exception e) {
            e.printStackTrace();
            holder.time.setText(message.getCtime());
        }

        return holder.rootView;
    }

    /**
     * Caches the other layout and its child views in the same way.
     */
    class OtherHolder {
        View rootView;
        TextView time;
        TextView content;
        TextView url;

        OtherHolder() {
            rootView = View.inflate(context, R.layout.item_otc_chat_other, null);
            time = rootView.findViewById(R.id.item_otc_chat_other_time);
            content = rootView.findViewById(R.id.item_otc_chat_other_content);
            url = rootView.findViewById(R.id.item_otc_chat_other_url);
        }
    }

    /**
     * Shows systemMessage in the time text and the label that ViewUtils.getStatusText returns for
     * statusCode. Integer.parseInt throws on a null or non-numeric statusCode.
     */
    private View bindSystemView(View convertView) {
        SystemHolder holder;
        if (convertView == null || convertView.getTag(R.id.otc_chat_type_system) != TYPE_SYSTEM) {
            holder = new SystemHolder();
            holder.rootView.setTag(R.id.otc_chat_type_system, TYPE_SYSTEM);
            holder.rootView.setTag(R.id.otc_chat_holder_system, holder);
        } else {
            holder = (SystemHolder) convertView.getTag(R.id.otc_chat_holder_system);
        }
        holder.time.setText(systemMessage);
        holder.status.setText(ViewUtils.getStatusText(context, Integer.parseInt(statusCode)));
        return holder.rootView;
    }

    class SystemHolder {
        View rootView;
        TextView time;
        TextView status;

        SystemHolder() {
            rootView = View.inflate(context, R.layout.item_otc_system_layout, null);
            time = rootView.findViewById(R.id.tv_time);
            status = rootView.findViewById(R.id.tv_status);
        }
    }

    private View bindNullView(View convertView, OTCIMMessageBean message) {
        if (message == null) {
            return convertView;
        }
        NullHolder holder;
        // Uses the mine-row tag keys, and the stored marker tells placeholders and mine rows
        // apart, so neither holder is cast to the other's class.
        if (convertView == null || convertView.getTag(R.id.otc_chat_item_tag_type_mine) != TYPE_NULL) {
            holder = new NullHolder();
            holder.rootView.setTag(R.id.otc_chat_item_tag_type_mine, TYPE_NULL);
            holder.rootView.setTag(R.id.otc_chat_item_tag_holder_mine, holder);
        } else {
            holder = (NullHolder) convertView.getTag(R.id.otc_chat_item_tag_holder_mine);
        }
        return holder.rootView;
    }


    /**
     * Holds only the placeholder root; no message data is bound to it.
     */
    class NullHolder {
        View rootView;

        NullHolder() {
            rootView = View.inflate(context, R.layout.item_otc_null_layout, null);
        }
    }

}
