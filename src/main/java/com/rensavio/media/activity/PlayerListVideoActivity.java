/*
 * Shows a vertical RecyclerView of videos and plays one of them through a single Aliyun list
 * player. When scrolling stops, it picks the item whose player frame is closest to a fixed
 * vertical centre line. onCreate registers each URL with the player under its list index as uid,
 * so list positions and player uids match. A scroll listener records the first and last visible
 * positions, and the centring pass reads them when scrolling goes idle. The one player view moves
 * between items: it is detached, the previous item's cover and play icon are shown again, and the
 * view is inserted into the chosen item before the player moves to that uid.
 */
package com.rensavio.media.activity;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.media.R;
import com.rensavio.media.entity.VideoInfo;
import com.rensavio.media.widget.AliyunVideoListPlayerView;
import com.aliyun.player.AliListPlayer;

import java.util.ArrayList;
import java.util.List;

public class PlayerListVideoActivity extends BaseMediaActivity  {
    /**
     * Built from videoList and cacheDir once all items are added.
     */
    private VideoListAdapter adapter;
    /**
     * 播放器相关
     */
    private AliListPlayer player;
    /**
     * Item now playing, -1 before the first pass. It is compared with the new target to choose
     * moveTo, moveToNext or moveToPrev.
     */
    private int currentPosition = -1;
    /**
     * Item that was playing before currentPosition. Its cover and play icon are shown again when
     * playback moves away.
     */
    private int prePosition = -1;

    private RecyclerView recyclerView;



    private LinearLayoutManager layoutManager;
    private List<VideoInfo> videoList = new ArrayList<VideoInfo>();
    /**
     * Updated on each scroll. visibleCount is last minus first, so three visible rows give 2 and
     * the centring loop runs i = 0, 1, 2.
     */
    public int firstVisibleItem;
    public int lastVisibleItem;
    public int visibleCount;

    /**
     * Holds up to 50 recycled views of view type 0. It is cleared and dropped when the window
     * detaches.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list_video);
        RensaVioImageLoader.getInstance().init(this, 0);

        recyclerView = findViewById(R.id.recyclerView);
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // default.
        cacheDir = getIntent().getStringExtra("cacheDir");

        // The one player container is created here and later moved into whichever row plays.
        AliyunVideoListPlayerView playerView = new AliyunVideoListPlayerView(this);
        playerContainer = playerView;
        player = playerView.getPlayer();

        VideoInfo video=new VideoInfo();
        video.url = "http://img1.media.example/blog/202004/11/16/888416515caaf5844d85a2027591ee76.mp4";
        video.coverUrl = "http://img1.media.example/blog/202004/11/16/fb835b9843d1b48637267ce9baceecb9.mp4.jpg.thumb.jpg";
        videoList.add(video);
        // Each item's list index is given as its uid; moveTo below looks items up by the same
        // string.
        player.addUrl(video.url,String.valueOf(videoList.size() - 1));
        video=new VideoInfo();
        video.url = "http://img1.media.example/blog/202004/11/16/c807cab88e48b5421cdd939f5454552c.mp4";
        video.coverUrl = "http://img1.media.example/blog/202004/11/16/c807cab88e48b5421cdd939f5454552c.mp4.jpg";
        videoList.add(video);
        player.addUrl(video.url,String.valueOf(videoList.size() - 1));
        video=new VideoInfo();
        video.url = "http://img1.media.example/blog/202004/11/16/fb835b9843d1b48637267ce9baceecb9.mp4";
        video.coverUrl = "http://img1.media.example/blog/202004/11/16/4f0e24dd34f0923259a269c0acf6352e.mp4.jpg.thumb.jpg";
        videoList.add(video);
        player.addUrl(video.url,String.valueOf(videoList.size() - 1));
        video=new VideoInfo();
        video.url = "http://img1.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4";
        video.coverUrl = "http://img1.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4.jpg.thumb.jpg";
        videoList.add(video);
        player.addUrl(video.url,String.valueOf(videoList.size() - 1));
        video=new VideoInfo();
        video.url = "http://img1.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4";
        video.coverUrl = "http://img1.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4.jpg.thumb.jpg";
        videoList.add(video);
        player.addUrl(video.url,String.valueOf(videoList.size() - 1));
        video=new VideoInfo();
        video.url = "http://img1.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4";
        video.coverUrl = "http://img1.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4.jpg.thumb.jpg";
        videoList.add(video);
        player.addUrl(video.url,String.valueOf(videoList.size() - 1));
        // List order fixes the adapter positions, and these match the uids registered with the
        // player above.
        adapter = new VideoListAdapter(videoList,this,cacheDir);

        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


//当子布局[ItemView]的大小是固定时可以让RecyclerView避免不必要的重复测量
        recyclerView.setHasFixedSize(true);

        recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 50);


        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only an idle stop triggers a selection. While autoPlayEnabled is true, the
                // handler returns before choosing an item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (autoPlayEnabled)
                        return;
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                        if (recyclerView != null) {
                            int ntop = recyclerView.computeVerticalScrollExtent();
                            int ncurr = recyclerView.computeVerticalScrollOffset();
                            ncurr += ntop;
                            int nscrol = recyclerView.computeVerticalScrollRange();

                        }
                    }
                    //代码写到此处，视频开始自动播放
                    autoPlayCenteredItem(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //显示第一个view
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                //显示区域最后一个view
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                visibleCount = lastVisibleItem - firstVisibleItem;

            }
        });

    }
    @Override
    protected void onDestroy() {
        // Detaches the player view and stops playback before the activity is torn down.
        stopAndDetachPlayer();
        super.onDestroy();
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases the player and empties the view pool. The null checks make a repeated detach
        // harmless.
        if (player != null) {
            player.release();
        }

        if (recycledViewPool != null) {
            recycledViewPool.clear();
            recycledViewPool = null;
        }
    }
    private ImageView playIcon;
    boolean autoPlayEnabled = false;
    String cacheDir = "";
    private View playerContainer;
    /**
     * Removes the shared player view from its FrameLayout parent, if it has one, then stops
     * playback and clears the surface. The centring pass also calls it before switching items.
     */
    private void stopAndDetachPlayer() {
        ViewParent parentPre = playerContainer.getParent();
        if (parentPre != null && parentPre instanceof FrameLayout) {// 从父控件中移除。
            FrameLayout frameLayout = (FrameLayout) parentPre;
            frameLayout.removeView(playerContainer);
        }
        player.stop();//停止播放
        player.setSurface(null);
    }
    public int getStatusBarHeight() {
        // Looks up the platform status_bar_height dimension by name. When it is missing, -1 is
        // returned, which moves the computed centre up by one pixel.
        int resourceId = AppContext.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return AppContext.context.getResources().getDimensionPixelSize(resourceId);
        }
        return -1;
    }

    /**
     * 根据手机分辨来算出自己需要的 dp 大小
     * @param dp
     * @return
     */
    public int dpToPx(int dp) {
        // For example, 50 dp at density 3.0 gives 150 px. The cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 计算处于屏幕正中间item的position，
     * 然后通过刷新页面可视内可见的item，
     * 暂停不在正中间item并点亮中间item
     * @param recyclerView
     */
    private void autoPlayCenteredItem(RecyclerView recyclerView) {

        // Child i of the layout manager is treated as adapter position firstVisibleItem + i when
        // the target is recorded.
        RecyclerView.LayoutManager layoutManager = recyclerView
                .getLayoutManager();
        Logger.debug("PlayerListVideoActivity","可见visibleCount:" + visibleCount);
        Logger.debug("PlayerListVideoActivity","firstVisibleItem:" + firstVisibleItem);
        AppUtils.logSdkInt(new StringBuilder().append("lastVisibleItem:"), lastVisibleItem, "PlayerListVideoActivity");


        // Starting at 1000 means a frame whose centre is 1000 px or more from the line is never
        // chosen, and targetposition then stays -1.
        int min = 1000;
        //屏幕中间位置
        int viewHeight = this.recyclerView.computeVerticalScrollExtent();
        Logger.debug("PlayerListVideoActivity","viewHeight:" + viewHeight);
        Logger.debug("PlayerListVideoActivity","50():" + getStatusBarHeight());
        Logger.debug("PlayerListVideoActivity","getActionBar():" + dpToPx(50));
        Logger.debug("PlayerListVideoActivity","screenHeight():" + getScreenHeight(this));
        Logger.debug("PlayerListVideoActivity","total:" + (viewHeight + getStatusBarHeight() + dpToPx(50)));
        // Centre line in screen coordinates is half the list's visible height plus the status bar
        // plus 50 dp. For example, 1800/2 + 72 + 150 = 1122 with a 72 px status bar at density
        // 3.0.
        int middle = viewHeight / 2 + getStatusBarHeight()+ dpToPx(50);//整个空间的中间点=textureview的中间点

        AppUtils.logIntPair( "centerY:", middle,  "PlayerListVideoActivity");
        int targetposition = -1;
        // The bound is inclusive, so visibleCount + 1 children are checked.
        for (int i = 0; i <= visibleCount; i++) {
            AppUtils.logIntPair( "i=", i,  "PlayerListVideoActivity");
            // Children without a player_view frame are skipped.
            if(layoutManager != null
                    &&layoutManager.getChildAt(i) != null
                    &&layoutManager.getChildAt(i)
                    .findViewById(R.id.player_view)!=null){

                FrameLayout s = (FrameLayout) layoutManager.getChildAt(i)
                        .findViewById(R.id.player_view);
                TextView textView = (TextView) layoutManager.getChildAt(i)
                        .findViewById(R.id.textView);
                Logger.debug("PlayerListVideoActivity","position: 内容" + textView.getText().toString());
                Rect rect = new Rect();
                s.getLocalVisibleRect(rect);
                int height = s.getHeight();
                Logger.debug("PlayerListVideoActivity","height:" + rect.height());
                AppUtils.logSdkInt(new StringBuilder().append("TOP").append(rect.top).append(",bottom:"), rect.bottom, "PlayerListVideoActivity");

                int[] location = new int[2];
                s.getLocationOnScreen(location);
                AppUtils.logSdkInt(new StringBuilder().append("frameLayout.getLayoutParams().height:"), s.getLayoutParams().height, "PlayerListVideoActivity");

                // Frame centre on screen is its top plus half its layout-params height. For
                // example, top 900 and height 600 give 1200, which is 78 px from a line at 1122.
                int y = location[1] + (s.getLayoutParams().height / 2);


                    int newMin;
                    // Absolute distance between the frame centre and the line.
                    if (y >= middle) {
                        newMin = y - middle;
                    } else {
                        newMin = middle - y;
                    }
                    //如果新的差值比存储的小，就去变量存储的差值
                    if (min > newMin) {
                        min = newMin;
                        // Only a strictly smaller distance replaces the best, so on a tie the
                        // earlier, upper item is kept.
                        targetposition = firstVisibleItem + i;
                }
                if (rect.top == 0) {
                    int bottom = rect.bottom;

                }
            }
        }

            // Returns when the target is already playing and prePosition differs from it. For
            // example, current 2, pre 1, target 2 returns, while current 2, pre 2 continues and
            // the same item is reattached.
            if (currentPosition == targetposition && prePosition != targetposition) {
                return;
            }
        AppUtils.logIntPair( "最后 prePosition:", targetposition,  "PlayerListVideoActivity");
            // prePosition now names the item that was playing, and its holder is restored below.
            prePosition=currentPosition;

            // Stops playback before the new item is attached. If no target was found, the player
            // stays stopped.
            stopAndDetachPlayer();

        // The holder is null when that row is not laid out or prePosition is -1, and then nothing
        // is restored.
        VideoListAdapter.BaseHolder preholder=(VideoListAdapter.BaseHolder) this.recyclerView.findViewHolderForLayoutPosition(prePosition);
        if(preholder!=null){
            preholder.getCoverView().setVisibility(View.VISIBLE);
            if(preholder.getPlayIcon()!=null)
                preholder.getPlayIcon().setVisibility(View.VISIBLE);
        }
            //播放选中的 videoview
        if(targetposition >= 0&&targetposition <= videoList.size()){
            VideoInfo newdata = videoList.get(targetposition);


            // The chosen row's play icon is hidden while its video plays.
            VideoListAdapter.BaseHolder holder=(VideoListAdapter.BaseHolder) this.recyclerView.findViewHolderForLayoutPosition(targetposition);
            playIcon = holder.getPlayIcon();
            playIcon.setVisibility(View.GONE);

            ViewParent parentPre = playerContainer.getParent();
            if (parentPre != null && parentPre instanceof FrameLayout) {// 从父控件中移除。
                FrameLayout frameLayout = (FrameLayout) parentPre;
                frameLayout.removeView(playerContainer);
            }


            // At index 0 the player view is drawn beneath the container's other children, such as
            // the cover.
            holder.getContainerView().addView(playerContainer,0);

            // 开始播放
            int next = targetposition - currentPosition;
            // Neighbouring items use moveToNext or moveToPrev; for example, 1 to 2 gives next 1.
            // Jumps such as 0 to 3, or the first play when currentPosition is -1, look the item up
            // by its uid string.
            if(currentPosition < 0)
                player.moveTo(String.valueOf(targetposition));
            else if(next==1)
                player.moveToNext();
            else if(next==-1)
                player.moveToPrev();
            else
                player.moveTo(String.valueOf(targetposition));

        }

        // Updated even when no target was found. In that case it becomes -1, and the next pass
        // uses moveTo.
        currentPosition = targetposition;

    }

    /**
     * Uses Display.getSize. Its height is only written to a log line.
     */
    public Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }
    public int getScreenHeight(Context context) {
        Point screenSize = getScreenSize(context);
        return screenSize.y;
    }
}
