/*
 * Compound view that inflates the praise layout into itself and exposes its container, round icon
 * and count text through getters. Callers fill in the image, the number and any click handling
 * themselves. Every constructor chains to the three-argument one, which does the inflation and the
 * lookups once per instance.
 */
package com.obdario.more.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;
import com.obdario.common.view.CircleImageView;

/**
 * @ClassName: PhotoPraiseView
 * @Description: 照片 点赞 自定义
 */
public class PhotoPraiseView extends FrameLayout {

    private Context context;
    private RelativeLayout relPraise;
    private CircleImageView ivPraise;
    private TextView tvPraiseNum;

    public CircleImageView getIv_praise() {
        return ivPraise;
    }

    public RelativeLayout getRel_praise() {
        return relPraise;
    }

    public TextView getTv_praise_num() {
        return tvPraiseNum;
    }

    public PhotoPraiseView(@NonNull Context context) {
        this(context, null);
    }

    public PhotoPraiseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoPraiseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Passing this as the root attaches the inflated layout as a child of this FrameLayout,
        // which is why the findViewById calls below can reach its views.
        LayoutInflater.from(this.context).inflate(R.layout.photo_praise_view, this);

        relPraise = findViewById(R.id.rel_praise);
        ivPraise = findViewById(R.id.iv_praise);
        tvPraiseNum = findViewById(R.id.tv_praise_num);
    }

}
