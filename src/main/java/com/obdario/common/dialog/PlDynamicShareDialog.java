/*
 * Shows a bottom sheet for sharing one blog post. It previews the post, loads share targets into a
 * four-column grid through `ShareBlogTask`, and lists up to nine recent chat contacts in a
 * horizontal row. Selecting a contact, either by a tap or through an EventBus result from the full
 * contact picker, swaps the grid for a message editor, and ok sends the share message to that
 * contact. `Builder.create()` attaches the builder before calling `show()`, because `onCreate`
 * reads `builder.blog`. The dialog registers with EventBus when constructed and unregisters when
 * detached from its window.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.blog.BlogTextHelper;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.utils.ChatFunctionUtils;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.adapter.binder.PlDynamicShareBinder;
import com.obdario.common.adapter.binder.PlDynamicUsersBinder;
import com.obdario.common.asynctask.ShareBlogTask;
import com.obdario.common.entity.ShareBlogBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.live.keyboard.KeyboardHeightProvider;
import com.obdario.more.util.ShareUtils;

import app.log.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlDynamicShareDialog extends BaseDialog implements View.OnClickListener {

    private View contentView15;
    private FrameLayout picFrame;
    private ImageView playView;
    private ImageView picView;
    private RensaVioEmojiTextView contentText;
    private View navigationView;
    private Group editGroup;
    TextView countText;
    private RecyclerView shareRecyclerView;
    private RecyclerView usersRecyclerView;
    private View dividerView;
    EditText contentEdit;
    private ImageView closeView;
    private TextView okView;

    Builder builder;
    MultiTypeAdapter shareAdapter;
    List<ShareBlogBean.ShareBlogDataBean> shareBlogs = new ArrayList<>();
    private List<RecentMessage> recentMessages = new ArrayList<>();
    MultiTypeAdapter usersAdapter;
    /**
     * Caps the contacts in the row; when more remain after filtering, one "more" placeholder is
     * added after them.
     */
    private int maxUsers = 9;
    /**
     * Holds the selected contact; shared with `ShareUserItemClickListener` and the event handler,
     * and read by ok and `updateEditVisibility`.
     */
    PlDynamicUsersBinder usersBinder = new PlDynamicUsersBinder();
    /**
     * Falls back to 60 whenever the server config is missing or gives a value of zero or less.
     */
    int maxTextLength = 60;
    private RecentMessageDao recentDao = null;
    View bottomView;

    /**
     * Package-private, so instances come from `Builder.create()`, which also supplies the builder
     * that `onCreate` needs.
     */
    PlDynamicShareDialog(Context context) {
        super(context, R.style.commonMyDialog);
        recentDao = RecentMessageDao.getInstance(UserManager.getInstance().getCurrentUserId());
        this.context = context;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // 添加动画
            window.setWindowAnimations(R.style.dynamic_guide_anim);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        contentView15 = LayoutInflater.from(context).inflate(R.layout.dialog_pl_dynamic_share, null);
        // Registration happens here rather than in `onCreate`, so each constructed dialog must
        // reach `onDetachedFromWindow` to be unregistered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // Close just dismisses. Ok needs a blog with a non-blank id, a selected contact with a
        // non-blank user id, and the editor. If any is missing it returns silently and the dialog
        // stays open. Otherwise it sends the message with the typed text, dismisses, shows a toast
        // and reports a "chat" share for the blog id.
        super.onClick(v);
        int vid = v.getId();
        if (vid == R.id.iv_close) {
            dismiss();
        } else if (vid == R.id.tv_ok) {
            if (builder == null || builder.blog == null || !CommonUtils.isNotBlank(builder.blog.getId())) {
                return;
            }
            if (usersBinder == null || usersBinder.getRecentMessage() == null || !CommonUtils.isNotBlank(usersBinder.getRecentMessage().getUserid())) {
                return;
            }
            if (contentEdit == null) {
                return;
            }
            String blogId = builder.blog.getId();
            ChatMessageHelper.sendShareBlogMessage(usersBinder.getRecentMessage().getUserid(), blogId,
                contentEdit.getText().toString());
            dismiss();
            ToastUtils.showToast("分享成功");
            ShareUtils.reportShareSuccess("chat", blogId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen width.
        super.setContentView(contentView15, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));

        picFrame = contentView15.findViewById(R.id.fl_pic);
        playView = contentView15.findViewById(R.id.iv_dynamic_share_play);
        picView = contentView15.findViewById(R.id.iv_pic_video);
        contentText = contentView15.findViewById(R.id.tv_content);
        navigationView = contentView15.findViewById(R.id.navigationView);
        editGroup = contentView15.findViewById(R.id.group_edit);
        contentEdit = contentView15.findViewById(R.id.et_content);
        countText = contentView15.findViewById(R.id.tv_count);
        closeView = contentView15.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        okView = contentView15.findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        shareRecyclerView = contentView15.findViewById(R.id.recyclerView_share);
        usersRecyclerView = contentView15.findViewById(R.id.recyclerView_users);
        bottomView = contentView15.findViewById(R.id.view_bottom);
        dividerView = contentView15.findViewById(R.id.view_divider);

        shareAdapter = new MultiTypeAdapter(shareBlogs);
        PlDynamicShareBinder shareBinder = new PlDynamicShareBinder();
        shareBinder.setOnItemClickListener(new ShareBlogItemClickListener(this));
        shareAdapter.register(ShareBlogBean.ShareBlogDataBean.class, shareBinder);
        // The grid's usable width is the screen minus four horizontal paddings, for example 1080 -
        // 4 * 30 = 960px, and the column spacing is derived from it.
        int width = ApplicationBase.screenWidth - 4 * ClipLayoutDimens.horizontalPadding;
        int spacing = AppUtils.divideOffset(ClipLayoutDimens.gridSpacing, 2, width, 3);
        shareRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, spacing, false, false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        shareRecyclerView.setLayoutManager(gridLayoutManager);
        shareRecyclerView.setAdapter(shareAdapter);

        usersAdapter = new MultiTypeAdapter(recentMessages);
        usersBinder.setOnItemClickListener(new ShareUserItemClickListener(this));
        usersAdapter.register(RecentMessage.class, usersBinder);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        usersRecyclerView.setLayoutManager(linearLayoutManager);
        usersRecyclerView.addItemDecoration(CommItemDecoration.createDecoration(ApplicationBase.instance,
            RecyclerView.HORIZONTAL, ClipLayoutDimens.gridSpacing, true));
        usersRecyclerView.setAdapter(usersAdapter);
        // Applies the current selection so that exactly one of the editor group and the share grid
        // is visible.
        updateEditVisibility();

        if (ApplicationBase.getAfterBean().getBlog_share_config() != null) {
            // A configured "120" gives 120, while "0" or a negative value drops back to 60 below.
            maxTextLength = StringUtils2.parseIntSafe(ApplicationBase.getAfterBean().getBlog_share_config().getText_max());
            if (maxTextLength <= 0) {
                maxTextLength = 60;
            }
            if (CommonUtils.isNotBlank(ApplicationBase.getAfterBean().getBlog_share_config().getText())) {
                contentEdit.setHint(ApplicationBase.getAfterBean().getBlog_share_config().getText());
            }
        }
        // The counter starts at "0/" plus the limit, for example "0/60".
        AppUtils.setTextAppendInt(AppUtils.newStringBuilder("0/"), maxTextLength, countText);
        LinkedList<RecentMessage> results = null;
        // Prefers the recent-message fragment's in-memory list when it exists and is non-empty,
        // and otherwise reads the DAO for the current user.
        if (RecentMsgFragment.instance != null && DisplayUtils.isNotEmpty(RecentMsgFragment.instance.cachedList)) {
            results = RecentMsgFragment.instance.cachedList;
        } else {
            results = recentDao.getRecentMessageList();
        }
        recentMessages.clear();
        if (DisplayUtils.isNotEmpty(results)) {
            // Sorting and filtering act on `results` in place; when it is the fragment's cached
            // list, that shared list is reordered and pruned too.
            Collections.sort(results);
            ChatFunctionUtils.removeFilteredMessages(results);
            for (RecentMessage recentMessage : results) {
                recentMessages.add(recentMessage);
                if (recentMessages.size() >= maxUsers) {
                    break;
                }
            }
            // The test uses the filtered size: 12 contacts give 9 entries plus "more" (10 rows),
            // while exactly 9 give no "more".
            if (results.size() > maxUsers) {
                recentMessages.add(new PlDynamicUsersBinder.DynamicUsersBean().setMore(true));
            }
        }
        usersAdapter.notifyDataSetChanged();
        // With contacts, the row and divider show, the grid gets top padding and the bottom spacer
        // is `bottomHeight`; without any, they hide and the spacer uses `hiddenBottomHeight`.
        if (DisplayUtils.isNotEmpty(recentMessages)) {
            usersRecyclerView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            shareRecyclerView.setPadding(0, ClipLayoutDimens.topPadding, 0, 0);
            ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
            layoutParams.height = ClipLayoutDimens.bottomHeight;
        } else {
            usersRecyclerView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            shareRecyclerView.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
            layoutParams.height = ClipLayoutDimens.hiddenBottomHeight;
        }

        // `builder` must be set by this point, since `builder.blog` is read without a null check
        // on `builder`.
        if (builder.blog != null) {
            new ShareBlogTask(new ShareBlogCallback(this), builder.blog.getId()).execute(new Void[0]);
        }
        // Sizes the `navigationView` spacer: the shown callback sets it to the navigation bar
        // height, the hidden callback to that height plus the reported `keyboardHeight`.
        KeyboardHeightProvider keyboardHeightProvider = new KeyboardHeightProvider(contentView15);
        keyboardHeightProvider.setKeyboardListener(new KeyboardHeightProvider.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                ConstraintLayout.LayoutParams navigationLayoutParams = (ConstraintLayout.LayoutParams) navigationView.getLayoutParams();
                navigationLayoutParams.height = UserManager.getInstance().getNavigationBarHeight();
                navigationView.setLayoutParams(navigationLayoutParams);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                ConstraintLayout.LayoutParams navigationLayoutParams = (ConstraintLayout.LayoutParams) navigationView.getLayoutParams();
                navigationLayoutParams.height = UserManager.getInstance().getNavigationBarHeight() + keyboardHeight;
                navigationView.setLayoutParams(navigationLayoutParams);
            }
        });

        // The preview prefers a video, then a picture, then text. The video branch uses the first
        // picture's thumb as its cover, so a blog with a video URL is expected to carry at least
        // one picture.
        if (builder.blog != null) {
            picFrame.setBackgroundResource(0);
            boolean hasPic = DisplayUtils.isNotEmpty(builder.blog.getPictures());
            boolean hasVideo = StringUtils2.isNotNullOrEmpty(builder.blog.getVideo_url());
            boolean hasContent = StringUtils2.isNotNullOrEmpty(builder.blog.getDescription());
            if (hasVideo) {
                RensaVioImageLoader.getInstance().displayAnimated(context,
                    CommonUtils.emptyIfNull(builder.blog.getPictures().get(0).getThumb()), picView, ClipLayoutDimens.placeholderRes);
                picView.setVisibility(View.VISIBLE);
                playView.setVisibility(View.VISIBLE);
            } else if (hasPic) {
                RensaVioImageLoader.getInstance().displayAnimated(context,
                    CommonUtils.emptyIfNull(builder.blog.getPictures().get(0).getThumb()), picView, ClipLayoutDimens.placeholderRes);
                picView.setVisibility(View.VISIBLE);
            } else {
                // A text-only post gets a rounded grey background behind the description instead
                // of an image.
                picFrame.setBackgroundResource(R.drawable.shape_f3f3f3_radius_10_bg);
                contentText.setVisibility(View.VISIBLE);
                BlogTextHelper.bindEmojiText(contentText, CommonUtils.emptyIfNull(builder.blog.getDescription()));
            }
        }
        // The input filter and counter watcher are attached last, after `maxTextLength` and the
        // counter text are settled.
        contentEdit.setFilters(new InputFilter[]{new InputLengthFilter(this)});
        contentEdit.addTextChangedListener(new CountTextWatcher(this));
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in the constructor.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles results from the contact picker under key "dynamic_EVENT_CODE_004". Type "1" selects
     * the row contact whose user id matches, skipping the "more" placeholder; it clears the
     * selection when none matches, for example a user outside the first nine. Type "2" closes the
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        String key = event.getKey();
        switch (key) {
            case "dynamic_EVENT_CODE_004":
                if (!(event.getValue() instanceof BackResult)) {
                    return;
                }
                BackResult backResult = (BackResult) event.getValue();
                if ("1".equals(backResult.getType())) {
                    usersBinder.setRecentMessage(null);
                    for (RecentMessage recentMessage : this.recentMessages) {
                        // `emptyIfNull` turns a null user id into "", so it matches only a row
                        // whose user id equals "".
                        if (CommonUtils.emptyIfNull(backResult.getUserid()).equals(recentMessage.getUserid())) {
                            if (recentMessage instanceof PlDynamicUsersBinder.DynamicUsersBean) {
                                continue;
                            }
                            usersBinder.setRecentMessage(recentMessage);
                            break;
                        }
                    }
                    updateEditVisibility();
                    this.usersAdapter.notifyDataSetChanged();
                } else if ("2".equals(backResult.getType())) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void show() {
        // Navigation styling runs after `super.show()`, once the window is showing.
        super.show();
        if (window != null) {
            applyNavigationStyle(window, Color.WHITE, navigationView);
        }
    }

    /**
     * Collects the blog to share; `create()` builds the dialog, attaches this builder and shows
     * it, so the returned dialog is already visible.
     */
    public static class Builder {

        private Context context;
        BlogEntity blog;

        public Builder(Context context) {
            this.context = context;
        }

        public PlDynamicShareDialog.Builder setBlog(BlogEntity blog) {
            this.blog = blog;
            return this;
        }

        public PlDynamicShareDialog create() {
            PlDynamicShareDialog dialog = new PlDynamicShareDialog(context);
            dialog.setResultListener(this);
            dialog.show();
            return dialog;
        }
    }

    /**
     * A selected contact shows the message editor and hides the share grid; no selection does the
     * reverse.
     */
    final void updateEditVisibility() {
        if (usersBinder.getRecentMessage() != null) {
            editGroup.setVisibility(View.VISIBLE);
            shareRecyclerView.setVisibility(View.GONE);
        } else {
            editGroup.setVisibility(View.GONE);
            shareRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void setResultListener(PlDynamicShareDialog.Builder builder) {
        this.builder = builder;
    }

    /**
     * The result carried by the picker event: type "1" selects the contact in `userid`, and type
     * "2" closes the dialog.
     */
    public static class BackResult implements Serializable {
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
