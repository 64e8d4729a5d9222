/*
 * Makes circular avatar images pop up one at a time at random spots around a central area, each
 * growing in and then fading out. setAvatars converts the sizes from dp, copies the URL list,
 * clears old avatars and starts a self-rescheduling chain: scheduleNext posts spawnTask, and
 * spawnTask posts the next tick through scheduleNext. The chain runs while animating is true, and
 * onDetachedFromWindow ends it. getRandomXY keeps each avatar inside a centred square and clear of
 * the central avatarSize square.
 */
package com.obdario.game.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.chat.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameMatchAvatarView extends RelativeLayout {

    private float margin;
    private List<String> avatarUrls = new ArrayList<>();
    private int itemSize = 0;
    private int padding = 0;
    private float avatarSize;
    /**
     * Side of the centred square that avatars may occupy: the width at setAvatars time minus a
     * margin on each side.
     */
    private float usableWidth;
    /**
     * Gates scheduleNext; once false, the chain stops after the task already running.
     */
    private boolean animating;

    public GameMatchAvatarView(Context context) {
        this(context, null);
    }

    /**
     * Counts ticks since the last setAvatars, and it controls the spawn interval.
     */
    int tickCount = 0;

    private void scheduleNext() {
        if (!animating) {
            return;
        }
        tickCount++;
        // Ticks 1 to 5 wait 1000 ms, and from tick 6 onward each waits 700 ms, so spawning speeds
        // up after the first few.
        final int delay = tickCount < 6 ? 1000 : 700;
        postDelayed(spawnTask, delay);
    }

    public GameMatchAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameMatchAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Runnable spawnTask = () -> {
        // Nothing spawns while the list is empty or the view is hidden, but scheduleNext still
        // runs below, so the chain keeps polling until animating is cleared.
        if (avatarUrls.size() != 0 && isShown()) {
            // Chosen with replacement, so the same avatar can appear several times in a row.
            int i = new Random().nextInt(avatarUrls.size());
            final String url = avatarUrls.get(i);
            int[] xy = getRandomXY();
            Context context = getContext();
            RoundImageView imageView = new RoundImageView(context);
            LayoutParams params = new LayoutParams(itemSize, itemSize);
            // With no alignment rules, RelativeLayout places the child from the top-left, so the
            // margins serve as x and y.
            params.setMargins(xy[0], xy[1], 0, 0);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setCircle(true);

            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setPadding(padding, padding, padding, padding);
            RensaVioImageLoader.getInstance().displayWithTransformAndCallback(getContext(), url, imageView, 25, 0, "CIRCLECROP", 0, new AvatarLoadListener(this, imageView));
            addView(imageView);

            // Pivot at the centre so the avatar grows outward from its middle. For example, an
            // itemSize of 180 px gives a pivot of 90 px.
            float halfSize = itemSize >> 1;
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, halfSize, halfSize);
            scaleAnimation.setDuration(1000);
            imageView.startAnimation(scaleAnimation);
            // The fade starts 680 ms after spawning, while the 1000 ms scale-in is still running,
            // and lasts 480 ms. Its end is handled by AvatarRemoveAnimationListener.
            imageView.postDelayed(() -> {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(500 - 20);
                alphaAnimation.setAnimationListener(new AvatarRemoveAnimationListener(this, imageView));
                imageView.startAnimation(alphaAnimation);
            }, 1500 - 820);
        }
        scheduleNext();
    };

    /**
     * Picks x from margin up to margin+usableWidth and y from a band of the same height centred
     * vertically. A candidate is rejected, and the method calls itself to retry, if its square
     * overlaps the central avatar square or is not fully inside parentRect. For example, at a
     * width of 1080 with a margin of 15, parentRect spans 15 to 1065, so x may be at most
     * 1065-itemSize.
     */
    private int[] getRandomXY() {
        int minX;
        int maxX;
        int minY;
        int maxY;
        minX = (int) margin;
        maxX = (int) (margin + usableWidth);
        minY = (int) (getHeight() / 2 - usableWidth / 2);
        maxY = (int) (getHeight() / 2 + usableWidth / 2);

        int nextX = new Random().nextInt(maxX - minX) + minX;
        int nextY = new Random().nextInt(maxY - minY) + minY;

        Rect avatarRect = new Rect((getWidth() / 2 - (int) avatarSize / 2), (getHeight() / 2 - (int) avatarSize / 2), (getWidth() / 2+ (int) avatarSize / 2), (getHeight() / 2 + (int) avatarSize / 2));

        Rect randomRect = new Rect(nextX, nextY, nextX + itemSize, itemSize + nextY);
        Rect parentRect = new Rect(getWidth() / 2 - (int) usableWidth / 2, getHeight() / 2 - (int) usableWidth / 2, getWidth() / 2 + (int) usableWidth / 2, getHeight() / 2 + (int) usableWidth / 2);

        boolean inValidRect;
        // Rect.intersects uses strict comparisons, so squares that only share an edge with the
        // central square are accepted.
        if (Rect.intersects(randomRect, avatarRect) || !parentRect.contains(randomRect)) {
            inValidRect = true;
        } else {
            inValidRect = false;
        }
        if (inValidRect) {
            return getRandomXY();
        } else {
            return new int[]{nextX, nextY};
        }
    }

    public void setAvatars(List<String> avatarUrls) {
        itemSize = DisplayUtils.dp2px(getContext(), 60 );
        padding = DisplayUtils.dp2px(getContext(), 2);

        avatarSize = DisplayUtils.dp2px(getContext(), 110 );
        margin = DisplayUtils.dp2px(getContext(), 5);
        // Taken from the current width, so the spawn area reflects the size at the moment of this
        // call.
        usableWidth = getWidth() - margin * 2;

        // Copies the URLs, so later changes to the caller's list do not affect the spawned
        // avatars.
        this.avatarUrls.clear();
        this.avatarUrls.addAll(avatarUrls);

        removeAllViews();

        // Cancelling the pending spawn before restarting keeps only one chain alive when
        // setAvatars is called again.
        removeCallbacks(spawnTask);
        animating = true;
        tickCount = 0;
        // animating is set even for an empty list, but no tick is scheduled, so nothing runs until
        // the next setAvatars.
        if (CommonUtils.isEmpty(this.avatarUrls)) {
            return;
        }
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Nothing here restarts the chain on reattach, so a new setAvatars call is needed to
        // resume spawning.
        if (getHandler() != null) {
            getHandler().removeCallbacks(spawnTask);
        }
        animating = false;
    }
}
