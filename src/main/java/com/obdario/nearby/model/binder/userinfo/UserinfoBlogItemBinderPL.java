/*
 * Binds one blog entry into a row of a user's profile timeline. The row shows the date split into
 * day and month, the text, and then either a video cover, one sized image or a grid of images,
 * plus counts for comments, praises and shares. The holder routes every clickable view to this
 * binder's onClick, and each view carries the bound entity as its tag so the click can read it
 * back. A praise tap posts to the server and plays an animation. When the nested Handler gets
 * message 2, it finds the blog in the owner's list and sends a PayLoad(1) refresh, which the
 * payload overload handles by redrawing only the praise count and icon.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.blog.BlogShareHelper;
import com.obdario.blog.BlogTextHelper;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.common.view.BlogTouchListener;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.view.Dynamic_Details_Activity;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.util.BlogPictureItemDecoration;
import com.obdario.nearby.util.GridSpanHelper;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.weihua.tools.SharePreferenceHelp;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserinfoBlogItemBinderPL extends ItemViewBinder<BlogEntity, UserinfoBlogItemBinderPL.ViewHolder> implements View.OnClickListener, UserinfoBlogImageBinder.OnImageClickListener {

    /**
     * Built from the listener in the constructor; it holds the listener only through a
     * SoftReference.
     */
    UserinfoBlogItemHandler      handler;
    private GridSpanHelper gridSpanHelper;
    private BlogPictureItemDecoration pictureDecoration;
    private BlogItemListener listener;
    private Context              context;
    /**
     * Cap in pixels for the single-image height (240dp).
     */
    private int imageMaxHeight = DensityUtil.dip2px(ApplicationBase.appContext, 240);
    /**
     * The long-image badge shows when the scaled single-image height passes 360dp. The test uses
     * the height before the 240dp cap, so the badge can appear on an image whose frame is capped.
     */
    private int longImageThreshold = DensityUtil.dip2px(ApplicationBase.appContext, 360);

    /**
     * The body is empty, so a call has no effect.
     */
    public void onBlogUpdated(String blogId) {
    }

    /**
     * The code here calls neither method. Instead it casts the listener to
     * UserinfoBlogBinderPL.ViewHolder.ItemAction to reach its owner.
     */
    public interface BlogItemListener {
        void openImagePreview(BlogEntity clickedBlogBean);

        void openVideoPreview(Activity activity, BlogEntity clickedBlogBean);
    }

    /**
     * The span helper and the 2dp spacing decoration are created once and shared by every holder
     * this binder creates.
     */
    public UserinfoBlogItemBinderPL(BlogItemListener listener, boolean showCommonLayout) {
        this.listener = listener;
        gridSpanHelper = new GridSpanHelper();
        pictureDecoration = new BlogPictureItemDecoration(DensityUtil.dip2px(ApplicationBase.appContext, 2f));
        handler = new UserinfoBlogItemHandler(listener);
        SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
    }


    /**
     * Full bind. Holders are recycled, so every tag, visibility and badge is set again on each
     * bind, or an earlier entity's state would show through.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, BlogEntity entity) {

        // These tags are how onClick and the praise animation find the entity behind a tapped
        // view.
        holder.itemLayout.setTag(entity);
        holder.contentText.setTag(entity);
        holder.commentLayout.setTag(entity);
        holder.praiseLayout.setTag(entity);
        holder.shareLayout.setTag(entity);
        holder.imageLayout.setTag(entity);
        holder.videoLayout.setTag(entity);


        // 设置日期
        String timestamp = entity.getTimestamp();
        // A 10-digit timestamp is seconds and gets three zeros appended. For example "1700000000"
        // becomes 1700000000000 ms. The day is padded to two digits, so 5 becomes "05".
        // Calendar.getInstance uses the device's default zone, and a parse failure leaves the day
        // empty.
        String day;
        if (timestamp != null) {
            try {
                // 10 位时间戳为秒，补齐为毫秒
                long time = Long.parseLong(timestamp.length() == 10 ? timestamp + "000" : timestamp);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                day = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
            } catch (Exception e) {
                e.printStackTrace();
                day = "";
            }
        } else {
            day = "";
        }
        holder.dayText.setText(day);


        // The same parse runs again for the month. Calendar.MONTH is zero-based, hence the +1, and
        // the month is not padded (1 to 12). On failure month stays empty, so only the 月 suffix is
        // shown.
        String month = "";
        String monthTimestamp = entity.getTimestamp();
        if (monthTimestamp != null) {
            try {
                long time = Long.parseLong(monthTimestamp.length() == 10 ? monthTimestamp + "000" : monthTimestamp);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String string = (new StringBuilder())
                .append(month).append("月").toString();
        holder.monthText.setText(string);


        // 说说文字内容
        if (CommonUtils.isNotBlank(entity.getDescription())) {
            holder.contentText.setVisibility(View.VISIBLE);
            BlogTextHelper.bindTextWithExpand(entity.getDescription(), holder.contentText, null);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // 视频
        boolean isPlayVideo = false;
        // A non-empty video URL wins over pictures. The flag set here hides both image containers
        // below.
        if (StringUtils2.isNotNullOrEmpty(entity.getVideo_url())) {
            isPlayVideo = true;
            holder.videoLayout.setVisibility(View.VISIBLE);
            if (entity.getPicture_size() != null) {
                Pic_Size ps = entity.getPicture_size();
                int w = StringUtils2.parseIntSafe(ps.getWidth());
                int h = StringUtils2.parseIntSafe(ps.getHeight());
                if (w != 0 && h != 0) {
                    // The video frame is two-thirds of the screen width after a 92dp margin, with
                    // height kept to the source ratio. For example, at 1080px and density 3: 92dp
                    // is 276, (1080-276)/3*2 = 536. A 720x1280 source then gives 1280*536/720 =
                    // 952 after integer division. Unlike the single image, this height is not
                    // capped.
                    int width = (ApplicationBase.screenWidth - DensityUtil.dip2px(context, 92)) / 3 * 2;
                    int height = h * width / w;
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.videoLayout.getLayoutParams();
                    lp.width = width;
                    lp.height = height;
                    holder.videoLayout.setLayoutParams(lp);
                }
            }
            // The video URL itself is handed to Glide as the cover source, with a solid colour
            // placeholder until it loads.
            Glide.with(context)
                    .load(entity.getVideo_url())
                    .placeholder(R.color.common_c_333333)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.videoImage);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
        }

        // 图片
        if (isPlayVideo) {
            holder.multiImageLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
        } else {
            List<BlogImageEntity> pictures = entity.getPictures();
            if (pictures != null && pictures.size() > 0) {

                if (pictures.size() == 1) {
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.multiImageLayout.setVisibility(View.GONE);

                    // The badge is hidden first so a recycled holder does not keep it from a
                    // previous long image.
                    holder.longImageSign.setVisibility(View.GONE);

                    if (entity.getPicture_size() != null) {
                        Pic_Size ps = entity.getPicture_size();
                        int w = StringUtils2.parseIntSafe(ps.getWidth());
                        int h = StringUtils2.parseIntSafe(ps.getHeight());
                        if (w != 0 && h != 0) {

                            // The width uses a 93dp margin. For example, at 1080px and density 3:
                            // (1080-279)/3*2 = 534. A 1000x3000 source gives height 1602, which is
                            // capped to 720 (240dp), and it gets the badge since 1602 > 1080
                            // (360dp).
                            int width = (ApplicationBase.screenWidth - DensityUtil.dip2px(context, 93)) / 3 * 2;
                            int height = h * width / w;

                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.imageLayout.getLayoutParams();
                            lp.width = width;
                            lp.height = height;
                            if (lp.height > imageMaxHeight) {
                                lp.height = imageMaxHeight;
                            }

                            holder.imageLayout.setLayoutParams(lp);

                            if (height > longImageThreshold) {
                                holder.longImageSign.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    String imgUrl = null;
                    if (!pictures.get(0).getLarge().startsWith("http")) {
                        imgUrl = "file:///" + pictures.get(0).getLarge();
                    } else {
                        imgUrl = pictures.get(0).getThumb();
                    }

                    String showUrl = imgUrl;
                    // For 60 seconds after publictime, a non-empty local path is shown instead, so
                    // a just-published image comes from the device. The check compares publictime
                    // directly with currentTimeMillis, so it relies on publictime being in
                    // milliseconds.
                    if (System.currentTimeMillis() - entity.getPublictime() < 60000
                            && CommonUtils.isNotBlank(pictures.get(0).getLocal())) {
                        showUrl = "file:///" + pictures.get(0).getLocal();
                    }
                    Glide.with(context)
                            .load(showUrl)
                            .placeholder(R.color.common_c_333333)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.imageView);

                } else {
                    // Two or more pictures go to the nested grid. The span helper sets per-cell
                    // spans on the 6-column manager for this count, and the decoration is applied
                    // for the same count. The image binder gets its size, publish time, list and
                    // entity before a full refresh.
                    holder.imageLayout.setVisibility(View.GONE);
                    holder.multiImageLayout.setVisibility(View.VISIBLE);
                    holder.imageRecyclerView.setVisibility(View.VISIBLE);
                    gridSpanHelper.setupSpan(holder.gridLayoutManager, pictures.size());
                    pictureDecoration.applyTo(holder.imageRecyclerView, pictures.size());
                    if (entity.getPicture_size() != null) {
                        holder.imageBinder.setPicSize(entity.getPicture_size());
                    }
                    holder.imageBinder.setLocalCacheTime(entity.getPublictime());
                    holder.imageBinder.setImageList(pictures);
                    holder.imageBinder.setBlogEntity(entity);
                    holder.imageBinder.notifyDataSetChanged();
                }
                // From here the flag means that some media block is visible, not only a video. The
                // check below uses it to show or hide the shared media container.
                isPlayVideo = true;
            } else {
                holder.imageLayout.setVisibility(View.GONE);
                holder.imageRecyclerView.setVisibility(View.GONE);
                isPlayVideo = false;
            }
        }
        if (isPlayVideo) {
            holder.imageVideoLayout.setVisibility(View.VISIBLE);
        } else {
            holder.imageVideoLayout.setVisibility(View.GONE);
        }

        // An empty or "0" count shows a placeholder label instead of the number. The same rule is
        // used for praises and shares.
        if (!StringUtils2.isNullOrEmpty(entity.getComments()) && !"0".equals(entity.getComments())) {
            holder.commentText.setText(entity.getComments());
        } else {
            holder.commentText.setText("抢首评");
        }
        if (!StringUtils2.isNullOrEmpty(entity.getPraises()) && !"0".equals(entity.getPraises())) {
            holder.praiseText.setText(entity.getPraises());
        } else {
            holder.praiseText.setText("点赞");
        }

        if (!StringUtils2.isNullOrEmpty(entity.getShares()) && !"0".equals(entity.getShares())) {
            holder.shareText.setText(entity.getShares());
        } else {
            holder.shareText.setText("分享");
        }

        // Only "1" counts as already praised; any other value, including null, shows the outline
        // icon.
        if ("1".equals(entity.getIs_praise())) {
            holder.praiseIcon.setImageResource(R.drawable.pl_icon_dynamic_has_zan);
        } else {
            holder.praiseIcon.setImageResource(R.drawable.pl_icon_dynamic_zan);
        }

        // The topic tag and common layout are hidden on every bind in this row type.
        holder.topicTagText.setVisibility(View.GONE);

        holder.commonLayout.setVisibility(View.GONE);
    }

    /**
     * The view is the praise layout. The ViewHolder constructor stored its SVGA view as a tag
     * under R.id.svga_praise, and without that tag nothing plays. The icon goes INVISIBLE rather
     * than GONE, so it keeps its space while the one-loop animation runs, and onFinished swaps
     * them back.
     */
    private void playPraiseBlog(View view) {
        if (view == null) {
            return;
        }

        if (view.findViewById(R.id.iv_praise) == null) {
            return;
        }

        final ImageView ivPraise = view.findViewById(R.id.iv_praise);
        if (view.getTag(R.id.svga_praise) instanceof SVGAImageView) {
            final SVGAImageView svgaImageView = (SVGAImageView) view.getTag(R.id.svga_praise);
            svgaImageView.setVisibility(View.VISIBLE);
            svgaImageView.setLoops(1);
            ivPraise.setVisibility(View.INVISIBLE);
            SvgaCacheManager.getInstance().playSvgaView(view.getContext(), svgaImageView, "dynamic_praise.svga", new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    if (ivPraise != null) {
                        ivPraise.setVisibility(View.VISIBLE);
                    }
                    if (svgaImageView != null) {
                        svgaImageView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onStep(int frame, double percentage) {

                }

                @Override
                public void onRepeat() {

                }
            });
        }
    }

    /**
     * Dispatches on view id. Each branch reads the entity from the view's tag, which is set on
     * every bind.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_comment:
            case R.id.ll_userinfo_blog_item:
            case R.id.tv_content:
                if (view.getTag() instanceof BlogEntity) {
                    BlogEntity entity = (BlogEntity) view.getTag();
                    // Items of type 3 do nothing here. The details screen opens only when
                    // getIsUploadSuccess is 0, and only after onCreateViewHolder has set context.
                    if (3 == entity.getItemType()) {
                        return;
                    }

                    if (context == null) {
                        return;
                    }

                    if (entity.getIsUploadSuccess() == 0) {
                        Intent data = new Intent(context, Dynamic_Details_Activity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored
                        // context is not an Activity.
                        data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        data.putExtra("entity", entity);
                        context.startActivity(data);
                    }

                }
                break;
            case R.id.ll_image:
                if (view.getTag() instanceof BlogEntity) {
                    BlogEntity entity = (BlogEntity) view.getTag();
                    if (listener != null) {
                        // The cover position is recorded before the owner opens its scroll view at
                        // index 0.
                        AppHelper.keepVideoCoverPosition(entity, view);
                        ((UserinfoBlogBinderPL.ViewHolder.ItemAction) listener).owner.openBlogScrollAt(entity, 0);
                    }
                }
                break;
            case R.id.ll_video:
                if (view.getTag() instanceof BlogEntity) {
                    BlogEntity entity = (BlogEntity) view.getTag();
                    if (listener != null) {
                        AppHelper.keepVideoCoverPosition(entity, view);
                        ((UserinfoBlogBinderPL.ViewHolder.ItemAction) listener).owner.openBlogScrollFromEntity(entity);
                    }
                }
                break;
            // Posts blog_id to the praise endpoint, with headers added by HttpNet, and
            // BlogPraiseCallback receives the result. The animation check reads is_praise as it is
            // at tap time, before any server reply, so it plays only when going from unpraised to
            // praised.
            case R.id.ll_praise:
                if (view.getTag() instanceof BlogEntity) {
                    BlogEntity entity = (BlogEntity) view.getTag();
                    if (entity != null && !TextUtils.isEmpty(entity.getId())) {
                        String url = AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/blog_praises.php");
                        RequestParams requestParams = new RequestParams(url);
                        HttpNet.applyXutilsHeaders(requestParams);
                        requestParams.addBodyParameter("blog_id", entity.getId());
                        x.http().post(requestParams, new BlogPraiseCallback(UserinfoBlogItemBinderPL.this, entity));
                    }

                    if (!"1".equals(entity.getIs_praise())) {
                        playPraiseBlog(view);
                    }
                }
                break;
            case R.id.ll_share:
                if (view.getTag() instanceof BlogEntity) {
                    BlogEntity entity = (BlogEntity) view.getTag();
                    // Sharing needs an Activity, so it is skipped when the view's context is
                    // anything else.
                    if (view.getContext() instanceof Activity) {
                        BlogShareHelper.getInstance().shareBlog((Activity) view.getContext(), entity, "share_blog_entry");
                    }

                }
                break;
            case R.id.common_click_view:
                if (view.getTag() instanceof BlogEntity) {
                    BlogEntity entity = (BlogEntity) view.getTag();
                    if (entity == null) {
                        return;
                    }
                    // Like the comment branch, but it uses the view's own context and does not
                    // open details for system accounts.
                    if (entity.getIsUploadSuccess() == 0) {
                        if (AppHelper.isSystemAccount(entity.getUserid())) {
                            return;
                        }
                        Intent data = new Intent(view.getContext(), Dynamic_Details_Activity.class);
                        data.putExtra("entity", entity);
                        data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(data);
                    }

                }
                break;
            case R.id.tv_blog_topic_tag:
                // The tag here is a topic id string, not an entity; DeepLinkHandler resolves it
                // against the view's Activity.
                if (view.getTag() instanceof String && view.getContext() instanceof Activity) {
                    String topicId = (String) view.getTag();
                    DeepLinkHandler.handle(topicId, view.getContext());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the nested image grid. It opens the owner's scroll view at the tapped picture's
     * position rather than at 0.
     */
    @Override
    public void onImageClick(BlogEntity blogEntity, int position) {
        if (listener != null) {
            ((UserinfoBlogBinderPL.ViewHolder.ItemAction) listener).owner.openBlogScrollAt(blogEntity, position);
        }
    }

    /**
     * Only the first payload is checked. A PayLoad of type 1 redraws just the praise text and icon
     * and returns, so images are not reloaded. An empty list or any other payload goes to the base
     * implementation.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BlogEntity item, @NonNull List<Object> payloads) {
        boolean onlyEventUpdate = false;
        if (payloads != null && payloads.size() > 0) {
            if (payloads.get(0) instanceof PayLoad) {
                if (((PayLoad) payloads.get(0)).getType() == 1) {
                    // 属性更新，赞数
                    if (!StringUtils2.isNullOrEmpty(item.getPraises()) && !"0".equals(item.getPraises())) {
                        holder.praiseText.setText(item.getPraises());
                    } else {
                        holder.praiseText.setText("点赞");
                    }
                    if ("1".equals(item.getIs_praise())) {
                        holder.praiseIcon.setImageResource(R.drawable.pl_icon_dynamic_has_zan);
                    } else {
                        holder.praiseIcon.setImageResource(R.drawable.pl_icon_dynamic_zan);
                    }

                    onlyEventUpdate = true;
                }

                if (onlyEventUpdate) {
                    return;
                }
            }

        }
        super.onBindViewHolder(holder, item, payloads);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // context is taken from the first inflated row and reused by binds and clicks. Until a
        // holder has been created it is null, and the click branches that check it do nothing.
        View view = inflater.inflate(R.layout.item_userinfo_blog_itew_pl, parent, false);
        if (view != null) {
            this.context = view.getContext();
        }
        return new ViewHolder(view, this, this);
    }

    /**
     * Message 1 shows its String obj as a toast. Message 2 carries the BlogEntity whose praise
     * state changed.
     */
    static class UserinfoBlogItemHandler extends Handler {
        private SoftReference<BlogItemListener> listenerRef;

        public UserinfoBlogItemHandler(BlogItemListener listener) {
            // A SoftReference lets the listener be reclaimed; get() is checked before every use.
            this.listenerRef = new SoftReference<>(listener);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj instanceof String) {
                        ToastUtils.show((String) msg.obj);
                    }
                    break;
                case 2:
                    if (msg.obj instanceof BlogEntity) {
                        BlogEntity entity = (BlogEntity) msg.obj;
                        if (listenerRef.get() != null) {
                            UserinfoBlogBinderPL.ViewHolder.ItemAction action = (UserinfoBlogBinderPL.ViewHolder.ItemAction) listenerRef.get();
                            UserinfoBlogBinderPL.ViewHolder owner = action.owner;
                            String id = entity.getId();
                            // 查找该动态在列表中的位置
                            int index = -1;
                            if (owner.blogs != null) {
                                if (id == null) {
                                    id = "";
                                }
                                for (int i = 0; i < owner.blogs.size(); i++) {
                                    if (id.equals(owner.blogs.get(i).getId())) {
                                        index = i;
                                        break;
                                    }
                                }
                            }
                            // A found row gets a partial refresh with PayLoad(1), handled by the
                            // payload overload. If no row is found, the whole adapter is
                            // refreshed.
                            if (index != -1) {
                                action.owner.adapter.notifyItemChanged(index, new PayLoad(1));
                            } else {
                                action.owner.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Finds the row's views once, wires the click listeners, and builds the nested image grid with
     * its own adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout     itemLayout;
        TextView monthText;
        TextView dayText;
        RensaVioEmojiTextView  contentText;
        FrameLayout     imageVideoLayout;
        CommonRoundFrameLayout     imageLayout;
        ImageView               imageView;
        CommonRoundFrameLayout videoLayout;
        ImageView videoImage;
        CommonRoundFrameLayout   multiImageLayout;
        RecyclerView            imageRecyclerView;
        UserinfoBlogImageBinder imageBinder;
        GridLayoutManager       gridLayoutManager;

        LinearLayout commentLayout;
        TextView     commentText;
        LinearLayout praiseLayout;
        TextView     praiseText;



        TextView longImageSign;
        TextView     shareText;
        LinearLayout shareLayout;
        SVGAImageView  praiseAnim;
        ImageView    praiseIcon;

        TextView            topicTagText;
        ConstraintLayout    commonLayout;

        ViewHolder(View view, View.OnClickListener onClickListener, UserinfoBlogImageBinder.OnImageClickListener itemListener) {
            super(view);
            // 10dp corner radius, shared by the single-image, video and multi-image containers.
            int radius = DensityUtil.dip2px(view.getContext(), 10);
            itemLayout = view.findViewById(R.id.ll_userinfo_blog_item);
            itemLayout.setOnClickListener(onClickListener);

            dayText = view.findViewById(R.id.tv_day);
            monthText = view.findViewById(R.id.tv_month);
            contentText = view.findViewById(R.id.tv_content);
            // The content text takes clicks through a BlogTouchListener that wraps the binder's
            // click listener, not through setOnClickListener.
            contentText.setOnTouchListener(new BlogTouchListener(onClickListener));

            imageVideoLayout = view.findViewById(R.id.ll_image_video);

            imageLayout = view.findViewById(R.id.ll_image);
            imageLayout.setRadius(radius, radius, radius, radius);
            imageLayout.setOnClickListener(onClickListener);

            imageView = view.findViewById(R.id.iv_image);

            longImageSign = view.findViewById(R.id.tv_image_long_sign);

            videoLayout = view.findViewById(R.id.ll_video);
            videoLayout.setRadius(radius, radius, radius, radius);
            videoLayout.setOnClickListener(onClickListener);

            videoImage = view.findViewById(R.id.iv_video);

            multiImageLayout = view.findViewById(R.id.ll_image_multi);
            multiImageLayout.setRadius(radius, radius, radius, radius);

            imageRecyclerView = view.findViewById(R.id.image_recycler_view);
            imageBinder = new UserinfoBlogImageBinder(view.getContext());
            imageBinder.setImageClickListener(itemListener);
            // Six columns, so the span helper can give each cell a share of six per picture count.
            gridLayoutManager = new GridLayoutManager(view.getContext(), 6);
            imageRecyclerView.setLayoutManager(gridLayoutManager);
            imageRecyclerView.setAdapter(imageBinder);

            commentLayout = view.findViewById(R.id.ll_comment);
            commentLayout.setOnClickListener(onClickListener);
            commentText = view.findViewById(R.id.tv_comment);

            praiseLayout = view.findViewById(R.id.ll_praise);
            praiseLayout.setOnClickListener(onClickListener);
            praiseText = view.findViewById(R.id.tv_praise);

            shareLayout = view.findViewById(R.id.ll_share);

            shareText = view.findViewById(R.id.tv_share);
            BlogShareHelper.getInstance().isUserDetailShowShare(shareLayout);
            shareLayout.setOnClickListener(onClickListener);

            praiseIcon = view.findViewById(R.id.iv_praise);

            praiseAnim = view.findViewById(R.id.svga_praise);
            // Stored under an id key so the plain tag can still hold the entity; playPraiseBlog
            // reads it back from the clicked praise layout.
            praiseLayout.setTag(R.id.svga_praise, praiseAnim);

            topicTagText = view.findViewById(R.id.tv_blog_topic_tag);

            commonLayout = view.findViewById(R.id.common_layout);

            RecyclerView commonRecyclerView = view.findViewById(R.id.common_recycler_view);

            View commonClickView = view.findViewById(R.id.common_click_view);
        }
    }

    /**
     * Marker passed to notifyItemChanged for partial refreshes. Type 1 means only the praise count
     * and state changed.
     */
    public static class PayLoad implements Serializable {
        private int type;

        public PayLoad(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
