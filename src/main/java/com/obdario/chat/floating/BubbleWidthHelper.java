/*
 * Computes pixel widths for chat bubbles and text views from the screen width stored in
 * ApplicationBase. The singleton keeps two cached values: bubbleMaxWidth is filled lazily by
 * getMaxBubbleWidth, then measureBubbleWidth may narrow it so it fits a whole run of repeated test
 * characters plus padding. setMaxWidth and limitTextViewWidth apply the same margin to a view:
 * screen width minus 125dp. measureTextWidth adds up per-glyph widths, each rounded up, and
 * measureBubbleWidth uses it for every trial string.
 */
package com.obdario.chat.floating;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;

/**
 * 聊天气泡工具
 *
 */
public class BubbleWidthHelper {
    private volatile static BubbleWidthHelper instance;

    private BubbleWidthHelper() {
    }

    /**
     * Double-checked locking: after the first creation, the unsynchronized null check skips the
     * lock, and the volatile field makes the constructed instance visible to other threads.
     */
    public static BubbleWidthHelper getInstance() {
        if (instance == null) {
            synchronized (BubbleWidthHelper.class) {
                if (instance == null) {
                    instance = new BubbleWidthHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Cached maximum bubble width in pixels, where 0 means not computed yet; once set, later
     * screen width changes are not picked up.
     */
    private int bubbleMaxWidth = 0;

    /**
     * Width in pixels of the longest run of test characters that fits; 0 means not measured yet,
     * or not even one character fit.
     */
    private int measuredWidth = 0;

    /**
     * 调整气泡最大对话框宽度
     * @param msgContLay
     */
    public void setMaxWidth(View msgContLay) {
        if(msgContLay==null){
            return;
        }
        int maxWidth = 0;
        // Only views inside a FrameLayout are resized, because the layout params are cast to
        // FrameLayout.LayoutParams; any other parent leaves the view unchanged. The value becomes
        // a fixed width, not a maximum.
        if(msgContLay.getParent() instanceof FrameLayout){
            maxWidth = ApplicationBase.screenWidth-DensityUtil.dp2px(msgContLay.getContext(),125);
            FrameLayout.LayoutParams messageCont_params = (FrameLayout.LayoutParams) msgContLay.getLayoutParams();
            messageCont_params.width = maxWidth;
            msgContLay.setLayoutParams(messageCont_params);
        }
    }

    /**
     * 获取当前气泡的最大对话框宽度
     * @return
     */
    public int getMaxBubbleWidth(int offset) {
        // The cached base is reused, and the offset is added on each call without being stored.
        if(bubbleMaxWidth!=0){
            return bubbleMaxWidth+offset;
        }

        float bubbleSquScale = 13.0f;
        // Example: screen width 1080 and 1dp = 3px give 1080 * 0.13 = 140.4, truncated to 140,
        // minus 3 = 137. bubbleMaxWidth is then 1080 - 137 - 168 = 775.
        int linkWidth = (int) (ApplicationBase.screenWidth * bubbleSquScale * 0.01f) - DisplayUtils.dpToPx(ApplicationBase.instance,1);
        bubbleMaxWidth = ApplicationBase.screenWidth - linkWidth - DisplayUtils.dpToPx(ApplicationBase.instance,56);
        return bubbleMaxWidth+offset;
    }

    /**
     * 测量最多30个汉字能放下的宽度
     * @param textPaint
     */
    public void measureBubbleWidth(TextPaint textPaint) {
        if(measuredWidth!=0){
            return;
        }
        // Called only so that bubbleMaxWidth is filled before it is compared below; the return
        // value is not needed.
        getMaxBubbleWidth(0);
        String testStr = "";
        StringBuilder builder = new StringBuilder(testStr);
        measuredWidth = 0;
        // The string grows by one character per pass, up to 30. The last width that fits inside
        // bubbleMaxWidth minus 40dp of padding is kept, and the loop stops at the first one that
        // does not fit. Example: 40px per character and a limit of 775 - 120 = 655 keeps 16
        // characters (640); the 17th (680) breaks the loop.
        for (int i=0;i<30;i++){
            builder.append("我");
            float width = measureTextWidth(builder.toString(),textPaint);
            if(width<=bubbleMaxWidth-DisplayUtils.dpToPx(ApplicationBase.instance,40)){
                measuredWidth = (int) width;
            }else {
                break;
            }
        }

        // If even one character does not fit, bubbleMaxWidth keeps its computed value. Otherwise
        // it shrinks to the measured run plus padding, e.g. 640 + 120 = 760.
        if(measuredWidth>0){
            bubbleMaxWidth = measuredWidth+DisplayUtils.dpToPx(ApplicationBase.instance,40);
        }
    }

    /**
     * 设置自适应可省略的宽度
     * @param textView
     */
    public void limitTextViewWidth(TextView textView) {
        if(textView==null){
            return;
        }

        // Only a maximum is set, so shorter text keeps its natural width.
        textView.setMaxWidth(ApplicationBase.screenWidth-DensityUtil.dp2px(textView.getContext(),125));
        textView.invalidate();
    }

    /**
     * 计算文字宽度
     * @param text
     * @param paint
     * @return
     */
    public int measureTextWidth(String text, Paint paint) {
        // A null or empty text measures as 0 and the paint is never consulted.
        if (null != text && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            int width = 0;
            for (int j = 0; j < len; j++) {
                // Each glyph is rounded up on its own, so the total can be slightly larger than
                // the width of the whole string measured at once.
                width += (int) Math.ceil(widths[j]);
            }
            return width;
        } else
            return 0;
    }
}
