/*
 * Maps a tap in the family share grid to a share action, using the type string of the tapped
 * ShareEntity. The weixin, weixin_moments, qq and qzone types all share
 * activity.weixinShareEntity. obdario_friend uses friendShareEntity, obdario_square uses
 * publicShareEntity, and sina_weibo takes no entity.
 */
package com.obdario.family.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;

/**
 * 家族分享弹窗点击入口，监听分享平台点击，包括微信、陌生人等
 */
class FamilyShareItemClickListener implements AdapterView.OnItemClickListener {

    final FamilyShareActivity activity;

    FamilyShareItemClickListener(FamilyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // The adapter item is cast to ShareEntity, and a null item ends the click with no action.
        ShareEntity shareEntity = (ShareEntity) l.getItemAtPosition(position);
        if(null != shareEntity){
            // A type that matches no case does nothing.
            switch (shareEntity.getType()) {
                case "weixin":  //分享给微信好友
                    activity.shareToWeixinFriend(activity.weixinShareEntity);
                    break;
                case "weixin_moments":  //分享到微信朋友圈
                    activity.shareToWeixinMoments(activity.weixinShareEntity);
                    break;
                case "qq":  //好友
                    activity.shareToQq(activity.weixinShareEntity);
                    break;
                case "qzone":   //分享到QQ空间
                    activity.shareToQzone(activity.weixinShareEntity);
                    break;
                case "sina_weibo":  //微博
                    activity.shareToSina();
                    break;
                case "obdario_friend":  //陌生人好友
                    activity.shareToObdarioFriend(activity.friendShareEntity);
                    break;
                case "obdario_square": //分享到陌生人广场
                    activity.shareToChatRoom(activity.publicShareEntity);
                    break;
            }
        }
    }

}
