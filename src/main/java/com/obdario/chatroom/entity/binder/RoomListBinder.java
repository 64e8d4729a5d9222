/*
 * Binds chat room entries to rows of a multi-type RecyclerView list and opens the chosen room when
 * a row is tapped. Each row shows an avatar, a type icon, the name, a member count or full marker,
 * an optional notice in an animated TextSwitcher, a bottom line and an airdrop icon. When
 * setListType(1) has been called, the row whose id matches setRoomId can show a notice JSON stored
 * in PrefsStore under a key built from that room id. Context is captured whenever a ViewHolder is
 * created, and binding, the switcher factory and the click handler all read it.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.DialogButtonHelper;
import com.obdario.image.options.ImageOptions2;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.log.AppUtils;

import me.drakeet.multitype.ItemViewBinder;

public class RoomListBinder extends ItemViewBinder {

    /**
     * One Gson instance, reused to parse stored notices on every bind.
     */
    private Gson gson = new Gson();
    /**
     * Assigned from the item view in each ViewHolder constructor. The text factory, the colour
     * helpers and the click handler all read it.
     */
    private Context context;
    /**
     * Id of the one room that gets special notice handling. Rows of any other room draw their
     * notice without animation.
     */
    private String roomId = "";
    /**
     * Defaults to -1; only the value 1 enables reading stored notices in onBindViewHolder.
     */
    private int listType = -1;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        // With attachToRoot false, RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_chatroom_list_new, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder vh = (ViewHolder) holder;
        ChatRoomEntity roomEntity = (ChatRoomEntity) item;

        // The entity is stored as the row's tag so the shared click listener can recover which
        // room was tapped.
        vh.roomLayout.setTag(roomEntity);
        ImageLoader.getInstance().displayImage(roomEntity.getAvatar(), vh.roomImage, ImageOptions2.displayOptions);
        ImageLoader.getInstance().displayImage(roomEntity.getAppend_ico(), vh.typeImage, ImageOptions2.displayOptions);
        vh.nameText.setText(roomEntity.getName());
        if (roomEntity.getUsers() != null) {
            // Count and max arrive as strings and are parsed here, so a non-numeric value throws
            // NumberFormatException during binding. Example: count 50 and max 50 show 爆满 in the
            // server colour, while count 12 and max 50 show 12人.
            int count = Integer.parseInt(roomEntity.getUsers().getCount());
            int max = Integer.parseInt(roomEntity.getUsers().getMax());
            if (count >= max) {
                vh.numText.setText("爆满");
                vh.numText.setTextColor(Color.parseColor(roomEntity.getUsers().getColor()));
            } else {
                vh.numText.setText(roomEntity.getUsers().getCount() + "人");
                // Both non-full branches reset the colour because a recycled row may still carry
                // the full-room colour.
                AppUtils.setTextColorRes(context, R.color.defaultcolor, vh.numText);
            }
        } else {
            vh.numText.setText("");
            AppUtils.setTextColorRes(context, R.color.defaultcolor, vh.numText);
        }

        if (listType == 1) {
            String roomNotices = "";
            // Only the row whose room id equals roomId looks up a stored notice. Other rows keep
            // roomNotices empty and fall back to the server notice.
            if (roomId.equals(roomEntity.getRoom_id())) {
                roomNotices = PrefsStore.getString(AppUtils.newStringBuilder("roomlist_notice_roomid_").append(roomEntity.getRoom_id()).toString(), "");
            }
            if (!"".equals(roomNotices)) {
                // The server notice id is read before setNotice replaces it, because bindNotice
                // compares the two ids. Afterwards the entity holds the stored notice, so later
                // binds and taps see it.
                ChatRoomEntity.RoomNotices roomNotices1 = gson.fromJson(roomNotices, new RoomNoticesTypeToken(this).getType());
                bindNotice(vh, roomNotices1, roomEntity.getRoom_id(), roomEntity.getNotice() != null ? roomEntity.getNotice().getId() : null);
                roomEntity.setNotice(roomNotices1);
            } else {
                if (roomEntity.getNotice() != null && !StringUtils2.isNullOrEmpty(roomEntity.getNotice().getText())) {
                    bindNotice(vh, roomEntity.getNotice(), roomEntity.getRoom_id(), roomEntity.getNotice().getId());
                } else {
                    // The switcher is hidden when there is no notice text, so a recycled row does
                    // not keep an earlier notice visible.
                    vh.noticeSwitcher.setVisibility(View.GONE);
                }
            }
        } else {
            if (roomEntity.getNotice() != null && !StringUtils2.isNullOrEmpty(roomEntity.getNotice().getText())) {
                bindNotice(vh, roomEntity.getNotice(), roomEntity.getRoom_id(), roomEntity.getNotice().getId());
            } else {
                vh.noticeSwitcher.setVisibility(View.GONE);
            }
        }

        if (roomEntity.isShowBottomLine()) {
            vh.bottomLine.setVisibility(View.VISIBLE);
        } else {
            vh.bottomLine.setVisibility(View.GONE);
        }
        //是否有空投图标
        if ("1".equals(roomEntity.getShow_airdrop_icon())) {
            vh.airdropIcon.setVisibility(View.VISIBLE);
        } else {
            vh.airdropIcon.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定公告数据
     *
     * @param vh         列表项
     * @param notices    消息公告
     * @param room_id    房间id
     * @param notices_id 列表数据中的公告id
     */
    private void bindNotice(ViewHolder vh, ChatRoomEntity.RoomNotices notices, String room_id, String notices_id) {
        // Notices for other rooms, and same-room notices whose id is unchanged, are written
        // straight into the current TextView at 12dip with no animation. Only the selected room
        // with a changed notice id goes through TextSwitcher.setText, which swaps to the next
        // child using the up_in and up_out animations.
        vh.noticeSwitcher.setVisibility(View.VISIBLE);
        if (roomId.equals(room_id)) {
            // Example: roomId r1 with stored notice n2 and server notice n1 gives different ids,
            // so the switcher animates to the new text.
            if (notices.getId().equals(notices_id)) {
                TextView view = (TextView) vh.noticeSwitcher.getCurrentView();
                // The size is set only on the view currently shown; the animated branch leaves the
                // incoming view at the factory's 14dip.
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // HTML text takes precedence over plain text whenever it is present.
                if (!StringUtils2.isNullOrEmpty(notices.getHtmltext())) {
                    view.setText(Html.fromHtml(notices.getHtmltext()));
                } else {
                    view.setText(notices.getText());
                }
            } else {
                if (!StringUtils2.isNullOrEmpty(notices.getHtmltext())) {
                    vh.noticeSwitcher.setText(Html.fromHtml(notices.getHtmltext()));
                } else {
                    vh.noticeSwitcher.setText(notices.getText());
                }
            }

        } else {
            TextView view = (TextView) vh.noticeSwitcher.getCurrentView();
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            if (!StringUtils2.isNullOrEmpty(notices.getHtmltext())) {
                view.setText(Html.fromHtml(notices.getHtmltext()));
            } else {
                view.setText(notices.getText());
            }
        }

        // The colour goes to both switcher children: the notice colour for plain text, and fixed
        // grey when HTML text is present. parseColor throws if the plain-text colour is not a
        // valid colour string.
        for (int i = 0; i < vh.noticeSwitcher.getChildCount(); i++) {
            TextView textView = (TextView) vh.noticeSwitcher.getChildAt(i);
            if (StringUtils2.isNullOrEmpty(notices.getHtmltext())) {
                textView.setTextColor(Color.parseColor(notices.getColor()));
            } else {
                textView.setTextColor(Color.parseColor("#888888"));
            }
        }
    }

    /**
     * Holds the row's views and wires the shared click listener and the switcher animations once
     * per created row rather than on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View bottomLine;
        private RelativeLayout roomLayout;
        private ImageView roomImage;
        private ImageView typeImage;
        private TextView nameText;
        private TextView numText;
        private TextSwitcher noticeSwitcher;
        private ImageView airdropIcon;

        ViewHolder(View itemView) {
            super(itemView);
            // Writes the outer binder's context; each new ViewHolder overwrites it with the
            // context of its own item view.
            context = itemView.getContext();

            bottomLine = itemView.findViewById(R.id.bottom_line);
            roomLayout = itemView.findViewById(R.id.rel_roomlist);
            // All rows share one listener, which tells them apart by the tag set in
            // onBindViewHolder.
            roomLayout.setOnClickListener(itemClickListener);
            roomImage = itemView.findViewById(R.id.iv_room_img);
            typeImage = itemView.findViewById(R.id.iv_room_type);
            nameText = itemView.findViewById(R.id.tv_room_name);
            numText = itemView.findViewById(R.id.tv_room_num);
            noticeSwitcher = itemView.findViewById(R.id.ts_room_gift);
            airdropIcon = itemView.findViewById(R.id.iv_room_new_msg_airdrop);

            // setFactory creates the switcher's two children at once, and bindNotice later casts
            // them to TextView.
            noticeSwitcher.setFactory(new TextViewFactory());

            Animation in = AnimationUtils.loadAnimation(itemView.getContext(),
                    R.anim.up_in);
            Animation out = AnimationUtils.loadAnimation(itemView.getContext(),
                    R.anim.up_out);

            noticeSwitcher.setInAnimation(in);
            noticeSwitcher.setOutAnimation(out);
        }
    }

    /**
     * Creates the switcher's children as 14dip TextViews in the default colour.
     */
    class TextViewFactory implements ViewSwitcher.ViewFactory {

        @Override
        public View makeView() {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            AppUtils.setTextColorRes(context, R.color.defaultcolor, tv);
            return tv;
        }

    }

    /**
     * Tap handler for room rows. A room with a popup status shows that dialog as non-cancelable.
     * Otherwise, a room with user data opens ChatRoomChatActivity, but only when the context is a
     * ChatRoomListActivity.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rel_roomlist) {
                ChatRoomEntity roomInfo = (ChatRoomEntity) v.getTag();
                // A popup with a non-empty status takes priority over entering the room.
                if (roomInfo.getPopup() != null && !TextUtils.isEmpty(roomInfo.getPopup().getStatus())) {
                    DialogButtonHelper dialogButtonHelper = new DialogButtonHelper();
                    dialogButtonHelper.handleButtonClick(context, 1, "", roomInfo.getPopup());
                    if (dialogButtonHelper.dialog != null) {
                        // The dialog can still be null after handleButtonClick, so it is checked
                        // before use.
                        dialogButtonHelper.dialog.setCancelable(false);
                    }
                } else if (roomInfo.getUsers() != null) {
                    // The cast is needed to read the activity's share entity; in any other context
                    // the tap opens nothing.
                    if (context instanceof ChatRoomListActivity) {
                        ChatRoomListActivity activity = (ChatRoomListActivity) context;
                        Intent intent = new Intent(context, ChatRoomChatActivity.class);

                        intent.putExtra("pic_background", roomInfo.getBackgroud());
                        intent.putExtra("chatroom_name", roomInfo.getName());
                        // Rooms that reach this point need a non-null tips object; its time, title
                        // and description go in as separate extras.
                        intent.putExtra("tips_time", roomInfo.getTips().getTime());
                        intent.putExtra("tips_title", roomInfo.getTips().getTitle());
                        intent.putExtra("tips_description", roomInfo.getTips().getDescription());

                        // Only rooms of type hall get the type extra, set to 1; other rooms carry
                        // no type extra.
                        if ("hall".equals(roomInfo.getType())) {
                            intent.putExtra("type", 1);
                        }
                        // The share entity is forwarded as body only when the activity holds one.
                        if (activity.getShareEntity() != null) {
                            intent.putExtra("body", activity.getShareEntity());
                        }

                        intent.putExtra("room_id", roomInfo.getRoom_id());
                        intent.putExtra("key", roomInfo.getGroup_key());
                        intent.putExtra("role", roomInfo.getRole());
                        // Count is passed as the raw string from users, not the parsed number.
                        intent.putExtra("count", roomInfo.getUsers().getCount());

                        intent.putExtra("inputmode", roomInfo.getInputmode());
                        intent.putExtra("male_min_honor", roomInfo.getMale_min_honor());
                        intent.putExtra("female_min_honor", roomInfo.getFemale_min_honor());

                        context.startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Selects the room whose notice is read from PrefsStore and compared by id in bindNotice. Call
     * it before binding so the rows render with it.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * The value 1 turns on the stored-notice lookup in onBindViewHolder; any other value uses only
     * the server notice.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }
}
