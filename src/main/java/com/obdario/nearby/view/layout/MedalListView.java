/*
 * Shows up to four medal icons for a list item and opens a medal list screen when one is tapped.
 * getView inflates the layout once and must run before setMedals, which uses the icon fields it
 * fills. The click handler reads the values from setFamilyInfo and setFamilyName. It picks the
 * newer or older list activity from the medal page style returned by getAfterBean.
 */
package com.obdario.nearby.view.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.entity.MedalList;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.activity.GetMedalListNewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 徽章列表显示视图
 */
public class MedalListView extends BaseItemView {

    private ImageView medalOne; // 徽章一
    private ImageView medalTwo; // 徽章二
    private ImageView medalThree; // 徽章三
    private ImageView medalFour; //徽章四
    /**
     * Loads medals as RGB_565, passes the default header drawable twice to
     * AppUtils.applyLoadingOptions, caches to disk, and decodes at the exact target size.
     */
    private DisplayImageOptions displayOptions = AppUtils.applyLoadingOptions(
            new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
            R.drawable.ms_common_def_header, R.drawable.ms_common_def_header,
            true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Last non-empty list given to setMedals.
     */
    private List<MedalEntity> medals;
    private String familyName = "";
    /**
     * Only 1 makes a medal tap start an activity; with the default 0, taps do nothing.
     */
    private int index = 0;
    private String familyId = "";

    public MedalListView(Context context) {
        super(context);
        // Stores the context in the field inherited from BaseItemView, which getView and the click
        // handler use.
        this.context = context;
    }


    /**
     * 传进来的参数
     *
     * @param index
     * @param familyId
     */
    public void setFamilyInfo(int index, String familyId) {
        this.index = index;
        this.familyId = familyId;
    }

    @Override
    public View getView() {
        // The layout is inflated and the four icons are looked up only on the first call; later
        // calls return the same root.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(
                    R.layout.layout_medal_list, null);
            medalOne = (ImageView) rootView.findViewById(R.id.img_medal_one);
            medalTwo = (ImageView) rootView.findViewById(R.id.img_medal_two);
            medalThree = (ImageView) rootView.findViewById(R.id.img_medal_three);
            medalFour = (ImageView) rootView.findViewById(R.id.img_medal_four);
        }
        // The listener and touch flags are reapplied on every call, using the one shared listener
        // object.
        medalOne.setOnClickListener(medalClickListener);

        medalTwo.setOnClickListener(medalClickListener);
        medalThree.setOnClickListener(medalClickListener);
        medalFour.setOnClickListener(medalClickListener);
        // Asks each icon's parent not to intercept touch events, so scrolling containers above it
        // do not take over taps meant for the medals.
        medalOne.getParent().requestDisallowInterceptTouchEvent(true);
        medalTwo.getParent().requestDisallowInterceptTouchEvent(true);
        medalThree.getParent().requestDisallowInterceptTouchEvent(true);
        medalFour.getParent().requestDisallowInterceptTouchEvent(true);
        return rootView;
    }


    /**
     * 设置徽章墙
     *
     * @param medalsList 徽章列表
     */
    public void setMedals(List<MedalEntity> medalsList) {
        // A null or empty list returns without touching the views or the stored list.
        if (medalsList == null || medalsList.size() <= 0) {
            return;
        }
        medals = medalsList;
        if (medalsList.size() >= 1) {
            medalOne.setVisibility(View.VISIBLE);
            // Each of the first four entries follows the same rule. A non-empty lightened image
            // shows the lightened URL when is_own is "1" and the plain image otherwise. An empty
            // lightened image falls back to the default header as background. Entries past the
            // fourth are ignored, and a two-item list makes only medalOne and medalTwo visible.
            if (!StringUtil2.isEmpty(medalsList.get(0).getImage_lighten()))
                ImageLoader.getInstance().displayImage("1".equals(medalsList.get(0).getIs_own()) ? medalsList.get(0).getImage_lighten() : medalsList.get(0).getImage(), medalOne, displayOptions);
            else
                medalOne.setBackgroundResource(R.drawable.ms_common_def_header);
        }
        if (medalsList.size() >= 2) {
            medalTwo.setVisibility(View.VISIBLE);
            if (!StringUtil2.isEmpty(medalsList.get(1).getImage_lighten()))
                ImageLoader.getInstance().displayImage("1".equals(medalsList.get(1).getIs_own()) ? medalsList.get(1).getImage_lighten() : medalsList.get(1).getImage(), medalTwo, displayOptions);
            else
                medalTwo.setBackgroundResource(R.drawable.ms_common_def_header);
        }
        if (medalsList.size() >= 3) {
            medalThree.setVisibility(View.VISIBLE);
            if (!StringUtil2.isEmpty(medalsList.get(2).getImage_lighten()))
                ImageLoader.getInstance().displayImage("1".equals(medalsList.get(2).getIs_own()) ? medalsList.get(2).getImage_lighten() : medalsList.get(2).getImage(), medalThree, displayOptions);
            else
                medalThree.setBackgroundResource(R.drawable.ms_common_def_header);
        }
        if (medalsList.size() >= 4) {
            medalFour.setVisibility(View.VISIBLE);
            if (!StringUtil2.isEmpty(medalsList.get(3).getImage_lighten()))
                ImageLoader.getInstance().displayImage("1".equals(medalsList.get(3).getIs_own()) ? medalsList.get(3).getImage_lighten() : medalsList.get(3).getImage(), medalFour, displayOptions);
            else
                medalFour.setBackgroundResource(R.drawable.ms_common_def_header);
        }
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    View.OnClickListener medalClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MedalList medalListObj = new MedalList();
            medalListObj.setName(familyName);
            medalListObj.setMedalList(medals);
            // Style "2" selects GetMedalListNewActivity; a null bean or any other value selects
            // GetMedalListActivity.
            if (ApplicationBase.getAfterBean() != null && "2".equals(ApplicationBase.getAfterBean().getMedal_page_style())) {
                Intent intent = new Intent(context,
                        GetMedalListNewActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is set because the activity is started through
                // ApplicationBase.instance rather than through the view's context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only index 1 launches; the family id, name and index travel as extras to the
                // target screen.
                if (index == 1) {
                    intent.putExtra("familyId", familyId);
                    intent.putExtra("familyName", familyName);
                    intent.putExtra("index", index);
                    ApplicationBase.instance.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(context,
                        GetMedalListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (index == 1) {
                    intent.putExtra("familyId", familyId);
                    intent.putExtra("familyName", familyName);
                    intent.putExtra("index", index);
                    ApplicationBase.instance.startActivity(intent);
                }
            }

        }
    };
}
