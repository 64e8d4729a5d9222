/*
 * One picture slot of a verification form. It shows an example image until a picture is set, then
 * shows the picture with a clear button. A tap on the picture asks the listener to add one, but
 * only while the slot is empty. The clear button empties the slot before telling the listener.
 * setPicData holds the current path, and setResourceData fills in the example, title and tips
 * without replacing a picture already shown.
 */
package com.obdario.me.view.view.kt;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;

import java.io.File;

/**
 * 认证资料里的一张图片：没有图片时显示示例图，点击时通知添加（onAddClick）；
 * 有图片时显示该图片，点角上的按钮清除并通知（onClear）。下面是标题与提示文字。
 * （Java 写成：Kotlin 调用处既用属性 onAuthPicListener，又用 setOnAuthPicListener { } 的单方法转换）
 */
public class AuthPictureView extends LinearLayout {

    public interface OnAuthPicListener {
        /** 点击添加图片 */
        void onAddClick();

        /** 图片已清除 */
        default void onClear() {
        }
    }

    private final ImageView picView;
    private final ImageView clearView;
    private final TextView titleView;
    private final TextView tipsView;

    private OnAuthPicListener onAuthPicListener;
    /** 示例图，0 为没有 */
    private int exampleResId;
    /** 已添加的图片（本地路径或网址），没有时为空串 */
    private String localPicPath = "";

    public AuthPictureView(Context context) {
        this(context, null);
    }

    public AuthPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_auth_picture, this, true);
        picView = findViewById(R.id.iv_auth_pic);
        clearView = findViewById(R.id.iv_auth_pic_clear);
        titleView = findViewById(R.id.tv_auth_pic_title);
        tipsView = findViewById(R.id.tv_auth_pic_tips);
        picView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a picture shown the tap does nothing; the slot must be cleared first.
                if (TextUtils.isEmpty(localPicPath) && onAuthPicListener != null) {
                    onAuthPicListener.onAddClick();
                }
            }
        });
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is emptied first, so the listener's onClear sees getLocalPicPath return
                // "".
                setPicData("");
                if (onAuthPicListener != null) {
                    onAuthPicListener.onClear();
                }
            }
        });
    }

    public OnAuthPicListener getOnAuthPicListener() {
        return onAuthPicListener;
    }

    public void setOnAuthPicListener(OnAuthPicListener onAuthPicListener) {
        this.onAuthPicListener = onAuthPicListener;
    }

    /** 示例图（0 为没有）、标题与提示文字；文字为空时不显示 */
    public void setResourceData(int exampleResId, String title, String tips) {
        this.exampleResId = exampleResId;
        showText(titleView, title);
        showText(tipsView, tips);
        // Only an empty slot switches to the new example, so calling this after setPicData keeps
        // the picture.
        if (TextUtils.isEmpty(localPicPath)) {
            showExample();
        }
    }

    /** 显示已添加的图片；空串时回到示例图 */
    public void setPicData(String path) {
        localPicPath = path == null ? "" : path;
        if (TextUtils.isEmpty(localPicPath)) {
            showExample();
            clearView.setVisibility(GONE);
            return;
        }
        // Anything starting with "http", including https, goes through the image loader with the
        // example as placeholder; everything else is read as a local file path.
        if (localPicPath.startsWith("http")) {
            RensaVioImageLoader.getInstance().loadImage(getContext(), localPicPath, picView, exampleResId);
        } else {
            picView.setImageURI(Uri.fromFile(new File(localPicPath)));
        }
        // The clear button shows only with a picture; the empty branch above hides it again.
        clearView.setVisibility(VISIBLE);
    }

    /** 已添加的图片，没有时为空串 */
    public String getLocalPicPath() {
        return localPicPath;
    }

    private void showExample() {
        if (exampleResId != 0) {
            picView.setImageResource(exampleResId);
        } else {
            picView.setImageDrawable(null);
        }
    }

    private static void showText(TextView view, String text) {
        view.setText(text == null ? "" : text);
        // Visibility is decided from the text as passed, so null and "" both hide the view.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
