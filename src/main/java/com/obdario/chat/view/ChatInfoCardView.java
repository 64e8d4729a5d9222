/*
 * Renders a chat profile card with the partner's and the logged-in user's avatars, an info line,
 * certification icons, a text line and a horizontal strip of album photos, and handles taps on
 * them. Callers supply data through setFriendInfo, setUserId and setBean. setBean fills each text,
 * icon or photo section from a UserInfoCardBean and hides any section whose data is empty. The
 * static handlers take the view as an argument and read its visibility, userId, locked flag and
 * layoutCallback, so their results depend on those setters having run. toDragInfo converts one
 * album entry into a DragUserAlbumInfo that carries this card's userId.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.CardInfoViewAdapter;
import com.obdario.chat.entity.UserInfoCardBean;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.AuthMessageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.asynctask.AvatarListAsyncTask;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatInfoCardView extends RelativeLayout {

    private View rootView;
    private ImageView leftHead, rightHead;
    private TextView infoText;
    private AuthMessageView authView;
    private TextView globText;
    RecyclerView imageList;
    CardInfoViewAdapter adapter;

    private UserInfoCardBean bean;
    private UserInfo friendInfo;

    /**
     * Backing list for the adapter. The constructor replaces this initial instance before building
     * the adapter. After that, setBean only clears and refills it in place, so the instance handed
     * to the adapter stays the one being updated.
     */
    ArrayList<AvatarListAsyncTask.AvatarListBean.AlbumBean> albumList = new ArrayList<>();

    /**
     * canShow needs enabled to be true and both loading and locked to be false. Of these three
     * flags, only locked is package-visible, and it also blocks onAlbumClick.
     */
    private boolean loading = false;
    boolean locked = false;
    private boolean enabled = true;
    /**
     * Pixel value of 4 dp for the current display density, computed in the constructor.
     */
    int itemSpace;
    /**
     * Receives album clicks from onAlbumClick; while it is null, those clicks are dropped.
     */
    ChatActionListener2 layoutCallback;
    /**
     * Partner id from setUserId. openFriendProfile and toDragInfo read it, so it should be set
     * before taps or conversions happen.
     */
    String userId;

    public UserInfoCardBean getBean() {
        return bean;
    }

    /**
     * Returns before storing anything when canShow is false, so the previous bean and views stay
     * as they were. A null bean is stored but changes no view.
     */
    public void setBean(UserInfoCardBean bean) {
        if (!canShow()) return;
        this.bean = bean;
        if (this.bean != null) {
            if (CommonUtils.isNotBlank(bean.getBase_info())) {
                infoText.setText(this.bean.getBase_info());
                infoText.setVisibility(View.VISIBLE);
            } else {
                infoText.setVisibility(View.GONE);
            }
            if (CommonUtils.isNotEmpty(bean.getCert_icon())) {
                authView.setDataList(bean.getCert_icon());
                authView.setVisibility(View.VISIBLE);
            } else {
                authView.setVisibility(View.GONE);
            }
            if (CommonUtils.isNotBlank(bean.getGlob_love_txt())) {
                globText.setText(this.bean.getGlob_love_txt());
                globText.setVisibility(View.VISIBLE);
            } else {
                globText.setVisibility(View.GONE);
            }
            // Cleared first so that when the new bean has no photos, no previous entries remain in
            // the list, and the strip is then hidden.
            albumList.clear();
            List<AvatarListAsyncTask.AvatarListBean.AlbumBean> photos = bean.getCard_photo().getPhotos();
            if (photos != null && CommonUtils.isNotEmpty(photos)) {
                imageList.setVisibility(View.VISIBLE);
                albumList.clear();
                albumList.addAll(photos);
                adapter.notifyDataSetChanged();
            } else {
                imageList.setVisibility(View.GONE);
            }
            // The right avatar always shows the logged-in user from ApplicationBase, reloaded on
            // every accepted setBean call, with placeholder argument 0.
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) ApplicationBase.getUserInfo().getAvatar(), rightHead, 0);
        }
    }

    /**
     * Only updates the left avatar. A null argument clears the stored info but leaves the current
     * image in place.
     */
    public void setFriendInfo(UserInfo userInfo) {
        this.friendInfo = userInfo;
        if (this.friendInfo != null) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) friendInfo.getAvatar(), leftHead, 0);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setiLayoutCallback(ChatActionListener2 layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    public ChatInfoCardView(Context context) {
        this(context, null);
    }

    public ChatInfoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, passing null attributes and default style 0.
     */
    public ChatInfoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayUtils.dp2px(ApplicationBase.instance, 40);
        itemSpace = DisplayUtils.dp2px(ApplicationBase.instance, 4);
        // With attachToRoot true, inflate returns this view itself, so rootView is this and the
        // lookups below search the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.chat_info_card, this, true);
        leftHead = rootView.findViewById(R.id.iv_left_head);
        rightHead = rootView.findViewById(R.id.iv_right_head);
        infoText = rootView.findViewById(R.id.tv_info);
        authView = rootView.findViewById(R.id.view_auth_info);
        globText = rootView.findViewById(R.id.tv_glob);
        imageList = rootView.findViewById(R.id.rv_image);

        leftHead.setOnClickListener(new ChatInfoCardClickListener(this));
        rightHead.setOnClickListener(new ChatInfoCardMoreClickListener(this));

        // Album photos scroll horizontally in normal, non-reversed order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        imageList.setLayoutManager(linearLayoutManager);
        imageList.addItemDecoration(new ChatInfoCardItemDecoration(this));//设置间距
        albumList = new ArrayList<>();
        adapter = new CardInfoViewAdapter(getContext(), albumList);
        adapter.setOnItemClickListener(new ChatInfoCardAlbumClickListener(this));
        imageList.setAdapter(adapter);
        // Draws the whole card through a hardware layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    // Opens the profile of the logged-in user
    static void openOwnProfile(ChatInfoCardView view) {
        // Only acts while the card is visible and AppHelper.isSystemAccount returns false for the own user id.
        if (view.getVisibility() == View.VISIBLE && !com.google.android.gms.internal.AppHelper.isSystemAccount(ApplicationBase.getUserInfo().getUserid())) {
            Intent intent = new Intent(view.getContext(), UserInfoDetailActivity.class);
            intent.putExtra("comefrom", "message");
            intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
            view.getContext().startActivity(intent);
        }
    }

    // Opens the profile of the chat partner
    static void openFriendProfile(ChatInfoCardView view) {
        // Nothing happens until setUserId has supplied a non-empty id that AppHelper.isSystemAccount rejects.
        if (view.getVisibility() == View.VISIBLE && !CommonUtils.isEmpty(view.userId) && !com.google.android.gms.internal.AppHelper.isSystemAccount(view.userId)) {
            Intent intent = new Intent(view.getContext(), UserInfoDetailActivity.class);
            intent.putExtra("comefrom", "message");
            intent.putExtra("userid", view.userId);
            view.getContext().startActivity(intent);
        }
    }

    // Hands a clicked album photo to the layout callback
    static void onAlbumClick(ChatInfoCardView view, ArrayList list, int position) {
        // Dropped unless the card is visible, not locked and has a callback set. The callback
        // receives action code 24 with the clicked position, a type value of 2 and the given list
        // wrapped in a UserPhotos.
        if (view.getVisibility() == View.VISIBLE && !view.locked && view.layoutCallback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("photo_position", position);
            map.put("type", 2);
            UserPhotos photos = new UserPhotos();
            photos.setAlbumInfos(list);
            map.put("userPhotos", photos);
            view.layoutCallback.onAction(24, map);
        }
    }

    /**
     * Gate checked by setBean: true only while enabled and neither loading nor locked.
     */
    public boolean canShow() {
        return enabled && !loading && !locked;
    }

    /**
     * Copies one album entry into drag info for this card's user, with m_ord taken from the
     * caller. Both userid and m_rensavioName get userId, and numeric strings go through the
     * StringUtils2 parsers. Nullable text fields become empty through emptyIfNull, so an absent
     * price is stored as an empty string.
     */
    final DragUserAlbumInfo toDragInfo(AvatarListAsyncTask.AvatarListBean.AlbumBean bean, int m_ord) {
        DragUserAlbumInfo info = new DragUserAlbumInfo();
        info.userid = userId;
        info.m_id = StringUtils2.parseLong(bean.getId());
        info.m_rensavioName = info.userid;
        info.m_icoNetWorkUrl = bean.getThumb();
        info.m_imageNetWorkUrl = bean.getLarge();
        info.m_desc = bean.getDescription();
        info.m_treadCount = StringUtils2.parseLong(bean.getEgg());
        info.m_praiseCount = StringUtils2.parseLong(bean.getPraise());
        info.m_ord = m_ord;
        info.price = CommonUtils.emptyIfNull(bean.getPrice());
        info.is_praise = CommonUtils.emptyIfNull(bean.getIs_praise());
        info.unlock_times = CommonUtils.emptyIfNull(bean.getUnlock_times());
        info.status = CommonUtils.emptyIfNull(bean.getStatus());
        info.share = CommonUtils.emptyIfNull(bean.getShare());
        info.width = StringUtils2.parseIntSafe(bean.getWidth());
        info.height = StringUtils2.parseIntSafe(bean.getHeight());
        // image_rule is copied as is, without the emptyIfNull handling used for the text fields
        // above.
        info.image_rule = bean.getImage_rule();
        return info;
    }


}
