/*
 * Shows the current user's avatar and a greeting, filled by setData from the user info held by
 * ApplicationBase.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;

public class MyVisitNoUser extends FrameLayout {

    ImageView ivAvatar;

    TextView tvVisitorName;

    public MyVisitNoUser(@NonNull Context context) {
        this(context,null);
    }

    public MyVisitNoUser(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyVisitNoUser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.myvisitor_view_no_user,this);

        tvVisitorName = findViewById(R.id.tv_visitor_name);
        ivAvatar = findViewById(R.id.iv_avatar);
    }

    public void setData(GetVisitorListAsynacTaskNew.GetVisitorListBean data){
        // The avatar loads only for a non-blank URL, with -1 passed as the placeholder;
        // getUserInfo() must not return null.
        if(!CommonUtils.isBlank(ApplicationBase.getUserInfo().getAvatar())){
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(),ApplicationBase.getUserInfo().getAvatar(),ivAvatar,-1);
        }

        // e.g. nickname "Mia" gives "Hi,Mia"; a null nickname gives "Hi,null", since StringBuilder
        // appends null as that text.
        tvVisitorName.setText(new StringBuilder("Hi,").append(ApplicationBase.getUserInfo().getNickname()).toString());

    }


}
