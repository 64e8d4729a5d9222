/*
 * Plays a muted, looping video inside the list item chosen once scrolling settles, using one
 * shared list player and one inflated player view that moves between item containers. attach
 * creates both once and registers a scroll callback on the outermost scrolling ancestor. Each
 * settle picks a position, checks the item's tag data and on-screen bounds, and then starts,
 * resumes or pauses the video, or only hides its cover. The paused, playing, playingPosition and
 * currentUrl fields are shared with pause and resume. The prepared, rendering-start and surface
 * listeners in this package read player, paused and playingPosition directly.
 */
package com.obdario.common.player;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.view.CustomScrollView;
import com.obdario.common.view.scroll.ScrollHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.AboutMeListBean;
import com.obdario.nearby.util.CheckRuleManager;

public class AboutMePlayManager {

    private RecyclerView recyclerView;
    private View playerView;
    private TextureView textureView;
    /**
     * Created in attach; the listener classes in this package read it directly, so it must stay
     * package-visible.
     */
    AliListPlayer player;
    private String currentUrl;
    /**
     * Adapter position of the item holding the player view, -1 before the first play; it keys
     * coverViews and is read by PlayerRenderingStartListener.
     */
    int playingPosition = -1;
    private int visibleTop;

    /**
     * When true and the same position is selected again, the scroll handler resumes instead of
     * reloading.
     */
    boolean paused = false;
    /**
     * Read only by PlayerPreparedListener: while true, onPrepared does not call start itself.
     */
    boolean autoStartDisabled = true;
    /**
     * Play-button images hidden per started position, so pause can show the cover again and resume
     * hide it; an entry may be null.
     */
    private SparseArray<ImageView> coverViews = new SparseArray<>();
    private boolean playing = false;
    private boolean attached = false;
    private String userRule;
    /**
     * True when the helper still uses the list passed to attach, so the first visible item is
     * taken directly; otherwise item tops are compared with visibleTop in window coordinates.
     */
    private boolean directSearch;

    public void attach(RecyclerView recyclerView, int visibleTop) {
        if (attached) {
            return;
        }
        attached = true;

        this.recyclerView = recyclerView;
        this.visibleTop = visibleTop;

        if (this.recyclerView != null) {
            playerView = View.inflate(this.recyclerView.getContext(), R.layout.layout_player_view, null);
            textureView = playerView.findViewById(R.id.video_textureview);
            textureView.setSurfaceTextureListener(new PlayerSurfaceListener(this));
            // Muted, looping and auto-playing, with a disk cache capped at 2048 MB and 1000 s in
            // the storage date folder.
            player = AliPlayerFactory.createAliListPlayer(this.recyclerView.getContext());
            PlayerConfig config = player.getConfig();
            config.mClearFrameWhenStop = true;
            player.setConfig(config);
            player.setLoop(true);
            player.setAutoPlay(true);
            player.setVolume(0f);
            CacheConfig cacheConfig = new CacheConfig();
            cacheConfig.mEnable = true;
            cacheConfig.mMaxDurationS = 1000;
            cacheConfig.mDir = StorageManager.getInstance().getDateFolder();
            cacheConfig.mMaxSizeMB = 2048;
            player.setCacheConfig(cacheConfig);
            player.setOnPreparedListener(new PlayerPreparedListener(this));
            player.setOnRenderingStartListener(new PlayerRenderingStartListener(this));
            // The numeric state is compared as given; reaching it marks the manager paused, so a
            // later settle on the same position resumes instead of restarting.
            player.setOnStateChangedListener(newState -> {
                if (4 == newState) {
                    paused = true;
                }
            });
        }

        ScrollHelper scrollHelper = new ScrollHelper(recyclerView);
        //绑定外部ViewParent
        ViewParent viewParent = recyclerView.getParent();
        // Every ancestor is walked; the outermost enclosing RecyclerView or CustomScrollView ends up
        // as the view whose scrolling triggers selection.
        while (viewParent != null) {
            if (viewParent instanceof RecyclerView) {
                scrollHelper.setRecyclerView((RecyclerView) viewParent);
            } else if (viewParent instanceof CustomScrollView) {
                scrollHelper.setScrollView((CustomScrollView) viewParent);
            }
            viewParent = viewParent.getParent();
        }
        directSearch = scrollHelper.getRecyclerView() == recyclerView;
        scrollHelper.addScrollListener(new ScrollHelper.ScrollCallback() {
            @Override
            public void onScrolled() {

            }

            @Override
            public void onScrollStateChanged(int state) {
                // Only a state of 0 runs the selection; every other state returns at once.
                if (state != 0) {
                    return;
                }
                if (AboutMePlayManager.this.recyclerView == null) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = getLinearManager();
                if (linearLayoutManager == null) {
                    return;
                }
                int playPosition = -1;
                if (directSearch) {
                    playPosition = linearLayoutManager.findFirstVisibleItemPosition();
                } else {
                    // 存在外部的ViewParent，用顶部的y坐标去判断item的可见性
                    if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                        playPosition = -1;
                    } else {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int[] position = new int[2];
                        playPosition = -1;
                        // Each child index is used as a position, and the last one whose window
                        // top lies above visibleTop wins; e.g. tops of -400, 80 and 900 with
                        // visibleTop 200 select index 1.
                        for (int i = 0; i < manager.getChildCount(); i++) {
                            View view = manager.findViewByPosition(i);
                            if (view == null) {
                                continue;
                            }
                            view.getLocationInWindow(position);
                            //取位于visibleTop之上的最后一个item
                            if (position[1] < visibleTop) {
                                playPosition = i;
                            }
                        }
                    }
                }

                Logger.info("AboutMePlayManager", "查找可见Item位置：" + playPosition + ", 直接查找：" + directSearch);

                // No item qualified: pause the current video so its cover shows again.
                if (playPosition < 0) {
                    if (playing) {
                        pause();
                    }
                    return;
                }
                View playView = linearLayoutManager.findViewByPosition(playPosition);
                if (playView == null) {
                    return;
                }
                // The item view's tag must carry the bean; a view without one pauses playback.
                AboutMeListBean.AboutMeBean data = (playView.getTag() instanceof AboutMeListBean.AboutMeBean) ? (AboutMeListBean.AboutMeBean) playView.getTag() : null;
                if (data == null) {
                    if (playing) {
                        pause();
                    }
                    return;
                }
                // The item counts as locked when the user rule fails checkRule and its category
                // also fails checkCateType; locked or URL-less items never play.
                boolean isNeedBuy = !CheckRuleManager.getInstance().checkRule(data.getAbout_me_rule(), userRule) && !CheckRuleManager.getInstance().checkCateType(data.getCate_type());
                if (isNeedBuy) {
                    if (playing) {
                        pause();
                    }
                    return;
                }
                if (CommonUtils.isBlank(data.getVideo_url())) {
                    if (playing) {
                        pause();
                    }
                    return;
                }

                ViewGroup flContainer = findVideoContainer(playView);

                // The container must lie fully inside the band from 50dp plus the status bar down
                // to activityFullHeight, or fully cover it; the local visibleTop hides the field,
                // so the attach value plays no part here. Example: density 3 and a 72px status bar
                // give a top of 222; a container from 300 to 900 on a 2000px screen plays, one
                // from 100 to 700 only intersects.
                if (flContainer != null) {
                    int[] location = new int[2];
                    flContainer.getLocationOnScreen(location);
                    int y1 = location[1];
                    int y2 = y1 + flContainer.getMeasuredHeight();
                    int visibleTop = DisplayUtils.dp2px(ApplicationBase.instance, 50) + DensityUtil.getStatusBarHeight();
                    int visibleBottom = ApplicationBase.activityFullHeight;

                    Rect visibleRect = new Rect(0, visibleTop, ApplicationBase.screenWidth, visibleBottom);
                    Rect videoRect = new Rect(0, y1, ApplicationBase.screenWidth, y2);

                    if (visibleRect.contains(videoRect) || videoRect.contains(visibleRect)) {
                        Logger.info("AboutMePlayManager", "包含，触发播放");
                        if (playPosition < 0) {
                            return;
                        }
                        // Returning to the paused item resumes it rather than loading it again.
                        if (paused && playingPosition == playPosition) {
                            resume();
                            return;
                        }
                        // A different URL is about to load, so the old one is paused and its cover
                        // shown.
                        if (playing && !data.getVideo_url().equals(currentUrl)) {
                            pause();
                        }
                        Logger.debug("AboutMePlayManager", "准备开始播放" + playPosition);
                        if (recyclerView != null) {
                            // Only items whose auto-play flag is "1" start.
                            if (!"1".equals(data.getAuto_play())) {
                                return;
                            }
                            String url = data.getVideo_url();
                            // Already playing this URL: only keep its cover hidden.
                            if (url.equals(currentUrl) && playing) {
                                Logger.debug("AboutMePlayManager", "当前正在播放，拦截");
                                if (coverViews.get(playingPosition) != null) {
                                    coverViews.get(playingPosition).setVisibility(View.GONE);
                                }
                                return;
                            }
                            // New video: the URL is added to the list player, the cover is hidden
                            // and remembered for this position, the shared player view moves into
                            // this item's container, and the source is set and prepared.
                            currentUrl = url;
                            player.addUrl(url, url);
                            paused = false;
                            ImageView coverView = findPlayButton(playView);
                            if (coverView != null) {
                                coverView.setVisibility(View.GONE);
                            }
                            coverViews.put(playPosition, coverView);
                            flContainer = findVideoContainer(playView);
                            if (flContainer != null) {
                                boolean playViewAdded = false;
                                for (int i = 0; i < flContainer.getChildCount(); i++) {
                                    if (flContainer.getChildAt(i) == playerView) {
                                        playViewAdded = true;
                                    }
                                }
                                // A view can have only one parent, so it leaves the previous
                                // container first; index 0 draws it beneath the container's other
                                // children.
                                if (!playViewAdded) {
                                    if (playerView.getParent() instanceof ViewGroup) {
                                        ((ViewGroup) playerView.getParent()).removeView(playerView);
                                    }
                                    flContainer.addView(playerView, 0);
                                }
                            }

                            Logger.debug("AboutMePlayManager", "开始播放");
                            UrlSource urlSource = new UrlSource();
                            urlSource.setUri(url);
                            player.setDataSource(urlSource);
                            player.prepare();
                            currentUrl = url;
                            // Marked playing as soon as prepare is requested, so
                            // PlayerRenderingStartListener finds the new position when the first
                            // frame renders.
                            playing = true;
                            playingPosition = playPosition;
                        }
                    } else if (!Rect.intersects(videoRect, visibleRect)) {
                        Logger.info("AboutMePlayManager", "隐藏，触发停止");
                        if (playing) {
                            Logger.debug("AboutMePlayManager", "暂停播放");
                            pause();
                        }
                    } else {
                        // Partly visible: keep playing and keep the cover hidden; no new item is
                        // chosen.
                        Logger.info("AboutMePlayManager", "相交，触发重新选中");
                        if (playing) {
                            Logger.debug("AboutMePlayManager", "播放中重新选中");
                            if (coverViews.get(playingPosition) != null) {
                                coverViews.get(playingPosition).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The play-button image also serves as the cover hidden during playback.
     */
    final ImageView findPlayButton(View playView) {
        return playView.findViewById(R.id.iv_play);
    }

    final LinearLayoutManager getLinearManager() {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        return null;
    }

    /**
     * Has effect only after pause set paused; restarts the player and hides the cover at
     * playingPosition.
     */
    public void resume() {
        Logger.debug("AboutMePlayManager", "恢复播放 ------ ");
        if (player == null) {
            return;
        }
        if (!paused) {
            return;
        }
        paused = false;
        if (coverViews.get(playingPosition) != null) {
            coverViews.get(playingPosition).setVisibility(View.GONE);
        }
        player.start();
        playing = true;
    }

    /**
     * Once attached, it marks paused and shows the cover even if nothing was playing, so a later
     * settle on the same item resumes.
     */
    public void pause() {
        if (player == null) {
            return;
        }
        Logger.debug("AboutMePlayManager", "暂停播放 ------ ");
        paused = true;
        if (coverViews.get(playingPosition) != null) {
            coverViews.get(playingPosition).setVisibility(View.VISIBLE);
        }
        player.pause();
        playing = false;
    }

    public void release() {
        if (player != null) {
            player.setSurface(null);
            player.release();
        }
    }

    private ViewGroup findVideoContainer(View playView) {
        ViewGroup container = playView.findViewById(R.id.ll_video_container);
        return container;
    }

    public void setUserRule(String userRule) {
        this.userRule = userRule;
    }
}
