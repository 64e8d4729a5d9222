/*
 * One page of the gift grid. The parent passes "indexfrom" and "pagerSelected" arguments, the gift
 * list and the owning GiftFragment before the view is built. The view is a five-column
 * RecyclerView driven by a MultiTypeAdapter with GiftAdapter as the binder for Gift. A tap on a
 * gift stores its position and page in GiftFragment's static fields for the current tab, then
 * broadcasts the gift. The broadcast action depends on indexFrom. A long tap opens the gift's tag
 * URL. Each time the page becomes visible, gifts with func "2" are redrawn.
 */
package com.obdario.live.Fragment;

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
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.entity.Gift;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.adapter.GiftAdapter;
import com.obdario.nearby.view.fragment.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import app.log.AppUtils;

/**
 * description：------ 礼物列表 ---页面
 */
public class LiveGridViewFragment extends BaseLazyFragment {

    private View rootView;

    private MultiTypeAdapter multiTypeAdapter;
    private GiftAdapter giftAdapter;
    /**
     * Page number of this grid inside the pager. It is recorded together with the item position on
     * selection.
     */
    private int pagerSelected = 0;//当前处于第几个页显示
    private int indexFrom;
    /**
     * The adapters built in onCreateView receive the list object held at that moment. setGifts
     * therefore has to run before the view is first created for the grid to show those gifts.
     */
    private List<Gift> gifts = new ArrayList<>();
    private GiftFragment giftFragment;

    private RecyclerView gridView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //上层页面
        indexFrom = getArguments().getInt("indexfrom");
        pagerSelected = getArguments().getInt("pagerSelected");
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reuses the cached view after detaching it from any previous parent, so the adapter and
        // listeners are set up only once.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.live_gift_gridview, container, false);

            gridView = (RecyclerView) rootView.findViewById(R.id.grid);
            ((SimpleItemAnimator) gridView.getItemAnimator()).setSupportsChangeAnimations(false);
            gridView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            multiTypeAdapter = new MultiTypeAdapter(gifts);
            giftAdapter = new GiftAdapter(giftFragment,
                    getActivity(),indexFrom,gifts);

            multiTypeAdapter.register(Gift.class,giftAdapter);
            giftAdapter.setPagerSelected(pagerSelected);
            giftAdapter.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<Gift>() {
                @Override
                public void OnItemClick(View view, Gift gift) {
                    if (view.getId() == R.id.rel_gift_item_root) {
                        // Lookup uses equals on the gift. It yields -1 if the gift is no longer in
                        // the list.
                        int position = gifts.indexOf(gift);
                        AppUtils.logIntPair("mGiftAdapter_POSITION==", position, TAG);
                        // Tab 0 records the normal selection and tab 1 the noble one. Any other
                        // tab value records nothing. These statics are shared by all grid pages.
                        if (GiftFragment.currentTab == 0) {
                            GiftFragment.normalItemIndex = position;
                            GiftFragment.normalPageIndex = pagerSelected;
                        } else if (GiftFragment.currentTab == 1) {
                            GiftFragment.nobleItemIndex = position;
                            GiftFragment.noblePageIndex = pagerSelected;
                        }

                        // Pages opened with indexFrom 2 announce the choice on their own action.
                        // All others use LIVE_GIFT_SELECTED; both carry the gift under
                        // "live_selected_gift".
                        if (indexFrom == 2) {
                            Intent intent = new Intent(BroadcastActions.LIVE_GIFT_SELECTED_INDEX_FROM_2);
                            intent.putExtra("live_selected_gift", gift);
                            ApplicationBase.instance.sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent(BroadcastActions.LIVE_GIFT_SELECTED);
                            intent.putExtra("live_selected_gift", gift);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                    }
                }
            });

            giftAdapter.setOnLongItemClickListener(new BaseItemBinder.OnLongItemClickListener<Gift>() {
                @Override
                public void OnLongItemClick(View view, Gift gift) {
                    if (view.getId() == R.id.rel_gift_item_root) {
                        // Only a non-blank tag URL is opened.
                        if (!CommonUtils.isBlank(gift.getTag_url())) {
                            DeepLinkHandler.handleUrl(gift.getTag_url(),getContext());
                        }
                    }
                }
            });
            gridView.setAdapter(multiTypeAdapter);
        }
        return rootView;
    }


    @Override
    public void onLazyLoadVisible() {
        Logger.info(TAG,"onLazyLoadVisible");
        // Only items whose func is "2" are rebound, one notifyItemChanged per match. Example:
        // funcs "1","2","2" refresh positions 1 and 2.
        if (multiTypeAdapter!=null && DisplayUtils.isNotEmptyList(gifts)) {
            for (int i = 0; i < gifts.size(); i++) {
                if ("2".equals(gifts.get(i).getFunc())) {
                    multiTypeAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onLazyLoadInvisible() {
    }

    public void setGiftFragment(GiftFragment giftFragment) {
        this.giftFragment=giftFragment;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
        // Null is turned into an empty list, so later size and indexOf calls never meet null.
        if (this.gifts==null) {
            this.gifts=new ArrayList<>();
        }
    }


}
