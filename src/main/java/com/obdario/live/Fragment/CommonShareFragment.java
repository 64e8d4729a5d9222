/*
 * Shows a grid of share targets for a blog entry and sends the chosen target to ShareUtils helpers
 * for QQ, Qzone and WeChat sharing. onCreateView builds the list from ShareUtils.getShareList,
 * appends local "invite" and "copy" entries, and passes grid clicks to a ShareItemClickListener
 * built around this fragment. It also resolves shareConfig, preferring the blog's own share data
 * and otherwise parsing the stored "share_conf" JSON and filling it in with the blog author's
 * details. setBlog must be called before the view is created, and each share method closes the
 * panel through the fragment manager captured in onCreateView.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.BaseShareFragment;
import com.obdario.control.init.PrefsStore;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.more.util.ShareUtils;

import java.util.List;

public class CommonShareFragment extends BaseShareFragment implements View.OnClickListener {
    /**
     * Set through setBlog; onCreateView dereferences it, so it must be non-null before the view is
     * built.
     */
    private BlogEntity blog;
    private RelativeLayout relShare;
    private GridView gridView;
    private ShareAdapter adapter;
    /**
     * Platform entries from ShareUtils.getShareList plus the two local entries appended in
     * onCreateView; it is also the adapter's data source.
     */
    List<ShareEntity> shareEntities;
    /**
     * Share content resolved in onCreateView: either the blog's own share data or the parsed
     * stored config.
     */
    ShareEntity shareConfig = null;
    /**
     * Captured in onCreateView; every share method pops its back stack, so none of them may run
     * before the view is created.
     */
    private FragmentManager fragmentManager;

    public CommonShareFragment() {

    }

    public void setBlog(BlogEntity blog) {
        this.blog = blog;
    }

    @Override
    public void onReset() {

    }

    /**
     * Shares to QQ only when the entity has a non-empty url; with no url nothing is sent and the
     * panel stays open.
     */
    public void shareLink(ShareEntity shareEntity) {
        if (!StringUtils2.isNullOrEmpty(shareEntity.getUrl())) {
            ShareUtils.shareToQQ2(getActivity(), shareEntity.getUrl(),shareEntity.getImgurl(),shareEntity.getTitle(),shareEntity.getBody());
            fragmentManager.popBackStack();
        }
    }

    /**
     * 分享链接到微信
     */
    public void shareToWeixin(ShareEntity shareEntity) {
        // A null or empty title falls back to a fixed promotional text, and a null or empty body
        // falls back to a second one below, so the WeChat card never shows blank text.
        String title = StringUtils2.isNullOrEmpty(shareEntity.getTitle())? "如此之快你敢试吗？":shareEntity.getTitle();
        if (!StringUtils2.isNullOrEmpty(shareEntity.getTitle())) {
            shareEntity.getTitle();
        }
        String body = StringUtils2.isNullOrEmpty(shareEntity.getBody())?"最真实、最即时的语音社区APP-声聊，我都被它惊呆了！":shareEntity.getBody();
        if (!StringUtils2.isNullOrEmpty(shareEntity.getBody())) {
            shareEntity.getBody();
        }
        // When the entity has no appid, a fixed placeholder string is passed instead.
        ShareUtils.shareLinkToWeChatFriend(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(), title, body, StringUtils2.isNullOrEmpty(shareEntity.getAppid())?"YOUR_WECHAT_APP_ID":shareEntity.getAppid());
        fragmentManager.popBackStack();
    }
    public void shareToWeixinMoments(ShareEntity shareEntity){
        // Title and description are each passed twice in the same resolved form; an empty title
        // falls back to the fixed text, while an empty body becomes an empty string rather than
        // promotional copy.
        ShareUtils.shareUrlWithApiFallback(
                getActivity(),
                shareEntity.getImgurl(),
                shareEntity.getUrl(),
                StringUtils2.isNullOrEmpty(shareEntity.getTitle())? "如此之快你敢试吗？":shareEntity.getTitle(),
                !StringUtils2.isNullOrEmpty(shareEntity.getTitle())?shareEntity.getTitle():"如此之快你敢试吗？",
                StringUtils2.isNullOrEmpty(shareEntity.getBody())?"":shareEntity.getBody(),
                !StringUtils2.isNullOrEmpty(shareEntity.getBody())?shareEntity.getBody():"",
                StringUtils2.isNullOrEmpty(shareEntity.getAppid())?"YOUR_WECHAT_APP_ID":shareEntity.getAppid()
        );
        fragmentManager.popBackStack();
    }

    /**
     * Uses the same url guard as shareLink, but sends to Qzone.
     */
    public void shareCard(ShareEntity shareEntity) {
        if (!StringUtils2.isNullOrEmpty(shareEntity.getUrl())) {
            ShareUtils.shareToQzone2(getActivity(), shareEntity.getUrl(),shareEntity.getImgurl(),shareEntity.getTitle(),shareEntity.getBody());
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Only the rel_share background is wired to this listener, so tapping it dismisses the
        // panel; the null check covers a click that arrives before onCreateView has run.
        switch (v.getId()) {
            case R.id.rel_share:
                if(fragmentManager!=null){
                    fragmentManager.popBackStack();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentManager = getFragmentManager();
        View view = View.inflate(getActivity(), R.layout.fragment_common_share, null);
        gridView = (GridView) view.findViewById(R.id.gridView);
        relShare = (RelativeLayout) view.findViewById(R.id.rel_share);
        relShare.setOnClickListener(this);
        // The two local entries and the adapter are added only when the platform list is
        // non-empty, so with no platforms the grid stays empty. For example, five platforms give
        // seven cells, ending with invite and then copy.
        shareEntities = ShareUtils.getShareList();
        if (shareEntities != null && shareEntities.size() > 0) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setType("invite");
            shareEntities.add(shareEntity);
            ShareEntity shareEntity1 = new ShareEntity();
            shareEntity1.setType("copy");
            shareEntities.add(shareEntity1);
            adapter = new ShareAdapter();
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new ShareItemClickListener(this));
        }
        // The blog's own share data takes precedence; the stored config is read only when it is
        // null.
        shareConfig = blog.getShare();
        if(shareConfig == null) {
            ShareEntity shareEntity;
            Gson gson = new Gson();

            String shareConf = PrefsStore.getString("share_conf","");

            if (!StringUtils2.isNullOrEmpty(shareConf)) {
                shareConfig = gson.fromJson(shareConf, ShareEntity.class);
            }

            // For each "weixin" entry, the stored config takes that entry's appid, has
            // "{nickname}" in its title replaced with the author's nickname, uses the author's
            // avatar, and gets the user id appended to its url. A url ending in "id=" with user id
            // 42 therefore ends in "id=42".
            if (shareConfig != null && shareEntities != null) {
                for(int i=0; i<shareEntities.size(); i++) {
                    shareEntity = shareEntities.get(i);
                    if (shareEntity != null && shareEntity.getType().equals("weixin")) {
                        shareConfig.setAppid(shareEntity.getAppid());
                        shareConfig.setTitle(shareConfig.getTitle().replace("{nickname}", blog.getNickname()));
                        shareConfig.setImgurl(blog.getAvatar());
                        shareConfig.setUrl(shareConfig.getUrl() + blog.getUserid());
                    }
                }
            }
        }
        return view;
    }

    class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list reports zero items, so the grid renders nothing instead of failing.
            return shareEntities == null ? 0 :shareEntities.size();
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
            // Reuses convertView when one is offered, and the ViewHolder stored in its tag avoids
            // repeating the findViewById lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_share, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_share);
                holder.label = (TextView) convertView.findViewById(R.id.tv_share);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each known type string picks a fixed label and icon for the cell.
            switch (shareEntities.get(position).getType()) {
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
                case "invite":
                    holder.label.setText("邀请好友");
                    holder.icon.setImageResource(R.drawable.video_invitation_obdario);
                    break;
                case "copy":
                    holder.label.setText("复制链接");
                    holder.icon.setImageResource(R.drawable.video_copy_link);
                    break;
            }

            return convertView;
        }

        /**
         * Caches the two child views of one item_share cell and is attached to that cell as its
         * tag.
         */
        class ViewHolder {
            ImageView icon;
            TextView label;
        }

    }

}
