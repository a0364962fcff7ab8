/*
 * Backs a ListView that shows the reply thread of an OTC issue, one row per reply. getView asks
 * getItemViewType for a kind, then bindItemView routes to one bind method per kind: replies with
 * userType "2" get the mine layout, other replies with empty content get a blank placeholder, and
 * the rest get the other layout. Each bind method reuses convertView only when a type tag on it
 * holds the same static Integer the method writes. Otherwise it inflates a fresh holder and tags
 * its root with the type and the holder. The status and systemMessage passed to the constructor
 * feed only the system row.
 */
package com.selvolio.chainup.adapter;

import com.selvolio.chainup.util.DateUtil;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.new_version.bean.OTCIMDetailsProblemBean;
import com.selvolio.chainup.util.ImageLoader;
import com.selvolio.chainup.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class OtcImDetailsAdapter extends BaseAdapter {

    /**
     * The type markers are boxed Integers that bind methods store as view tags and test with !=,
     * which compares references, so the tag and the test must use these exact objects. Values 0 to
     * 3 lie in the Integer.valueOf cache, so each name yields one shared instance.
     */
    private static Integer TYPE_MINE = 0;
    private static Integer TYPE_OTHER = 1;
    private static Integer TYPE_NULL = 2;
    private static Integer TYPE_SYSTEM = 3;
    private Context context;
    /**
     * Replaced wholesale by the constructor and by setItems. It may become null, which getCount
     * and getItem treat as an empty list.
     */
    private List<OTCIMDetailsProblemBean.RqReplyList> items = new ArrayList<>();
    /**
     * Parsed with Integer.parseInt in bindSystemView, so it must hold a decimal integer string or
     * that call throws.
     */
    private String status = "0";
    private String systemMessage = "";

    public OtcImDetailsAdapter(Context context, List<OTCIMDetailsProblemBean.RqReplyList> items, String status, String systemMessage) {
        this.context = context;
        this.items = items;
        int selfId = 0;
        // When a logged-in user exists, the uid is parsed to an int, so a uid that is not a
        // decimal integer throws NumberFormatException out of the constructor.
        if (UserDataService.getInstance().getUserInfo() != null) {
            selfId = Integer.parseInt(UserDataService.getInstance().getUid());
        }
        this.status = status;
        this.systemMessage = systemMessage;
    }


    /**
     * Swaps in a new reply list and asks the ListView to redraw every row; passing null shows an
     * empty list.
     */
    public void setItems(List<OTCIMDetailsProblemBean.RqReplyList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the list is null or the position is past the end,
        // for example position 3 with three replies.
        return items == null || items.size() <= position ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        OTCIMDetailsProblemBean.RqReplyList item = (OTCIMDetailsProblemBean.RqReplyList) getItem(position);
        // userType "2" is checked first, so a reply of that type with empty content still uses the
        // mine layout. For the rest, a null or empty replayContent selects the blank row and
        // anything else the other layout.
        return "2".equals(item.getUserType()) ? TYPE_MINE : TextUtils.isEmpty(item.getReplayContent()) ? TYPE_NULL : TYPE_OTHER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OTCIMDetailsProblemBean.RqReplyList item = (OTCIMDetailsProblemBean.RqReplyList) getItem(position);
        // The view type is computed here from the item and then used to pick a bind method.
        return bindItemView(convertView, item, getItemViewType(position));
    }

    private View bindItemView(View convertView, OTCIMDetailsProblemBean.RqReplyList item, int itemViewType) {
        // A null item leaves convertView as it is, which may itself be null.
        if (item == null) {
            return convertView;
        }
        // itemViewType is an int, so each comparison unboxes the marker and compares values, not
        // references.
        if (itemViewType == TYPE_MINE) {
            return bindMineView(convertView, item);
        } else if (itemViewType == TYPE_OTHER) {
            return bindOtherView(convertView, item);
        } else if (itemViewType == TYPE_NULL) {
            return bindNullView(convertView, item);
        } else {
            // TYPE_SYSTEM and any value not matched above draw the system row.
            return bindSystemView(convertView);
        }
    }

    private View bindMineView(View convertView, OTCIMDetailsProblemBean.RqReplyList item) {
        if (item == null) {
            return convertView;
        }
        MineHolder holder;
        // Reuse needs a non-null convertView whose mine-type tag holds the TYPE_MINE instance. A
        // view built by another bind method lacks that tag or holds another value, so a new holder
        // is inflated.
        if (convertView == null || convertView.getTag(R.id.otc_chat_item_tag_type_mine) != TYPE_MINE) {
            holder = new MineHolder();
            // The tags go on the new root view, which is returned in place of convertView, so that
            // view carries its holder when it is recycled.
            holder.rootView.setTag(R.id.otc_chat_item_tag_type_mine, TYPE_MINE);
            holder.rootView.setTag(R.id.otc_chat_item_tag_holder_mine, holder);
        } else {
            holder = (MineHolder) convertView.getTag(R.id.otc_chat_item_tag_holder_mine);
        }
        // contentType "1" means text. Any other value, including null, treats replayContent as an
        // image address for ImageLoader, and the unused child is hidden so a recycled row shows
        // only one of the two.
        if ("1".equals(item.getContentType())) {
            holder.content.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.content.setText(item.getReplayContent());
        } else {
            holder.content.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, item.getReplayContent(), holder.image);
        }
        // Only the time of day is shown, formatted from ctime with the pattern HH:mm:ss.
        holder.time.setText(DateUtil.format("HH:mm:ss", item.getCtime()));
        return holder.rootView;
    }

    /**
     * Caches the inflated mine-row layout and its child views, so a recycled row skips the
     * findViewById lookups.
     */
    class MineHolder {
        View rootView;
        TextView time;
        TextView content;
        ImageView image;

        MineHolder() {
            // Inflates without a parent; the ListView attaches the returned root itself.
            rootView = View.inflate(context, R.layout.item_otc_chat_mine, null);
            time = rootView.findViewById(R.id.item_otc_chat_mine_time);
            content = rootView.findViewById(R.id.item_otc_chat_mine_content);
            TextView url = rootView.findViewById(R.id.item_otc_chat_mine_url);
            image = rootView.findViewById(R.id.item_otc_chat_mine_image);
        }
    }

    private View bindOtherView(View convertView, OTCIMDetailsProblemBean.RqReplyList item) {
        if (item == null) {
            return convertView;
        }
        OtherHolder holder;
        // Under the other-type key this test checks for the TYPE_MINE instance, and the next
        // branch stores that same instance, so both lines must change together or reuse stops. The
        // holder key differs from the mine rows' key, so a recycled mine row fails this test and
        // is never cast to OtherHolder.
        if (convertView == null || convertView.getTag(R.id.otc_chat_item_tag_type_other) != TYPE_MINE) {
            holder = new OtherHolder();
            holder.rootView.setTag(R.id.otc_chat_item_tag_type_other, TYPE_MINE);
            holder.rootView.setTag(R.id.otc_chat_item_tag_holder_oter, holder);
        } else {
            holder = (OtherHolder) convertView.getTag(R.id.otc_chat_item_tag_holder_oter);
        }

        if ("1".equals(item.getContentType())) {
            holder.content.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.content.setText(item.getReplayContent());
        } else {
            holder.content.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, item.getReplayContent(), holder.image);
        }
        holder.time.setText(DateUtil.format("HH:mm:ss", item.getCtime()));
        return holder.rootView;
    }

    class OtherHolder {
        View rootView;
        TextView time;
        TextView content;
        ImageView image;

        OtherHolder() {
            rootView = View.inflate(context, R.layout.item_otc_chat_other, null);
            time = rootView.findViewById(R.id.item_otc_chat_other_time);
            content = rootView.findViewById(R.id.item_otc_chat_other_content);
            TextView url = rootView.findViewById(R.id.item_otc_chat_other_url);
            image = rootView.findViewById(R.id.item_otc_chat_other_image);
        }
    }

    /**
     * Draws the status row: the time text shows systemMessage and the status text shows the label
     * that ViewUtils.getStatusText gives for the parsed status code.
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
        // For example "3" parses to 3, but a null, empty or non-numeric status makes
        // Integer.parseInt throw.
        holder.status.setText(ViewUtils.getStatusText(context, Integer.parseInt(status)));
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

    /**
     * Blank placeholder for replies with empty content; it binds no data from the item.
     */
    private View bindNullView(View convertView, OTCIMDetailsProblemBean.RqReplyList item) {
        if (item == null) {
            return convertView;
        }
        NullHolder holder;
        // Shares the mine-row tag keys, and the stored marker value keeps the two kinds apart. A
        // recycled mine row fails this test and a placeholder fails the mine test, so neither
        // holder is cast to the wrong class.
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
     * Holds only the inflated placeholder root.
     */
    class NullHolder {
        View rootView;

        NullHolder() {
            rootView = View.inflate(context, R.layout.item_otc_null_layout, null);
        }
    }


}
