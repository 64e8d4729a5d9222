/*
 * Maps each share entry's type string to a label and an icon for one grid cell. Cells are reused
 * through a ViewHolder stored as the view's tag. The count follows the given list, and each
 * position's entry is read from that same list.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.seldalia.jinzuan.R;

import java.util.List;

/**
 * Grid of the family share sheet: one cell (icon and label) per share platform of the list, which
 * the activity ends with the friend entry. Items are the ShareEntity objects themselves, so the
 * click listener reads the tapped platform's type from getItemAtPosition.
 */
public class FamilyShareAdapter extends BaseAdapter {

    private final Context context;
    private final List<ShareEntity> shareEntities;

    public FamilyShareAdapter(Context context, List<ShareEntity> shareEntities) {
        this.context = context;
        this.shareEntities = shareEntities;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of throwing.
        return shareEntities == null ? 0 : shareEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return shareEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout attributes in the XML are not applied
            // by this call.
            convertView = View.inflate(context, R.layout.item_share, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_share);
            holder.label = (TextView) convertView.findViewById(R.id.tv_share);
            // The holder rides on the tag so that a recycled cell skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String type = shareEntities.get(position).getType();
        // A null type returns the cell untouched; a recycled cell then keeps the label and icon of
        // the entry it showed before.
        if (type == null) {
            return convertView;
        }
        // A switch on a String compares with equals, so the match is case-sensitive: "weixin" gets
        // 微信, while "WeiXin" falls to default and leaves the cell as it was.
        switch (type) {
            case "weixin_moments":
                holder.label.setText("朋友圈");
                holder.icon.setImageResource(R.drawable.ms_dynamic_share_pyq);
                break;
            case "weixin":
                holder.label.setText("微信");
                holder.icon.setImageResource(R.drawable.ms_dynamic_share_wechat);
                break;
            case "qzone":
                holder.label.setText("QQ空间");
                holder.icon.setImageResource(R.drawable.ms_dynamic_share_qqzone);
                break;
            case "qq":
                holder.label.setText("QQ");
                holder.icon.setImageResource(R.drawable.ms_dynamic_share_qq);
                break;
            case "sina_weibo":
                holder.label.setText("微博");
                holder.icon.setImageResource(R.drawable.ms_dynamic_share_weibo);
                break;
            case "obdario_friend":
                holder.label.setText("好友");
                holder.icon.setImageResource(R.drawable.ms_share_message_icon);
                break;
            case "obdario_square":
                holder.label.setText("广场");
                holder.icon.setImageResource(R.drawable.ms_share_default_logo);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        ImageView icon;
        TextView label;
    }
}
