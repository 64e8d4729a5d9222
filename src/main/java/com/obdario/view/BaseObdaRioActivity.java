/*
 * Activity base that finds an optional navigationView placeholder after each setContentView and,
 * when asked, sizes the bottom area to the system navigation bar. The bar height is measured once
 * from the decor view and kept in UserManager, where -1 means it has not been measured yet.
 */
package com.obdario.view;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.seldalia.jinzuan.R;

/**
 * 主要功能 Activity基类：在 BaseFragmentActivity 之上处理底部导航栏占位（布局里的 navigationView）
 */
public class BaseObdaRioActivity extends BaseFragmentActivity {

    /** 布局里 id 为 navigationView 的占位 view，没有时为 null */
    protected View navigationView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        navigationView = findViewById(R.id.navigationView);
    }

    /**
     * 导航栏占位：有 navigationView 时把它的高度设为导航栏高度，没有时给根布局加上导航栏高度的底部 padding
     */
    protected void handleNavigation(final View navigationView) {
        // Below Lollipop nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final View decorView = getWindow().getDecorView();
            // -1 表示导航栏高度尚未获取
            if (UserManager.getInstance().getNavigationBarHeight() == -1) {
                // Read after the decor view is laid out; stored so later screens skip the post.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        UserManager.getInstance()
                                .setNavigationBarHeight(BarUtils.getNavigationBarHeightOfView(decorView));
                        // navigationView here is the method parameter, which shadows the field.
                        setNavigationHeight(navigationView, decorView);
                    }
                });
            } else {
                setNavigationHeight(navigationView, decorView);
            }
        }
    }

    private void setNavigationHeight(View navigationView, View decorView) {
        int navigationBarHeight = UserManager.getInstance().getNavigationBarHeight();
        // A placeholder view takes priority; padding the root is the fallback.
        if (navigationView != null) {
            ViewGroup.LayoutParams layoutParams = navigationView.getLayoutParams();
            // Only the height is changed; the placeholder's other layout params are kept.
            layoutParams.height = navigationBarHeight;
            navigationView.setLayoutParams(layoutParams);
        } else if (decorView != null) {
            View view = decorView.findViewById(android.R.id.content);
            if (view instanceof FrameLayout && ((FrameLayout) view).getChildCount() > 0) {
                View root = ((FrameLayout) view).getChildAt(0);
                // Adds to the root's existing bottom padding: a stored height of 126 and a padding
                // of 10 give 136. Only the first child of the content FrameLayout is changed.
                root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(),
                        root.getPaddingBottom() + navigationBarHeight);
            }
        }
    }
}
