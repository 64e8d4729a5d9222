/*
 * Handles taps in CommonShareFragment's share grid. The type string of the tapped ShareEntity
 * picks one action: a share method fed with the fragment's shareConfig, a copyText call with the
 * config URL, or an invite page opened in SetHelpActivity.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.PrefsStore;
import com.obdario.view.activity.SetHelpActivity;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final CommonShareFragment fragment;

    ShareItemClickListener(CommonShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareEntity share = fragment.shareEntities.get(position);
        ShareEntity weiboShare;
        // A String switch throws if getType returns null, and types outside these cases do
        // nothing.
        switch (share.getType()) {
            case "weixin":
                this.fragment.shareToWeixin(this.fragment.shareConfig);
                break;
            case "weixin_moments":
                this.fragment.shareToWeixinMoments(this.fragment.shareConfig);
                break;
            case "qq":
                this.fragment.shareLink(this.fragment.shareConfig);
                break;
            case "qzone":
                this.fragment.shareCard(this.fragment.shareConfig);
                break;
            case "sina_weibo":
                weiboShare = this.fragment.shareConfig;
                // The sina_weibo case ends in onReset rather than in a share call.
                this.fragment.onReset();
                break;
            case "copy":
                DensityUtil.copyText(this.fragment.getActivity(), this.fragment.shareConfig.getUrl());
                break;
            case "invite":
                Intent intent = new Intent(this.fragment.getActivity(), SetHelpActivity.class);
                intent.putExtra("url", PrefsStore.getString("share_url", "").replace("webview://", ""));
                intent.putExtra("title", "分享车缘");
                this.fragment.startActivity(intent);
        }

    }

}
