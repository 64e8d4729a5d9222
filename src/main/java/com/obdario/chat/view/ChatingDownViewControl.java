/*
 * Hosts a paged item grid, a FaceListControl with a CircleFlowsIndicator. initView inflates the
 * grid layout once, wires both views and then calls setData. setData uses the enum ordinal to
 * choose which item set to load, whether the indicator is used, and a panel height that depends on
 * whether the screen height exceeds 960. setControlHeight applies that height to Linear, Frame or
 * Relative layout params. The flows listener can be set before or after initView, because both
 * paths copy it into the face list.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldalia.jinzuan.R;
import com.obdario.chat.view.viewflow.CircleFlowsIndicator;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.view.DisplayUtil;

public class ChatingDownViewControl extends LinearLayout {
    /**
     * Kept for initView's inflater lookup; both constructors set it.
     */
    private Context context;
    private FaceListControl faceList = null;
    private CircleFlowsIndicator indicator = null;
    /**
     * Non-null once initView has inflated the layout, and used as the guard that makes inflation
     * happen only once.
     */
    private View contentView = null;
    FaceListControl.FlowsListener listener = null;
    /**
     * Stores the listener and forwards it at once if the grid exists; otherwise initView forwards
     * it later.
     */
    public void setListener(FaceListControl.FlowsListener listener) {
        this.listener = listener;
        if (faceList != null) {
            faceList.listener = this.listener;
        }
    }

    public FaceListControl getFaceListControl() {
        return faceList;
    }

    public ChatingDownViewControl(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }

    public ChatingDownViewControl(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Width is forced to MATCH_PARENT and height is scaled by DisplayUtil unless it is a negative
     * LayoutParams constant such as WRAP_CONTENT, which is kept as is. With parent params
     * other than Linear, Frame or Relative, or with no params yet, the size is left unchanged.
     */
    public void setControlHeight(int height){
        if(this.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = height < 0 ? height : DisplayUtil.scaleInt(height);
            this.setLayoutParams(params);
        }else if(this.getLayoutParams() instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = height < 0 ? height : DisplayUtil.scaleInt(height);
            this.setLayoutParams(params);
        } else if (this.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = height < 0 ? height : DisplayUtil.scaleInt(height);
            this.setLayoutParams(params);
        }
    }

    /**
     * Requires initView to have run, since faceList and indicator are null before inflation.
     * Branches are keyed on ordinals, so reordering the MyViewFlowsType constants changes which
     * branch runs. Ordinals 0 and 10 and those above 14 do nothing.
     */
    public void setData(MyViewFlowsType type) {

        switch(type.ordinal()) {

            // Loads the given type itself, with the indicator. Example: ordinal 12 on a screen
            // 1280 high gives setControlHeight(136), and on one 800 high it gives 120.
            case 1:
            case 11:
            case 12:
            case 13:

                faceList.setCount(1);
                faceList.loadItems(type, indicator);
                faceList.showFirstFlows();
                if (DisplayUtil.getScreenSize().height > 960) {
                    setControlHeight(136);
                } else {
                    setControlHeight(120);
                }
                break;


            // Ordinals 2, 3 and 4 ignore the passed type and load a fixed one: BigFace1, BigFace2
            // or DefaultGift respectively.
            case 2:

                faceList.setCount(1);
                faceList.loadItems(MyViewFlowsType.BigFace1, indicator);
                faceList.showFirstFlows();
                if (DisplayUtil.getScreenSize().height > 960) {
                    setControlHeight(160);
                } else {
                    setControlHeight(130);
                }
                break;
            case 3:

                faceList.setCount(1);
                faceList.loadItems(MyViewFlowsType.BigFace2, indicator);
                faceList.showFirstFlows();
                if (DisplayUtil.getScreenSize().height > 960) {
                    setControlHeight(170);
                } else {
                    setControlHeight(130);
                }
                break;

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

            // These branches load with no indicator and set it to GONE. No branch in setData sets
            // it back to visible, so it stays hidden for later calls on this view.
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

            // WRAP_CONTENT is negative, so setControlHeight keeps it unscaled, and the screen size
            // is not consulted.
            case 14:

                faceList.setCount(1);
                faceList.loadItems(type, indicator);
                faceList.showFirstFlows();
                setControlHeight(LayoutParams.WRAP_CONTENT);
                break;
            default:
                break;
        }
    }


    /**
     * Returns 1 and does nothing if the layout is already inflated. Otherwise it inflates, wires
     * the grid, applies the type and returns 0.
     */
    public int initView(MyViewFlowsType type) {
        if(contentView != null)
            return 1;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.chat_gridview_control, this, true);

        faceList = (FaceListControl)contentView.findViewById(R.id.layout_list);
        // Passes on any listener given to setListener before inflation.
        faceList.listener = this.listener;
        indicator = (CircleFlowsIndicator)contentView.findViewById(R.id.layout_indicator);

        setData(type);
        return 0;
    }
}
