/*
 * Dialog showing a title and a list of introduction strings that the user closes only through its
 * button. The constructor inflates the layout and sizes the window, and initView wires the views
 * and adapter and then binds whatever bean is present. setVerifyIntroduce stores a new bean and
 * binds again.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.VerifyIntroduceDialogBean;
import com.obdario.me.view.adapter.binder.VerifyIntroduceDialogItemBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class VerifyIntroduceDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private TextView btnSure;
    private TextView tvVerifyTitle;
    private VerifyIntroduceDialogBean verifyIntroduce;
    /**
     * The adapter holds this list through setItems, so bindData refreshes it in place.
     */
    private List<String> itemTips = new ArrayList<>();
    private MultiTypeAdapter adapter = new MultiTypeAdapter();

    public VerifyIntroduceDialog(Context context) {
        super(context, R.style.common_dialog);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.show_verify_introduce_dialog, null);
        //dialog的基本配置
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window win = this.getWindow();
        if (win != null) {
            win.setGravity(Gravity.CENTER_VERTICAL);
            WindowManager.LayoutParams layoutParams =
                    new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
            win.setLayout(layoutParams.width, layoutParams.height);
        }
        // Unlike the other verify dialogs, the constructor does not call bindData directly;
        // initView calls it at its end.
        initView(contentView);
    }

    private void bindData() {
        // btnSure being non-null stands for initView having run; the title and list come from
        // getData, and a null bean or null data skips the bind.
        if (verifyIntroduce != null &&  verifyIntroduce.getData() != null && btnSure != null) {
            VerifyIntroduceDialogBean bean = verifyIntroduce;

            //标题
            tvVerifyTitle.setText(CommonUtils.emptyIfNull(bean.getData().getTitle()));

            //列表内容
            itemTips.clear();
            itemTips.addAll(bean.getData().getIntroduce());
            adapter.notifyDataSetChanged();
        }
    }

    private void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.rv_view);
        btnSure = contentView.findViewById(R.id.bnt_sure);
        tvVerifyTitle = contentView.findViewById(R.id.tv_verify_title);

        // The button only dismisses, with no deep link, and with the settings below it is the only
        // user action that closes the dialog.
        btnSure.setOnClickListener(v -> {
            dismiss();
        });

        // These calls run after the constructor's setCancelable(true), so they win and back or
        // outside taps do nothing.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Plain String items are rendered by VerifyIntroduceDialogItemBinder.
        adapter.register(String.class, new VerifyIntroduceDialogItemBinder());
        adapter.setItems(itemTips);
        recyclerView.setAdapter(adapter);
        bindData();
    }

    /**
     * Stores the bean and rebinds; this works before or after show because initView already ran in
     * the constructor.
     */
    public void setVerifyIntroduce(VerifyIntroduceDialogBean verifyIntroduce) {
        this.verifyIntroduce = verifyIntroduce;
        bindData();
    }
}
