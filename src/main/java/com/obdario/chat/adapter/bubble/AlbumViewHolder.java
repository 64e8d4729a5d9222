/*
 * Binds a chat bubble that shows a user's album as a horizontal strip of images, with head images,
 * info text and an auth view. The constructor finds the views, then sets up the strip with a
 * horizontal LinearLayoutManager, an item decoration that spaces the images, and a
 * CardInfoViewAdapter over albumList. A tap on an image either shows a rule dialog and stops, or
 * turns every album entry into a DragUserAlbumInfo and hands that list and the tapped index to
 * albumClickListener. Images that are visible when tapped also carry the screen info from
 * AppHelper.viewInfoOnScreen. setUserId should be called before any tap, since each built entry
 * copies userId.
 */
package com.obdario.chat.adapter.bubble;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.CardInfoViewAdapter;
import com.obdario.common.adapter.SimpleRecyclerAdapter;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.entity.CheckRule;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.AuthMessageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.asynctask.AvatarListAsyncTask;

import java.util.ArrayList;

public class AlbumViewHolder extends BaseHolder {

    public ImageView leftHeadIv, rightHeadIv;

    public TextView infoTv;

    public AuthMessageView authInfoView;

    public TextView globTv;

    public RecyclerView imageRecycler;

    /**
     * Created in initRecyclerView with the albumList instance made there; the click handler reads
     * items from the albumList field, not from the adapter.
     */
    public CardInfoViewAdapter albumAdapter;

    /**
     * Replaced with a fresh list in initRecyclerView during construction, so the list from this
     * initializer is never the one in use.
     */
    public ArrayList<AvatarListAsyncTask.AvatarListBean.AlbumBean> albumList = new ArrayList<>();

    /**
     * Gap in pixels placed left of every image except the first. It is computed from 4dp through
     * the application-wide context when the holder is created.
     */
    public int itemSpacing = DisplayUtils.dip2px(ApplicationBase.appContext, 4);

    /**
     * Copied into both userid and m_rensavioName of each DragUserAlbumInfo built on a tap, and
     * null until setUserId is called.
     */
    public String userId;

    /**
     * Receives the tap result. When it is null, a tap that passes the rule check builds the list
     * but reports it nowhere.
     */
    public OnAlbumItemClickListener albumClickListener;

    public AlbumViewHolder(@NonNull View itemView, boolean isRight, @LayoutRes int layoutId) {
        super(itemView, isRight, layoutId);
        leftHeadIv = itemView.findViewById(R.id.iv_left_head);
        rightHeadIv = itemView.findViewById(R.id.iv_right_head);
        infoTv = itemView.findViewById(R.id.tv_info);
        authInfoView = itemView.findViewById(R.id.view_auth_info);
        globTv = itemView.findViewById(R.id.tv_glob);
        imageRecycler = itemView.findViewById(R.id.rv_image);
        // Must run after imageRecycler is found, because it configures that view.
        initRecyclerView(itemView);
    }

    private void initRecyclerView(@NonNull View itemView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        imageRecycler.setLayoutManager(layoutManager);
        // Sets only the left offset. Position 0 gets 0, so three images lay out as image, 4dp,
        // image, 4dp, image.
        imageRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemPosition = parent.getChildLayoutPosition(view);
                if (itemPosition == 0) {
                    outRect.left = 0;
                } else {
                    outRect.left = itemSpacing;
                }
            }
        });
        albumList = new ArrayList<>();
        albumAdapter = new CardInfoViewAdapter(itemView.getContext(), albumList);
        albumAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.ItemClickListener<AvatarListAsyncTask.AvatarListBean.AlbumBean>() {
            @Override
            public void onItemClick(View view, int position, AvatarListAsyncTask.AvatarListBean.AlbumBean item) {
                if (albumList == null) {
                    return;
                }
                // A position outside the list skips the rule check and goes straight to building
                // the list.
                if (albumList.size() > position) {
                    CheckRule ruleVO = albumList.get(position).getImage_rule();
                    // An image rule whose is_check is "0" blocks the normal open. A dialog shows
                    // the rule's tip and button text, and its button opens the rule's button_tag
                    // through DeepLinkHandler. The return keeps the listener from being called.
                    if (ruleVO != null && "0".equals(ruleVO.getIs_check())) {
                        CenterCommonDialog centerCommonDialog = new CenterCommonDialog(view.getContext());
                        centerCommonDialog.setBackDismissEnabled(false);
                        centerCommonDialog.setTitleText("温馨提示");
                        centerCommonDialog.setContent(CommonUtils.emptyIfNull(ruleVO.getTip()));
                        centerCommonDialog.setOkButton(CommonUtils.emptyIfNull(ruleVO.getButton()), button -> DeepLinkHandler.handleUrl(ruleVO.getButton_tag(), view.getContext()));
                        centerCommonDialog.setContentGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        centerCommonDialog.show();
                        return;
                    }
                }
                // Builds one entry per album item, not just the tapped one, so the receiver gets
                // the whole album with m_ord equal to each index.
                ArrayList<DragUserAlbumInfo> dragList = new ArrayList<>();
                for (int i = 0; i < albumList.size(); i++) {
                    AvatarListAsyncTask.AvatarListBean.AlbumBean avatarListBean = albumList.get(i);
                    DragUserAlbumInfo dragUserAlbumInfo = toDragUserAlbumInfo(avatarListBean, i);
                    // Screen info is attached only when the recycler currently has a holder for
                    // that position and its iv_image view is an ImageView.
                    if (albumAdapter.getItemCount() > i) {
                        RecyclerView.ViewHolder holder = imageRecycler.findViewHolderForAdapterPosition(i);
                        // Off-screen items have no holder; keep them in the list so indices match positions
                        if (holder != null) {
                            View imageView = holder.itemView.findViewById(R.id.iv_image);
                            if (imageView instanceof ImageView) {
                                dragUserAlbumInfo.setImageViewInfo(AppHelper.viewInfoOnScreen((ImageView) imageView));
                            }
                        }
                    }
                    dragList.add(dragUserAlbumInfo);
                }

                if (albumClickListener != null) {
                    // position is the adapter position of the tapped item. It also indexes
                    // dragList, because both follow albumList order.
                    albumClickListener.onItemsSelected(dragList, position);
                }
            }
        });
        imageRecycler.setAdapter(albumAdapter);
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    /**
     * Maps one album bean to the drag model. Numeric strings go through the StringUtils2 parsers,
     * text fields go through emptyIfNull so null becomes "", the image rule is passed as is, and
     * index becomes m_ord.
     */
    private DragUserAlbumInfo toDragUserAlbumInfo(AvatarListAsyncTask.AvatarListBean.AlbumBean albumBean, int index) {
        DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
        userAlbumInfo.userid = userId;
        userAlbumInfo.m_id = StringUtils2.parseLong(albumBean.getId());
        userAlbumInfo.m_rensavioName = userId;
        userAlbumInfo.m_icoNetWorkUrl = albumBean.getThumb();
        userAlbumInfo.m_imageNetWorkUrl = albumBean.getLarge();
        userAlbumInfo.m_desc = albumBean.getDescription();
        userAlbumInfo.m_treadCount = StringUtils2.parseLong(albumBean.getEgg());
        userAlbumInfo.m_praiseCount = StringUtils2.parseLong(albumBean.getPraise());
        userAlbumInfo.m_ord = index;
        userAlbumInfo.price = CommonUtils.emptyIfNull(albumBean.getPrice());
        userAlbumInfo.is_praise = CommonUtils.emptyIfNull(albumBean.getIs_praise());
        userAlbumInfo.unlock_times = CommonUtils.emptyIfNull(albumBean.getUnlock_times());
        userAlbumInfo.status = CommonUtils.emptyIfNull(albumBean.getStatus());
        userAlbumInfo.share = CommonUtils.emptyIfNull(albumBean.getShare());
        userAlbumInfo.width = StringUtils2.parseIntSafe(albumBean.getWidth());
        userAlbumInfo.height = StringUtils2.parseIntSafe(albumBean.getHeight());
        userAlbumInfo.image_rule = albumBean.getImage_rule();
        return userAlbumInfo;
    }

    /**
     * Callback for a tap on an album image, receiving the full converted album and the tapped
     * index.
     */
    public interface OnAlbumItemClickListener {
        void onItemsSelected(ArrayList<DragUserAlbumInfo> imageUrls, int position);
    }
}
