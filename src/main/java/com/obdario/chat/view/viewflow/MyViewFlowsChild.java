/*
 * Builds and caches the grid view for one MyViewFlowsType. Face types yield a FaceListView and
 * menu types a MediaMenuListView; each grid is created once and laid out by type and screen width.
 * setFlowType stores the type and builds the grid at once, and getView returns it. One item-click
 * listener is shared by both grids and passes the tapped item, with the type's code, to the
 * ExpressionClickListener.
 */
package com.obdario.chat.view.viewflow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.MediaMenuInfo;
import com.obdario.chat.view.FaceListView;
import com.obdario.chat.view.MediaMenuListView;
import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.view.DisplayUtil;

public class MyViewFlowsChild extends View {
    /**
     * Kept so getView can construct the grids and read dimension resources.
     */
    private Context context = null;

    private FaceListView faceListView = null;
    private MediaMenuListView mediaMenuListView = null;

    private ExpressionClickListener expressionListener = null;
    private MyViewFlowsType viewFlowsType = MyViewFlowsType.NONE;
    public MyViewFlows flowHolder;

    /**
     * Attached to whichever grid getView builds. It reads from faceListView or mediaMenuListView
     * using the same ordinal groups as getView, so the two switches must change together.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, final int index, long arg3) {
            // Taps are dropped until setOnItemClickListener supplies a listener.
            if (expressionListener != null) {
                // 按枚举序号区分表情类型与菜单类型
                switch (viewFlowsType.ordinal()) {
                    case 1:
                    case 2:
                    case 3:
                    case 11:
                    case 12:
                    case 13:
                    case 14: {
                        ExpressionImageInfo expressionImageInfo = faceListView.getItemAt(index);
                        // Only items with a non-null faceId are passed on; a null item, or one
                        // without a faceId, is skipped.
                        if (expressionImageInfo != null && expressionImageInfo.faceId != null) {
                            expressionListener.onItemClick(viewFlowsType.getCode(), expressionImageInfo);
                        }
                    }
                    break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        MediaMenuInfo menuInfo = mediaMenuListView.getItemAt(index);
                        // A menu item needs an id of 0 or more; an id of -1 or below is skipped.
                        if (menuInfo != null && menuInfo.m_MidiaId > -1) {
                            expressionListener.onItemClick(viewFlowsType.getCode(), menuInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 构造函数
     */
    public MyViewFlowsChild(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 获取View对象
     */
    public View getView() {
        // 按枚举序号区分表情类型与菜单类型
        switch (viewFlowsType.ordinal()) {
            // The cases are enum ordinals, so reordering or inserting MyViewFlowsType constants
            // moves types between the face grid, the menu grid and the null result without any
            // error.
            case 1:
            case 2:
            case 3:
            case 11:
            case 12:
            case 13:
            case 14:
                // Built only once. A later setFlowType with a different face type returns this
                // same grid, with the first type's columns, spacing and padding.
                if (faceListView == null) {
                    faceListView = new FaceListView(context);
                    faceListView.setFocusableInTouchMode(false);
                    faceListView.setSelector(R.drawable.view_face_bg);
                    faceListView.setClickable(false);

                    if (viewFlowsType == MyViewFlowsType.BigFace1) {
                        faceListView.setNumColumns(4);

                        // Spacing and padding here are raw pixel values chosen by a width cutoff
                        // of 800. For example, BigFace1 at width 720 gets 4 columns, horizontal
                        // spacing 5, no vertical spacing set, and padding 20,6,19,6.
                        if (DisplayUtil.getScreenSize().width < 800) {
                            faceListView.setHorizontalSpacing(5);
                        } else {
                            faceListView.setHorizontalSpacing(10);
                            faceListView.setVerticalSpacing(4);
                        }
                    } else if (viewFlowsType == MyViewFlowsType.BigFace2) {
                        faceListView.setNumColumns(4);

                        if (DisplayUtil.getScreenSize().width < 800) {
                            faceListView.setHorizontalSpacing(5);
                        } else {
                            faceListView.setHorizontalSpacing(10);
                            faceListView.setVerticalSpacing(4);
                        }
                    } else if (viewFlowsType == MyViewFlowsType.WXFace) {
                        // Only WXFace takes its padding and vertical spacing from dimension
                        // resources, already in pixels, and it sets no horizontal spacing. The
                        // padding block below skips WXFace, so these values stay.
                        faceListView.setNumColumns(7);
                        int leftRightPadding = context.getResources().getDimensionPixelSize(R.dimen.wx_face_grid_left_padding);
                        int verticalSpacing = context.getResources().getDimensionPixelSize(R.dimen.wx_face_grid_vertical_spacing);
                        faceListView.setPadding(leftRightPadding, 0, leftRightPadding, 0);
                        faceListView.setVerticalSpacing(verticalSpacing);
                    } else {
                        // All remaining face types use 6 columns. The two GIF types get tighter
                        // spacing than the others at either width.
                        faceListView.setNumColumns(6);

                        if (DisplayUtil.getScreenSize().width < 800) {
                            if (viewFlowsType == MyViewFlowsType.DefaultGifFace || viewFlowsType == MyViewFlowsType.DefaultGifFace2) {
                                faceListView.setHorizontalSpacing(3);
                                faceListView.setVerticalSpacing(7);
                            } else {
                                faceListView.setHorizontalSpacing(5);
                                faceListView.setVerticalSpacing(10);
                            }
                        } else {
                            if (viewFlowsType == MyViewFlowsType.DefaultGifFace || viewFlowsType == MyViewFlowsType.DefaultGifFace2) {
                                faceListView.setHorizontalSpacing(6);
                                faceListView.setVerticalSpacing(6);
                            } else {
                                faceListView.setHorizontalSpacing(7);
                                faceListView.setVerticalSpacing(11);
                            }
                        }
                    }
                    // Sets padding for every non-WXFace face type; BigFace1 and BigFace2 fall to
                    // the last branch at each width.
                    if (viewFlowsType != MyViewFlowsType.WXFace) {
                        if (DisplayUtil.getScreenSize().width < 800) {
                            if (viewFlowsType == MyViewFlowsType.DefaultFace || viewFlowsType == MyViewFlowsType.DefaultFace2) {
                                faceListView.setPadding(20, 14, 19, 6);
                            } else if (viewFlowsType == MyViewFlowsType.DefaultGifFace || viewFlowsType == MyViewFlowsType.DefaultGifFace2) {
                                faceListView.setPadding(20, 14, 19, 6);
                            } else {
                                faceListView.setPadding(20, 6, 19, 6);
                            }
                        } else {
                            // For example, DefaultFace at width 1080 gets 6 columns, spacing 7 and
                            // 11, and padding 20,20,18,6.
                            if (viewFlowsType == MyViewFlowsType.DefaultFace || viewFlowsType == MyViewFlowsType.DefaultFace2) {
                                faceListView.setPadding(20, 20, 18, 6);
                            } else if (viewFlowsType == MyViewFlowsType.DefaultGifFace || viewFlowsType == MyViewFlowsType.DefaultGifFace2) {
                                faceListView.setPadding(20, 18, 16, 8);
                            } else {
                                faceListView.setPadding(30, 10, 27, 10);
                            }
                        }
                    }

                    // Center gravity and column-width stretching spread the fixed column count
                    // across the grid's width.
                    faceListView.setGravity(Gravity.CENTER);
                    faceListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                    faceListView.setOnItemClickListener(itemClickListener);
                }

                return faceListView;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // Menu grids are likewise created once and keep the layout of the first menu type.
                if (mediaMenuListView == null) {
                    mediaMenuListView = new MediaMenuListView(context);
                    mediaMenuListView.setFocusableInTouchMode(false);
                    mediaMenuListView.setClickable(false);

                    mediaMenuListView.setSelector(R.drawable.transparent);

                    // Both branches give 4 columns, so every menu type has the same column count.
                    if (viewFlowsType == MyViewFlowsType.ChatMenu_Base) {
                        mediaMenuListView.setNumColumns(4);
                    } else {
                        mediaMenuListView.setNumColumns(4);
                    }

                    // Narrow screens set no vertical spacing; wide screens use spacing 4 and 6
                    // with larger padding.
                    if (DisplayUtil.getScreenSize().width < 800) {
                        mediaMenuListView.setHorizontalSpacing(2);
                        mediaMenuListView.setPadding(5, 12, 5, 2);
                    } else {
                        mediaMenuListView.setHorizontalSpacing(4);
                        mediaMenuListView.setVerticalSpacing(6);
                        mediaMenuListView.setPadding(6, 18, 6, 10);
                    }

                    mediaMenuListView.setGravity(Gravity.CENTER);
                    mediaMenuListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                    mediaMenuListView.setOnItemClickListener(itemClickListener);
                }
                return mediaMenuListView;
            default:
                break;
        }
        // Reached for any ordinal not listed above, so the result can be null.
        return null;
    }

    /**
     * 点击监听
     */
    public void setOnItemClickListener(ExpressionClickListener listener) {
        expressionListener = listener;
    }

    /**
     * 设置表情类型
     */
    public void setFlowType(MyViewFlowsType type) {
        viewFlowsType = type;
        // Builds the grid now and discards the returned view. Because getView caches the grid, the
        // first type set here fixes its layout.
        getView();
    }
}
