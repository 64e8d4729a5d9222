/*
 * Renders chat text with faces and tagged links into TextViews, and animates GIF faces inline.
 * Text is turned into spans either by the tag parser or by FaceUtil.parseFaces. When that parse
 * lists GIF faces in a FaceTask, showGifFaces decodes each one into an AnimationDrawable and
 * places it as a span. A background loop thread then steps every registered drawable one frame per
 * frameInterval and invalidates its view. The caller thread and the loop share activeTasks,
 * newTasks, expiredKeys, lock and state; startAnimation must run for GIFs to move, and
 * stopAnimation ends the loop.
 */
package com.obdario.chat.view.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.log.AppUtils;
import app.thread.core.LoopThread;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.TagUrlModel;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.obdario.chat.view.CenteredImageSpan;
import com.obdario.chat.view.gif.GifDecoder2;
import com.obdario.chat.view.gif.GifFrame;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.common.util.FaceConfig;
import com.obdario.common.util.TagUrlSpan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情显示辅助类
 */
public class FaceGifHelper {

    /**
     * Milliseconds per animation tick; the loop advances every GIF face by one frame per tick,
     * whatever delays the decoded GIF recorded.
     */
    public int frameInterval = 240;
    /**
     * Passed to every FaceConfig and TagUrlSpan built here; the GIF drawables in showGifFaces use
     * a fixed 20dp size instead.
     */
    private int faceSize;
    private int padding;
    /** 动画状态：1 运行，0 停止，-1 已释放 */
    int state = 1;
    /** 正在播放的表情GIF动画 */
    LinkedHashMap<String, FaceTask> activeTasks;
    /** 待加入播放的表情GIF动画 */
    LinkedHashMap<String, FaceTask> newTasks;
    /**
     * 表情GIF播放线程
     */
    LoopThread animThread = null;
    /**
     * Keys the loop removes from activeTasks after each drawing pass; it is cleared under its own
     * monitor.
     */
    ArrayList<Long> expiredKeys;
    /**
     * Monitor the loop waits on when it has nothing to draw; showGifFaces and stopAnimation notify
     * it to wake the loop.
     */
    Object lock = new Object();
    /**
     * When false, showGifFaces and showHtml run the local tag parser first and use its result if
     * it is non-null.
     */
    private boolean parseTags = true;
    private boolean linkEnabled = true;
    private boolean compact = false;
    private int linkColor;
    private boolean underline = true;

    /**
     * Held weakly so the helper does not keep the context alive; every public rendering method
     * returns early once it has been collected.
     */
    private WeakReference<Context> contextRef;

    public FaceGifHelper(Context context) {
        super();
        activeTasks = new LinkedHashMap<String, FaceTask>(10);
        newTasks = new LinkedHashMap<String, FaceTask>(5);
        expiredKeys = new ArrayList<Long>(2);
        this.contextRef = new WeakReference<>(context);
    }

    public void setParseTags(boolean parseTags) {
        this.parseTags = parseTags;
    }

    public void setLinkEnabled(boolean linkEnabled) {
        this.linkEnabled = linkEnabled;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /** Colour resource of the tagged (link) text; 0 keeps the text colour. */
    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
    }

    /** Whether the tagged (link) text is underlined. */
    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    /**
     * Each call starts a new thread. A stopped state (0) is set back to running (1) first.
     */
    public void startAnimation() {
        if (state == 0) {
            state = 1;
        }
        // The loop checks the animThread field, so after a second call only the newest thread's
        // running flag controls the loop.
        animThread = new LoopThread() {
            @Override
            public void run() {
                animateLoop();
            }
        };
        animThread.running = true;
        // Priority 2 is just above Thread.MIN_PRIORITY, so frame stepping yields to the UI and
        // other work.
        animThread.setPriority(2);
        animThread.start();
    }

    public void stopAnimation() {
        // Setting state to 0 makes the loop break on its next check, even if the thread is not the
        // one in animThread.
        state = 0;
        if (animThread != null)
            animThread.running = false;
        // Wakes a loop blocked in lock.wait() with no tasks; otherwise it would sleep forever and
        // never see the stop.
        try {
            synchronized (lock) {
                lock.notify();
            }
        } catch (Exception e) {
        }
    }

    public int showFaces(TextView tv, String text) {
        // GIF path with no FaceUtil options and faces enabled; the key comes from
        // AppUtils.appendTimeAndString, and the result is 1 when GIFs were registered and 0
        // otherwise.
        return this.showGifFaces(AppUtils.appendTimeAndString(new StringBuilder(), ""), tv, text, null, true);
    }

    public void setFaceSize(int size) {
        this.faceSize = size;
    }

    /**
     * Static rendering only: no FaceTask is passed, so GIF faces are not animated, and the result
     * is 0 on every path.
     */
    public int showText(TextView tv, String text, final boolean isFace) {
        final Context context = this.contextRef.get();
        if (context == null) {return 0;}
        FaceConfig faceConfig = new FaceConfig(context);
        faceConfig.setFaceSize(faceSize);
        faceConfig.setLinkEnabled(linkEnabled);
        faceConfig.setLinkColor(linkColor);
        faceConfig.setUnderline(underline);

        // The FaceConfig is passed only when isFace is true; with null, parseFaces gets no face
        // settings.
        tv.setText(FaceUtil.parseFaces(text, null, true, null, isFace ? faceConfig : null));
        CommonUtils.removeTextLinks(context, tv);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        return 0;
    }

    /**
     * Turns <tag url="...">text</tag> markup into plain text with a TagUrlSpan over each tag's
     * inner text. It returns an empty builder for blank input, the input unchanged when either
     * marker is absent, and null if parsing throws.
     */
    public SpannableStringBuilder parseTags(Context context, String text) {
        Logger.log("FaceGifHelper", "\u51c6\u5907\u89e3\u6790\u6587\u5b57:" + text);
        if (com.rensavio.android.sdk.helper.CommonUtils.isBlank(text)) {
            return new SpannableStringBuilder();
        }
        // Both the opening and closing markers must be present before the regex runs.
        if (!text.contains("<tag") || !text.contains("</tag>")) {
            return new SpannableStringBuilder(text);
        }
        Logger.log("FaceGifHelper", "\u771f\u6b63\u51c6\u5907\u89e3\u6790\u6587\u5b57:" + text);
        // Group 1 is the quoted url and group 2 the inner text; both are lazy, so adjacent tags
        // match separately, and case is ignored.
        final String labelRegex = "<tag url=\\\"(.*?)\\\".*?>(.*?)</tag>";
        Pattern mPattern = Pattern.compile(labelRegex, Pattern.CASE_INSENSITIVE);
        Matcher mMatcher = mPattern.matcher(text);
        List<TagUrlModel> urlList = new ArrayList<>();
        int substringIndex = -1;
        String sourceString = text;
        StringBuilder htmlBuilder = null;
        SpannableStringBuilder spannableStringBuilder;
        try {
            while (mMatcher.find()) {
                TagUrlModel tagUrlModel = new TagUrlModel("", "");
                String substring = mMatcher.group();
                tagUrlModel.setHtml(substring);
                String url = mMatcher.group(1);
                tagUrlModel.setUrl(url);
                tagUrlModel.setContent(mMatcher.group(2));
                urlList.add(tagUrlModel);
                // The tag is looked up in the already rewritten string, so the index accounts for
                // earlier tags. For example, in a<tag url="u">bc</tag>d the tag starts at 1,
                // sourceString becomes abcd, and "bc" is spanned over 1 to 3.
                final int indexStrat = sourceString.indexOf(substring);
                tagUrlModel.setIndex(indexStrat);
                htmlBuilder = new StringBuilder();
                htmlBuilder.append(sourceString.substring(0, indexStrat)).append(mMatcher.group(2));
                sourceString = htmlBuilder.toString() + sourceString.substring(indexStrat + substring.length());
                String content = mMatcher.group(2);
                // End of this tag's inner text in the rewritten string; everything after it is
                // still unprocessed source.
                substringIndex = indexStrat + content.length();
            }
            // 从截取下标substringIndex开始，拼接sourceString剩余的部分
            if (substringIndex >= 0) {
                // Adds the text after the last tag; htmlBuilder then equals the final
                // sourceString, because each pass rebuilt it from the prefix.
                htmlBuilder.append(sourceString.substring(substringIndex));
            }
            if (htmlBuilder != null) {
                spannableStringBuilder = new SpannableStringBuilder(htmlBuilder);
                for (int i = 0; i < urlList.size(); i++) {
                    TagUrlModel urlModel = urlList.get(i);
                    int indexStart = urlModel.getIndex();
                    TagUrlSpan urlSpan = new TagUrlSpan(context, urlModel.getUrl());
                    urlSpan.setLinkEnabled(linkEnabled);
                    urlSpan.setFaceSize(faceSize);
                    // The span covers exactly the inner text: it starts at the tag's index in the
                    // rewritten text and runs for the content's length.
                    spannableStringBuilder.setSpan(urlSpan, indexStart, indexStart + urlModel.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置点击事件，index~content.length()+index
                }
            } else {
                spannableStringBuilder = new SpannableStringBuilder(text);
            }
        } catch (Exception e) {
            com.rensavio.android.sdk.helper.CommonUtils.reportHint(AppUtils.newStringBuilder("\u89e3\u6790tag\u5f02\u5e38============>")
                    .append(e.getLocalizedMessage()).toString());
            // A null result makes showGifFaces and showHtml fall back to their full face or HTML
            // parsing.
            return null;
        }
        return spannableStringBuilder;
    }

    /**
     * Parses faces into a FaceTask; if GIF faces were found, it decodes them into drawables,
     * registers the task under key and wakes the loop. It returns 1 when a task was registered and
     * 0 for static text or a collected context.
     */
    public int showGifFaces(final String key, TextView tv, String html, final FaceUtil.FaceConfig faceOptions,
                            final boolean isFace) {
        final Context context = this.contextRef.get();
        if (context == null) {return 0;}
        html = RensaVioEmojiManager.getInstance().replaceEmoji(html);
        FaceTask task = new FaceTask();
        Spanned ssb = null;
        // A non-null tag-parse result skips parseFaces entirely, so no GIF faces are collected in
        // that case.
        if (!this.parseTags) {
            ssb = parseTags(context, html);
        }
        if (ssb == null) {
            FaceConfig faceConfig2 = new FaceConfig(context);
            faceConfig2.setFaceSize(faceSize);
            faceConfig2.setLinkEnabled(linkEnabled);
        faceConfig2.setLinkColor(linkColor);
        faceConfig2.setUnderline(underline);
            faceConfig2.setPadding(padding);
            faceConfig2.setCompact(compact);
            ssb = FaceUtil.parseFaces(html, faceOptions, true, task, isFace ? faceConfig2 : null);
        }
        // gifCount is raised by FaceTask.countGif during parsing; only then are GIF positions
        // filled into task.frames.
        if (task.gifCount > 0) {
            FaceUtil.prepareGifFaces(ssb, task);
        }
        if (task.frames != null && task.frames.size() > 0) {
            task.view = tv;
            // The text must be on the view first, because copyTextWithoutLinks reads it back from
            // tv to build the spannable the GIF spans go on.
            tv.setText(ssb);
            task.spannable = CommonUtils.copyTextWithoutLinks(context, tv);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            for (FaceItem faceItem : task.frames) {
                int resId = faceItem.faceId;
                // Every decoded GIF is bounded to 20dp square, independent of faceSize.
                int size = DensityUtil.dp2px(context, 20.0F);
                AnimationDrawable anim = new AnimationDrawable();
                GifDecoder2 decoder = new GifDecoder2();
                decoder.setResource(resId);
                decoder.decode();
                // add first frame
                anim.addFrame(new BitmapDrawable(decoder.getImage()), decoder.getDelay(0));
                for (int f = 1; f < decoder.getFrameCount(); f++) {
                    GifFrame frame = decoder.next();
                    anim.addFrame(new BitmapDrawable(frame == null ? null : frame.image), decoder.getDelay(f));
                }
                anim.setBounds(0, 0, size, size);
                // The loop thread switches frames itself with selectDrawable, so the drawable is
                // never started here.
                anim.setOneShot(false);
                faceItem.drawable = anim;
                CenteredImageSpan gifSpan = new CenteredImageSpan(faceItem.drawable);
                if (task.spannable != null) {
                    task.spannable.setSpan(gifSpan, faceItem.start, faceItem.end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tv.setText(task.spannable);
            // The first task goes straight into activeTasks. Later ones wait in newTasks until the
            // loop merges them after a pass, so the map is not added to while the loop iterates
            // it.
            synchronized (activeTasks) {
                if (activeTasks.size() <= 0) {
                    activeTasks.put(key, task);
                } else {
                    synchronized (newTasks) {
                        newTasks.put(key, task);
                    }
                }
            }
            // Wakes a loop that is idle-waiting because activeTasks was empty.
            synchronized (lock) {
                lock.notify();
            }
            return 1;
        } else {
            // No GIFs: links are stripped from the view's copy, the movement method keeps tag
            // spans clickable, and the transparent highlight hides the press colour.
            tv.setText(ssb);
            CommonUtils.removeTextLinks(context, tv);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setHighlightColor(Color.TRANSPARENT);
            return 0;
        }
    }

    /**
     * 异步加载HTML，避免在主线程解析
     */
    public void showHtml(final TextView tv, final String html, final Html.ImageGetter imgGetter) {
        final Context context = this.contextRef.get();
        if (context == null) {return;}
        // Parsing and span rewriting run on a new thread each call; only the final setText is
        // posted to the view's UI thread.
        new Thread(() -> {
            Spanned spanned = null;
            String htmlConent = RensaVioEmojiManager.getInstance().replaceEmoji(html);
            if (!parseTags) {
                spanned = parseTags(context,  htmlConent);
            }
            if (spanned == null) {
                FaceConfig faceConfig = new FaceConfig(context);
                faceConfig.setFaceSize(faceSize);
                faceConfig.setLinkEnabled(linkEnabled);
                faceConfig.setLinkColor(linkColor);
                faceConfig.setUnderline(underline);
                String source = htmlConent;
                // Text that begins with a tag is wrapped in <body>, so Html.fromHtml and the
                // FaceConfig tag handler see the tag inside a document body.
                if(!TextUtils.isEmpty(htmlConent)) {
                    if (htmlConent.trim().startsWith("<tag")) {
                        source = AppUtils.concatThree("<body>", htmlConent, "</body>");
                    }
                }
                // Newlines become <br/> because Html.fromHtml collapses raw whitespace; the
                // FaceConfig is passed as the Html.TagHandler.
                spanned = Html.fromHtml(source.replace("\n", "<br/>"), imgGetter, faceConfig);
            }
            // Each ImageSpan from the image getter is swapped for a FaceImageSpan at the same
            // range; tag-parser output is a SpannableStringBuilder too, so it gets the same swap.
            if (spanned instanceof SpannableStringBuilder) {// 将ImageSpan替换为FaceSpan
                int length = spanned.length();
                ImageSpan[] spans = spanned.getSpans(0, length, ImageSpan.class);
                if (spans != null) {
                    for (ImageSpan span : spans) {
                        int start = spanned.getSpanStart(span);
                        int end = spanned.getSpanEnd(span);
                        FaceImageSpan faceSpan = new FaceImageSpan(span.getDrawable(), 2);
                        ((SpannableStringBuilder) spanned).setSpan(faceSpan, start, end,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        ((SpannableStringBuilder) spanned).removeSpan(span);
                    }
                }
            }
            final Spanned htmlSpanned = spanned;
            // Views may only be changed on their UI thread, so the result is handed over through
            // tv.post.
            tv.post(() -> {
                tv.setText(htmlSpanned);
                CommonUtils.removeTextLinks(context, tv);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            });

        }).start();
    }

    public void release() {
        // State -1 leaves a running loop sleeping in one-second steps instead of drawing; the
        // thread itself keeps running until stopAnimation.
        state = -1;
        try {
            synchronized (activeTasks) {
                activeTasks.clear();
            }
            synchronized (newTasks) {
                newTasks.clear();
            }
            synchronized (expiredKeys) {
                expiredKeys.clear();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Body of the animation thread; it runs until stopped, drawing when tasks exist and waiting on
     * lock when none do. On exit it empties all three collections, so a restarted thread begins
     * with no tasks.
     */
    private void animateLoop() {
        while (animThread != null && animThread.running) {
            try {
                // 已停止时退出循环
                if (state == 0) {
                    break;
                }
                // States 2 and -1 are idle: the loop stays alive but checks again only after a
                // second.
                if (state == 2 || state == -1) {
                    SystemClock.sleep(1000);
                    continue;
                }
                // 开始循环轮换动画
                if (activeTasks != null && activeTasks.size() > 0) {
                    long start = System.currentTimeMillis();
                    try {
                        FaceTask task;
                        // Tasks are visited in insertion order, and paused tasks are skipped; an
                        // exception anywhere in the pass is swallowed, so the merge and pacing
                        // still run.
                        Iterator<Entry<String, FaceTask>> iter = activeTasks.entrySet().iterator();
                        while (iter.hasNext()) {
                            Entry<String, FaceTask> entry = iter.next();
                            task = entry.getValue();
                            if (task.paused) {
                                continue;
                            }
                            for (FaceItem frame : task.frames) {
                                // The post-increment selects the current frame, then wraps the
                                // counter. With three frames, counts 0, 1 and 2 are shown, and the
                                // count then reaches 3 and resets to 0.
                                frame.drawable.selectDrawable(frame.frame++);
                                // 如果循环完毕，则从第一帧重新开始
                                if (frame.frame == frame.drawable.getNumberOfFrames()) {
                                    frame.frame = 0;
                                }
                                if (state == 2 || state == -1) {
                                    break;
                                }
                            }
                            if (state == 2 || state == -1) {
                                break;
                            }
                            // postInvalidate is callable off the UI thread and makes the TextView
                            // redraw the newly selected frames.
                            entry.getValue().view.postInvalidate();
                        }
                    } catch (Exception e) {
                    }
                    // Pending tasks and expirations are applied only between passes, while the
                    // loop is not iterating activeTasks.
                    if (state != -1) {
                        if (newTasks != null) {
                            synchronized (newTasks) {
                                if (newTasks.size() > 0 && activeTasks != null) {
                                    activeTasks.putAll(newTasks);
                                }
                                newTasks.clear();
                            }
                        }
                        if (expiredKeys != null) {
                            synchronized (expiredKeys) {
                                if (expiredKeys.size() > 0) {
                                    for (long key : expiredKeys) {
                                        if (activeTasks != null) {
                                            activeTasks.remove(key);
                                        }
                                    }
                                }
                                expiredKeys.clear();
                            }
                        }
                    }
                    // 每frameInterval毫秒刷新一帧动画
                    long end = System.currentTimeMillis();
                    // Sleeps the remainder of the tick. With a 240 ms interval and a 40 ms pass it
                    // sleeps 200 ms; a pass of 240 ms or more means no sleep.
                    long paced = frameInterval + start - end;
                    if (paced > 0) {
                        SystemClock.sleep(paced);
                    }
                } else {
                    if (lock != null) {
                        synchronized (lock) {
                            // The emptiness and state checks are repeated under the lock, so a
                            // stop that has already set state 0 does not leave the loop waiting.
                            if ((activeTasks == null || activeTasks.size() <= 0) && state != 0) {
                                lock.wait();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure, such as an interrupted wait, backs off 300 ms before the loop checks
                // its flags again.
                SystemClock.sleep(300);
            }
        }
        if (newTasks != null) {
            synchronized (newTasks) {
                newTasks.clear();
            }
        }
        if (expiredKeys != null) {
            synchronized (expiredKeys) {
                expiredKeys.clear();
            }
        }
        if (activeTasks != null) {
            synchronized (activeTasks) {
                activeTasks.clear();
            }
        }
    }


    /**
     * One rendered text: its view, the spannable carrying the GIF spans, and one FaceItem per GIF
     * face, all stepped together by the loop.
     */
    public class FaceTask {
        /**
         * Paused tasks stay registered but are neither stepped nor invalidated.
         */
        boolean paused;

        int gifCount;

        TextView view;
        ArrayList<FaceItem> frames;
        SpannableStringBuilder spannable;

        protected FaceTask() {
            paused = false;
            gifCount = 0;
            view = null;
            frames = null;
            spannable = null;
        }

        /** Counts one more GIF face in the task's text. */
        public void countGif() {
            gifCount++;
        }

        /** Lists the GIF face at [start, end) of the task's text, decoded from raw resource faceId. */
        public void addFrame(int start, int end, int faceId) {
            if (frames == null) {
                // Sized from the GIF count gathered before positions are added, with at least 1
                // slot.
                frames = new ArrayList<FaceItem>(gifCount > 0 ? gifCount : 1);
            }
            FaceItem item = new FaceItem();
            item.start = start;
            item.end = end;
            item.faceId = faceId;
            frames.add(item);
        }
    }

    /**
     * One GIF face in a task: its span range, raw resource id, decoded drawable and current frame
     * counter.
     */
    protected static class FaceItem {
        public int start;
        public int end;
        public int faceId;
        /**
         * Built and set by showGifFaces; the loop treats it as non-null for every item in an
         * active task.
         */
        AnimationDrawable drawable;
        /** 当前正在显示第几帧. */
        protected byte frame;

        protected FaceItem() {
            faceId = 0;
            drawable = null;
            frame = 0;
        }
    }
}
