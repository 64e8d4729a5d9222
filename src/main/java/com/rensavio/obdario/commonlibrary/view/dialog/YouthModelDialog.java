/*
 * Shows a fixed layout as a dialog at the screen width minus 60 dp, with a transparent window
 * background. onCreate registers this dialog as the click listener on the icon, the root layout
 * and two text views. Each click goes first to the base onClick, and then its view id is stored
 * for getClickedId. Taps on the two text views are also forwarded, with a null item, to the
 * listener given to setClickListener.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.R;

@SuppressLint("NewApi")
public class YouthModelDialog extends BaseDialog {

    private ImageView iconView;
    private ConstraintLayout rootLayout;
    private TextView youthModelView;
    /**
     * Id of the last clicked view among those registered in onCreate; 0 until a click happens.
     */
    private int clickedId;
    private com.rensavio.obdario.commonlibrary.view.BaseItemBinder.OnItemClickListener clickListener;
    private TextView knowView;
    /**
     * 对话框内容宽度：屏幕宽度减去60dp
     */
    int getContentWidth3(){
        return getScreenWidth()-dpToPx(60);
    }


    private View contentView7 = null;

    public YouthModelDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        // Sets the inherited context field; the layout is inflated now, and its views are found
        // only in onCreate.
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView7 = LayoutInflater.from(context).inflate(R.layout.common_youth_model_dialog, null);

    }

    public void setClickListener(com.rensavio.obdario.commonlibrary.view.BaseItemBinder.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public int getClickedId() {
        return clickedId;
    }

    /**
     * The base handler runs before the id is stored or the listener is told; taps on the icon and
     * the root are only recorded.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        clickedId = v.getId();
        if (v.getId() == R.id.tv_youth_model) {
            if (clickListener != null) {
                clickListener.OnItemClick(v, null);
            }
        }else if (v.getId() == R.id.tv_know) {
            if (clickListener != null) {
                clickListener.OnItemClick(v, null);
            }
        }else if (v.getId() != R.id.rel_root) {
            v.getId();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(contentView7, new ViewGroup.LayoutParams(getContentWidth3(),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        iconView = (ImageView)findViewById(R.id.iv_icon);
        iconView.setOnClickListener(this);
        rootLayout = (ConstraintLayout) findViewById(R.id.rel_root);
        rootLayout.setOnClickListener(this);
        TextView titleView=(TextView)findViewById(R.id.tv_title);
        knowView = (TextView) findViewById(R.id.tv_know);
        knowView.setOnClickListener(this);
        youthModelView = (TextView)findViewById(R.id.tv_youth_model);
        youthModelView.setOnClickListener(this);
    }


}
