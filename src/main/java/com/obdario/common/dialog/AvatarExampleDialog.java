/*
 * Bottom sheet that shows one correct avatar photo and a four-column grid of rejected examples,
 * chosen by gender. The constructor only inflates the content view and styles the window. onCreate
 * binds the views, builds the grid and its adapter over the shared items list, and fills the list
 * for the current gender. setGender works before or after the dialog is shown: before onCreate the
 * image view is null, so it only stores the gender; afterwards it rebuilds the items and refreshes
 * the adapter. The ensure button notifies an optional ConfirmListener, and every button closes the
 * dialog.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.model.bean.AvatarExampleBean;
import com.obdario.view.model.binder.AvatarExampleBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AvatarExampleDialog extends BaseDialog {

    private ImageView photoView;
    private RecyclerView errorList;
    private MultiTypeAdapter adapter;
    private TextView ensureView;

    /**
     * The dialog shows the male set until setGender is called.
     */
    private String gender = UserInfo.MAN;
    /**
     * This is the same list instance the adapter is built on in onCreate, so it is changed in
     * place and never replaced.
     */
    private Items items = new Items();

    public AvatarExampleDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_avatar_example, null);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AvatarExampleDialog);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * This method appends rather than replaces, so callers must clear items first. Any gender
     * other than UserInfo.MAN, including null, gets the second set. The early return before
     * onCreate keeps a pre-show setGender from adding entries that onCreate would then add a
     * second time.
     */
    private void updateImages(String gender) {
        if (photoView == null) {
            return;
        }
        if (UserInfo.MAN.equals(gender)) {
            photoView.setImageResource(R.drawable.head_correct_male_img);
            AppUtils.addAvatarExample(R.drawable.head_error_1_man, 0,true, "", items);
            AppUtils.addAvatarExample(R.drawable.head_error_6_man, 0,true, "", items);
            AppUtils.addAvatarExample(R.drawable.head_error_4_man, 0,true, "", items);
            AppUtils.addAvatarExample(R.drawable.head_error_8, 0,true, "", items);
        } else {
            photoView.setImageResource(R.drawable.head_correct_img);
            AppUtils.addAvatarExample(R.drawable.head_error_1, 0,true, "", items);
            AppUtils.addAvatarExample(R.drawable.head_error_6, 0,true, "", items);
            AppUtils.addAvatarExample(R.drawable.head_error_4, 0,true, "", items);
            AppUtils.addAvatarExample(R.drawable.head_error_8, 0,true, "", items);
        }
    }

    public void setGender(String gender) {
        this.gender = gender;
        // Clearing before updateImages keeps the grid at four entries instead of growing by four
        // on each call.
        items.clear();
        updateImages(gender);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_cancel:
            case R.id.cancel_view:
                dismiss();
                break;

            case R.id.tv_ensure:
                // The listener runs before dismiss. With no listener set, the button only closes
                // the dialog.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content uses the full screen width with wrapped height, which matches the bottom
        // gravity set in the constructor.
        super.setContentView(contentView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        photoView = contentView.findViewById(R.id.imageViewPhoto);
        errorList = contentView.findViewById(R.id.recyclerView_error);

        errorList.addItemDecoration(CommItemDecoration.createGridDecoration(errorList.getContext(),
                context.getResources().getColor(R.color.transparent),
                DensityUtil.dp2px(ApplicationBase.instance, 5.0F)));
        // With four columns, each gender's four examples fill exactly one row.
        errorList.setLayoutManager(new GridLayoutManager(errorList.getContext(), 4));

        adapter = new MultiTypeAdapter(items);
        adapter.register(AvatarExampleBean.class, new AvatarExampleBinder());
        errorList.setAdapter(adapter);

        cancelView = contentView.findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(this);

        ensureView = contentView.findViewById(R.id.tv_ensure);
        ensureView.setOnClickListener(this);

        contentView.findViewById(R.id.cancel_view).setOnClickListener(this);

        View navigationView = contentView.findViewById(R.id.navigationView);

        // This fills the grid for whatever gender is stored, including one set before the dialog
        // was shown.
        updateImages(gender);
    }

    @Override
    public void show() {
        super.show();
    }

    private ConfirmListener confirmListener;
    private ImageView cancelView;

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
