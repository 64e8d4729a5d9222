/*
 * Renders chat messages that carry news content as rows of a list view. For each row, getView
 * inflates or reuses the item_news view and its NewsViewHolder. It shows a time header when
 * shouldShowTimeHeader allows one, clears every news view, then fills them from the message's user
 * extension news data. A non-empty news list gives a titled image banner over a nested
 * RecyclerView driven by NewsItemAdapter; otherwise a single text banner is shown. The adapter
 * itself receives the banner taps (onClick) and the nested item taps (onItemClick), and both pass
 * string tags to DeepLinkHandler.
 */
package com.obdario.chat.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.sdk.helper.CommonUtils
import com.obdario.chat.view.RoundImageView
import com.bumptech.glide.Glide
import com.seldalia.jinzuan.R
import com.obdario.chat.entity.ChatMessage
import com.obdario.common.action.DeepLinkHandler
import com.obdario.common.adapter.SimpleRecyclerAdapter
import com.obdario.live.entity.UserExt
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 聊天消息-新闻 适配器
 */
class ChatMessageNewsAdapter(
    private val context: Context,
    private val dataList: List<ChatMessage>
) : BaseAdapter(), SimpleRecyclerAdapter.ItemClickListener<UserExt.NewsListItem>, View.OnClickListener {
    /**
     * Every row shares these formatters, and SimpleDateFormat keeps mutable state without
     * synchronization, so they should only be used from the thread that calls getView.
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("HH:mm")
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("MM-dd")

    // 检查是否需要显示时间头部（与前一条消息间隔超过5分钟）
    fun shouldShowTimeHeader(position: Int, previousPosition: Int): Boolean {
        // The first row gets a header without checking its timestamp; previousPosition is not
        // range-checked, so callers must pass an index below getCount().
        if (position == 0) return true

        // The as? casts only guard the type: getItem throws on an out-of-range index instead of
        // returning null.
        val currentMessage = getItem(position) as? ChatMessage ?: return false
        val previousMessage = getItem(previousPosition) as? ChatMessage ?: return false

        // Example: previous 700000 and current 1000000 differ by exactly 300000 ms, and the >=
        // comparison shows the header; a zero or negative time on either side suppresses it.
        val currentTime = currentMessage.createTime
        val previousTime = previousMessage.createTime

        // 如果时间戳有效且间隔超过5分钟(300000毫秒)，则显示时间头
        return currentTime > 0 && previousTime > 0 && currentTime >= (previousTime + 5 * 60 * 1000)
    }

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): Any = dataList[position]

    /**
     * Ids are just positions, so they do not follow a message when the list shifts.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // The holder stays null when a recycled view's tag is not a NewsViewHolder; every holder?.
        // call then does nothing and the view is returned as it was.
        val holder: NewsViewHolder?
        val view: View = if (convertView == null) {
            val rootView = LayoutInflater.from(context)
                .inflate(R.layout.item_news, parent, false)
            holder = NewsViewHolder()
            holder.tvTime = rootView.findViewById(R.id.tv_time)
            holder.ivBanner = rootView.findViewById(R.id.iv_banner)
            holder.view_tv_banner_small_bg = rootView.findViewById(R.id.view_tv_banner_small_bg)
            holder.tvBannerSmall = rootView.findViewById(R.id.tv_banner_small)
            holder.tvBanner = rootView.findViewById(R.id.tv_banner)
            holder.rvItems = rootView.findViewById(R.id.rv_items)
            // The tag caches the looked-up views so a recycled convertView skips findViewById.
            rootView.tag = holder
            rootView
        } else {
            holder = convertView.tag as? NewsViewHolder
            convertView
        }
        // 默认隐藏时间头部
        holder?.tvTime?.setVisibility(View.GONE)
//检查是否需要显示时间头部
        val message = getItem(position) as? ChatMessage
        // The createTime > 0 test matters mostly for row 0, because shouldShowTimeHeader returns
        // true there without checking the timestamp.
        if (message != null && message.getCreateTime() > 0 && shouldShowTimeHeader(position, position - 1)) {
            holder?.tvTime?.setVisibility(View.VISIBLE)
            // 格式化时间：根据日期设置显示
            val msgTime: Long = message.createTime
            val msgDate: Date = Date(msgTime)
            val nowDate = Date(System.currentTimeMillis())

            // Same year and month with the message's day of month not after today gives plain
            // HH:mm, e.g. now the 15th and a message on the 15th at 09:30 gives "09:30".
            if (nowDate.getYear() == msgDate.getYear() && nowDate.getMonth() == msgDate.getMonth() && nowDate.getDate() - msgDate.getDate() <= 0) {
                holder?.tvTime?.setText(timeFormat.format(msgDate))
            } else if (nowDate.getMonth() == msgDate.getMonth() && nowDate.getDate() - msgDate.getDate() == 1) {
                // Exactly one day of month earlier in the same month gives the 昨天 prefix, e.g. a
                // message on the 14th at 21:05 gives "昨天21:05"; a day-before that falls in the
                // previous month goes on to the MM-dd branches.
                holder?.tvTime?.setText(
                    "昨天" + timeFormat.format(
                        msgDate
                    )
                )
            } else if (nowDate.getMonth() == msgDate.getMonth() && nowDate.getDate() - msgDate.getDate() == 2) {
                // Two days back and every remaining case both show month-day only, e.g. "03-13".
                holder?.tvTime?.setText(dateFormat.format(msgDate))
            } else {
                holder?.tvTime?.setText(dateFormat.format(msgDate))
            }
        }
        // 设置新闻数据
        holder?.ivBanner?.setImageResource(R.drawable.news_bannner_placeholder);
        // A recycled row may still hold the previous message's tags, listeners and text, so they
        // are cleared before binding; otherwise a tap could open the old message's link.
        holder?.ivBanner?.setTag(null);
        holder?.ivBanner?.setOnClickListener(null);
        holder?.tvBannerSmall?.setText("");
        holder?.tvBanner?.setText("");
        holder?.tvBanner?.setTag(null);
        holder?.tvBanner?.setOnClickListener(null);
        holder?.rvItems?.setVisibility(View.GONE);
        // With no user extension, the row keeps only the cleared views and the optional time
        // header.
        val userExt = message?.getUserExt();
        if(userExt != null){
            val newsData = userExt.getNews_data();
            // Without news_data, the news views stay in their cleared state for this row.
            if (newsData == null) {
                return view
            }

            // 设置Banner图片
            if (CommonUtils.isNotBlank(newsData.getBanner())) {
                // Glide shows the placeholder while loading and also on failure; a new load into
                // the same reused view replaces its earlier request.
                holder?.ivBanner?.let {
                    Glide.with(context)
                        .load(newsData.getBanner())
                        .placeholder(R.drawable.news_bannner_placeholder)
                        .error(R.drawable.news_bannner_placeholder)
                        .into(it);
                }
            } else {
                holder?.ivBanner?.setImageResource(R.drawable.news_bannner_placeholder);
            }
            // 设置Banner 点击事件
            val bannerTag = newsData.getBanner_tag();
            // onClick reads this tag later, and only a non-blank String tag opens anything.
            holder?.ivBanner?.setTag(bannerTag);
            holder?.ivBanner?.setOnClickListener(this);

            // 设置Banner图片下方标题
            val newsList = newsData.getNews_list()
            // This is the multi-item layout: the small title sits over the image and the nested
            // list shows the items, while the single text banner is hidden and its click is
            // removed.
            if (newsList != null && newsList.size > 0) {
                holder?.tvBannerSmall?.setVisibility(View.VISIBLE);
                holder?.tvBannerSmall?.setText(newsData.getBanner_title());
                holder?.view_tv_banner_small_bg?.setVisibility(View.VISIBLE);
                holder?.tvBanner?.setVisibility(View.GONE);
                holder?.tvBanner?.setOnClickListener(null);
                holder?.rvItems?.setVisibility(View.VISIBLE);
                // Nested scrolling is turned off so the inner list does not take scroll gestures
                // from the outer list.
                holder?.rvItems?.setNestedScrollingEnabled(false);

                var layoutManager = holder?.rvItems?.getLayoutManager();
                // A recycled RecyclerView keeps its layout manager, so one is created only the
                // first time.
                if (layoutManager == null) {
                    layoutManager = LinearLayoutManager(context);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    holder?.rvItems?.setLayoutManager(layoutManager);
                }

                // 设置/更新适配器（优化：复用已存在的适配器，只更新数据）
                var adapter = holder?.rvItems?.getAdapter();
                // An adapter left by a reused row is refilled instead of replaced; the listener is
                // set again on both paths so taps always reach this adapter.
                if (adapter is NewsItemAdapter) {
                    // 更新已存在的适配器数据
                    adapter.setItems(newsList);
                    adapter.setOnItemClickListener(this)
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = NewsItemAdapter(context, newsList);
                    adapter.setOnItemClickListener(this)
                    holder?.rvItems?.setAdapter(adapter);
                }
            } else {
                // This is the single-item layout: the text banner carries the title and the link
                // tag, and the small title, its background and the nested list are hidden.
                holder?.tvBannerSmall?.setVisibility(View.GONE);
                holder?.view_tv_banner_small_bg?.setVisibility(View.GONE);
                holder?.tvBanner?.setVisibility(View.VISIBLE);
                holder?.tvBanner?.setText(newsData.getBanner_title());
                holder?.rvItems?.setVisibility(View.GONE);
                holder?.tvBanner?.setTag(newsData.getBanner_tag());
                holder?.tvBanner?.setOnClickListener(this);
            }

        }
        return view;
    }

    /**
     * The fields are filled once when the view is inflated and are read again on each reuse
     * through the view's tag.
     */
    class NewsViewHolder {
    // 时间原生头
        var tvTime: TextView? = null

        // Banner图片
        var ivBanner: RoundImageView? = null

        var view_tv_banner_small_bg: View? = null

        // Banner图片下方标题(多页)
        var tvBannerSmall: TextView? = null

        // Banner文本下方标题（单页）
        var tvBanner: TextView? = null

        // 文本列表（多页）
        var rvItems: RecyclerView? = null

    }

    /**
     * Shared by the banner image and the banner text; a tag that is null, not a String, or blank
     * is ignored.
     */
    override fun onClick(v: View?) {
        val tag = v?.getTag();
        if (tag is String) {
            val tagStr = tag;
            if (CommonUtils.isNotBlank(tagStr)) {
                DeepLinkHandler.handleUrl(tagStr, context);
            }
        }
    }

    /**
     * Items without a tag, or with a blank one, are ignored; only a non-blank tag is passed to the
     * deep-link handler.
     */
    override fun onItemClick(view: View?, position: Int, item: UserExt.NewsListItem?) {
        if (item == null) {
            return;
        }
        val tag = item.getTag();
        if (tag != null && CommonUtils.isNotBlank(tag)) {
            DeepLinkHandler.handleUrl(tag, context);
        }
    }
}
