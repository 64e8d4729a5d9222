/*
 * Full-screen dialog that shows invite posters in a 3D banner above a row of share buttons.
 * setPosterBean fills the poster and button lists from one InvitePosterBean and keeps the bean for
 * its QR and watermark fields. onCreate builds both adapters over those lists, and refreshData
 * reloads them afterwards. A share-button tap combines the tapped button's tag with the poster
 * currently centred in the banner. Poster-share tags render the poster and share it through
 * ShareHelper, save-picture tags render it and save it, and any other tag goes to DeepLinkHandler.
 */
package com.obdario.view.custom.invite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.more.util.ShareHelper;
import com.obdario.view.adapter.Banner3DAdapter;
import com.obdario.view.adapter.InviteShareAdapter;
import com.obdario.view.custom.banner3d.Banner3DLayout;
import com.obdario.view.model.bean.InvitePosterBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class InvitePosterDialog extends BaseDialog {
    private InviteShareAdapter shareAdapter;
    private Banner3DAdapter bannerAdapter;


    private Banner3DLayout bannerLayout;

    /**
     * Both lists are shared by reference with their adapters and are only ever refilled in place.
     */
    private List<InvitePosterBean.DataBean.PosterBean> posters = new ArrayList<>();
    private List<InvitePosterBean.DataBean.ShareButtonBean> shareButtons = new ArrayList<>();
    private RecyclerView shareRecyclerView;
    /**
     * Holds the whole response. Its QR text and watermark fields are shared by every poster.
     */
    private InvitePosterBean posterBean;

    private View contentView;
    @SuppressLint("InflateParams")
    public InvitePosterDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_invite_poster, null);
    }


    /**
     * The adapters are created in onCreate, so this works only after the dialog has been shown.
     * Before that, setPosterBean alone is enough.
     */
    public void refreshData(InvitePosterBean post) {
        setPosterBean(post);
        shareAdapter.notifyDataSetChanged();
        bannerAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers the whole screen, so the close button and banner are laid out against the full
        // screen size.
        super.setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        bannerLayout = findViewById(R.id.banner_3d_layout);
        shareRecyclerView = findViewById(R.id.rv_invite);

        bannerAdapter = new Banner3DAdapter(getContext(), posters);
        bannerLayout.setAdapter(bannerAdapter);

        shareAdapter = new InviteShareAdapter(shareButtons);
        shareAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position < shareButtons.size()) {
                InvitePosterBean.DataBean.ShareButtonBean shareButtonBean = shareButtons.get(position);
                // The banner's centred index picks the poster. An index outside the list makes the
                // tap do nothing.
                int itemPos = bannerLayout.getCurrentPosition();
                if (itemPos < posters.size()) {
                    // This local shadows the field: here posterBean is the selected poster, while
                    // this.posterBean below is the whole response.
                    InvitePosterBean.DataBean.PosterBean posterBean = posters.get(itemPos);
                    String deepLinkUrl = shareButtonBean.getTag();
                    // Uses the same tag format as the bottom share sheet: tips from the first '&'
                    // part, method from the second.
                    if (deepLinkUrl.startsWith("obdario://poster_share")) {
                        String[] items = deepLinkUrl.split("&");
                        if (items.length > 1) {
                            String tips = items[0].replace("obdario://poster_share?tips=", "");
                            try {
                                tips = URLDecoder.decode(tips, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                            }
                            String method = items[1].replace("method=", "");

                            ShareHelper shareHelper = new ShareHelper();
                            shareHelper.setTips(tips);
                            if (this.context instanceof Activity) {
                                shareHelper.setActivity((Activity) this.context);
                            }
                            // Method values matching no case leave the share type unset.
                            switch (method) {
                                case "weixin_friend":
                                    shareHelper.setShareType(1);
                                    break;
                                case "weixin_timeline":
                                    shareHelper.setShareType(4);
                                    break;
                                case "qq":
                                    shareHelper.setShareType(2);
                                    break;
                                case "qzone":
                                    shareHelper.setShareType(5);
                                    break;
                                case "weibo":
                                    shareHelper.setShareType(3);
                                    break;
                            }
                            // Takes the image from the selected poster and the QR text and
                            // watermark from the response, then hands them to savePoster. This
                            // branch passes false; the save-picture branch passes true.
                            shareHelper.setSourceName("web");
                            shareHelper.setImageUrl(posterBean.getImg());
                            shareHelper.setQrText(this.posterBean.getData().getEwm_url());
                            shareHelper.setWatermarkText(this.posterBean.getData().getInvite_str());
                            shareHelper.setWatermarkLabel(this.posterBean.getData().getInvite_str_color());
                            String wxInviteShareKey = PrefsStore.getString("wx_share_key", "");
                            shareHelper.setWxAppId(wxInviteShareKey);
                            shareHelper.savePoster(posterBean, false);
                        }
                    } else if (deepLinkUrl.startsWith("obdario://savepic")) {
                        ShareHelper shared_helper = new ShareHelper();
                        shared_helper.setImageUrl(posterBean.getImg());
                        shared_helper.setQrText(this.posterBean.getData().getEwm_url());
                        shared_helper.setWatermarkText(this.posterBean.getData().getInvite_str());
                        shared_helper.setWatermarkLabel(this.posterBean.getData().getInvite_str_color());
                        shared_helper.savePoster(posterBean, true);
                    } else {
                        DeepLinkHandler.handleUrl(deepLinkUrl, context);
                    }
                }

            }
        });
        // One column per button, counted when onCreate runs. Later refreshes keep that column
        // count even if the number of buttons changes.
        shareRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), shareButtons.size()));
        shareRecyclerView.setAdapter(shareAdapter);
    }


    /**
     * A null bean or null data is ignored, keeping the previous content. Otherwise both lists are
     * cleared even when their new source is null, so a response without buttons empties the button
     * row.
     */
    public void setPosterBean(InvitePosterBean postBean) {
        if (null != postBean && null != postBean.getData()) {
            posters.clear();
            if (postBean.getData().getPoster() != null) {
                posters.addAll(postBean.getData().getPoster());
            }
            shareButtons.clear();
            if (postBean.getData().getShare_button() != null) {
                shareButtons.addAll(postBean.getData().getShare_button());
            }
            this.posterBean = postBean;
        }
    }


}
