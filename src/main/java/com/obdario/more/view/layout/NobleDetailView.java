package com.obdario.more.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdario.common.interfaces.ChatActionListener2;
import com.rensavio.obdario.commonlibrary.bean.NobleLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the noble pager in PrivilegeActivity: the level's banner, title, privilege count
 * and entrance image, and its buy button, which hands the level back to the screen as action 2
 * ("nobleLevel").
 */
public class NobleDetailView extends LinearLayout {
    private int position;
    private NobleLevel nobleLevel;
    private String username;
    /** the user's own id */
    private String userid;
    private ChatActionListener2 iLayoutCallback;

    private final ImageView bannerIv;
    private final TextView titleTv;
    private final TextView privilegeNumTv;
    private final ImageView entranceIv;
    private final TextView buyTv;

    public NobleDetailView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        bannerIv = new ImageView(context);
        bannerIv.setAdjustViewBounds(true);
        addView(bannerIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleTv = new TextView(context);
        addView(titleTv);
        privilegeNumTv = new TextView(context);
        addView(privilegeNumTv);
        entranceIv = new ImageView(context);
        entranceIv.setAdjustViewBounds(true);
        addView(entranceIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buyTv = new TextView(context);
        buyTv.setGravity(Gravity.CENTER);
        buyTv.setOnClickListener(v -> {
            if (iLayoutCallback != null && nobleLevel != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("nobleLevel", nobleLevel);
                iLayoutCallback.onAction(2, params);
            }
        });
        addView(buyTv);
    }

    public void setData(int position, NobleLevel nobleLevel) {
        this.position = position;
        refresh(nobleLevel);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setiLayoutCallback(ChatActionListener2 iLayoutCallback) {
        this.iLayoutCallback = iLayoutCallback;
    }

    /** Clears the entrance image, so that the next refresh shows it anew. */
    public void resetEntrance() {
        entranceIv.setImageDrawable(null);
    }

    public void refresh(NobleLevel nobleLevel) {
        this.nobleLevel = nobleLevel;
        if (nobleLevel == null) {
            return;
        }
        loadImage(bannerIv, nobleLevel.getBanner());
        titleTv.setText(nobleLevel.getTitle());
        privilegeNumTv.setText(nobleLevel.getPrivilege_num());
        loadImage(entranceIv, nobleLevel.getImg_entrance());
        buyTv.setText(nobleLevel.getBtn_txt());
        buyTv.setVisibility(TextUtils.isEmpty(nobleLevel.getBtn_txt()) ? GONE : VISIBLE);
    }

    private void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(url).into(imageView);
        }
    }
}
