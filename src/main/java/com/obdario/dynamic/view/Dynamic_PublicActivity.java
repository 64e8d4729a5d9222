/*
 * Gathers a blog's text, pictures or video, topic and place, and publishes it in one of two ways.
 * onCreate binds the views and applies the server config. It builds the picture grid before
 * reading the intent, so the adapter exists when pictures arrive, and it reads topicParams before
 * the topic list loads. blogImages and the album list of userPhotos stay parallel by index, and
 * refreshImages rebuilds the grid after each change. A place comes through requestLocation, the
 * presenter, onSuccess and setPosition. publish either runs PublishDynamicTask, whose answer
 * reaches onResult, or stores the blog with its upload tasks and broadcasts it.
 */
package com.obdario.dynamic.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.android.gms.internal.AppHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.dao.DynamicDraftDao;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.DynamicMultilImageAdapter;
import com.obdario.dynamic.adapter.DynamicPublicMenuBinder;
import com.obdario.dynamic.asynctask.PublishDynamicTask;
import com.obdario.dynamic.asynctask.TopicListAsyncTask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.BlogPublicTopicBean;
import com.obdario.dynamic.entity.DynamicImageEntity;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.dynamic.entity.TopicListBean;
import com.obdario.dynamic.entity.TopicParams;
import com.obdario.dynamic.view.kt.DynamicPublicTopicListView;
import com.obdario.dynamic.view.kt.DynamicPublicTopicView;
import com.obdario.dynamic.view2.BlogPresenter;
import com.obdario.dynamic.view2.DynamicPositionView;
import com.obdario.dynamic.view2.DynamicView;
import com.obdario.local.cache.DynamicPositionCache;
import com.obdario.localdb.BlogDao;
import com.obdario.localdb.TaskUploadDao;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.user.model.UserPhotos;
import com.weihua.tools.SharePreferenceHelp;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The screen that writes and publishes a blog: text, up to nine pictures or one video, a topic
 * and a place. A text-only blog is published from here; a blog with files is stored with its
 * upload tasks and handed to the upload service (ACTION_BLOG_UPLOAD, event_tag 9).
 * <p>
 * Extras: "userPhotos" (picked pictures), "videPath" (a picked video), "topic_params" (a topic
 * the blog is written for). Without them the stored draft text is taken up again.
 */
public class Dynamic_PublicActivity extends BaseActivity implements ParamsCallback, DynamicPositionView,
        EmojiFragment.EmojiSelectListener {

    private static final int MAX_IMAGES = 9;
    private static final int REQUEST_TOPIC = 2;
    private static final int REQUEST_PICTURES = 188;
    private static final int REQUEST_CAMERA = 189;
    private static final int REQUEST_PREVIEW = 1000;

    /**
     * Its album list holds the same paths as blogImages, in the same order, so one index removes a
     * picture from both.
     */
    UserPhotos userPhotos = new UserPhotos();
    /** The picture grid: the picked pictures, then the add slot while fewer than nine. */
    List<DynamicImageEntity> imageEntities = new ArrayList<>();
    /** The picked pictures in grid order, as they are published. */
    List<BlogImageEntity> blogImages = new ArrayList<>();

    View containerLayout;
    View headerLayout;
    View linePaddingView;
    View tipsLayout;
    View toolPanelLayout;
    EditText contentEdit;
    TextView textCountView;
    DynamicPublicTopicView topicView;
    DynamicPublicTopicListView topicListView;

    View positionLayout;
    ImageView positionIcon;
    ImageView positionSelectIcon;
    TextView positionText;
    /**
     * Holds the name of the chosen place, or empty until setPosition runs.
     */
    String locationText = "";
    DynamicPositionEntity positionEntity;

    boolean shareMoments;
    boolean shareQq;
    boolean shareWeibo;
    private ImageView shareMomentsView;
    private ImageView shareQqView;
    private ImageView shareWeiboView;

    /**
     * This is the default limit; a positive text_max from the server's publish config replaces it
     * in onCreate.
     */
    int maxTextLength = 500;
    /** Height of each picture cell. */
    int thumbSize;
    /** Height of the open keyboard, 0 while it is closed. */
    int currentPosition;
    /** True from the start of a picture drag until the screen is tapped. */
    boolean footerPending;

    private TextView publishButton;
    private ImageView videoCover;
    private String videoPath;
    private DynamicMultilImageAdapter imageAdapter;
    private Fragment currentFragment;
    private BlogPresenter presenter;
    private LocationClient locationClient;
    private BlogPublicTopicBean selectedTopic;
    private TopicParams topicParams;
    private String cameraPath;
    /**
     * Set when a publish starts. Only onResult clears it, so a second tap is ignored while a
     * text-only publish is under way.
     */
    private boolean publishing;

    /** Shows one fragment in the tool panel; an existing one is attached again by its class-name tag. */
    static void startFragmentOf(Dynamic_PublicActivity activity, Class<?> fragmentClass) {
        // The transaction detaches the fragment shown now and then either attaches the cached
        // fragment of the class or adds a new one. When the same class is asked for again, it is
        // detached and attached in the one transaction.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (activity.currentFragment != null) {
            transaction.detach(activity.currentFragment);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (fragment == null) {
            // A fragment is created only the first time. Its class name is the tag, so later calls
            // find it with findFragmentByTag and keep its state.
            fragment = Fragment.instantiate(activity, fragmentClass.getName());
            if (EmojiFragment.class == fragmentClass) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_OPEN_EXPRESS", false);
                bundle.putBoolean("KEY_EMOJI_SCENE_BOOLEAN", true);
                fragment.setArguments(bundle);
            }
            transaction.add(R.id.fl_public_tool, fragment, fragmentClass.getName());
        } else {
            transaction.attach(fragment);
        }
        transaction.commitAllowingStateLoss();
        // Running the pending transactions makes the fragment attached by the time currentFragment
        // points at it, so the next call detaches the right one.
        fragmentManager.executePendingTransactions();
        activity.currentFragment = fragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_public);
        containerLayout = findViewById(R.id.ll_public_container);
        headerLayout = findViewById(R.id.ll_public_header);
        linePaddingView = findViewById(R.id.v_public_line_padding);
        tipsLayout = findViewById(R.id.ll_public_tips);
        toolPanelLayout = findViewById(R.id.fl_public_tool);
        contentEdit = findViewById(R.id.et_public_content);
        textCountView = findViewById(R.id.tv_public_count);
        topicView = findViewById(R.id.v_public_topic);
        topicListView = findViewById(R.id.v_public_topic_list);
        positionLayout = findViewById(R.id.ll_public_position);
        positionIcon = findViewById(R.id.iv_public_position);
        positionSelectIcon = findViewById(R.id.iv_public_position_select);
        positionText = findViewById(R.id.tv_public_position);
        shareMomentsView = findViewById(R.id.iv_public_share_moments);
        shareQqView = findViewById(R.id.iv_public_share_qq);
        shareWeiboView = findViewById(R.id.iv_public_share_weibo);
        publishButton = findViewById(R.id.tv_public_submit);
        videoCover = findViewById(R.id.iv_public_video);
        thumbSize = DisplayUtils.dpToPx(this, 100);

        // The publish settings of the server give the length limit, the hint and the tools.
        List<String> menuItems = new ArrayList<>();
        if (ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().getBlog_publish_config() != null) {
            // Each setting is applied only when present. A text_max that does not give a positive
            // number leaves the limit at 500.
            com.obdario.common.entity.CDEBean.BlogPublishConfig config = ApplicationBase.getCdeBean().getBlog_publish_config();
            if (StringUtils2.parseIntSafe(config.getText_max()) > 0) {
                maxTextLength = StringUtils2.parseIntSafe(config.getText_max());
            }
            if (CommonUtils.isNotBlank(config.getText_tips())) {
                contentEdit.setHint(config.getText_tips());
            }
            if (config.getShow_items() != null) {
                menuItems.addAll(config.getShow_items());
            }
        }
        // When the server sends no tools, or an empty list, the menu falls back to album, camera,
        // location and emoji.
        if (menuItems.isEmpty()) {
            menuItems.add("album");
            menuItems.add("camera");
            menuItems.add("location");
            menuItems.add("emoji");
        }

        findViewById(R.id.iv_public_back).setOnClickListener(v -> finish());
        publishButton.setOnClickListener(v -> publish());
        containerLayout.setOnClickListener(new PublicActivityClickListener(this));
        headerLayout.setOnClickListener(new RefreshClickListener(this));
        findViewById(R.id.iv_public_tips_close).setOnClickListener(new PublicTipsCloseListener(this));
        // The tips bar is shown until the preference is set to false; by default it is visible.
        tipsLayout.setVisibility(PreferenceHelper.getInstance().getBoolean("dynamic_KEY_DYNAMIC_TIPS_DRAGE", true)
                ? View.VISIBLE : View.GONE);

        // The length filter and the watcher both take the activity, so they can read maxTextLength
        // and call updatePublishButton.
        contentEdit.setFilters(new InputFilter[]{new PublicLengthFilter(this)});
        contentEdit.addTextChangedListener(new PublicTextWatcher(this));
        contentEdit.setOnClickListener(v -> toolPanelLayout.setVisibility(View.GONE));

        findViewById(R.id.ll_public_position_row).setOnClickListener(new PublicSubmitClickListener(this));
        positionSelectIcon.setOnClickListener(new LocationClearClickListener(this));
        shareMomentsView.setOnClickListener(new ToggleEmojiClickListener(this));
        shareQqView.setOnClickListener(new ToggleLocationClickListener(this));
        shareWeiboView.setOnClickListener(new ToggleMoreClickListener(this));

        topicView.setOnPublicTopicClickListener(new PublicTopicClickListener(this));
        topicListView.setOnTopicClickListener(new PublicTopicListListener(this));

        DynamicPublicMenuBinder menuBinder = new DynamicPublicMenuBinder();
        menuBinder.setOnItemClickListener(new DynamicPublicItemClickListener(this));
        MultiTypeAdapter menuAdapter = new MultiTypeAdapter(menuItems);
        menuAdapter.register(String.class, menuBinder);
        RecyclerView menuRecycler = findViewById(R.id.rv_public_menu);
        menuRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        menuRecycler.setAdapter(menuAdapter);

        initImageGrid();
        containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // The part of the window the keyboard covers.
            android.graphics.Rect visible = new android.graphics.Rect();
            containerLayout.getWindowVisibleDisplayFrame(visible);
            int covered = containerLayout.getRootView().getHeight() - visible.bottom;
            // Covered heights of up to 100dp count as closed, so bars such as the navigation bar
            // do not read as a keyboard. For example, a root of 2000 px with a visible bottom of
            // 1200 gives 800, which is stored; 2000 against 1950 gives 50, which becomes 0.
            currentPosition = covered > DisplayUtils.dpToPx(this, 100) ? covered : 0;
        });

        presenter = new BlogPresenter(this);
        // The order matters: readIntent needs imageAdapter from initImageGrid, and loadTopics
        // matches against the topicParams that readIntent sets.
        readIntent(getIntent());
        loadTopics();
        updatePublishButton();
        // post runs the adjustment after the pending layout pass, when the views have their sizes.
        containerLayout.post(new PublicLayoutAdjustRunnable(this));
    }

    private void initImageGrid() {
        RecyclerView imageRecycler = findViewById(R.id.rv_public_images);
        imageAdapter = new DynamicMultilImageAdapter(R.layout.item_dynamic_public_image, imageEntities, 0);
        imageAdapter.setOnItemClickListener(new PublicImageItemClickListener(this));
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.imageDel) {
                removeImage(position);
            }
        });
        imageAdapter.setOnItemDragListener(new PublicImageDragListener(this));
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setAdapter(imageAdapter);
        // A picture is dragged after a long press; the add slot stays where it is.
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The add slot returns no flags, so it can never be picked up for a drag.
                if (isAddSlot(viewHolder.getAdapterPosition())) {
                    return 0;
                }
                // Pictures can be dragged in all four directions. The swipe flags are 0, so items
                // are never swiped away and onSwiped stays empty.
                int flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(flags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Dropping onto the add slot is refused, so the add slot keeps the last cell and
                // the pictures keep the cells before it.
                if (isAddSlot(target.getAdapterPosition())) {
                    return false;
                }
                imageAdapter.onItemDragMoving(source, target);
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                    imageAdapter.onItemDragStart(viewHolder);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                imageAdapter.onItemDragEnd(viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(imageRecycler);
    }

    private boolean isAddSlot(int position) {
        // The bounds check keeps a position outside the list, such as -1 for a holder with no
        // position, from reaching get.
        return position >= 0 && position < imageEntities.size()
                && imageEntities.get(position).getItemType() == DynamicImageEntity.TYPE_ADD;
    }

    private void readIntent(Intent intent) {
        topicParams = (TopicParams) intent.getSerializableExtra("topic_params");
        // The extra key is spelled "videPath", and the sender must use the same key.
        videoPath = intent.getStringExtra("videPath");
        UserPhotos photos = (UserPhotos) intent.getSerializableExtra("userPhotos");
        if (photos != null && photos.getAlbumInfos() != null) {
            for (DragUserAlbumInfo info : photos.getAlbumInfos()) {
                addImage(info.m_saveName);
            }
        }
        if (CommonUtils.isNotBlank(videoPath)) {
            videoCover.setVisibility(View.VISIBLE);
            videoCover.setImageBitmap(AppHelper.videoFirstFrame(videoPath));
        }
        refreshImages();
        // The draft is restored only when the screen was opened with neither pictures nor a video,
        // so a draft never mixes with picked media.
        if (photos == null && CommonUtils.isBlank(videoPath)) {
            DynamicDraftEntity draft = DynamicDraftDao.getInstance().findFirst();
            if (draft != null && CommonUtils.isNotBlank(draft.getDynamicDesc())) {
                // textToEmoji converts the stored text back for display, the reverse of the
                // emojiToText call in publish. The cursor is then placed at the end.
                contentEdit.setText(RensaVioEmojiManager.getInstance().textToEmoji(draft.getDynamicDesc()));
                contentEdit.setSelection(contentEdit.getText().length());
            }
        }
    }

    private void loadTopics() {
        new TopicListAsyncTask(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                TopicListBean result = (TopicListBean) o;
                if (result == null || result.getData() == null) {
                    return;
                }
                topicListView.setTopicList(result.getData());
                // A topic the screen was opened for is chosen when the list holds it.
                if (topicParams != null && CommonUtils.isNotBlank(topicParams.getTitle())) {
                    // Titles are compared exactly, and only the first matching topic is chosen. If
                    // nothing matches, the list simply shows with no topic chosen.
                    for (BlogPublicTopicBean topic : result.getData()) {
                        if (topicParams.getTitle().equals(topic.getTitle())) {
                            topic.setSelected(true);
                            selectTopic(topic);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(NetError error) {
            }
        }).executeTask(new Void[0]);
    }

    private void addImage(String path) {
        // Blank paths, and any path beyond the ninth picture, are dropped without a message.
        // Callers must call refreshImages afterwards, because this method does not redraw the
        // grid.
        if (CommonUtils.isBlank(path) || blogImages.size() >= MAX_IMAGES) {
            return;
        }
        BlogImageEntity entity = new BlogImageEntity();
        entity.setLocal(path);
        entity.setLarge(path);
        blogImages.add(entity);
        DragUserAlbumInfo info = new DragUserAlbumInfo();
        info.m_saveName = path;
        userPhotos.getAlbumInfos().add(info);
    }

    private void removeImage(int position) {
        if (position < 0 || position >= blogImages.size()) {
            return;
        }
        // Both lists lose the same index, which keeps them parallel. An out-of-range index, such
        // as the -1 default from the preview result, changes nothing.
        blogImages.remove(position);
        userPhotos.getAlbumInfos().remove(position);
        refreshImages();
    }

    /** Rebuilds the grid from blogImages: the pictures, then the add slot while fewer than nine. */
    private void refreshImages() {
        imageEntities.clear();
        for (BlogImageEntity image : blogImages) {
            DynamicImageEntity entity = new DynamicImageEntity();
            entity.setLocal(image.getLocal());
            entity.setShowDel(!footerPending);
            imageEntities.add(entity);
        }
        // For example, 4 pictures give 5 cells (4 pictures and the add slot), while 9 pictures
        // give 9 cells. While a video is set, the add slot is never added.
        if (blogImages.size() < MAX_IMAGES && CommonUtils.isBlank(videoPath)) {
            DynamicImageEntity add = new DynamicImageEntity();
            add.setItemType(DynamicImageEntity.TYPE_ADD);
            imageEntities.add(add);
        }
        imageAdapter.notifyDataSetChanged();
        updatePublishButton();
        containerLayout.post(new PublicLayoutAdjustRunnable(this));
    }

    /** Shows or hides the delete icons of the pictures. */
    void refreshDeleteIcons(boolean show) {
        for (DynamicImageEntity entity : imageEntities) {
            // The add slot is never given a delete icon, even when show is true.
            entity.setShowDel(show && entity.getItemType() != DynamicImageEntity.TYPE_ADD);
        }
        imageAdapter.notifyDataSetChanged();
    }

    /** Publishing is possible with text, pictures or a video. */
    void updatePublishButton() {
        // The text is trimmed first, so a text of only spaces counts as empty.
        boolean ready = CommonUtils.isNotBlank(contentEdit.getText().toString().trim())
                || !blogImages.isEmpty() || CommonUtils.isNotBlank(videoPath);
        publishButton.setEnabled(ready);
    }

    /** Shows the share switch changed: 1 moments, 2 QQ, 3 Weibo. */
    void updateShareState(int which) {
        switch (which) {
            case 1:
                shareMomentsView.setSelected(shareMoments);
                break;
            case 2:
                shareQqView.setSelected(shareQq);
                break;
            case 3:
                shareWeiboView.setSelected(shareWeibo);
                break;
            default:
                break;
        }
    }

    void selectTopic(BlogPublicTopicBean topic) {
        selectedTopic = topic;
        topicListView.updateSelectedTopic(topic);
        topicView.setTopic(topic);
        topicView.setVisibility(topic != null ? View.VISIBLE : View.GONE);
        refreshTopicState();
    }

    /** The chosen topic is the one the topic chip shows; a hidden chip means none is chosen. */
    void refreshTopicState() {
        // A hidden chip also clears selectedTopic, so selectTopic(null) removes the topic that
        // publish would send.
        if (topicView.getVisibility() != View.VISIBLE) {
            selectedTopic = null;
        }
        updatePublishButton();
    }

    void openImagePicker() {
        if (CommonUtils.isNotBlank(videoPath)) {
            return;
        }
        // The picker may take only what is left. For example, with 6 pictures already in the grid,
        // left is 3; with 9, a toast is shown instead.
        int left = MAX_IMAGES - blogImages.size();
        if (left <= 0) {
            AppHelper.showToast("最多选择" + MAX_IMAGES + "张图片");
            return;
        }
        // Compressed copies are requested, and onActivityResult prefers the compressed path of
        // each result.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(left)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(false)
                .compress(true)
                .forResult(REQUEST_PICTURES);
    }

    void openCamera() {
        if (CommonUtils.isNotBlank(videoPath) || blogImages.size() >= MAX_IMAGES) {
            return;
        }
        // The photo's path is kept so that onActivityResult can find the file the camera wrote.
        cameraPath = StorageManager.imagesDir + "/" + System.currentTimeMillis() + ".jpg";
        DensityUtil.openCamera(this, cameraPath, REQUEST_CAMERA);
    }

    /** Locates this device, then asks for the places around it. */
    void requestLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(ApplicationBase.instance);
            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // The client is stopped after the first fix, so each requestLocation call
                    // gives one answer. The listener is registered only once, when the client is
                    // created.
                    locationClient.stop();
                    if (location == null) {
                        AppHelper.showToast("定位失败，请重试");
                        return;
                    }
                    // The coordinates go to the presenter as strings, and the places around them
                    // come back in onSuccess.
                    presenter.loadLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                }
            });
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
        }
        locationClient.start();
    }

    /** The places around: one is picked from a list. */
    @Override
    public void onSuccess(final List<DynamicPositionEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            AppHelper.showToast("附近没有找到位置");
            return;
        }
        List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
        // Each item's id is its index in entities, so the dialog's itemClick value maps straight
        // back to the chosen place.
        for (int i = 0; i < entities.size(); i++) {
            items.add(new ListDialogBinder.ListDialogBean(i, entities.get(i).getName()));
        }
        ListDialog dialog = new ListDialog(this);
        dialog.setItems(items);
        dialog.setTitleText("所在位置");
        dialog.setItemClickListener(new ListDialog.ItemClickListener() {
            @Override
            public void itemClick(int type) {
                // The range check keeps an id outside the list from being used to pick a place.
                if (type >= 0 && type < entities.size()) {
                    setPosition(entities.get(type));
                }
            }
        });
        dialog.show();
    }

    private void setPosition(DynamicPositionEntity entity) {
        positionEntity = entity;
        locationText = entity.getName();
        positionText.setText(locationText);
        positionIcon.setImageResource(R.drawable.dynamic_release_position_n);
        positionSelectIcon.setImageResource(R.drawable.ic_public_topic_close);
        positionLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_public_position_addr)).setText(StringUtils2.emptyToDefault(entity.getAddr()));
    }

    @Override
    public void setPresenter(DynamicView presenter) {
    }

    @Override
    public void onNetResult(NetError netError) {
        if (netError != null && CommonUtils.isNotBlank(netError.getMessage())) {
            AppHelper.showToast(netError.getMessage());
        }
    }

    @Override
    public void onEmojiSelected(boolean backspace, RensaVioEmojiData emoji) {
        if (backspace) {
            DisplayUtils.backspace(contentEdit);
        } else if (emoji != null) {
            contentEdit.getText().insert(contentEdit.getSelectionStart(),
                    StringUtils2.emptyToDefault(emoji.getFormatContent()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICTURES: {
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                if (medias != null) {
                    for (LocalMedia media : medias) {
                        // Results that would take the grid past nine pictures are dropped by
                        // addImage. refreshImages runs once after the loop, not once per picture.
                        addImage(media.isCompressed() ? media.getCompressPath() : media.getPath());
                    }
                }
                refreshImages();
                break;
            }
            case REQUEST_CAMERA:
                // The picture is added only if the camera really wrote the file, so a camera
                // closed with OK but no photo adds nothing.
                if (cameraPath != null && new File(cameraPath).exists()) {
                    addImage(cameraPath);
                    refreshImages();
                }
                break;
            case REQUEST_PREVIEW:
                // The preview deleted the picture it showed.
                if (data != null && data.hasExtra("current_num")) {
                    // current_num is the index of the picture in the grid order, which matches
                    // blogImages because the add slot is always last.
                    removeImage(data.getIntExtra("current_num", -1));
                }
                break;
            case REQUEST_TOPIC:
                // instanceof also rejects a null extra, so the cast that follows cannot fail.
                if (data != null && data.getSerializableExtra("topic") instanceof BlogPublicTopicBean) {
                    BlogPublicTopicBean topic = (BlogPublicTopicBean) data.getSerializableExtra("topic");
                    topic.setSelected(true);
                    selectTopic(topic);
                }
                break;
            default:
                break;
        }
    }

    private void publish() {
        // Rapid repeated taps start only one publish.
        if (publishing) {
            return;
        }
        String text = contentEdit.getText().toString().trim();
        // This check repeats updatePublishButton's rule, in case publish is reached while the
        // button state is out of date.
        if (CommonUtils.isBlank(text) && blogImages.isEmpty() && CommonUtils.isBlank(videoPath)) {
            AppHelper.showToast("请输入内容");
            return;
        }
        // Tools the server requires: pictures (album or camera) or a place.
        if (ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().getBlog_publish_config() != null
                && ApplicationBase.getCdeBean().getBlog_publish_config().getRequire_items() != null) {
            for (String item : ApplicationBase.getCdeBean().getBlog_publish_config().getRequire_items()) {
                // Pictures satisfy an album or camera requirement, and so does a video. The first
                // unmet requirement shows a toast and stops the publish.
                if (("album".equals(item) || "camera".equals(item)) && blogImages.isEmpty() && CommonUtils.isBlank(videoPath)) {
                    AppHelper.showToast("请添加图片");
                    return;
                }
                if ("location".equals(item) && positionEntity == null) {
                    AppHelper.showToast("请选择所在位置");
                    return;
                }
            }
        }
        // From here on publishing stays true. In the path with files the screen finishes instead
        // of clearing the flag.
        publishing = true;
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        BlogEntity blog = new BlogEntity();
        blog.setLocalid(String.valueOf(System.currentTimeMillis()));
        blog.setUserid(userId);
        // The text is converted with emojiToText for sending and storing, the reverse of
        // textToEmoji when a draft is loaded.
        blog.setDescription(RensaVioEmojiManager.getInstance().emojiToText(text));
        blog.setPublictime(System.currentTimeMillis() / 1000);
        // The topic id carries the chosen topic's title, or an empty string when no topic is
        // chosen.
        blog.setTopicId(selectedTopic != null ? selectedTopic.getTitle() : "");
        blog.setIsUploadSuccess(1);
        blog.setPic_nums(blogImages.size());
        // The list is copied, so the blog keeps the grid order from the moment of publishing.
        blog.setPictures(new ArrayList<>(blogImages));
        blog.setDynamicPositionEntity(positionEntity);
        if (CommonUtils.isNotBlank(videoPath)) {
            blog.setVideo_url(videoPath);
        }

        // With no pictures and no video, an empty task list is passed and the blog goes out at
        // once.
        if (blogImages.isEmpty() && CommonUtils.isBlank(videoPath)) {
            // Text only: published at once; onResult takes the answer.
            new PublishDynamicTask(this, blog.getTopicId(), 1, blog, new ArrayList<TaskEntity>(), positionEntity)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }

        // With files: the blog and one upload task a file are stored; the upload service sends
        // the files and publishes the blog.
        BlogDao.getInstance(userId).insertBlog(blog);
        // Tasks are stored under the same user id as the blog, which lets the upload service find
        // both.
        TaskUploadDao taskDao = TaskUploadDao.getInstance(userId);
        // A video task is marked as first. Picture tasks are numbered in grid order, and only the
        // first picture is marked; for example, three pictures give the flags 1, 0, 0.
        if (CommonUtils.isNotBlank(videoPath)) {
            taskDao.insertTask(newTask(blog, videoPath, 2, 1));
        }
        for (int i = 0; i < blogImages.size(); i++) {
            taskDao.insertTask(newTask(blog, blogImages.get(i).getLocal(), 0, i == 0 ? 1 : 0));
        }
        // The place is cached under the blog's local id, the same id the upload tasks and the
        // broadcast use.
        if (positionEntity != null) {
            DynamicPositionCache.getInstance().putPosition(blog.getLocalid(), positionEntity);
        }
        // blogTaskId carries the local id, which is what each stored task holds in its task type.
        Intent upload = new Intent(BroadcastActions.ACTION_BLOG_UPLOAD);
        upload.putExtra("event_tag", 9);
        upload.putExtra("blogTaskId", blog.getLocalid());
        sendBroadcast(upload);
        // The draft text is cleared and the screen closes as soon as the upload is handed over,
        // without waiting for the upload to finish.
        clearDraft();
        finish();
    }

    private TaskEntity newTask(BlogEntity blog, String path, int fileType, int first) {
        TaskEntity task = new TaskEntity();
        // The task belongs to the blog by its local id.
        task.setTaskType(blog.getLocalid());
        task.setLocalPath(path);
        task.setFiletype(fileType);
        task.setIsFirstBlog(first);
        // File.length gives 0 for a file that does not exist, so a missing file is stored with a
        // length of "0".
        task.setFilelengh(String.valueOf(new File(path).length()));
        task.setPicture_size(new Pic_Size("0", "0"));
        return task;
    }

    private void clearDraft() {
        DynamicDraftEntity draft = DynamicDraftDao.getInstance().findFirst();
        if (draft != null) {
            // The draft record is kept with an empty text, so the next opening restores nothing.
            draft.setDynamicDesc("");
            DynamicDraftDao.getInstance().saveDraft(draft);
        }
    }

    /** The answer to a text-only publish. */
    @Override
    public void onResult(int resultType, Map<String, Object> map) {
        // The flag is cleared first, so every answer, failed or not, allows another publish.
        publishing = false;
        String resultStr = map == null ? null : (String) map.get("resultStr");
        JSONObject json = StringUtils2.isNotNullOrEmpty(resultStr) ? CommonUtils.parseJsonObject(resultStr, false) : null;
        if (json == null) {
            AppHelper.showToast("发布失败，请重试");
            return;
        }
        ToastUtils.showToast(json.optString("content"));
        // The server's content message is shown every time. Only errno "0" clears the draft,
        // announces the new blog with EVENT_CODE_0023 and closes the screen; any other errno keeps
        // the text so it can be sent again.
        if ("0".equals(json.optString("errno"))) {
            clearDraft();
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0023", true));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped here, because a request may still be running when the
        // screen closes.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }
}
