/*
 * Feeds a sectioned list made of one tab header and one run of rows built from CommentsInfo items.
 * getSectionHeaderView draws three tab titles and an optional tip. Their styling follows tabType,
 * which setTabTitles or setTabTitlesWithWatch store, and releasing the first two tabs records the
 * choice in selectedTab. getChildView picks one of three layouts for each row from the item's
 * type: a praise row, a ranked row with badges for the first five, or a comment row filled by
 * DynamicCommentBinder with a nested reply list. User actions go to the single ChatActionListener
 * as an integer code plus the item, a PraiseComment or 0. commentCount and praiseCount start at
 * -1000 and drive the empty tips and the praise sofa marker.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.blog.DynamicCommentBinder;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.bean.PraiseComment;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.user.model.UserInfo;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.weihua.tools.SharePreferenceHelp;

import app.log.AppUtils;

import java.util.LinkedList;

/**
 * 评论适配器
 */
public class CommentsAdapter extends SectionedListAdapter {
    private Context context;
    /**
     * Adapter-owned rows; the row index passed to getChildView is used directly as a position in
     * this list, and only the constructor and updateComments fill it.
     */
    private LinkedList<CommentsInfo> comments = new LinkedList<>();
    private ChatActionListener listener;
    /**
     * Default text shown until setTabTitles or setTabTitlesWithWatch formats a new title from a
     * non-empty count.
     */
    private String commentsTitle = "评论 0";    //评论标题
    private String praiseTitle = "点赞 0";     //点赞标题
    /**
     * Stays null until setTabTitlesWithWatch gets a non-empty value, and while it is null the
     * header leaves the third tab's text untouched.
     */
    private String watchTitle = null;       //围观标题
    /**
     * Becomes 1 or 2 when the first or second tab is released; while it is 2, taps and long
     * presses on a comment row's outer layout send no action.
     */
    private int selectedTab = 0;     //内部变量 标识tab切换
    /**
     * Header styling key: 1 highlights the second tab, 2 highlights the third, and any other value
     * highlights the first.
     */
    private int tabType; //1 点赞  2 围观  其他 评论

    /**
     * -1000 marks a count that has not been given yet; the header shows the empty-comment tip only
     * for a known count of zero or less.
     */
    private int commentCount = -1000;
    /**
     * Uses the same -1000 marker; for a known count n, row n-1 shows the praise sofa image, so a
     * count of 3 marks row 2.
     */
    private int praiseCount = -1000;

    /**
     * Built once in the constructor and reused for every comment-type row.
     */
    private DynamicCommentBinder itemBinder;

    /**
     * For a list of one kind only (no tab titles): blogType and the blog owner's id come from the
     * comment list screen.
     */
    public CommentsAdapter(Context context, int blogType, String blogUserId,
                           LinkedList<CommentsInfo> comments, ChatActionListener listener) {
        // Delegates to the main constructor with both tab titles null.
        this(context, blogType, null, null, comments, listener);
    }

    public CommentsAdapter(Context context, int blogType, String commentsTitle, String praiseTitle,
                           LinkedList<CommentsInfo> comments, ChatActionListener listener) {
        this.context = context;
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
        // The caller's list is copied into a fresh LinkedList, so later adds or removes on that
        // list do not change these rows; a null list gives an adapter with no rows.
        this.comments = new LinkedList<>();
        if (comments != null) {
            this.comments.addAll(comments);
        }
        this.listener = listener;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        new GoldCoinJsonParser().parse();
        itemBinder = new DynamicCommentBinder(context);
    }

    /**
     * 内部评论条数
     */
    public int getSectionCount() {
        // Returns the value last stored through getCachedRowCount, or -1000 when nothing has been
        // stored.
        return commentCount;
    }

    public void getCachedRowCount(int cachedRowCount) {
        // Stores the comment count that getSectionCount returns and that the header's
        // empty-comment tip checks.
        this.commentCount = cachedRowCount;
    }

    public void setPraiseCount(int count) {
        // Only stored here; the new value shows at the next bind of the header and of the praise
        // rows.
        praiseCount = count;
    }

    public void updateComments(LinkedList<CommentsInfo> comments) {
        // Keeps the existing list object and clears it before refilling; null or empty input
        // leaves the adapter with no rows.
        if (this.comments == null) {
            this.comments = new LinkedList<>();
        } else {
            this.comments.clear();
        }
        if (comments != null && comments.size() > 0) {
            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取评论条数
     */
    @Override
    public int getSectionRowCount(int section) {
        // The same full count is returned whatever section number is asked for.
        return comments != null ? comments.size() : 0;
    }

    public CommentsInfo getChildItem(int position) {
        // Returns null instead of throwing when the list is empty or the position is past its end.
        // LinkedList.get walks the nodes, so a lookup costs more the further down the row is.
        if (comments != null && comments.size() > 0 && position < comments.size()) {
            return comments.get(position);
        }
        return null;
    }

    @Override
    public View getChildView(int section, int row, View convertView, ViewGroup parent) {
        final CommentViewHolder holder;
        // Inflation and view lookups happen only for a new row view; a recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_comments_list_item_detail, null);
            holder.praiseSofaImage = (ImageView) convertView.findViewById(R.id.iv_praise_sofa);
            holder.sofaLayout = (RelativeLayout) convertView.findViewById(R.id.rel_sofa);
            holder.commentsSofaImage = (ImageView) convertView.findViewById(R.id.iv_comments_sofa);
            holder.floorHostText = (TextView) convertView.findViewById(R.id.comments_floor_host);
            holder.commentsLayout = (RelativeLayout) convertView.findViewById(R.id.comments_ll);
            holder.bottomLine = (TextView) convertView.findViewById(R.id.bottom_line);
            holder.headImage = (ImageView) convertView.findViewById(R.id.comments_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.comments_name);
            holder.authImage = (ImageView) convertView.findViewById(R.id.comments_auth);
            holder.timeText = (TextView) convertView.findViewById(R.id.comments_time);
            holder.contentText = (RensaVioEmojiTextView) convertView.findViewById(R.id.comments_content);
            holder.expandsText = (TextView) convertView.findViewById(R.id.comments_expands);
            holder.praiseNameText = (TextView) convertView.findViewById(R.id.comments_name_praise);
            holder.commentLayout = (ConstraintLayout) convertView.findViewById(R.id.layout_com);
            holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.layout_praise);
            holder.praiseTimeText = (TextView) convertView.findViewById(R.id.praise_time);
            holder.praiseGenderImage = (ImageView) convertView.findViewById(R.id.praise_gender);
            holder.praiseVipImage = (ImageView) convertView.findViewById(R.id.praise_vip);
            holder.praiseVipIcon = (ImageView) convertView.findViewById(R.id.iv_praise_vip);
            holder.rankLayout = (RelativeLayout) convertView.findViewById(R.id.layout_zhang);
            holder.rankText = (TextView) convertView.findViewById(R.id.comments_zhang);
            holder.watchValueText = (TextView) convertView.findViewById(R.id.comments_watch_value);
            holder.watchNameText = (TextView) convertView.findViewById(R.id.comments_name_watch);
            holder.genderImage = (ImageView) convertView.findViewById(R.id.comments_gender);
            holder.vipImage = (ImageView) convertView.findViewById(R.id.comments_vip);
            holder.commentsVipIcon = (ImageView) convertView.findViewById(R.id.iv_comments_vip);
            holder.praiseIcon = (ImageView) convertView.findViewById(R.id.comments_praise_icon);
            holder.praiseNumberText = (TextView) convertView.findViewById(R.id.comments_praise_number);
            holder.floorHostPraiseText = (TextView) convertView.findViewById(R.id.comments_floor_host_praise);
            holder.itemsRecyclerView = (RecyclerView) convertView.findViewById(R.id.comments_items_view);
            holder.loadMoreText = (TextView) convertView.findViewById(R.id.comments_item_load_more);
            holder.loadMoreText = (TextView) convertView.findViewById(R.id.comments_item_load_more);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // These markers are reset first because row views are reused, and otherwise they would
        // carry over from the row this view showed last.
        holder.commentsSofaImage.setVisibility(View.GONE);
        holder.praiseSofaImage.setVisibility(View.GONE);
        holder.floorHostText.setVisibility(View.GONE);
        final CommentsInfo item = getChildItem(row);
        if (item != null) {
            // Only the last row drops its divider; with 4 comments, row 3 has none.
            if (row == (comments != null ? comments.size() : 0) - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isNullOrEmpty(item.getAvatar())) {
                // Avatars whose item has "1" in album_switch or is_logout_user load through
                // AvatarLoader; all others use the shared image loader with its placeholder.
                if ("1".equals(item.album_switch) || "1".equals(item.getIs_logout_user())) {
                    AvatarLoader.loadAvatar(item.getAvatar(), holder.headImage, null);
                } else {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) item.getAvatar(), holder.headImage, RensaVioImageLoader.placeholderRes);
                }
            } else {
                // With no avatar, the old drawable is cleared so a reused view does not keep the
                // previous user's picture, and a default background shows instead.
                holder.headImage.setImageDrawable(null);
                holder.headImage.setBackgroundResource(R.drawable.common_def_image_header_square);
            }
            // Listeners are set anew on each bind so they capture this row's item. The codes sent
            // are 0 for a tap, 4 for a long press, 1 for the avatar, 5 for praise and 6 for load
            // more.
            holder.commentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (selectedTab != 2) {
                            listener.onAction(0, item);
                        }
                    }
                }
            });
            holder.commentsLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        if (selectedTab != 2)
                            listener.onAction(4, item);
                    }
                    // Returns true even when nothing was sent, so the long press is always
                    // consumed and no click follows it.
                    return true;
                }
            });

            // Unlike the outer layout, a tap on the content sends action 0 whichever tab is
            // selected.
            holder.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAction(0, item);
                    }
                }
            });
            holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        if (selectedTab != 2)
                            listener.onAction(4, item);
                    }
                    return true;
                }
            });
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAction(1, item);
                    }
                }
            });
            holder.praiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The praise icon and the count both send a PraiseComment that carries the
                        // item together with this row's two praise views.
                        PraiseComment praiseComment = new PraiseComment(item, holder.praiseIcon, holder.praiseNumberText);
                        listener.onAction(5, praiseComment);
                    }
                }
            });
            holder.praiseNumberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        PraiseComment praiseComment = new PraiseComment(item, holder.praiseIcon, holder.praiseNumberText);
                        listener.onAction(5, praiseComment);
                    }
                }
            });
            holder.loadMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAction(6, item);
                    }
                }
            });

            // The verified badge appears only when the value is exactly "1"; any other value hides
            // it.
            if (item.getAvatar_verify().equals("1")) {
                holder.authImage.setVisibility(View.VISIBLE);
                holder.authImage.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {
                holder.authImage.setVisibility(View.GONE);
            }
            // Type 1 is a praise row, type 2 a ranked row and any other type a comment row; each
            // branch shows its own layout and hides the other two.
            if (item.getType() == 1) {
                holder.praiseLayout.setVisibility(View.VISIBLE);
                holder.commentLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.GONE);
                holder.praiseNameText.setText(item.getNickname());
                // TextUtils.equals tolerates null, so any gender other than UserInfo.WOMAN, null
                // included, gets the male icon.
                if (android.text.TextUtils.equals(item.getGender(), UserInfo.WOMAN)) {
                    holder.praiseGenderImage.setImageResource(R.drawable.icon_userinfo_sex_female);
                } else {
                    holder.praiseGenderImage.setImageResource(R.drawable.icon_userinfo_sex_male);
                }
                if (CommonUtils.isNotBlank(item.getNobility_icon())) {
                    holder.praiseVipImage.setVisibility(View.VISIBLE);
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.praiseVipImage.getContext(), (Object) item.getNobility_icon(), holder.praiseVipImage, 0);
                } else {
                    holder.praiseVipImage.setVisibility(View.GONE);
                }
                CommonUtils2.setTextColor(holder.praiseNameText, item.getNickname_color(), "#999999");
                CommonUtils2.showVipIcon(holder.praiseVipIcon, item.getVip_icon());
                holder.praiseTimeText.setText(StringUtils2.emptyToDefault(item.getDateline()));
                // Marks the row at praiseCount - 1, so a count of 5 marks row 4; while praiseCount
                // holds the -1000 marker, no row matches.
                if (row == praiseCount - 1) {
                    holder.praiseSofaImage.setVisibility(View.VISIBLE);
                }
            } else if (item.getType() == 2) {
                holder.rankLayout.setVisibility(View.VISIBLE);
                holder.praiseLayout.setVisibility(View.GONE);
                holder.commentLayout.setVisibility(View.GONE);
                holder.watchNameText.setText(item.getNickname());
                // Shows the item's content value after the "贡献值:" label.
                holder.watchValueText.setText(AppUtils.newStringBuilder("贡献值:").append(item.getContent()).toString());
                // Only rows 0 to 4 get a badge, each with its own drawable; later rows hide the
                // badge so a reused view drops an old one.
                if (row < 5) {
                    holder.rankText.setVisibility(View.VISIBLE);
                    switch (row) {
                        case 0:
                            holder.rankText.setBackgroundResource(R.drawable.pl_data_top1_icon);
                            break;
                        case 1:
                            holder.rankText.setBackgroundResource(R.drawable.pl_data_top2_icon);
                            break;
                        case 2:
                            holder.rankText.setBackgroundResource(R.drawable.pl_data_top3_icon);
                            break;
                        case 3:
                            holder.rankText.setBackgroundResource(R.drawable.pl_data_top4_icon);
                            break;
                        case 4:
                            holder.rankText.setBackgroundResource(R.drawable.pl_data_top5_icon);
                            break;
                    }
                } else {
                    holder.rankText.setVisibility(View.GONE);
                }
            } else {
                holder.praiseLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.GONE);
                holder.commentLayout.setVisibility(View.VISIBLE);

                // Wraps this holder in the binder's own holder type on every bind and lets the
                // binder fill in the comment fields.
                itemBinder.bindView(new DynamicCommentBinder.CommentViewHolder(holder), item);

                // The load-more link shows only when the item carries non-blank text for it, and
                // that text becomes the link label.
                if(CommonUtils.isNotBlank(item.item_look_more_text)){
                    holder.loadMoreText.setVisibility(View.VISIBLE);
                    holder.loadMoreText.setText(item.item_look_more_text);
                }else{
                    holder.loadMoreText.setVisibility(View.GONE);
                }

                if (item.getItem_data() != null && item.getItem_data().size() > 0) {
                    holder.itemsRecyclerView.setVisibility(View.VISIBLE);
                    // Nested scrolling is turned off so the reply list does not take part in
                    // nested scrolling inside the row.
                    holder.itemsRecyclerView.setNestedScrollingEnabled(false);
                    // The layout manager is set only once per view; a recycled view keeps the one
                    // set earlier.
                    if (holder.itemsRecyclerView.getLayoutManager() == null) {
                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
                        layoutManager1.setOrientation(RecyclerView.VERTICAL);
                        holder.itemsRecyclerView.setLayoutManager(layoutManager1);
                    }
                    DynamicCommentListChildAdapter itemAdapter;
                    // A recycled view's existing child adapter is reused and only gets new items,
                    // so a new adapter is built only the first time.
                    if (holder.itemsRecyclerView.getAdapter() instanceof DynamicCommentListChildAdapter) {
                        itemAdapter = (DynamicCommentListChildAdapter) holder.itemsRecyclerView.getAdapter();
                    } else {
                        itemAdapter = new DynamicCommentListChildAdapter(context);
                        holder.itemsRecyclerView.setAdapter(itemAdapter);
                    }
                    // Reply taps go to the same listener as the parent rows.
                    itemAdapter.setOnItemClickListener(listener);
                    itemAdapter.setItems(item.item_data);
                    itemAdapter.notifyDataSetChanged();
                } else {
                    // Hidden when there are no replies, so a reused view does not show the
                    // previous row's replies.
                    holder.itemsRecyclerView.setVisibility(View.GONE);
                }
            }
        }
        // Also returned when item is null, in which case only the reset markers changed and the
        // rest keeps its earlier content.
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        final TabViewHolder holder;
        // Uses the same holder reuse through the view tag as getChildView.
        if (convertView == null) {
            holder = new TabViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_control_tab, null);
            LinearLayout m_tab_ll = (LinearLayout) convertView.findViewById(R.id.layout_dynamic_tab);
            holder.tab1Text = (TextView) convertView.findViewById(R.id.dynamic_detail_tab1);
            holder.tab2Text = (TextView) convertView.findViewById(R.id.dynamic_detail_tab2);
            holder.tab3Text = (TextView) convertView.findViewById(R.id.dynamic_detail_tab3);
            holder.tipsText = (TextView) convertView.findViewById(R.id.tv_tips);
            holder.tab1Layout = (LinearLayout) convertView.findViewById(R.id.dynamic_detail_tab1_layout);
            holder.tab2Layout = (LinearLayout) convertView.findViewById(R.id.dynamic_detail_tab2_layout);
            holder.tab1Line = convertView.findViewById(R.id.dynamic_detail_tab1_line);
            holder.tab2Line = convertView.findViewById(R.id.dynamic_detail_tab2_line);
            convertView.setTag(holder);
        } else {
            holder = (TabViewHolder) convertView.getTag();
        }
        // Hidden first; only the tabType 1 and default branches below show it again, and only when
        // their count is known and zero or less.
        holder.tipsText.setVisibility(View.GONE);
        AppUtils.logAppendTwo(new StringBuilder().append("m_tab1==").append(commentsTitle).append(" m_tab2==")
                , praiseTitle, "DynamicSectionedAdapter");
        // Empty titles leave the tab's current text, which on a reused header is whatever was set
        // before.
        if (StringUtils2.isNotNullOrEmpty(commentsTitle)) {
            holder.tab1Text.setText(commentsTitle);
        }
        if (StringUtils2.isNotNullOrEmpty(praiseTitle)) {
            holder.tab2Text.setText(praiseTitle);
        }
        if (StringUtils2.isNotNullOrEmpty(watchTitle)) {
            holder.tab3Text.setText(watchTitle);
        }

        // The second tab gets dark bold text and its underline; the third tab keeps the normal
        // ranking icon, sized 11 by 14 dp with 5 dp padding.
        if (tabType == 1) {
            if (praiseCount <= 0 && praiseCount != -1000) {
                holder.tipsText.setVisibility(View.VISIBLE);
                holder.tipsText.setText("首个点赞可坐上沙发哟~");
            }
            holder.tab1Text.setTextColor(ResourceUtils.getColorRes(R.color.common_c_999999));
            holder.tab2Text.setTextColor(ResourceUtils.getColorRes(R.color.common_c_333333));
            holder.tab3Text.setTextColor(ResourceUtils.getColorRes(R.color.common_c_999999));
            holder.tab1Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tab2Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tab3Text.setBackground(null);
            holder.tab1Line.setVisibility(View.INVISIBLE);
            holder.tab2Line.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ms_dynamic_ranking_icon_n);
            drawable.setBounds(0, 0, DensityUtil.dip2px(context, 11), DensityUtil.dip2px(context, 14));
            holder.tab3Text.setCompoundDrawables(drawable, null, null, null);
            holder.tab3Text.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5));
        } else if (tabType == 2) {
            holder.tab1Text.setTextColor(ResourceUtils.getColorRes(R.color.common_c_999999));
            holder.tab2Text.setTextColor(ResourceUtils.getColorRes(R.color.common_c_999999));
            holder.tab3Text.setTextColor(ResourceUtils.getColorRes(R.color.common_c_333333));
            holder.tab1Line.setVisibility(View.INVISIBLE);
            holder.tab2Line.setVisibility(View.INVISIBLE);
            holder.tab3Text.setBackground(ResourceUtils.getDrawable2(R.drawable.ms_rankings_bj_pressed));
            Drawable drawable = context.getResources().getDrawable(R.drawable.ms_dynamic_ranking_icon_pressed);
            drawable.setBounds(0, 0, DensityUtil.dip2px(context, 11), DensityUtil.dip2px(context, 14));
            holder.tab3Text.setCompoundDrawables(drawable, null, null, null);
            holder.tab3Text.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5));
        } else {
            // The tip uses the server config text when the config exists and that text is not
            // blank, and the built-in default otherwise.
            if (commentCount <= 0 && commentCount != -1000) {
                holder.tipsText.setVisibility(View.VISIBLE);
                //后台下发评论为空时
                String blog_comment_empty_text = "留下评论，让故事发生";
                if (ApplicationBase.getConfig() != null && CommonUtils.isNotBlank(ApplicationBase.getConfig().getBlog_comment_empty_text())) {
                    blog_comment_empty_text = ApplicationBase.getConfig().getBlog_comment_empty_text();
                }
                holder.tipsText.setText(blog_comment_empty_text);
            }
            holder.tab1Text.setTextColor(ResourceUtils.getColorRes(R.color.common_c_333333));
            holder.tab2Text.setTextColor(ResourceUtils.getColorRes(R.color.common_c_999999));
            holder.tab3Text.setTextColor(ResourceUtils.getColorRes(R.color.common_c_999999));
            holder.tab1Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tab2Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tab1Line.setVisibility(View.VISIBLE);
            holder.tab2Line.setVisibility(View.INVISIBLE);
            holder.tab3Text.setBackground(null);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ms_dynamic_ranking_icon_n);
            drawable.setBounds(0, 0, DensityUtil.dip2px(context, 11), DensityUtil.dip2px(context, 14));
            holder.tab3Text.setCompoundDrawables(drawable, null, null, null);
            holder.tab3Text.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5));
        }

        // Action value 1 is MotionEvent.ACTION_UP, so the tab is chosen on release; returning true
        // consumes every touch on the layout.
        holder.tab1Layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (1 == event.getAction()) {
                    selectedTab = 1;
                    if (listener != null)
                        listener.onAction(201, 0);
                }
                return true;
            }
        });

        // Works like the first tab but stores 2 and sends action 202.
        holder.tab2Layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (1 == event.getAction()) {
                    selectedTab = 2;
                    if (listener != null)
                        listener.onAction(202, 0);
                }
                return true;
            }
        });
        return convertView;
    }

    /**
     * A null or empty count keeps the previous title, while tabType is always replaced; nothing is
     * redrawn here, so the change shows at the next header bind.
     */
    public void setTabTitles(String compliment, String praise, int type) {
        if (StringUtils2.isNotNullOrEmpty(compliment))
            this.commentsTitle = ResourceUtils.formatString(R.string.dynampic_comments, compliment);
        if (StringUtils2.isNotNullOrEmpty(praise))
            this.praiseTitle = ResourceUtils.formatString(R.string.dynampic_praise, praise);
        this.tabType = type;
    }

    /**
     * Works like setTabTitles and also formats the third tab's title.
     */
    public void setTabTitlesWithWatch(String compliment, String praise, String watch, int type) {
        if (StringUtils2.isNotNullOrEmpty(compliment))
            this.commentsTitle = ResourceUtils.formatString(R.string.dynampic_comments, compliment);
        if (StringUtils2.isNotNullOrEmpty(praise))
            this.praiseTitle = ResourceUtils.formatString(R.string.dynampic_praise, praise);
        if (StringUtils2.isNotNullOrEmpty(watch))
            this.watchTitle = ResourceUtils.formatString(R.string.dynampic_watch, watch);
        this.tabType = type;
    }

    /**
     * Header views for one inflated header, kept in its tag; the third tab changes only its text,
     * colour, background and icon.
     */
    public class TabViewHolder {
        public TextView tab1Text;
        public TextView tab2Text;
        public TextView tab3Text;
        public TextView tipsText;
        public LinearLayout tab1Layout;
        public LinearLayout tab2Layout;
        public View tab1Line;
        public View tab2Line;
    }

    /**
     * One instance per inflated row, kept in the row view's tag; getChildView also passes it to
     * DynamicCommentBinder.CommentViewHolder.
     */
    public static class CommentViewHolder {
        TextView bottomLine;
        public RelativeLayout commentsLayout;
        public ImageView headImage;
        public TextView nameText;
        public TextView praiseNameText;
        public ImageView authImage;
        public TextView timeText;
        public RensaVioEmojiTextView contentText;
        public TextView expandsText;
        public ImageView genderImage;
        public ImageView vipImage;
        public ImageView commentsVipIcon;
        public ImageView praiseIcon;
        public TextView praiseNumberText;
        public TextView floorHostPraiseText;
        public ConstraintLayout commentLayout;
        public LinearLayout praiseLayout;
        public RelativeLayout rankLayout;
        public RelativeLayout sofaLayout;
        public ImageView commentsSofaImage;
        public ImageView praiseSofaImage;
        public TextView floorHostText;
        public ImageView praiseGenderImage;
        public ImageView praiseVipImage;
        public ImageView praiseVipIcon;
        public TextView praiseTimeText;
        public TextView rankText;
        public TextView watchValueText;
        public TextView watchNameText;

        public RecyclerView itemsRecyclerView;

        public TextView loadMoreText;
    }

}
