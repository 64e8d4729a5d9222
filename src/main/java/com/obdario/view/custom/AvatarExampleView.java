/*
 * Builds a dialog-like panel that shows an avatar sample image plus two four-column grids of
 * example photos: one fixed set of good examples and one set of bad examples chosen by gender. The
 * constructor inflates the layout, wires click handling and fills both grids. setUserGender swaps
 * the bad-example set and the sample image at runtime. Confirm taps go straight to the registered
 * OnAvatarExampleListener, while cancel and outside taps first slide the panel down and only
 * report cancel() once that animation ends. setVisibility puts the panel back in place for the
 * next showing.
 */
package com.obdario.view.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.model.bean.AvatarExampleBean;
import com.obdario.view.model.binder.AvatarExampleBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import app.log.AppUtils;

public class AvatarExampleView extends FrameLayout implements View.OnClickListener {

    /**
     * correctItems is filled once in the constructor and never changed; errorItems is rebuilt
     * every time the gender changes.
     */
    private Items correctItems = new Items();
    private Items errorItems = new Items();
    /**
     * Defaults to UserInfo.MAN, so the male sample image and male error set are shown until
     * setUserGender is called.
     */
    private String gender = UserInfo.MAN;
    private ImageView avatarImage;
    private LinearLayout exampleLayout;
    private RelativeLayout exampleRootLayout;
    private TextView ensureText;
    private TextView ensure1Text;
    private TextView cancelText;
    private ImageView cancelIcon;
    private RecyclerView correctRecycler;
    private MultiTypeAdapter correctAdapter;
    private RecyclerView errorRecycler;
    private MultiTypeAdapter errorAdapter;
    private CheckBox checkBox;
    private OnAvatarExampleListener listener;

    public AvatarExampleView(@NonNull Context context) {
        this(context, null);
    }

    public AvatarExampleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarExampleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, com.obdario.R.styleable.AvatarExampleView, defStyleAttr,0);
        a.getInteger(0, 0);
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.avatar_example_view,this);
        LinearLayout ll_show_type1   = (LinearLayout)findViewById(R.id.ll_show_type1);
        LinearLayout ll_show_type0   = (LinearLayout)findViewById(R.id.ll_show_type0);
        checkBox=  findViewById(R.id.checkbox);
        avatarImage =  (ImageView)findViewById(R.id.imageViewPhoto);
        exampleLayout=(LinearLayout)findViewById(R.id.ll_example);
        // Registering the panel itself means taps on it reach onClick but match no branch, so they
        // do nothing, unlike taps on the surrounding root layout, which hide it.
        exampleLayout.setOnClickListener(this);
        exampleRootLayout=(RelativeLayout)findViewById(R.id.rel_example);
        exampleRootLayout.setOnClickListener(this);
        ensureText = (TextView) findViewById(R.id.tv_ensure);
        ensureText.setOnClickListener(this);
        ensure1Text = (TextView) findViewById(R.id.tv_ensure1);
        ensure1Text.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        cancelIcon = (ImageView) findViewById(R.id.iv_cancel);
        cancelIcon.setOnClickListener(this);

        TextView text = (TextView) findViewById(R.id.textViewTitle);


        errorRecycler = (RecyclerView) findViewById(R.id.recyclerView_error);
        // A transparent 5dp spacing decoration is added only to the error grid; the correct grid
        // gets none.
        errorRecycler.addItemDecoration(CommItemDecoration.create(errorRecycler.getContext(), getResources().getColor(R.color.transparent), DensityUtil.dip2px(ApplicationBase.instance, 5f)));
        // Four spans and four entries per list, so each grid shows exactly one row.
        errorRecycler.setLayoutManager(new GridLayoutManager(errorRecycler.getContext(), 4));
        errorAdapter = new MultiTypeAdapter(errorItems);
        errorAdapter.register(AvatarExampleBean.class,new AvatarExampleBinder());
        // errorItems is filled before the adapter is attached, so no change notification is needed
        // here, unlike in setUserGender.
        setError(gender);
        errorRecycler.setAdapter(errorAdapter);

        correctRecycler = (RecyclerView) findViewById(R.id.recyclerView_correct);
        correctRecycler.setLayoutManager(new GridLayoutManager(correctRecycler.getContext(), 4));
        correctAdapter = new MultiTypeAdapter(correctItems);
        correctAdapter.register(AvatarExampleBean.class,new AvatarExampleBinder());
        AppUtils.addAvatarExample(R.drawable.head_correct_1,1,true ,"", correctItems);
        AppUtils.addAvatarExample(R.drawable.head_correct_2,1,true ,"", correctItems);
        AppUtils.addAvatarExample(R.drawable.head_correct_3,1,true ,"", correctItems);
        AppUtils.addAvatarExample(R.drawable.head_correct_4,1,true ,"", correctItems);
        correctRecycler.setAdapter(correctAdapter);

        checkBox.setOnCheckedChangeListener(new AvatarExampleCheckedListener(this));

        findViewById(R.id.navigationView);
    }

    /**
     * Sets the sample image and appends four error examples without clearing the list first. Any
     * value other than UserInfo.MAN, including null, selects the second set.
     */
    private void setError(String gender){
        if (UserInfo.MAN.equals(gender)) {
            avatarImage.setImageResource(R.drawable.head_correct_male_img);
            AppUtils.addAvatarExample(R.drawable.head_error_1_man,0,true ,"", errorItems);
            AppUtils.addAvatarExample(R.drawable.head_error_6_man,0,true ,"", errorItems);
            AppUtils.addAvatarExample(R.drawable.head_error_4_man,0,true ,"", errorItems);
            AppUtils.addAvatarExample(R.drawable.head_error_8,0,true ,"", errorItems);
        }else {
            avatarImage.setImageResource(R.drawable.head_correct_img);
            AppUtils.addAvatarExample(R.drawable.head_error_1,0,true ,"", errorItems);
            AppUtils.addAvatarExample(R.drawable.head_error_6,0,true ,"", errorItems);
            AppUtils.addAvatarExample(R.drawable.head_error_4,0,true ,"", errorItems);
            AppUtils.addAvatarExample(R.drawable.head_error_8,0,true ,"", errorItems);
        }
    }

    @Override
    public void onClick(View v) {
        // Both cancel views and the root layout start the slide-down in hide(), and cancel() is
        // reported only when it finishes. Both ensure views call onConfirm() at once and do not
        // hide the panel. With no listener set, confirm taps have no effect.
        int i = v.getId();
         if (i == R.id.rel_example) {
             hide();
         } else if (i == R.id.tv_ensure) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (i == R.id.tv_ensure1) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (i == R.id.iv_cancel || i == R.id.tv_cancel) {
            hide();
        }
    }

    public void  setOnAvatarExampleListener(OnAvatarExampleListener listener){
          this.listener = listener;
    }

    /**
     * The list must be cleared first because setError only appends; skipping the clear would leave
     * eight error items instead of four. The adapter is then told that all data changed.
     */
    public void setUserGender(String gender){
        this.gender = gender;
        errorItems.clear();
        setError(gender);
        errorAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏完成
     */
    private void onHideFinished() {

    }

    /**
     * 须要关闭
     */
    private void hide() {
        // Animates from 0 to the panel's current height in pixels. For example, a height of 600
        // slides the panel 600px down over 300ms. If the panel has not been laid out yet, the
        // height is 0, so nothing moves, but the end callback still fires cancel().
        ValueAnimator downAnimator = ValueAnimator.ofFloat(0 , exampleLayout.getHeight());

        downAnimator.setDuration(300);
        downAnimator.setTarget(exampleLayout);
        downAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newTranslationY = (float) animation.getAnimatedValue();
                exampleLayout.setTranslationY(newTranslationY);
            }
        });
        downAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onHideFinished();
                // hide() never changes visibility itself. The panel stays translated until the
                // listener or a caller hides it, and reporting only at the end keeps that from
                // cutting the animation short.
                if(null!=listener){
                    listener.cancel();
                }
            }
        });
        downAnimator.start();

    }
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Clears the translation left by hide(), so the panel appears in its normal position the
        // next time the view is shown.
        exampleLayout.setTranslationY(0);
    }
    /**
     * cancel() fires after the hide animation ends; onConfirm() fires from either ensure view.
     */
    public  interface  OnAvatarExampleListener {
        /**
         * 隐藏动画结束
         */
        void cancel();

        void onConfirm();

    }
}
