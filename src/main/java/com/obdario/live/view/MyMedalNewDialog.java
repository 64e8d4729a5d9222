/*
 * Shows the user's medal wall in a dialog. A cached medal list is parsed from preferences and
 * shown at once, then a MedalListRequest is sent, and a successful reply rereads the cache. Parsed
 * lists reach the RecyclerView through handler message 3, which swaps the contents of medalList,
 * counts owned entries and appends a button entry. Message 4 then runs a lighting pass that flags
 * random owned medals with setStart and reschedules itself every 2.5 seconds. SVGA title and
 * side-light animations and a circular avatar load run alongside. setLiveUserId must be called
 * before the view is created, and onDismiss stops the handler and blocks further reloads.
 */
package com.obdario.live.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.messaging.task.MedalListRequest;
import com.obdario.more.entity.MedalEntity;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.adapter.binder.MedalItemBinder;
import com.obdario.view.adapter.binder.MedalItemButtonBinder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.weihua.tools.SharePreferenceHelp;
import com.weihua.tools.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Implements ParamsCallback so results arrive in onResult: status 1 for the medal list and status
 * 2 for a set or cancel.
 */
public class MyMedalNewDialog extends DialogFragment implements ParamsCallback{
    private View rootView;
    SVGAImageView headerSvga,lightSvga;
    private SVGAImageView rightLightSvga,leftLightSvga;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    /**
     * User id read from preferences in onCreateView. It keys the cached list and the
     * hasSetMedalToLive flag, and it is the first request argument.
     */
    String savedUserId = "";
    /**
     * Filled by setLiveUserId and sent as the second request argument.
     */
    String targetUserId = "";
    /**
     * Receives the dynamic "lightup" counter text built in loadMedalList.
     */
    SVGADynamicEntity svgaParser = new SVGADynamicEntity();
    boolean animating=false;
    List<MedalEntity> medalList = new ArrayList<>();//勋章
    MultiTypeAdapter adapter =  new MultiTypeAdapter();//adapter
    private String avatarUrl;
    /**
     * Number of entries whose getIs_own() is "1", recounted on each message 3. The lighting pass
     * only scans positions below it.
     */
    private int ownedCount = 0;
    private Random random = new Random();
    /**
     * Absolute list positions lit in the current pass. It is cleared at the start of each pass so
     * no position is picked twice within one pass.
     */
    private List<Integer> startedIndexes =  new ArrayList<>();
    /**
     * Lighting pass tuning: the list is split into pages of 12. A full page lights 1 to 3 medals,
     * and a partial page lights up to ownedOnPage / 4 + 1.
     */
    private int pageSize = 12;
    private int pageIndex = 0;
    private int randomSpan = 3;
    private int randomMin = 1;
    private int ownedOnPage = 0;
    private int ownedDivisor = 4;
    /**
     * Set in onDismiss so a late list reply does not reload a closed dialog.
     */
    private boolean dismissed = false;

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the dialog, and list edits and adapter notifications happen there.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3: {
                    // Clears and refills medalList instead of reassigning it, keeping the very
                    // list object the adapter was given.
                    ArrayList<MedalEntity> tempList = (ArrayList<MedalEntity>)msg.obj;
                    medalList.clear();
                    medalList.addAll(tempList);
                    ownedCount = 0;
                    for (MedalEntity entity : medalList) {
                        if (entity != null) {
                            if ("1".equals(entity.getIs_own()))
                                ownedCount +=1;
                        }
                    }
                    // The button entry is appended after counting, so it never adds to ownedCount
                    // and always sits last.
                    MedalEntity button = new MedalEntity();
                    button.setButton(true);
                    medalList.add(button);
                    adapter.notifyDataSetChanged();
                }
                break;
                case 4:{
                    // Drops any pending pass first, since loadMedalList also sends message 4 and
                    // repeated loads would otherwise stack several 2.5 second timers.
                    handler.removeMessages(4);
                    if(medalList!=null){
                        boolean hasLights = false;
                        if (ownedCount > 0) {
                            startedIndexes.clear();
                            pageIndex = 0;
                            for (MedalEntity entity : medalList) {
                                // Every flag is reset before picking, so each pass lights a fresh
                                // set.
                                entity.setStart(false);
                            }
                            do {
                                ownedOnPage = 0;
                                // Scans only the page's positions below ownedCount. Example: with
                                // ownedCount 15, page 1 scans positions 12 to 14.
                                for (int i = pageIndex * pageSize; i < (pageIndex + 1) * pageSize && i < ownedCount; i++) {
                                    if (i < ownedCount && "1".equals(medalList.get(i).getIs_own())) {
                                        ownedOnPage += 1;
                                    }
                                }
                                if (ownedOnPage > 0) {
                                    // A full page of 12 keeps n from 1 to 3. For a partial page,
                                    // ownedOnPage 5 gives max = 5 / 4 + 1 = 2, so n is 1 or 2.
                                    int n = random.nextInt(randomSpan) + randomMin;
                                    if (ownedOnPage != pageSize) {
                                        int max = ownedOnPage / ownedDivisor + 1;
                                        n = max > 0 ? random.nextInt(max) + randomMin : 1;
                                    }
                                    // n is kept below ownedOnPage. With ownedOnPage 1 it becomes
                                    // 0, so that page lights nothing and the fallback below can
                                    // apply.
                                    n = n >= ownedOnPage ? ownedOnPage - 1 > 0 ? ownedOnPage - 1 : 0 : n;
                                    // Repeats random picks until n distinct owned indices are
                                    // marked. Picks land anywhere in the scanned part of the
                                    // page, which holds ownedOnPage owned entries, more than n.
                                    while (n > 0) {
                                        // Offsets are drawn within the scanned span, min(12,
                                        // ownedCount - pageIndex * 12), so index stays below
                                        // ownedCount.
                                        int startIndex = random.nextInt(Math.min(pageSize, ownedCount - pageIndex * pageSize));
                                        int index = pageIndex * pageSize + startIndex;
                                        if (index <= medalList.size() - 1) {
                                            if (!startedIndexes.contains(index) && "1".equals(medalList.get(index).getIs_own())) {
                                                medalList.get(index).setStart(true);
                                                startedIndexes.add(index);
                                                hasLights = true;
                                                n--;
                                            }
                                        }
                                    }
                                }
                                pageIndex += 1;
                            } while (ownedOnPage >= pageSize - 1);
                        }
                        // Ensures at least one light per pass, for example when every page held a
                        // single owned medal. A random owned entry is picked, so the trailing
                        // button and the cancel entry are never lit.
                        if (!hasLights && ownedCount > 0) {
                            // Picks the i-th owned entry in list order. For example, ownedCount 4
                            // and i 2 lights the third owned medal.
                            int i = random.nextInt(ownedCount);
                            for (MedalEntity entity : medalList)
                            {
                                if ("1".equals(entity.getIs_own()) && i-- == 0) {
                                    entity.setStart(true);
                                    break;
                                }
                            }

                        }
                        // Schedules the next pass 2.5 seconds later. The cycle only ends when
                        // onDismiss clears the handler's messages.
                        handler.sendEmptyMessageDelayed(4,2500);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.activity_mymedal_new_dialog, container, false);
        closeButton = rootView.findViewById(R.id.close);
        headerSvga = rootView.findViewById(R.id.headersvga);
        lightSvga = rootView.findViewById(R.id.light_svga);
        rightLightSvga = rootView.findViewById(R.id.right_light_svga);
        leftLightSvga = rootView.findViewById(R.id.left_light_svga);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        //获取头像
        if(ApplicationBase.getUserInfo() != null && !CommonUtils.isBlank(ApplicationBase.getUserInfo().getAvatar())){
            avatarUrl =  ApplicationBase.getUserInfo().getAvatar();
        }

        // currentUserId is declared lower down with an empty default, so here it is filled from
        // the login info before it is handed to MedalItemBinder.
        if (StringUtils2.isNullOrEmpty(currentUserId)){
            currentUserId = ApplicationBase.getUserLoginInfo().getUserid();
        }
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        // Three columns, with MedalSpanSizeLookup deciding how many columns each item spans.
        manager.setSpanSizeLookup(new MedalSpanSizeLookup(MyMedalNewDialog.this));
        recyclerView.setLayoutManager(manager);
        // The adapter shares the medalList object, so edits made in message 3 show up after
        // notifyDataSetChanged.
        adapter.setItems(medalList);
        MedalItemBinder itemBinder = new MedalItemBinder(currentUserId,getActivity(),recyclerView);
        itemBinder.setItemClickListener(new MedalItemClickListener(MyMedalNewDialog.this));
        // Both binders handle MedalEntity, and MedalTypeIndexer chooses which one draws each item.
        adapter.register(MedalEntity.class)
                .to(itemBinder, new MedalItemButtonBinder())
                .withLinker(new MedalTypeIndexer(MyMedalNewDialog.this));
        recyclerView.setAdapter(adapter);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Read before loadMedalList because the cache lookups there use this id.
        savedUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        dismissed = false;
        // Shows the cached list right away. The request that follows can bring a newer one through
        // onResult.
        loadMedalList();
        new MedalListRequest(getActivity(), MyMedalNewDialog.this).executeTask(new String[]{savedUserId,targetUserId});

        SvgaCacheManager.getInstance().playGift(
                rootView.getContext(), "medal_title_svga_circular", new MedalSvgaCallback(MyMedalNewDialog.this));

        CircleCrop circle = new CircleCrop();
        // Loads the avatar as a bitmap fitted and cropped to a circle, and HeadImageLoadListener
        // receives the result. avatarUrl stays null when the user info has no avatar.
        DisplayUtils
                .with(getContext())
                .asBitmap()
                .load(avatarUrl)
                .placeholder(R.drawable.common_def_image_header_circle)
                .transform(new FitCenter(), circle)
                .listener(new HeadImageLoadListener(MyMedalNewDialog.this)).submit();
        // Both side lights play once and keep their last frame.
        playSvga(rightLightSvga, "medal_light_right", false);
        playSvga(leftLightSvga, "medal_light_left", false);
        return rootView;
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog){
        super.onDismiss(dialog);
        dismissed = true;
        // removeCallbacksAndMessages(null) clears every pending message and callback, which ends
        // the lighting cycle.
        if(handler != null){
            handler.removeMessages(4);
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void loadMedalList(){
        // Reads the cached JSON with a key built from "liveMyMedalList" and savedUserId,
        // defaulting to empty. When it is empty, nothing is shown or scheduled.
        String medalListStr = AppUtils.checkPrefFlag(AppUtils.newStringBuilder("liveMyMedalList"),
                savedUserId, "");
        if(!StringUtil.stringEmpty(medalListStr)){
            Type type = new TypeToken<ArrayList<MedalEntity>>() {
            }.getType();
            List<MedalEntity> list = new Gson().fromJson(medalListStr,type);
            // Styles the counter drawn into the SVGA "lightup" slot: white, anti-aliased, 9 dp.
            TextPaint paint = new TextPaint();
            paint.setTextSize(DensityUtil.dp2px(ApplicationBase.instance,9.0F));
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#ffffff"));

            if(list != null) {
                // The owned count is taken from the new list here. The total is list.size()
                // before the cancel entry is inserted.
                int listOwned = 0;
                for (MedalEntity entity : list) {
                    if (entity != null && "1".equals(entity.getIs_own())) listOwned += 1;
                }
                // Example: 3 owned out of 10 entries gives "点亮数3/10".
                svgaParser.setDynamicText(CommonUtils.emptyIfNull(AppUtils.newStringBuilder("点亮数").append(listOwned).append("/").append(list.size()).toString()),
                        paint, "lightup");
            } else {
                // Without a parsed list, the counter shows the previous ownedCount over 0.
                svgaParser.setDynamicText(CommonUtils.emptyIfNull(AppUtils.newStringBuilder("点亮数").append(ownedCount).append("/").append(0).toString()),
                        paint, "lightup");
            }

            // When this flag is true, a cancel entry named 取消勋章 is put at position 0 of the list
            // the adapter will show.
            boolean hasSetMedalToLive = AppUtils.checkConfigFlag(AppUtils.newStringBuilder("hasSetMedalToLive"), savedUserId, false);
            if(hasSetMedalToLive){
                MedalEntity tempEntity = new MedalEntity();
                tempEntity.setName("取消勋章");
                list.add(0, tempEntity);
            }

            // Message 3 is queued before message 4 and the handler runs them in order, so the
            // lighting pass always sees the new list.
            postMessage(3, list);
            if(handler != null){
                handler.sendEmptyMessage(4);
            }
        }
    }

    private String currentUserId = "";
    /**
     * Must be called before the view is created, since onCreateView sends targetUserId with the
     * request.
     */
    public void setLiveUserId(String liveUserId){
        targetUserId = liveUserId;
    }

    /**
     * Queues a what code and payload on the handler, so the work runs on the handler's thread
     * whichever thread calls this.
     */
    public void postMessage(int what, Object payload) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = payload;
        handler.sendMessage(msg);
    }

    /**
     * 加载并播放SVGA动画，loop为true时无限循环，否则只播一遍
     * @param svgaImageView
     * @param wrap
     */
     final void playSvga(final SVGAImageView svgaImageView, String wrap, final boolean loop){
        //顺道加载后播放
        SvgaCacheManager.getInstance().playGift(
                rootView.getContext(), wrap, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // Once parsing completes, the video is wrapped in a drawable and started.
                        // Parse errors leave the view as it was.
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaImageView.setImageDrawable(drawable);
                        if (loop){
                            svgaImageView.setLoops(-1);
                        } else {

                            // A single play that leaves the final frame visible instead of
                            // clearing it.
                            svgaImageView.setLoops(1);
                            svgaImageView.setClearsAfterStop(false);
                        }
                        svgaImageView.startAnimation();
                        svgaImageView.setCallback(new SVGACallback(){
                            @Override
                            public void onPause() {
                            }
                            @Override
                            public void onFinished() {
                            }

                            @Override
                            public void onStep(int i, double v) {

                            }

                            @Override
                            public void onRepeat() {

                            }
                        });
                    }

                    @Override
                    public void onError() {

                    }
                });
    }



    @Override
    public void onResult(int status, Map<String, Object> result) {
        // Status 1 answers the list request. A successful reply only rereads the cache, and only
        // while the dialog is still open.
        if(status == 1){
            boolean suc = (boolean) result.get("suc");
            //勋章列表
            if(suc && !dismissed){
                loadMedalList();

            }

        }
        // Status 2 reports a set ("1") or a cancel ("2") with its own toast. Success closes the
        // dialog; failure keeps it open.
        if(status == 2){
            //勋章操作 设置或取消
            boolean suc = (boolean) result.get("suc");
            String type = (String) result.get("type");
            if(suc){
                if(type.equals("1")){
                    Toast.makeText(ApplicationBase.instance,"设置勋章成功",Toast.LENGTH_SHORT).show();
                }else if(type.equals("2")){
                    Toast.makeText(ApplicationBase.instance,"取消勋章成功",Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }else{
                if(type.equals("1")){
                    Toast.makeText(ApplicationBase.instance,"设置勋章失败",Toast.LENGTH_SHORT).show();
                }else if(type.equals("2")){
                    Toast.makeText(ApplicationBase.instance,"取消勋章失败",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
