/*
 * Wraps the same grid layout as ChatingDownViewControl, but inflates it and looks up its
 * FaceListControl and indicator in the constructor, so setData can be called right after
 * construction. setData handles ordinals 1, 4, 5, 6, 7, 8, 9 and 11, choosing heights by whether
 * the screen height exceeds 960. setControlHeight resizes only under Linear or Frame layout
 * params.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seldalia.jinzuan.R;
import com.obdario.chat.view.viewflow.CircleFlowsIndicator;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.view.DisplayUtil;

public class Chating_Down_View_Control extends LinearLayout {
    private FaceListControl faceList = null;
    private CircleFlowsIndicator indicator = null;

    public FaceListControl getFaceListControl() {
        return faceList;
    }

    /**
     * Any other params type, or no params yet, leaves the size unchanged. The value is always
     * passed through DisplayUtil.scaleInt, and every caller here passes a positive height.
     */
    void setControlHeight(int height){
        if(this.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = DisplayUtil.scaleInt(height);
            this.setLayoutParams(params);
        }else if(this.getLayoutParams() instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = DisplayUtil.scaleInt(height);
            this.setLayoutParams(params);
        }
    }

    public void setData(MyViewFlowsType type) {
        // Keyed on enum ordinals as in ChatingDownViewControl. faceList and indicator come from
        // the layout inflated in the constructor, and unlisted ordinals do nothing.
        switch(type.ordinal()){
            // Example: ordinal 7 on a screen 1280 high loads that type with no indicator, hides
            // the indicator and sets a scaled height of 112.
            case 6:
            case 7:
            case 8:
                faceList.setCount(1);
                faceList.loadItems(type, null);
                faceList.showFirstFlows();
                indicator.setVisibility(View.GONE);
                if (DisplayUtil.getScreenSize().height > 960) {
                    setControlHeight(112);
                } else {
                    setControlHeight(104);
                }

                break;
            case 5:
            case 9:
                faceList.setCount(1);
                faceList.loadItems(type, null);
                faceList.showFirstFlows();
                indicator.setVisibility(View.GONE);
                if (DisplayUtil.getScreenSize().height > 960) {
                    setControlHeight(200);
                } else {
                    setControlHeight(192);
                }

                break;
            // Loads the given type with the indicator, at height 178 on screens taller than 960
            // and 172 otherwise.
            case 1:
            case 11:
                faceList.setCount(1);
                faceList.loadItems(type, indicator);
                faceList.showFirstFlows();
                if (DisplayUtil.getScreenSize().height > 960) {
                    setControlHeight(178);
                } else {
                    setControlHeight(172);
                }
                break;
            // Ignores the passed type and always loads DefaultGift.
            case 4:
                faceList.setCount(1);
                faceList.loadItems(MyViewFlowsType.DefaultGift, indicator);
                faceList.showFirstFlows();
                if (DisplayUtil.getScreenSize().height > 960) {
                    setControlHeight(160);
                } else {
                    setControlHeight(130);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inflated with attachToRoot true, so findViewById on this view finds the grid and the
     * indicator, and both are ready before any setData call.
     */
    public Chating_Down_View_Control(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_gridview_control, this, true);
        faceList = (FaceListControl) findViewById(R.id.layout_list);
        indicator = (CircleFlowsIndicator) findViewById(R.id.layout_indicator);
    }

    /**
     * Delegates with null attributes, so both constructors inflate the layout.
     */
    public Chating_Down_View_Control(Context context) {
        this(context, null);
    }
}
