/*
 * A FrameLayout that inflates logout_view into itself and offers setters for its avatar image,
 * loaded by URL through RensaVioImageLoader, and for its detail text. It registers itself as its
 * own click listener with an empty handler, which makes it clickable, so taps are consumed instead
 * of reaching views behind it.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;

public class LogoutView extends FrameLayout implements View.OnClickListener {
    private ImageView avatarView;
    private LayoutInflater inflater;
    private TextView detailText;

    public LogoutView(@NonNull Context context) {
        this(context, null);
    }

    public void setAvatar(String url) {
        RensaVioImageLoader.getInstance().display(getContext(), CommonUtils.emptyIfNull(url), avatarView, 24);
    }

    public void setShowText(String text) {
        // detailText is null when the inflated layout lacks tv_detail_logout, and in that case the
        // call is skipped.
        if (detailText != null) {
            detailText.setText(text);
        }
    }

    public LogoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoutView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        // With a non-null root, the layout is attached to this view and inflate returns this view,
        // so the lookups below search its own children.
        View view = inflater.inflate(R.layout.logout_view, this);
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        detailText = view.findViewById(R.id.tv_detail_logout);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }
}
