package com.obdario.dynamic.adapter;

import android.content.Context;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.interfaces.BlogActionListener;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.dynamic.entity.BlogEntity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The blog list adapter of the own/other user's blog screens. It draws the rows as BlogAdapter does
 * (mode 1: the user's own blogs, mode 2: another user's), and keeps the row positions its screen
 * uses for voice and video playback. It also takes the result of an accost started from a row.
 */
public class BlogAdapter2 extends BlogAdapter implements ParamsCallback {
    /** The adapter of the blog screen that is open, null once it is closed. */
    public static BlogAdapter2 instance;
    /** The blog whose sound the feed is playing, null when none plays. */
    public static BlogEntity current;

    private final List<BlogEntity> blogList;
    private final ChatActionListener listener;
    private int scrollState;

    /** Row the user tapped last. */
    public int selectedPosition = -1;
    /** Row whose sound is playing. */
    public int playingPosition = -1;
    /** Row whose video is shown. */
    public int videoPosition = -1;
    /** Row tapped now, compared with lastPosition to tell a repeat tap. */
    public int currentPosition = -1;
    /** Row that started the sound that plays. */
    public int lastPosition = -1;
    public boolean isPlaying;
    public boolean keepPlaying;

    public BlogAdapter2(Context context, List<BlogEntity> blogs, ChatActionListener actionListener, int mode) {
        super(context, blogs, actionListener, mode == 1);
        this.blogList = blogs;
        this.listener = actionListener;
        instance = this;
    }

    public BlogAdapter2(Context context, List<BlogEntity> blogs, final BlogActionListener actionListener, int mode) {
        this(context, blogs, new ChatActionListener() {
            @Override
            public void onAction(int action, Object data) {
                actionListener.onEvent(action, data);
            }

            @Override
            public void onAction(int action, Object data1, Object data2, Object data3) {
                actionListener.onAction(action, data1, data2, data3);
            }
        }, mode);
    }

    public BlogEntity getBlogById(String id) {
        if (id == null || blogList == null) {
            return null;
        }
        for (BlogEntity blog : blogList) {
            if (blog != null && id.equals(blog.getId())) {
                return blog;
            }
        }
        return null;
    }

    /** Drops the not yet uploaded blog with this local id and redraws the list. */
    public void removeLocalBlog(String localId) {
        if (localId == null || blogList == null) {
            return;
        }
        Iterator<BlogEntity> it = blogList.iterator();
        while (it.hasNext()) {
            BlogEntity blog = it.next();
            if (blog != null && localId.equals(blog.getLocalid())) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void removeByLocalId(String localId) {
        removeLocalBlog(localId);
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    /** The screen pauses: no row shows as playing any more. */
    public void pause() {
        isPlaying = false;
        keepPlaying = false;
        playingPosition = -1;
        notifyDataSetChanged();
    }

    /** The screen is closed. */
    public void release() {
        pause();
        current = null;
        if (instance == this) {
            instance = null;
        }
    }

    /** An accost started from a row is done (AccostTask code 15 with "userInfo"); the screen hears of it. */
    @Override
    public void onResult(int code, Map<String, Object> params) {
        if (listener != null) {
            listener.onAction(code, params);
        }
    }
}
