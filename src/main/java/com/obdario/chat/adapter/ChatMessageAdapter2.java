package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import app.log.AppUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.provider.MessageItemProvider;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.scroll.ChatCallback;
import com.obdario.chat.utils.ChatMessageExpiry;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil.FaceConfig;
import com.obdario.chat.view.gif.GifDrawable2;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weihua.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

// Adapter that shows chat messages in a list.
public class ChatMessageAdapter2 extends BaseAdapter {

    /**
     * Shared by every adapter instance and kept for the life of the process. The key is a bubble
     * style id, and each entry maps slots 0..3 to a drawable. Only style "0" is filled here.
     */
    public static final Map<String, SparseIntArray> indexCache = new HashMap<>();

    // Bubble backgrounds for the default style ("0"), keyed 0..3
    static {
        SparseIntArray subMap = new SparseIntArray();
        subMap.put(0, R.drawable.ms_ltq_left);
        subMap.put(1, R.drawable.ms_ltq_right);
        subMap.put(2, R.drawable.text_mesage_left_bg);
        subMap.put(3, R.drawable.text_mesage_right_bg);
        indexCache.put("0", subMap);
    }

    private ListView listView;

    ChatActionListener2 actionCallback;
    private FaceConfig faceConfig;

    @SuppressLint("UseSparseArrays")
    public List<String> lockedMessageIds = new ArrayList<>();

    public boolean selectMode;

    Context context;

    /**
     * Converted to pixels once, when the class loads. ApplicationBase.instance must already be set
     * by then, and later density changes are not picked up.
     */
    private static int avatarCornerRadius = DensityUtil.dip2px(ApplicationBase.instance, 6.0F);

    public static int dateTopMargin = DensityUtil.dip2px(ApplicationBase.instance, 20.0F);

    private static int bubbleLeftMargin = DensityUtil.dip2px(ApplicationBase.instance, 67.0f);
    private static int bubbleTopMargin = DensityUtil.dip2px(ApplicationBase.instance, 8.0f);

    private static int bubbleRightMargin = DensityUtil.dip2px(ApplicationBase.instance, 80.0f);
    public static int spacingSmall = DensityUtil.dip2px(ApplicationBase.instance, 8.0f);

    private ChatMessageExpiry gameTimer;
    private ChatCallback itemEffect;
    private int bubbleMaxWidth = 180;
    private int cornerRadius = 10;

    public MessageActionListener messageActionListener;
    public DrawWaverView drawWaverView;
    public RoundProgressBar roundProgressBar;
    private int itemIndex;

    /**
     * -1 means no item is playing.
     */
    public int playingPosition = -1;
    public long timestamp = 0L;
    UserInfo userInfo = null;
    private List<ChatMessage> messages = new LinkedList<>();
    private FaceConfig faceRenderer;
    DisplayImageOptions displayOptions = null;// 显示配置

    private DisplayImageOptions cacheOptions = null;


    /**
     * Read once when the adapter is built. If the stored user id changes later, a new adapter is
     * needed to see it.
     */
    private String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM\u6708dd\u65e5 HH:mm");

    public List<GifDrawable2> gifDrawables = new ArrayList<>();
    private Bitmap placeholderBitmap2 = null;

    private Bitmap placeholderBitmap = null;

    Map<String, Bitmap> avatarBitmapCache = new HashMap<>();

    private List<String> cachedKeys = new ArrayList<>();

    RetractClickableSpan linkSpan = new RetractClickableSpan();

    protected GsonParser gsonParser = new GsonParser();

    /**
     * The three action listeners differ only in the event code they post (17, 18, 19). A fast
     * repeat tap is dropped, and so is a tap on a view whose tag is not a ChatMessage, including a
     * null tag.
     */
    private View.OnClickListener firstActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (view.getTag() instanceof ChatMessage) {
                ChatMessage tag = (ChatMessage) view.getTag();
                postMessageEvent(17, tag);
            }
        }
    };
    private View.OnClickListener secondActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (view.getTag() instanceof ChatMessage) {
                ChatMessage tag = (ChatMessage) view.getTag();
                postMessageEvent(18, tag);
            }
        }
    };
    private View.OnClickListener thirdActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (view.getTag() instanceof ChatMessage) {
                ChatMessage tag = (ChatMessage) view.getTag();
                postMessageEvent(19, tag);
            }
        }
    };

    private Map<Integer, MessageItemProvider> itemProviders = new HashMap<>();
    private MessageItemProvider itemProvider;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private View.OnTouchListener touchListener;
    private View.OnClickListener secondClickListener;
    private View.OnClickListener thirdClickListener;
    private View.OnTouchListener secondTouchListener;
    private View.OnLongClickListener secondLongClickListener;
    private View.OnClickListener fourthClickListener;
    private View.OnLongClickListener thirdLongClickListener;
    private View.OnClickListener fifthClickListener;
    private View.OnTouchListener thirdTouchListener;
    private FaceGifHelper faceGifHelper;
    private int itemWidth;
    private int itemHeight;
    private MemoryCache memoryCache;
    private long lastTime;
    private ChatMessageDao chatMessageDao;


    public interface MessageActionListener {
        void onMessageAction(ChatMessage message, int position, ChatMessageAdapter2 adapter);
    }

    private class RetractClickableSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            // Only the retract views react, so the same span attached to any other view does
            // nothing. The tag is cast without a check, so these views must carry a ChatMessage
            // tag.
            int i = widget.getId();
            if (i == R.id.retract || i == R.id.tv_retract) {
                ChatMessage message = (ChatMessage) widget.getTag();
                HashMap data = AppUtils.mapOfMessage("chatMessage", message);
                actionCallback.onAction(13, data);
                avoidHintColor(widget);
            }
        }

        /**
         * Left empty so the span does not apply the default ClickableSpan look (underline and link
         * colour), and the text keeps its own paint.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
    }



}
