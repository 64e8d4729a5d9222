/*
 * Shows one page of gifts in a four-column grid and reports the user's choice to the rest of the
 * app. onCreate reads the entry point ("indexfrom") and the page index ("pagerSelected") from the
 * arguments. onCreateView builds the grid, adapters and listeners once and reuses that view
 * afterwards. A click saves the position in GiftCommonFragment's static per-tab fields and
 * broadcasts the gift; a long click opens the gift's tag link. The grid adapter is built from
 * whatever list the field holds when the view is first created.
 */
package com.obdario.gift.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.Gift;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.adapter.GiftCommonItemAdapter;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.nearby.view.fragment.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class GiftViewFragment extends BaseLazyFragment {

    private MultiTypeAdapter multiTypeAdapter;
    private RecyclerView recyclerView;
    private List<Gift> gifts = new ArrayList<>();
    private GiftCommonItemAdapter giftAdapter;
    private String indexFrom;
    private int selectedPage = 0;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.indexFrom = getArguments().getString("indexfrom");
            // getInt yields 0 when the key is absent, so the first page is the default.
            this.selectedPage = getArguments().getInt("pagerSelected");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeat call the cached view is detached from its old parent, since adding a view
        // that still has a parent throws IllegalStateException.
        if (this.rootView != null) {
            ViewGroup vg = (ViewGroup) this.rootView.getParent();
            if (vg != null) {
                vg.removeView(this.rootView);
            }
        } else {
            this.rootView = inflater.inflate(R.layout.live_gift_gridview, container, false);
            this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.grid);
            // Turning off change animations stops rows from cross-fading when notifyItemChanged
            // rebinds them, as onLazyLoadVisible does.
            SimpleItemAnimator anim = (SimpleItemAnimator) this.recyclerView.getItemAnimator();
            anim.setSupportsChangeAnimations(false);
            this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            int spanCount = 4;
            // Spacing values are converted from dp to pixels for the current screen density.
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(spanCount, DisplayUtils.dp2px(this.mContext, 2), DisplayUtils.dp2px(this.mContext, 8), false, false);
            this.recyclerView.addItemDecoration(decoration);
            this.multiTypeAdapter = new MultiTypeAdapter(this.gifts);
            this.giftAdapter = new GiftCommonItemAdapter(getActivity());
            this.multiTypeAdapter.register(Gift.class, this.giftAdapter);
            // The page index is given to the item adapter and later saved as the selected page for
            // the current tab.
            this.giftAdapter.setSelectedPosition(this.selectedPage);
            this.giftAdapter.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<Gift>() {
                @Override
                public void OnItemClick(View view, Gift item) {
                    if (view.getId() == R.id.rel_gift_item_root) {
                        // indexOf searches the current gifts field and gives -1 for an item not in
                        // it.
                        int position = GiftViewFragment.this.gifts.indexOf(item);
                        int i = GiftCommonFragment.selectedTabType;
                        if (i == 0) {
                            String playingId = GiftCommonItemAdapter.playingGiftId;
                            // Tapping the gift whose animation is playing is ignored: no selection
                            // is saved and no broadcast is sent.
                            if (playingId != null && playingId.equals(item.getId())) {
                                return;
                            }
                            GiftCommonFragment.firstTypeSelectedItem = position;
                            GiftCommonFragment.firstTypeSelectedPage = GiftViewFragment.this.selectedPage;
                        } else if (i == 1) {
                            String playingNobleId = GiftCommonItemAdapter.playingGiftId;
                            if (playingNobleId != null && playingNobleId.equals(item.getId())) {
                                return;
                            }
                            GiftCommonFragment.secondTypeSelectedItem = position;
                            GiftCommonFragment.secondTypeSelectedPage = GiftViewFragment.this.selectedPage;
                        }
                        // Other tab types skip the recording but still broadcast. A "new_chat"
                        // entry point uses the new-chat action; anything else, null included, uses
                        // the live action. Both carry the gift under "live_selected_gift".
                        if ("new_chat".equals(GiftViewFragment.this.indexFrom)) {
                            Intent intent = new Intent(BroadcastActions.ACTION_NEW_CHAT_SELECTED_GIFT);
                            intent.putExtra("live_selected_gift", item);
                            ApplicationBase.instance.sendBroadcast(intent);
                        } else {
                            Intent intent2 = new Intent(BroadcastActions.ACTION_LIVE_SELECTED_GIFT);
                            intent2.putExtra("live_selected_gift", item);
                            ApplicationBase.instance.sendBroadcast(intent2);
                        }
                    }
                }
            });
            this.giftAdapter.setOnLongItemClickListener(new BaseItemBinder.OnLongItemClickListener<Gift>() {
                @Override
                public void OnLongItemClick(View view, Gift entity) {
                    if (view.getId() == R.id.rel_gift_item_root) {
                        // Only gifts with a non-blank tag URL open a deep link.
                        if (!CommonUtils.isBlank(entity.getTag_url())) {
                            DeepLinkHandler.handleUrl(entity.getTag_url(), GiftViewFragment.this.getContext());
                        }
                    }
                }
            });
            this.recyclerView.setAdapter(this.multiTypeAdapter);
        }
        return this.rootView;
    }

    @Override
    public void onLazyLoadVisible() {
        Logger.print(this.TAG, "onLazyLoadVisible");
        if (this.multiTypeAdapter != null && DisplayUtils.isNotEmpty(this.gifts)) {
            for (int i = 0; i < this.gifts.size(); i++) {
                // Each gift whose func is "2" is rebound on its own, leaving the other rows
                // untouched.
                if ("2".equals(this.gifts.get(i).getFunc())) {
                    this.multiTypeAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onLazyLoadInvisible() {
    }

    public void setGifts(List<Gift> gifts2) {
        this.gifts = gifts2;
        // A null list becomes an empty one, so later size and indexOf calls on the field do not
        // fail.
        if (this.gifts == null) {
            this.gifts = new ArrayList<>();
        }
    }
}
