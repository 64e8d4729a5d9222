/*
 * Binds a personal-signature row in a RecyclerView list through the multitype ItemViewBinder.
 * onCreateViewHolder inflates the row and caches its views, and onBindViewHolder fills the title,
 * signature text, margins, height, enter icon and divider from a SignTextBean. During binding the
 * bean is stored as the middle layout's tag so the shared onClick can read it back. Only the
 * signed-in user's own row gets a listener, and a tap opens the edit screen for a result with
 * request code 1001.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.setInternalActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;

import java.io.Serializable;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One instance is the click listener for every bound row, so nothing row-specific is kept in
 * fields; each row is found again through the tag on its middle layout.
 */
public class UserinfoSignTextBinder3 extends ItemViewBinder<UserinfoSignTextBinder3.SignTextBean, UserinfoSignTextBinder3.ViewHolder> implements View.OnClickListener{
    @Override
    protected void onBindViewHolder(@NonNull UserinfoSignTextBinder3.ViewHolder holder, @NonNull UserinfoSignTextBinder3.SignTextBean item) {
        //设置item数据对象
        holder.middleLayout.setTag(item);

        // Rows are recycled, so the signature view is hidden first and shown again only when this
        // bean has text.
        holder.signText.setVisibility(View.GONE);
        //设置标题
        holder.titleView.setData(StringUtils2.emptyToDefault(item.getTitle()));

        // Only page style "5" from the global config takes the title's top margin from the bean;
        // other styles keep whatever margin the layout params already hold.
        if("5".equals(ApplicationBase.getAfterBean().getUserinfo_page_style())) {
            //上方距离
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
            params.setMargins(0, item.getMarginTop(), 0, 0);
            holder.titleView.setLayoutParams(params);
        }
        // This re-reads the same params object. With an empty signature the else branch zeroes all
        // margins and so drops the style-5 top margin; with a signature that margin is kept.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
        if (!TextUtils.isEmpty(item.getSigntext())) {
            holder.signText.setVisibility(View.VISIBLE);
            holder.signText.setText(StringUtils2.emptyToDefault(item.getSigntext()));
            AppUtils.setTextColorRes(ApplicationBase.instance, R.color.common_c_666666,holder.signText);
            holder.titleView.setRightText("");
            holder.titleView.setTitleHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // With no signature the title shows the fixed prompt on its right and a fixed row
            // height from the dimension resource. With a signature the right text is cleared and
            // the title height wraps its content.
            holder.titleView.setRightText("去完善");
            params.setMargins(0,0,0,0);
            holder.titleView.setTitleHeight((int)holder.titleView.getContext().getResources().getDimension(R.dimen.userinfo_item_height));
        }
        holder.titleView.setLayoutParams(params);
        // The listener is cleared on other users' rows so that a recycled view which once showed
        // the user's own row stops reacting to taps.
        if (CommonUtils2.isSelf(item.getUserid())) {
            holder.enterIcon.setVisibility(View.VISIBLE);
            holder.middleLayout.setOnClickListener(this);
        } else {
            holder.enterIcon.setVisibility(View.GONE);
            holder.middleLayout.setOnClickListener(null);
        }
        //显示分割线
        holder.dividerView.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

        // The host must be UserInfoDetailActivity because startMyActivityForResult is called on
        // it, and isSelf is checked again before the screen is opened.
        if (v.getId() == R.id.rel_middle) {
            //点击事件只需要响应跳转,其他不用处理
            if(v.getContext() instanceof UserInfoDetailActivity) {
                //取出与item绑定的对象
                Object tag = v.getTag();
                if (tag instanceof UserinfoSignTextBinder3.SignTextBean) {
                    UserinfoSignTextBinder3.SignTextBean signTextBean = (UserinfoSignTextBinder3.SignTextBean) tag;
                    if (CommonUtils2.isSelf(signTextBean.getUserid())) {
                        Intent intent = new Intent(v.getContext(), setInternalActivity.class);
                        // The current signature, or the default for an empty one, is sent under
                        // "interest" so the edit screen starts from it; the result returns to the
                        // activity under 1001.
                        intent.putExtra("interest", StringUtils2.emptyToDefault(signTextBean.getSigntext()));
                        ((UserInfoDetailActivity)v.getContext()).startMyActivityForResult(intent,1001);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    protected UserinfoSignTextBinder3.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        //初始化布局
        View root = inflater.inflate(R.layout.item_userinfo_signtext3, parent, false);
        return new UserinfoSignTextBinder3.ViewHolder(root);
    }

    /**
     * A non-static inner holder that looks each child view up once, when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        //中间布局
        RelativeLayout middleLayout;
        //下方分割线
        View dividerView;
        //进入图标
        ImageView enterIcon;
        //标题头视图
        UserinfoItemTitleView3 titleView;

        TextView signText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            //初始化控件
            middleLayout = itemView.findViewById(R.id.rel_middle);
            this.dividerView = itemView.findViewById(R.id.view_divider);
            this.enterIcon = itemView.findViewById(R.id.iv_enter_icon);
            this.titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            this.signText = itemView.findViewById(R.id.tv_signtext);
        }
    }

    /**
     * Data for one row. The title, top margin and bottom-line flag read in onBindViewHolder are
     * inherited from UserinfoBase, and the bean is Serializable.
     */
    public static class SignTextBean extends UserinfoBase implements Serializable {
        public static final String SIGN_TEXT = "个性签名";

        private String userid;

        private String signtext;

        public String getSigntext() {
            return signtext;
        }

        public String getUserid() {
            return userid;
        }

        public void setSigntext(String signtext) {
            this.signtext = signtext;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
