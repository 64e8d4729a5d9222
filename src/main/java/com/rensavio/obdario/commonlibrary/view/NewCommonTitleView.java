/*
 * Title bar with left, centre and right parts, built by inflating new_common_title_view into this
 * FrameLayout and keeping references to its child views. The three-argument constructor, reached
 * by delegation from the other two, reads the XML attributes for visibility, title, right text and
 * right image once and applies them. After that, callers change the bar through the exposed child
 * views, the two click-listener setters, setTitle and limitTitleWidth.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.R;

/**
 * 主题View，左中右布局
 */

public class NewCommonTitleView extends FrameLayout {

    private TextView titleTv;
    private TextView rightTv;
    private ImageView leftIv;
    private ImageView leftIv2;
    private ImageView rightIv;
    private TextView leftTv;
    private RelativeLayout titleLayout;
    private Context context;

    /**
     * Maps the 0 to 2 index of the visibility attributes to View.VISIBLE, INVISIBLE and GONE, as
     * setVisibility expects. An attribute value outside 0 to 2 would throw
     * ArrayIndexOutOfBoundsException in the constructor.
     */
    private static final int[] visibilityValues = new int[]{
            0,
            4,
            8
    };

    public NewCommonTitleView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Keeps a long title clear of the side icons by giving it 40dp margins on both sides and
     * truncating it to one line with a trailing ellipsis. The margins apply only when the title's
     * params are RelativeLayout params; otherwise only the truncation changes.
     */
    public void limitTitleWidth() {
        if (null == titleTv) {
            return;
        }
        ViewGroup.LayoutParams lp = titleTv.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            rlp.leftMargin = DisplayUtils.dp2px(getContext(), 40);
            rlp.rightMargin = DisplayUtils.dp2px(getContext(), 40);
            // Setting the params again is what makes the changed margins take effect in the next
            // layout.
            titleTv.setLayoutParams(lp);
        }
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setSingleLine(true);
    }

    public ImageView getLeftIv() {
        return leftIv;
    }

    public ImageView getLeftIv2() {
        return leftIv2;
    }

    public TextView getLeftTv() {
        return leftTv;
    }

    public ImageView getRightIv() {
        return rightIv;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public void setLeftIvClickListener(OnClickListener listener) {
        leftIv.setOnClickListener(listener);
    }

    public void setRightTvClickListener(OnClickListener listener) {
        rightTv.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public NewCommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewCommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.new_common_title_view, this);
        leftIv = findViewById(R.id.iv_left);
        leftIv2 = findViewById(R.id.iv_left_2);
        titleTv = findViewById(R.id.tv_title);
        rightTv = findViewById(R.id.tv_right);
        leftTv = findViewById(R.id.tv_left);
        rightIv = findViewById(R.id.rightIv);
        titleLayout = findViewById(R.id.titleLayout);
        // Every value is read before recycle, which hands the TypedArray back for reuse. Unset
        // visibilities default to index 0, the visible state.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.NewCommonTitleView);
        int leftVisibility = typedArray.getInt(R.styleable.NewCommonTitleView_leftVisibility, 0);
        int titleVisibility = typedArray.getInt(R.styleable.NewCommonTitleView_titleVisibility, 0);
        int rightVisibility = typedArray.getInt(R.styleable.NewCommonTitleView_rightVisibility, 0);
        Drawable rightDrawable = typedArray.getDrawable(R.styleable.NewCommonTitleView_rightResource);
        String title = typedArray.getString(R.styleable.NewCommonTitleView_title);
        String rightText = typedArray.getString(R.styleable.NewCommonTitleView_rightText);
        typedArray.recycle();
        // The left setting drives only leftIv and the right setting only rightTv; leftIv2, leftTv
        // and rightIv keep the visibility from the layout.
        leftIv.setVisibility(visibilityValues[leftVisibility]);
        titleTv.setVisibility(visibilityValues[titleVisibility]);
        rightTv.setVisibility(visibilityValues[rightVisibility]);
        // Without a rightResource attribute, the image from the layout stays in place.
        if (null != rightDrawable) {
            rightIv.setImageDrawable(rightDrawable);
        }
        // Unset text attributes come back as null, which TextView shows as empty text.
        rightTv.setText(rightText);
        titleTv.setText(title);
    }
}
