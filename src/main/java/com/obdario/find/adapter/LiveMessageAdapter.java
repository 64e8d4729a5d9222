/*
 * Renders a live-room chat list in which each ChatMessage becomes one row, and each row's TextView
 * text is built from spans with badge bitmaps drawn over bracketed tag strings. getView resets a
 * recycled row and seeds it with tag literals. It then branches on commType to append the nickname
 * and the gift, barrage or JSON system text, and applyUserExtBadges finally covers each tag with
 * an icon or a blank image through insertImageSpan. Icons come from Glide or from Universal Image
 * Loader's shared memory cache, chosen once in the constructor through useGlide. Keys this adapter
 * puts into that cache are tracked in cacheKeys so clearCachedBitmaps can evict them. Taps on
 * blind-box and airdrop spans raise flags that make the row's own click handler skip that tap.
 */
package com.obdario.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.utils.ClickSpanMovementMethod;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.util.BitmapUtils;
import com.obdario.live.entity.WealthGrade;
import com.obdario.image.options.ImageOptions2;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.rensavio.android.sdk.helper.CommonUtils;
import app.log.AppUtils;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages list is held by reference, so the caller changes it and then calls
 * notifyDataSetChanged; getView reads it by position on every bind.
 */
public class LiveMessageAdapter extends BaseAdapter{

    /**
     * Used to inflate rows, decode drawables, read colours and convert dp to pixels.
     */
    Context context;
    /**
     * Starts empty, which keeps every big-font test false until setAnchorId supplies the room's
     * anchor id.
     */
    private String anchorId = "";
    private List<ChatMessage> messages;
    /**
     * Universal Image Loader options for gift, wealth, watch-angel and airdrop icons when useGlide
     * is false; noble icons use ImageOptions2.argbCachedOptions instead.
     */
    private DisplayImageOptions imageOptions = null;
    /**
     * Maps a wealth property string to its icon URL; a null URL means no wealth badge is drawn for
     * that property.
     */
    private WealthGrade wealthGrade = null;
    private ChatActionListener listener = null;
    /**
     * Universal Image Loader's singleton memory cache, so entries put here are visible to every
     * other user of ImageLoader in the app.
     */
    MemoryCache memoryCache;
    /**
     * Keys this adapter has put into memoryCache, each added at most once, so clearCachedBitmaps
     * evicts only its own entries.
     */
    List<String> cacheKeys = new ArrayList<>();
    /**
     * Shared by every Glide request in this adapter, so all of them cache both source and
     * transformed data on disk.
     */
    RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    /**
     * Read once from preferences; equals is called on it in every big-font test whenever anchorId
     * is non-empty, so it must be non-null by then.
     */
    private final String currentUserId;
    /**
     * Set by the blind-box span's click so messageClickListener ignores the same tap; that
     * listener resets it.
     */
    private boolean blindBoxClicked = false;
    /**
     * Same role as blindBoxClicked, for the airdrop description span.
     */
    private boolean airdropClicked = false;

    /**
     * Chooses the image path for every bind: true loads through Glide, false through Universal
     * Image Loader with manual caching. The constructor overwrites it.
     */
    public boolean useGlide = true;
    
	/**
	 * Builds the loader options and reads per-user and remote settings once; messages and listener
	 * are stored as given.
	 */
	public LiveMessageAdapter(Context context, List<ChatMessage> messages, ChatActionListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
        wealthGrade = new WealthGrade();
        // Builds the options through AppUtils with RGB_565, which stores no alpha channel, the
        // gift loading drawable, disk caching and EXACTLY scaling.
        imageOptions = AppUtils.applyLoadingOptions(
                new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.ms_live_gifts_load, R.drawable.ms_live_gifts_load, true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        // The parse runs once per adapter construction, and its result is not kept in this class.
        new GoldCoinJsonParser().parse();
        memoryCache = ImageLoader.getInstance().getMemoryCache();
        currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");

        // Only the value "1" enables Glide; any other value selects Universal Image Loader. Any
        // exception while reading the setting, such as a null bean, falls back to Glide.
        try {
            if ("1".equals(ApplicationBase.getAfterBean().getLive_room_adapter_optimize())) {
                useGlide = true;
            } else {
                useGlide = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            useGlide = true;
        }
	}

	
	/**
	 * A null list counts as zero rows.
	 */
	public int getCount() {
		return null == messages ? 0 : messages.size();
	}

	
	/**
	 * Indexes the list directly, so the position must be below getCount.
	 */
	public Object getItem(int arg0) {
		return messages.get(arg0);
	}

	
	/**
	 * The position itself serves as the row id.
	 */
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Reuses a row through its ViewHolder and resets every piece of state a previous message could
	 * have left. It then fills the text by commType: 0 shows a nickname with a fixed phrase, 6 a
	 * gift, 7 a barrage, and 8 a JSON system message. Any other commType leaves the row hidden
	 * with only the seeded tags.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
        // The click listener is attached only on inflation, so recycled views keep the one they
        // already have.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_live_message, null);
            holder.messageText = (TextView) convertView.findViewById(R.id.tv_message);
            holder.messageText.setOnClickListener(messageClickListener);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rel_msg);
            // The holder lives in the row view's tag; the TextView's own tag is set to the message
            // on each bind below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        view = convertView;

        // Big-font mode applies only when the viewer is the room's anchor and the useBigFontInLive
        // flag is on; the badge sizing code below repeats this same three-part test at the time
        // each icon arrives.
        if (!StringUtils2.isNullOrEmpty(anchorId) && currentUserId.equals(anchorId) && AppUtils.checkConfigFlag(AppUtils.newStringBuilder("useBigFontInLive"), currentUserId, false)) {        // 通过AppUtils提供的方法，获取配置信息，判断是否需要加粗字体
            // Both branches set size and bold, so a recycled row never keeps the other mode's
            // styling.
            holder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            holder.messageText.getPaint().setFakeBoldText(true);
        } else {
            holder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            holder.messageText.getPaint().setFakeBoldText(false);
        }

        // The row starts hidden; a commType branch, showBadge or renderMessageBody makes it
        // visible, so unknown types stay hidden.
        holder.messageText.setVisibility(View.GONE);
        AppUtils.setTextColorRes(context, R.color.white, holder.messageText);
        holder.container.setBackgroundResource(R.drawable.live_message_bg);
        // Reset the contents of the text box to avoid viewing the contents of the cache display.
        holder.messageText.setText(AppUtils.appendFourStrings(AppUtils.joinFive("[noble]", "", "[wealth]", "", "[visitant]"), "", "[role]", "", "[watchangel]"));
        // The text seeded above holds the tag literals that insertImageSpan searches for. [red] is
        // not among them, so a red badge lands only where a branch appends its own [red] tag, as
        // renderMessageBody does for optimal messages.
        final ChatMessage response_msg = messages.get(position);
        // messageClickListener reads this tag, and so does the wealth-icon callback, which uses it
        // to detect that the row was rebound to another message.
        holder.messageText.setTag(response_msg);
        if (response_msg.getCommType() == 0) {
            holder.messageText.setVisibility(View.VISIBLE);
            holder.messageText.setTextColor(context.getResources().getColor(R.color.tips_yellow));
            String nickName = response_msg.getShowName() + "：";
            if (!StringUtils2.isNullOrEmpty(nickName)) {
                appendNickSpan(holder, nickName);
            } else {
                holder.messageText.append("：");
            }
            // The fixed phrase is bold on a yellow base colour, after the blue nickname.
            appendBoldSpan(holder, "点赞了主播");
            applyUserExtBadges(holder.messageText, holder.container, response_msg);
        } else if (response_msg.getCommType() == 6) {// gift

        	JSONObject jsbObject;
			try {
                holder.messageText.setVisibility(View.VISIBLE);
				// The body must be JSON with a gift object. A missing gift key or bad JSON throws
				// JSONException, which skips the rest of the gift text but still reaches
				// applyUserExtBadges below.
				jsbObject = new JSONObject(response_msg.getBody());
				Gift gift = AppHelper.parseGift(jsbObject.getJSONObject("gift").toString());
				if (null == gift) {
					// Without a parsed gift the row is returned here, right after the badges and
					// placeholders are applied.
					applyUserExtBadges(holder.messageText, holder.container, response_msg);
					return view;
				}
                    // giftNum defaults to one when the body does not carry it.
                    String giftNum = "1";
                    if (jsbObject.has("giftNum")) {
                        giftNum = jsbObject.getString("giftNum");
                    }
					String nickName = response_msg.getShowName() ;
                    // When the show name is empty, only the full-width colon is appended as the
                    // nickname.
                    if (!StringUtils2.isNullOrEmpty(nickName)) {
                        nickName += "：";
                    } else {
                        nickName = "：";
                    }
                    appendNickSpan(holder, nickName);
					// A gift without a price gets no sentence, only the icon tag below.
					if (!StringUtils2.isNullOrEmpty(gift.getPrice())) {
						// The total is giftNum times the unit price, both parsed as decimal ints;
						// a non-numeric value throws NumberFormatException, which the
						// JSONException handler does not catch. For example, giftNum "3" and price
						// "50" give 150.
						int giftPrice = Integer.parseInt(giftNum) * Integer.parseInt(gift.getPrice());
                            String receiver = "";
                        if (!StringUtils2.isNullOrEmpty(response_msg.getGiftReceiver())) {
                             receiver = "给" + response_msg.getGiftReceiver();
                        }
						// The tiers by total are 1 to 100, 101 to 1000, 1001 to 4999, 5000 to
						// 19999, and above. The 150 example falls in the second tier, with a
						// yellow base and that tier's phrase. A total of zero or less matches no
						// tier, adds no sentence and keeps the white base set during reset.
						if (giftPrice > 0 && giftPrice <= 100) {
                            holder.messageText.setTextColor(context.getResources().getColor(R.color.tips_yellow));
                            appendBoldSpan(holder, receiver + "送了" + giftNum + "个" + gift.getName());
						} else if (giftPrice > 100 && giftPrice <= 1000) {
							holder.messageText.setTextColor(context.getResources().getColor(R.color.tips_yellow));
                            appendBoldSpan(holder, "大方地" + receiver + "送出" + giftNum + "个" + gift.getName());
						} else if (giftPrice > 1000 && giftPrice <= 4999) {
							holder.messageText.setTextColor(context.getResources().getColor(R.color.tips_orange));
                            appendBoldSpan(holder, "大气豪爽，" + receiver + "送出" + giftNum + "个" + gift.getName());
						} else if (giftPrice > 4999 && giftPrice <= 19999) {
							holder.messageText.setTextColor(context.getResources().getColor(R.color.tips_orange));
                            appendBoldSpan(holder, "豪掷万金，" + receiver + "怒刷" + giftNum + "个" + gift.getName());
						}else if (giftPrice > 19999 ) {
							holder.messageText.setTextColor(context.getResources().getColor(R.color.tips_red));
                            appendBoldSpan(holder, "情比金坚爱无价，" + receiver + "壕刷" + giftNum + "个" + gift.getName());
						}
					}
                    // [gift] goes after the sentence; it is the only [gift] in the text, so
                    // insertImageSpan's first-match search lands on it once the icon is ready.
                    holder.messageText.append("[gift]");
                    String url = gift.getImage();
                    // With Glide the bitmap is delivered to GiftImageTarget together with this
                    // adapter and the holder. The other path draws a bitmap already cached under
                    // the URL at once, or starts a load handled by GiftImageLoadingListener.
                    if (useGlide) {
                        Glide.with(holder.messageText.getContext()).asBitmap().load(url).apply(requestOptions).into(new GiftImageTarget(this, holder));
                    } else {
                        Bitmap giftIcon = memoryCache.get(url);
                        if (giftIcon == null) {
                            ImageLoader.getInstance().loadImage(url, imageOptions, new GiftImageLoadingListener(this, holder, url));
                        } else {
                            showBadge(giftIcon, holder.messageText, "[gift]");
                        }
                    }


                    // Blind box gift icon
                    if (ChatMessageHelper.hasBlindBox(gift)) {
                        holder.messageText.append("[fromblindbox]" + " ");

                        showBadge(BitmapFactory.decodeResource(holder.messageText.getContext().getResources() , R.drawable.blind_box_live)  , holder.messageText , "[fromblindbox]");
                    }

			} catch (JSONException e) {
			}
            // Runs after parse failures too, so badges and placeholders are applied whatever
            // happened above.
            applyUserExtBadges(holder.messageText, holder.container, response_msg);
        } else if (response_msg.getCommType() == 7) {// barrage.
            holder.messageText.setVisibility(View.VISIBLE);
            // Barrage type "2" switches the base colour to yellow; other barrages keep white.
            if (response_msg.getUserExt() != null && "2".equals(response_msg.getUserExt().barragetype)) {
                AppUtils.setTextColorRes(context, R.color.tips_yellow, holder.messageText);
            }
            String nickName = response_msg.getShowName();
            if(!StringUtils2.isNullOrEmpty(nickName))
                nickName += "：";
            else 
                nickName = "：";
            // The nickname gets the same blue bold styling that appendNickSpan applies, before the
            // bold body.
            SpannableStringBuilder nickSpannableStringBuilder = new SpannableStringBuilder(nickName);

            nickSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.msg_nick_blue)), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nickSpannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.messageText.append(nickSpannableStringBuilder);
            // The body is shown in bold and must be non-null, since appendBoldSpan measures its
            // length.
            appendBoldSpan(holder, response_msg.getBody());
            applyUserExtBadges(holder.messageText, holder.container, response_msg);
        } else if (response_msg.getCommType() == 8) {
            // commType 8 bodies are JSON and handled separately; renderMessageBody applies the
            // user badges itself.
            renderMessageBody(holder.messageText, holder.container, response_msg);
        }
        return view;
	}

    /**
     * Only delegates; rows are rebuilt by getView as the list redraws.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Returns on a null bitmap, so a failed decode or scale leaves the tag uncovered. Otherwise it
     * covers the first tag occurrence and makes the row visible, which matters for rows hidden
     * during reset.
     */
    private void showBadge(Bitmap badge, TextView messageText, String tag) {
        if (null == badge) {
            return;
        }
        insertImageSpan(messageText, tag, badge);
        messageText.setVisibility(View.VISIBLE);
    }

    /**
     * Covers a tag that has no badge with the blank space drawable, so the bracketed characters
     * are drawn as empty space. In Glide mode the resource is decoded on every call, with one
     * retry on null. The other mode decodes once and shares that bitmap across rows under the
     * cache key noTag.
     */
    private void appendPlaceholderBadge(TextView messageText, String tag) {

        if (useGlide) {// 使用glide刷新
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.space);
            if (bitmap == null) {// 如果为null 再次拿一次
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.space);
                if (bitmap != null) {
                    insertImageSpan(messageText, tag, bitmap);
                }
            } else {
                insertImageSpan(messageText, tag, bitmap);
            }
        } else {
            Bitmap noTag = memoryCache.get("noTag");
            if (noTag == null) {
                Bitmap bitmap = null;
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.space);
                if (bitmap != null) {
                    insertImageSpan(messageText, tag, bitmap);
                    // Recorded in cacheKeys so clearCachedBitmaps also evicts and recycles the
                    // shared blank bitmap.
                    memoryCache.put("noTag", bitmap);
                    if (!cacheKeys.contains("noTag")) {
                        cacheKeys.add("noTag");
                    }
                }

            } else {
                insertImageSpan(messageText, tag, noTag);
            }
        }
    }

    /**
     * Finds the first occurrence of tag in the current text and covers exactly those characters
     * with a CenteredImageSpan; the characters themselves stay in the text. A missing tag or a
     * recycled bitmap leaves the text unchanged. Because the search always takes the first match,
     * a second call for the same tag targets the same characters again.
     */
    void insertImageSpan(TextView textView, String tag, Bitmap bitmap) {
        int start = 0;
        String msgText = null;
        int end = 0;
        if (null == bitmap || bitmap.isRecycled()) {
            return;
        }

        CenteredImageSpan badgeSpan = new CenteredImageSpan(context, bitmap);
        msgText = textView.getText().toString();
        start = msgText.indexOf(tag);

        end = tag.length();
        if (start != -1) {
            final int index = start;
            // Copying the current text keeps the spans already set, such as nickname colours and
            // earlier badges, before adding this one.
            SpannableString sp = new SpannableString(textView.getText());
            sp.setSpan(badgeSpan, start, end + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Only the blind-box tag is clickable. Its span reports code 1014 to the listener and
            // sets blindBoxClicked so messageClickListener ignores that tap.
            if ("[fromblindbox]".equals(tag)) {
                sp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        blindBoxClicked = true;
                        LiveMessageAdapter.this.listener.onAction(1014, true);
                    }
                }, index, index + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is what routes taps on the text to the ClickableSpan.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            textView.setText(sp);
        }


    }

    /**
     * In Universal Image Loader mode it evicts every tracked key from the memory cache, recycles
     * the bitmap if it is still live, removes the same key from the disk cache, and then empties
     * cacheKeys. In Glide mode it does nothing. Spans already built over these bitmaps are not
     * redrawn here, and insertImageSpan skips recycled bitmaps on later binds.
     */
    public void clearCachedBitmaps() {
        if (useGlide) {

        } else {
            if (memoryCache != null) {
                for (int i = 0; i < cacheKeys.size(); i++) {
                    Bitmap cachedBitmap = memoryCache.get(cacheKeys.get(i));
                    if (cachedBitmap != null) {
                        memoryCache.remove(cacheKeys.get(i));
                        if (!cachedBitmap.isRecycled()) {
                            cachedBitmap.recycle();
                        }
                    }
                    // Disk removal runs even when the memory entry was already gone.
                    ImageLoader.getInstance().getDiskCache().remove(cacheKeys.get(i));
                }
                cacheKeys.clear();
            }
        }

    }

    /**
     * Renders a commType 8 message whose body is JSON with optional userid, nickname, content and
     * type. The nickname gets the blue bold style and the content is coloured by type. Some types
     * rewrite the message's fromUserid, which decides whether messageClickListener reports a tap
     * on the row. JSON errors are swallowed, and user badges are still applied at the end.
     */
    public void renderMessageBody(final TextView messageText, RelativeLayout container, ChatMessage response_msg) {
        messageText.setVisibility(View.VISIBLE);
        // Resets the background because the airdrop levels below may replace it.
        container.setBackgroundResource(R.drawable.live_message_bg);
        try {
            final JSONObject object = new JSONObject(response_msg.getBody());
            // userid is used only to suffix fromUserid for follow, share and airdrop.
            String userid = object.has("userid") ? object.getString("userid") : "";
            String nickName = "：";
            if (object.has("nickname")) {
                nickName = object.getString("nickname");
                nickName += "：";
                SpannableStringBuilder nickSpannableStringBuilder = new SpannableStringBuilder(nickName);
                nickSpannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                nickSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.msg_nick_blue)), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageText.append(nickSpannableStringBuilder);
            } else {
                messageText.append("");
            }
            // Missing content yields an empty body, so the body spans below cover zero characters.
            String body = object.has("content") ? object.getString("content") : "";
            if (object.has("type")) {
                String type = object.getString("type");
                // The body is bold for every type, and the type then picks its colour.
                SpannableStringBuilder msgSpannableStringBuilder = new SpannableStringBuilder(body);
                msgSpannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Join messages also change the TextView's base colour, which applies to any text
                // that has no colour span of its own.
                if ("join_live".equals(type)) {// Users enter the broadcast room.
                    messageText.setTextColor(context.getResources().getColor(R.color.white2));
                    msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.msg_nick_white)), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (object.has("gifttype")) {
                        String gifttype = object.getString("gifttype");
                        if (!StringUtils2.isNullOrEmpty(gifttype)) {
                            if ("luxury".equals(gifttype)) {

                            }
                        }

                    }
                } else if ("anchor_upgrade".equals(type)) {// 主播升级
                    // Anchor upgrades
                    msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.msg_upgrade_pink)), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("control".equals(type)) {
                    msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_blue)), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("follow".equals(type)) {// Attention to anchors
                    // Follow, share and airdrop tag fromUserid with the body's userid through
                    // appendUseridSuffix, which keeps a single suffix across repeated binds.
                    response_msg.setFromUserid(appendUseridSuffix(response_msg.getFromUserid(), userid));
                    msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.purple9)), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("share".equals(type)) {// 分享
                    // share
                    response_msg.setFromUserid(appendUseridSuffix(response_msg.getFromUserid(), userid));
                    msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_yellow)), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("notice".equals(type)) {// 通告提醒
                    // Notice Reminder
                    response_msg.setFromUserid("");
                    // Notice, ordinary, optimal, kick_out, becomevip and airdrop_best set
                    // fromUserid to an empty string, which messageClickListener tests through
                    // StringUtils2.isNullOrEmpty before reporting a tap.
                    msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_blue)), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("ordinary".equals(type)) {
                    // normal message
                    response_msg.setFromUserid("");
                    msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.msg_nick_white)), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("optimal".equals(type)) {// 最佳手气
                    // Best luck: clear the sender id
                    response_msg.setFromUserid("");

                    msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_blue)), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("kick_out".equals(type)) {
                    response_msg.setFromUserid("");
                    msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_blue)), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if ("becomevip".equals(type)) {
                    response_msg.setFromUserid("");
                    msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_blue)), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("airdrop".equals(type)) {
                    // Airdrop: the description becomes a clickable link.
                    response_msg.setFromUserid(appendUseridSuffix(response_msg.getFromUserid(), userid));
                    // Without airdrop_desc the airdrop text is only the blue body, with no link
                    // and no level styling.
                    if (object.has("airdrop_desc")) {

                        // The tag and the description go after the body, so body.length() marks
                        // where the clickable range starts. For example, a 6-char body and a
                        // 5-char description give the range 6 to 24, which covers the 13-char
                        // [fromairdrop] tag and the description.
                        msgSpannableStringBuilder.append("[fromairdrop]");
                        msgSpannableStringBuilder.append(object.optString("airdrop_desc"));
                        msgSpannableStringBuilder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                airdropClicked = true;
                                // Reports code 1016 with airdrop_id, which optString turns into an
                                // empty string when absent, and flags the tap so the row listener
                                // skips it. The transparent highlight keeps the tapped span from
                                // being tinted.
                                listener.onAction(1016, object.optString("airdrop_id"));

                                TextView selectedTv = (TextView) view;
                                selectedTv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                            }
                        }, body.length(), msgSpannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        msgSpannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), body.length(), msgSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        String airdrop_level = object.optString("airdrop_level");
                        // airdrop_level picks the link colour and the row background. Levels 5, 4
                        // and 3 each have their own; any other value, including a missing one,
                        // uses the remaining style.
                        if ("5".equals(airdrop_level)) {
                            // King
                            msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_live_airdrop_king)), body.length(), msgSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            container.setBackgroundResource(R.drawable.live_message_bg_airdrop_king);
                        } else if ("4".equals(airdrop_level)) {
                            // Supreme
                            msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_live_airdrop_supreme)), body.length(), msgSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            container.setBackgroundResource(R.drawable.live_message_bg_airdrop_supreme);
                        } else if ("3".equals(airdrop_level)) {
                            // Diamond
                            msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_live_airdrop_diamond)), body.length(), msgSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            container.setBackgroundResource(R.drawable.live_message_bg_airdrop_diamond);
                        }else {
                            // Others
                            msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_live_airdrop_other)), body.length(), msgSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            container.setBackgroundResource(R.drawable.live_message_bg_airdrop_other);
                        }
                    }

                    // The body colour covers only the body range, so the level colour on the link
                    // is left untouched.
                    msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_blue)), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // ClickSpanMovementMethod delivers taps to the airdrop span. getView does not
                    // reset it, so it stays on the recycled TextView.
                    messageText.setMovementMethod(ClickSpanMovementMethod.getInstance());

                } else if ("airdrop_best".equals(type)) {// 空投最佳手气
                    response_msg.setFromUserid("");
                    // Clears everything appended so far, including the seeded badge tags and the
                    // nickname, so the row starts with the luckiest badge and later placeholders
                    // find none of their tags.
                    if (CommonUtils.isNotBlank(nickName)) {
                        messageText.setText("");// 先清空 后添加最佳手气图片
                    }
                    messageText.append("[airdropLuckiest]" + " ");
                    showBadge(BitmapFactory.decodeResource(messageText.getContext().getResources(), R.drawable.chat_airship_optimum_icon), messageText, "[airdropLuckiest]");
                    // optInt gives 0 when gift_icon_index is missing or not a number, and 0 is
                    // excluded, so no icon tag is inserted in that case. For example, a 10-char
                    // body with index 4 inserts [fromairdrop] after the fourth character.
                    int index = object.optInt("gift_icon_index");
                    if (index > 0 && index < msgSpannableStringBuilder.length()) {
                        msgSpannableStringBuilder.insert(index, "[fromairdrop]");
                    }
                    // Colours the whole builder after the insertion, so the range matches the new
                    // length and includes the tag.
                    msgSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_blue)), 0, msgSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                // Optimal messages get a [red] tag before the body; in this class it is the only
                // place a red badge from the user properties can land.
                if ("optimal".equals(type)) {
                    // Appending a red envelope field
                    messageText.append("[red]");
                }
                messageText.append(msgSpannableStringBuilder);

                // Additional Gift Icons
                if ("airdrop".equals(type) || "airdrop_best".equals(type)) {
                    appendAirdropGiftIcon(object, messageText);
                }
            } else {
                // Without a type the content is appended with no styling.
                messageText.append(body);
            }
            // A row whose text is only whitespace is hidden; a badge drawn below through showBadge
            // makes it visible again.
            if (StringUtils2.isNullOrEmpty(messageText.getText().toString().trim())) {
                messageText.setVisibility(View.GONE);
            }
        } catch (JSONException e) {

        }
        // Runs after a JSON error too.
        applyUserExtBadges(messageText, container, response_msg);
    }

    /**
     * Loads the airdrop_gift_icon URL, scales it to a 17 by 17 dp square, passes it through
     * BitmapUtil.transformBitmap and draws it on the first [fromairdrop] tag. Nothing happens
     * without that key, and a failed load leaves the tag uncovered.
     */
    private void appendAirdropGiftIcon(final JSONObject object, final TextView textView) {
        if (object.has("airdrop_gift_icon")) {
            final String url = object.optString("airdrop_gift_icon");

            if (useGlide) {
                Glide.with(textView.getContext()).asBitmap().load(url).apply(requestOptions).into(new SimpleTarget() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Object o, Transition transition) {
                        // The untyped SimpleTarget hands over an Object, which is cast to Bitmap
                        // because the request used asBitmap.
                        Bitmap source = (Bitmap) o;
                        if (source != null) {
                            Bitmap bitmap = BitmapUtil.scaleBitmap(source, DensityUtil.dip2px(context, 17.0f),
                                    DensityUtil.dip2px(context, 17.0f));
                            Bitmap airdropIcon = BitmapUtil.transformBitmap(bitmap);
                            showBadge(airdropIcon, textView, "[fromairdrop]");
                        }
                    }
                });

            } else {
                // The non-Glide path caches the transformed icon under its URL and tracks the key
                // for clearCachedBitmaps; a cache hit is drawn at once.
                Bitmap cachedBitmap = memoryCache.get(url);
                if (cachedBitmap == null) {
                    ImageLoader.getInstance().loadImage(url, imageOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (loadedImage != null) {// Only when loadedImage is not empty can it be uniformly set.

                                Bitmap bitmap = BitmapUtil.scaleBitmap(loadedImage, DensityUtil.dip2px(context, 17.0f), DensityUtil.dip2px(context, 17.0f));

                                Bitmap airdropIcon = BitmapUtil.transformBitmap(bitmap);
                                showBadge(airdropIcon, textView, "[fromairdrop]");
                                memoryCache.put(url, airdropIcon);
                                if (!cacheKeys.contains(url)) {
                                    cacheKeys.add(url);
                                }
                            }


                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                } else {
                    showBadge(cachedBitmap, textView, "[fromairdrop]");
                }
            }
        }
    }


    /**
     * Appends the nickname in blue bold; the caller supplies the trailing colon.
     */
    private void appendNickSpan(ViewHolder holder, String nickName) {
        SpannableStringBuilder nickSpannableStringBuilder = new SpannableStringBuilder(nickName);
        nickSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.msg_nick_blue)), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nickSpannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.messageText.append(nickSpannableStringBuilder);
    }


    /**
     * Enables big-font text and the larger badge sizes once the viewer matches this id; rows
     * change only as they are bound again.
     */
    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * Adds an underscore and the userid to fromUserid unless it already ends with that suffix. For
     * example, u1 with 42 gives u1_42, and u1_42 stays u1_42. A null fromUserid becomes null_42
     * through string concatenation.
     */
    private static String appendUseridSuffix(String fromUserid, String userid) {
        String suffix = "_" + userid;
        return fromUserid != null && fromUserid.endsWith(suffix) ? fromUserid : fromUserid + suffix;
    }

    /**
     * Appends text in bold; text must be non-null.
     */
    private void appendBoldSpan(ViewHolder holder, String text) {
        SpannableStringBuilder bodySpannableStringBuilder = new SpannableStringBuilder(text);
        bodySpannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.messageText.append(bodySpannableStringBuilder);
    }

    /**
     * Walks the message's userExt.propertys, draws one badge per recognised property on its
     * matching tag, and records each tag in showedProps; tags left unrecorded get the blank
     * placeholder at the end. Matching uses contains in a fixed order (red, wealth, watchAngel,
     * visitant, nobleLevel, role), so each property is handled by the first name it contains.
     * Icons are scaled in dp, larger in big-font mode, and then passed through
     * BitmapUtil.adjustBitmap.
     */
    private void applyUserExtBadges(final TextView messageText, RelativeLayout container, final ChatMessage response_msg) {
        final ArrayList<String> showedProps = new ArrayList<String>();
        if (response_msg.getUserExt() != null && response_msg.getUserExt().propertys != null) {
            ArrayList<String> propertys = response_msg.getUserExt().propertys;
            for (int i = 0; i < propertys.size(); i++) {
                String property = propertys.get(i);
                // red Bag
                if (property.contains("red")) {
                    // The tag is recorded before any async load finishes, which keeps the
                    // placeholder off it; the image span arrives when the callback runs.
                    showedProps.add("[red]");
                    if (useGlide) {
                        // The red badge is a local drawable scaled to 54 by 15 dp; the non-Glide
                        // path caches it under the property string itself.
                        Glide.with(messageText.getContext()).asBitmap().load(R.drawable.ms_live_hongbao_top).apply(requestOptions).into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                Bitmap result = (Bitmap) resource;
                                if (!BitmapUtils.isInvalid(result)) {
                                    Bitmap redEnvelopeIcon = BitmapUtil.scaleBitmap(result, DensityUtil.dip2px(context, 54), DensityUtil.dip2px(context, 15));
                                    Bitmap bitmap = BitmapUtil.adjustBitmap(context, redEnvelopeIcon);
                                    showBadge(bitmap, messageText, "[red]");
                                }
                            }
                        });
                    } else {
                        Bitmap redEnvelopeIcon = memoryCache.get(property);
                        if (redEnvelopeIcon == null) {
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ms_live_hongbao_top);
                            redEnvelopeIcon = BitmapUtil.scaleBitmap(bitmap, DensityUtil.dip2px(context, 54), DensityUtil.dip2px(context, 15));
                            redEnvelopeIcon = BitmapUtil.adjustBitmap(context, redEnvelopeIcon);
                            memoryCache.put(property, redEnvelopeIcon);
                            if (!cacheKeys.contains(property)) {
                                cacheKeys.add(property);
                            }
                        }
                        showBadge(redEnvelopeIcon, messageText, "[red]");
                    }
                    // Wealth level
                } else if (property.contains("wealth")) {
                    Bitmap wealthIcon = null;
                    // wealth_0, and any property with no known URL, draw no badge and fall back to
                    // the placeholder.
                    if (wealthGrade.getWealthUrl(property) != null && !"wealth_0".equals(property)) {
                        showedProps.add("[wealth]");

                        if (useGlide) {
                            Glide.with(messageText.getContext()).asBitmap().load(wealthGrade.getWealthUrl(property)).apply(requestOptions).into(new SimpleTarget() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }

                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    Bitmap result = (Bitmap) resource;

                                    // Glide may answer after the row was rebound, so the result is
                                    // used only if the TextView's tag is still this message.
                                    if (!BitmapUtils.isInvalid(result) && (messageText.getTag() == response_msg || messageText.getTag(R.id.tv_message) == response_msg)) {
                                        Bitmap wealthIcon = null;
                                        // For example, the icon is 37 by 16 dp in big-font mode
                                        // and 31 by 13 dp otherwise.
                                        if (!StringUtils2.isNullOrEmpty(anchorId)
                                                && currentUserId.equals(anchorId)
                                                && AppUtils.checkConfigFlag(AppUtils.newStringBuilder("useBigFontInLive"), currentUserId, false)) {
                                            wealthIcon = BitmapUtil.scaleBitmap(result, DensityUtil.dip2px(context, 37), DensityUtil.dip2px(context, 16));
                                        } else {
                                            wealthIcon = BitmapUtil.scaleBitmap(result, DensityUtil.dip2px(context, 31), DensityUtil.dip2px(context, 13));
                                        }
                                        Bitmap bitmap = BitmapUtil.adjustBitmap(context, wealthIcon);
                                        showBadge(bitmap, messageText, "[wealth]");
                                    }
                                }
                            });
                        } else {
                            // Cached under the property string, so every user with the same wealth
                            // level shares one bitmap.
                            wealthIcon = memoryCache.get(property);
                            if (wealthIcon == null) {
                                ImageLoader.getInstance().loadImage(wealthGrade.getWealthUrl(property), imageOptions, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        if (!BitmapUtils.isInvalid(loadedImage)) {// loadedImage not null
                                            Bitmap wealthIcon = null;
                                            if (!StringUtils2.isNullOrEmpty(anchorId)
                                                    && currentUserId.equals(anchorId)
                                                    && AppUtils.checkConfigFlag(AppUtils.newStringBuilder("useBigFontInLive"), currentUserId, false)) {
                                                wealthIcon = BitmapUtil.scaleBitmap(loadedImage, DensityUtil.dip2px(context, 37), DensityUtil.dip2px(context, 16));
                                            } else {
                                                wealthIcon = BitmapUtil.scaleBitmap(loadedImage, DensityUtil.dip2px(context, 31), DensityUtil.dip2px(context, 13));
                                            }
                                            Bitmap bitmap = BitmapUtil.adjustBitmap(context, wealthIcon);
                                            memoryCache.put(property, bitmap);
                                            if (!cacheKeys.contains(property)) {
                                                cacheKeys.add(property);
                                            }
                                            showBadge(bitmap, messageText, "[wealth]");
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }

                                });
                            } else {
                                showBadge(wealthIcon, messageText, "[wealth]");
                            }
                        }
                    }
                    // The angel
                } else if (property.contains("watchAngel")) {
                    // The guard icon URL template comes from preferences, and its {n} is replaced
                    // with the part after the first underscore; watchAngel_3, for example, fills
                    // in 3. An empty template or a property without an underscore draws nothing,
                    // which leaves the placeholder.
                    String url = PrefsStore.getString("live_guard_icon", "");
                    String[] split = property.split("_");
                    if (!TextUtils.isEmpty(url) && split.length > 1) {
                        url = url.replace("{n}", split[1]);

                        showedProps.add("[watchangel]");
                        if (useGlide) {
                            Glide.with(messageText.getContext()).asBitmap().load(url).apply(requestOptions).into(new SimpleTarget() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }

                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    Bitmap result = (Bitmap) resource;
                                    Bitmap watchAngelIcon = null;
                                    if (!BitmapUtils.isInvalid(result)) {
                                        if (!StringUtils2.isNullOrEmpty(anchorId)
                                                && currentUserId.equals(anchorId)
                                                && AppUtils.checkConfigFlag(AppUtils.newStringBuilder("useBigFontInLive"), currentUserId, false)) {
                                            // Both size branches here use 16 by 13 dp.
                                            watchAngelIcon = BitmapUtil.scaleBitmap(result, DensityUtil.dip2px(context, 16), DensityUtil.dip2px(context, 13));
                                        } else {
                                            watchAngelIcon = BitmapUtil.scaleBitmap(result, DensityUtil.dip2px(context, 16), DensityUtil.dip2px(context, 13));
                                        }

                                        Bitmap bitmap = BitmapUtil.adjustBitmap(context, watchAngelIcon);
                                        showBadge(bitmap, messageText, "[watchangel]");
                                    }
                                }
                            });
                        } else {
                            // Cached under the property string, as wealth icons are.
                            Bitmap watchAngelIcon = memoryCache.get(property);
                            if (watchAngelIcon == null) {
                                ImageLoader.getInstance().loadImage(url, imageOptions, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        if (!BitmapUtils.isInvalid(loadedImage)) {// 不为null才显示

                                            Bitmap watchAngelIcon = null;
                                            if (!StringUtils2.isNullOrEmpty(anchorId)
                                                    && currentUserId.equals(anchorId)
                                                    && AppUtils.checkConfigFlag(AppUtils.newStringBuilder("useBigFontInLive"), currentUserId, false)) {
                                                watchAngelIcon = BitmapUtil.scaleBitmap(loadedImage, DensityUtil.dip2px(context, 16), DensityUtil.dip2px(context, 13));
                                            } else {
                                                watchAngelIcon = BitmapUtil.scaleBitmap(loadedImage, DensityUtil.dip2px(context, 16), DensityUtil.dip2px(context, 13));
                                            }
                                            Bitmap bitmap = BitmapUtil.adjustBitmap(context, watchAngelIcon);
                                            memoryCache.put(property, bitmap);
                                            if (!cacheKeys.contains(property)) {
                                                cacheKeys.add(property);
                                            }
                                            showBadge(bitmap, messageText, "[watchangel]");
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });
                            } else {
                                showBadge(watchAngelIcon, messageText, "[watchangel]");
                            }
                        }

                    }

                    // Visitors
                } else if (property.contains("visitant")) {
                    // Visitor rows get the local guests icon and a blue container background; the
                    // icon is decoded synchronously, so no callback is involved.
                    showedProps.add("[visitant]");

                    if (useGlide) {
                        Bitmap guestsIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_guests_icon);
                        if (!StringUtils2.isNullOrEmpty(anchorId)
                                && currentUserId.equals(anchorId)
                                && AppUtils.checkConfigFlag(AppUtils.newStringBuilder("useBigFontInLive"), currentUserId, false)) {
                            guestsIcon = BitmapUtil.scaleBitmap(guestsIcon, DensityUtil.dip2px(context, 37), DensityUtil.dip2px(context, 19));
                        } else {
                            guestsIcon = BitmapUtil.scaleBitmap(guestsIcon, DensityUtil.dip2px(context, 23), DensityUtil.dip2px(context, 12));
                        }
                        Bitmap b = BitmapUtil.adjustBitmap(context, guestsIcon);
                        showBadge(b, messageText, "[visitant]");
                        container.setBackgroundResource(R.drawable.live_message_blue_bg);
                    } else {
                        Bitmap guestsIcon = memoryCache.get(property);
                        if (guestsIcon == null) {
                            Bitmap guestsIconSrc = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_guests_icon);
                            if (!StringUtils2.isNullOrEmpty(anchorId)
                                    && currentUserId.equals(anchorId)
                                    && AppUtils.checkConfigFlag(AppUtils.newStringBuilder("useBigFontInLive"), currentUserId, false)) {
                                guestsIcon = BitmapUtil.scaleBitmap(guestsIconSrc, DensityUtil.dip2px(context, 37), DensityUtil.dip2px(context, 19));
                            } else {
                                guestsIcon = BitmapUtil.scaleBitmap(guestsIconSrc, DensityUtil.dip2px(context, 23), DensityUtil.dip2px(context, 12));
                            }

                            guestsIcon = BitmapUtil.adjustBitmap(context, guestsIcon);
                            memoryCache.put(property, guestsIcon);
                            if (!cacheKeys.contains(property)) {
                                cacheKeys.add(property);
                            }
                        }
                        showBadge(guestsIcon, messageText, "[visitant]");
                        container.setBackgroundResource(R.drawable.live_message_blue_bg);
                    }

                } else if (property.contains("nobleLevel")) {

                    // The level is the text after the first underscore; a missing, empty or 0
                    // level draws no noble badge and leaves the placeholder.
                    String[] split = property.split("_");
                    if (split.length > 1 && !TextUtils.isEmpty(split[1]) && !"0".equals(split[1])) {
                        // Background color for noble level 5 and above
                        if (StringUtils2.parseIntSafe(split[1]) >= 5) {
                            GradientDrawable shape = new GradientDrawable();
                            shape.setShape(GradientDrawable.RECTANGLE);
                            shape.setCornerRadius(DensityUtil.dip2px(ApplicationBase.appContext, 11));
                            String color;
                            switch (split[1]) {
                                case "5":
                                    color = "#339b64ff";
                                    break;
                                case "6":
                                    color = "#33f5983e";
                                    break;
                                case "7":
                                    color = "#33ff5d70";
                                    break;
                                case "1":
                                case "2":
                                case "3":
                                case "4":
                                default:
                                    color = "#00000000";
                                    break;
                            }
                            shape.setColor(Color.parseColor(color));
                            container.setBackground(shape);
                        }
                        // The noble tag is recorded even when the icon URL turns out empty, so the
                        // placeholder does not cover [noble] in that case.
                        showedProps.add("[noble]");
                        String level = split[1];
                        String iconUrl = "";

                        // The icon URL comes from the nobility_icon preference, a JSON object
                        // whose nobility_head_icon template gets {n} replaced by the level. If the
                        // preference is empty, malformed or lacks the key, iconUrl stays empty and
                        // the load below runs with it.
                        String urls = PrefsStore.getString("nobility_icon", "");
                        try {
                            if (!StringUtils2.isNullOrEmpty(urls)) {
                                JSONObject nobleObject = new JSONObject(urls);
                                if (nobleObject.has("nobility_head_icon")) {
                                    iconUrl = (String) nobleObject.get("nobility_head_icon");
                                    iconUrl = iconUrl.replace("{n}", level);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (useGlide) {
                            Glide.with(messageText.getContext()).asBitmap().load(iconUrl).apply(requestOptions).into(new SimpleTarget() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }

                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    Bitmap image = (Bitmap) resource;

                                    if (null != image) {
                                        Bitmap bitmap = null;
                                        if (!StringUtils2.isNullOrEmpty(anchorId)
                                                && currentUserId.equals(anchorId)
                                                && AppUtils.checkConfigFlag(AppUtils.newStringBuilder("useBigFontInLive"), currentUserId, false)) {
                                            // For example, 53 by 20 dp in big-font mode and 47 by
                                            // 18 dp otherwise.
                                            bitmap = BitmapUtil.scaleBitmap(image, DensityUtil.dip2px(context, 53), DensityUtil.dip2px(context, 20));
                                        } else {
                                            bitmap = BitmapUtil.scaleBitmap(image, DensityUtil.dip2px(context, 47), DensityUtil.dip2px(context, 18));
                                        }

                                        Bitmap b = BitmapUtil.adjustBitmap(context, bitmap);
                                        showBadge(b, messageText, "[noble]");
                                    }
                                }
                            });
                        } else {
                            // This path caches under the resolved icon URL rather than the
                            // property string.
                            Bitmap nobleBackGround = memoryCache.get(iconUrl);
                            if (nobleBackGround == null) {
                                final String nobleIconUrl = iconUrl;

                                ImageLoader.getInstance().loadImage(iconUrl, ImageOptions2.argbCachedOptions, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                        if (null != loadedImage) {
                                            Bitmap image = null;
                                            if (!StringUtils2.isNullOrEmpty(anchorId)
                                                    && currentUserId.equals(anchorId)
                                                    && AppUtils.checkConfigFlag(AppUtils.newStringBuilder("useBigFontInLive"), currentUserId, false)) {
                                                image = BitmapUtil.scaleBitmap(loadedImage, DensityUtil.dip2px(context, 53), DensityUtil.dip2px(context, 20));
                                            } else {
                                                image = BitmapUtil.scaleBitmap(loadedImage, DensityUtil.dip2px(context, 47), DensityUtil.dip2px(context, 18));
                                            }

                                            Bitmap b = BitmapUtil.adjustBitmap(context, image);
                                            showBadge(b, messageText, "[noble]");
                                            memoryCache.put(nobleIconUrl, b);
                                            if (!cacheKeys.contains(nobleIconUrl)) {
                                                cacheKeys.add(nobleIconUrl);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });
                            } else {
                                showBadge(nobleBackGround, messageText, "[noble]");
                            }
                        }

                    }

                } else if (property.contains("role")) {// Administrative positions
                    // Only role_20 gets a badge; any other role value leaves the placeholder.
                    String[] split = property.split("_");
                    if (split.length > 1) {
                        if ("20".equals(split[1])) {
                            showedProps.add("[role]");
                            if (useGlide) {

                                // The admin icon is a local drawable, decoded and scaled
                                // synchronously: 37 by 19 dp in big-font mode, 23 by 12 dp
                                // otherwise.
                                Bitmap guestsSetting = BitmapFactory.decodeResource(context.getResources(), R.drawable.ms_live_continuity_admin_icon);
                                if (!StringUtils2.isNullOrEmpty(anchorId)
                                        && currentUserId.equals(anchorId)
                                        && AppUtils.checkConfigFlag(AppUtils.newStringBuilder("useBigFontInLive"), currentUserId, false)) {
                                    guestsSetting = BitmapUtil.scaleBitmap(guestsSetting, DensityUtil.dip2px(context, 37), DensityUtil.dip2px(context, 19));
                                } else {
                                    guestsSetting = BitmapUtil.scaleBitmap(guestsSetting, DensityUtil.dip2px(context, 23), DensityUtil.dip2px(context, 12));
                                }
                                Bitmap b = BitmapUtil.adjustBitmap(context, guestsSetting);

                                showBadge(b, messageText, "[role]");
                            } else {
                                Bitmap guestsSettingRes = memoryCache.get(property);
                                if (guestsSettingRes == null) {
                                    Bitmap guestsSetting = BitmapFactory.decodeResource(context.getResources(), R.drawable.ms_live_continuity_admin_icon);
                                    if (!StringUtils2.isNullOrEmpty(anchorId)
                                            && currentUserId.equals(anchorId)
                                            && AppUtils.checkConfigFlag(AppUtils.newStringBuilder("useBigFontInLive"), currentUserId, false)) {
                                        guestsSetting = BitmapUtil.scaleBitmap(guestsSetting, DensityUtil.dip2px(context, 37), DensityUtil.dip2px(context, 19));
                                    } else {
                                        guestsSetting = BitmapUtil.scaleBitmap(guestsSetting, DensityUtil.dip2px(context, 23), DensityUtil.dip2px(context, 12));
                                    }
                                    Bitmap b = BitmapUtil.adjustBitmap(context, guestsSetting);

                                    showBadge(b, messageText, "[role]");
                                    memoryCache.put(property, b);
                                    if (!cacheKeys.contains(property)) {
                                        cacheKeys.add(property);
                                    }
                                } else {
                                    showBadge(guestsSettingRes, messageText, "[role]");
                                }
                            }


                        }
                    }
                }
            }
        }

        // Badge tags without an icon get a blank image
        if (!showedProps.contains("[wealth]")) {
            // Placeholders run after the loop, so they cover only tags no badge claimed; a tag
            // absent from the text, such as [red] on most rows, is skipped inside insertImageSpan.
            appendPlaceholderBadge(messageText, "[wealth]");
        }
        if (!showedProps.contains("[visitant]")) {
            appendPlaceholderBadge(messageText, "[visitant]");
        }
        if (!showedProps.contains("[noble]")) {
            appendPlaceholderBadge(messageText, "[noble]");
        }
        if (!showedProps.contains("[role]")) {
            appendPlaceholderBadge(messageText, "[role]");
        }
        if (!showedProps.contains("[red]")) {
            appendPlaceholderBadge(messageText, "[red]");
        }
        if (!showedProps.contains("[watchangel]")) {
            appendPlaceholderBadge(messageText, "[watchangel]");
        }
    }

    /**
     * Holds the two views looked up once per inflated row.
     */
    class ViewHolder {
        TextView messageText;
        RelativeLayout container;
    }

    /**
     * ImageSpan that centres its bitmap on the line: draw places it midway between the line's top
     * and bottom, and getSize widens the line metrics so it fits.
     */
    public class CenteredImageSpan extends ImageSpan {

        public CenteredImageSpan(Context context, final Bitmap b) {
            super(context, b);
        }

        @Override
        public synchronized void draw(final Canvas canvas, final CharSequence text,
                final int start, final int end, final float x, final int top, final int y,
                final int bottom, final Paint paint) {

            Drawable b = getDrawable();

            if (b != null && canvas != null) {
                try {
                    canvas.save();
                    // For example, a line from top 0 to bottom 50 with a drawable 40 high gives a
                    // shift of 5, leaving equal space above and below.
                    int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
                    canvas.translate(x, transY);
                    b.draw(canvas);
                    canvas.restore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getSize(final Paint paint, final CharSequence text, final int start,
                final int end, final Paint.FontMetricsInt fm) {
            // Returns the drawable's right bound as the span width. When fm is given, the ascent
            // and descent are set from half the drawable height and a quarter of the font height.
            // For example, a drawable 40 high with a font height of 20 gives half 20, quarter 5,
            // ascent -25 and descent 15.
            Drawable d = getDrawable();
            Rect rect = d.getBounds();

            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int halfDrHeight = (rect.bottom - rect.top) / 2;
                int quarterFontHeight = fontHeight / 4;
                int descent = halfDrHeight - quarterFontHeight;

                fm.ascent = -(halfDrHeight + quarterFontHeight);
                fm.top = fm.ascent;
                fm.bottom = descent;
                fm.descent = descent;
            }

            return rect.right;
        }
    }

    /**
     * Reports a row tap to the listener with code 100 and the bound message, but only when that
     * message has a fromUserid. A tap already handled by a blind-box or airdrop span only clears
     * both flags.
     */
    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_message) {
                if (blindBoxClicked || airdropClicked) {
                    blindBoxClicked = false;
                    airdropClicked = false;
                    return;
                }

                ChatMessage message = (ChatMessage) v.getTag();
                if (message != null) {
                    if (listener != null) {
                        // System rows whose fromUserid renderMessageBody cleared stop here, as do
                        // messages that arrived without one.
                        if (!StringUtils2.isNullOrEmpty(message.getFromUserid())) {
                            listener.onAction(100, message, 0, 0);
                        }
                    }
                }
            }
        }
    };

}
