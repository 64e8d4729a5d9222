/*
 * Centered dialog on a transparent window that shows promotion rules as scrollable HTML text with
 * a close button. Its content is set in the constructor, so setRuleText can be called before the
 * dialog is shown.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;

public class PromoteRuleDialog extends BaseDialog {
    private TextView descTv;

    public PromoteRuleDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        View inflate = View.inflate(context, R.layout.dialog_promote_ativity_rule, null);
        descTv = (TextView) inflate.findViewById(R.id.desc_tv);
        // Lets long rule text scroll inside the text view.
        descTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The width is the screen width minus 40 dp, and the height wraps the text.
        setContentView(inflate, new ViewGroup.LayoutParams(getScreenWidth() - dpToPx(40), ViewGroup.LayoutParams.WRAP_CONTENT));
        findViewById(R.id.iv_close).setOnClickListener(new DismissClickListener(this));
    }
    public void setRuleText(String text){
        if (descTv!=null){
            // The text goes through StringUtils2.emptyToDefault and is then rendered as HTML, so
            // any markup in it is formatted rather than shown literally.
            descTv.setText(Html.fromHtml(StringUtils2.emptyToDefault(text)));
        }
    }
}
