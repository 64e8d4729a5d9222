/*
 * Handles a tap on an album thumbnail in the chat info card. If the tapped photo carries a check
 * rule whose is_check is "0", a notice dialog is shown and nothing opens. Otherwise every album
 * entry becomes drag info, entries with a bound view holder get their thumbnail's on-screen
 * geometry, and the list goes to ChatInfoCardView.onAlbumClick with the tapped position. All state
 * is read from the card view given to the constructor.
 */
package com.obdario.chat.view;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.adapter.SimpleRecyclerAdapter;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.entity.CheckRule;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.asynctask.AvatarListAsyncTask;

import java.util.ArrayList;

class ChatInfoCardAlbumClickListener implements SimpleRecyclerAdapter.ItemClickListener<AvatarListAsyncTask.AvatarListBean.AlbumBean> {
    final ChatInfoCardView cardView;

    ChatInfoCardAlbumClickListener(ChatInfoCardView chatInfoCardView) {
        this.cardView = chatInfoCardView;
    }

    @Override
    public void onItemClick(View view, int position, AvatarListAsyncTask.AvatarListBean.AlbumBean albumBean) {
        // With no album list the tap is ignored.
        if (cardView.albumList != null) {
            // A position past the end of the list skips the rule check but still builds and opens
            // the album list.
            if (cardView.albumList.size() > position) {
                AvatarListAsyncTask.AvatarListBean.AlbumBean albumBean2 = cardView.albumList.get(position);
                CheckRule checkRule = albumBean2.getImage_rule();
                if (checkRule != null && "0".equals(checkRule.getIs_check())) {
                    CenterCommonDialog centerCommonDialog = new CenterCommonDialog(view.getContext());
                    centerCommonDialog.setBackDismissEnabled(false);
                    centerCommonDialog.setTitleText("温馨提示");
                    centerCommonDialog.setContent(CommonUtils.emptyIfNull(checkRule.getTip()));
                    // The OK button hands button_tag to DeepLinkHandler with the tapped view's
                    // context; the return below keeps the album from opening.
                    centerCommonDialog.setOkButton(CommonUtils.emptyIfNull(checkRule.getButton()), v -> DeepLinkHandler.handleUrl(checkRule.getButton_tag(), view.getContext()));
                    centerCommonDialog.setContentGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    centerCommonDialog.show();
                    return;
                }
            }

            ArrayList<DragUserAlbumInfo> albums = new ArrayList<>();
            for (int i = 0; i < cardView.albumList.size(); i++) {
                AvatarListAsyncTask.AvatarListBean.AlbumBean albumBean1 = cardView.albumList.get(i);
                DragUserAlbumInfo albumInfo = cardView.toDragInfo(albumBean1, i);
                // Positions within the adapter's count but without a bound view holder, and
                // later positions, are added without image view info.
                if (cardView.adapter.getItemCount() > i) {
                    // findViewHolderForAdapterPosition returns null for positions that are not
                    // currently laid out.
                    RecyclerView.ViewHolder holder = cardView.imageList.findViewHolderForAdapterPosition(i);
                    if (null == holder) {
                        albums.add(albumInfo);
                        continue;
                    }
                    View v0 = holder.itemView.findViewById(R.id.iv_image);
                    if (v0 instanceof ImageView) {
                        ImageView imageView = (ImageView) v0;
                        albumInfo.setImageViewInfo(com.google.android.gms.internal.AppHelper.viewInfoOnScreen(imageView));
                    }
                }
                albums.add(albumInfo);
            }
            // Entries are added in albumList order, so the tapped position also indexes albums.
            ChatInfoCardView.onAlbumClick(cardView, albums, position);
        }
    }
}
