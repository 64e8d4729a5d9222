/*
 * Compound view that inflates the share layout into itself and hands out its container, round icon
 * and count text through getters. It sets no content or listeners and leaves both to the caller.
 * Every constructor chains to the three-argument one, so inflation and view lookup run once per
 * instance.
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
 * @ClassName: PhotoSharePraiseView
 * @Description: 照片 分享 自定义
 */
public class PhotoSharePraiseView extends FrameLayout {

    private Context context;
    private RelativeLayout relShare;
    private CircleImageView ivShare;
    private TextView tvShareNum;

    public CircleImageView getIv_share() {
        return ivShare;
    }

    public RelativeLayout getRel_share() {
        return relShare;
    }

    public TextView getTv_share_num() {
        return tvShareNum;
    }

    public PhotoSharePraiseView(@NonNull Context context) {
        this(context, null);
    }

    public PhotoSharePraiseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoSharePraiseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Inflating with this as the root adds the layout as a child of this FrameLayout. The
        // lookups below depend on that and would find nothing if run before it.
        LayoutInflater.from(this.context).inflate(R.layout.photo_share_view, this);

        relShare = findViewById(R.id.rel_share);
        ivShare = findViewById(R.id.iv_share);
        tvShareNum = findViewById(R.id.tv_share_num);
    }

}
