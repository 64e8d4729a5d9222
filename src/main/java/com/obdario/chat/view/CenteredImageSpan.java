/*
 * Draws an inline image vertically centred in its line and reports font metrics that spread the
 * image's height around the text's centre, so the line grows to fit the whole image.
 */
package com.obdario.chat.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        // Centres the drawable between top and bottom: with top 0, bottom 60 and an image 40 high,
        // the offset is (60 - 0 - 40) / 2 + 0 = 10.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // 获取字符在文本中的最大高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            // 获取图片的高度
            int drHeight = rect.bottom - rect.top;
            // 获取图片的中心高度减去字符中心高度的一半的一个差值
            int dr = drHeight / 2 - fontHeight / 4;
            // Ascent and descent together span exactly the image height: a 40 px image with a 20
            // px font gives descent 20 - 5 = 15 and ascent -(20 + 5) = -25.
            fm.descent = fm.bottom = dr;
            int i = -(drHeight / 2 + fontHeight / 4);
            fm.top = fm.ascent = i;
        }
        return rect.right;
    }
}
