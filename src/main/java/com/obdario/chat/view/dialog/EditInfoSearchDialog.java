/*
 * A dialog that opens from the bottom of the screen and lets the user choose a school, a job or a
 * company for a profile edit; the runtime type of Builder.dataType decides which kind of search
 * runs. Builder.create attaches the builder and then shows the dialog, so onCreate can read it.
 * For schools and jobs, onCreate asks the presenter for the full list, which later reaches
 * applyResults and is filtered locally by SearchTextWatcher. For companies, each text change
 * queries the presenter and the results arrive in onCompanyList. selectedItem holds the exact
 * match or the tapped result, and submitSelection checks it or builds one from the typed text,
 * passes it to the builder's listener and dismisses.
 */
package com.obdario.chat.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.binder.CommonEmptyBinder;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.CDEBean;
import com.obdario.common.entity.CompanyBean;
import com.obdario.common.entity.CompanyListBean;
import com.obdario.common.entity.EditInfoSearchListBean;
import com.obdario.common.entity.JobBean;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.chat.utils.LengthInputFilter;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.keyboard.KeyboardHeightProvider;
import com.obdario.me.contract.CompanyView;
import com.obdario.me.contract.ProfilePresenter;
import com.obdario.me.contract.UserInfoPresenter;
import com.obdario.view.model.binder.EditInfoSearchListBinder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 资料编辑-搜索框
 */
public class EditInfoSearchDialog extends BaseDialog implements View.OnClickListener, CompanyView {

    /**
     * Package-visible because SearchTextWatcher and SearchResultClickListener read and change it
     * directly.
     */
    EditText searchEditText;
    private TextView titleView, descView, okButton;
    private ConstraintLayout rootLayout;
    private ImageView closeButton;
    ImageView clearButton;
    private View bgView, bottomView, contentView;
    private RecyclerView resultList;

    /**
     * Draws result beans with EditInfoSearchListBinder and empty placeholders with
     * CommonEmptyBinder.
     */
    MultiTypeAdapter adapter;
    // 搜索结果列表
    List<Object> items = new ArrayList<>();

    /**
     * Null until setBuilder runs. onCreate, applyInputFilter, submitSelection and
     * SearchTextWatcher all dereference it, so it must be set before the dialog is shown.
     */
    Builder builder;
    /**
     * Assigned only in setPresenter. Every list request casts it to UserInfoPresenter, and
     * onDetachedFromWindow detaches it.
     */
    ProfilePresenter presenter;

    /**
     * Pixel height of one result row and of the gap between rows; onKeyboardHidden uses them to
     * reserve room for four rows.
     */
    private int rowHeight = DensityUtil.dp2px(ApplicationBase.instance, 32f);
    private int itemSpacing = DensityUtil.dp2px(ApplicationBase.instance, 10f);
    /**
     * onKeyboardShown resets this to 0 and onKeyboardHidden sets it to the reported height;
     * dispatchTouchEvent hides the keyboard only while it is positive.
     */
    private int keyboardHeight = 0;

    // 选中的搜索结果
    EditInfoSearchListBean selectedItem;

    /**
     * Private, so instances come only from Builder.create. The layout is inflated here, but it is
     * attached and wired only in onCreate.
     */
    private EditInfoSearchDialog(Context context) {
        super(context, R.style.InputDialogTheme);
        this.context = context;
        if (window != null) {
            // 从底部弹出
            window.setGravity(Gravity.BOTTOM);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.edit_userinfo_university, null);
    }

    /**
     * On each finger lift, this hides the keyboard when no EditText has focus or the touch falls
     * outside the focused one. Two more conditions apply: keyboardHeight must be positive, and the
     * touch must be farther from the screen bottom than keyboardHeight. For example, with
     * screenHeight 2000, a lift at y 1200 gives ee 800, which passes when keyboardHeight is 700.
     * The event is always passed on to super.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // True means the touch counts as outside the focused EditText; it stays true when the
            // focused view is not an EditText.
            boolean isInEdit = true;
            View view1 = getCurrentFocus();
            float ee = ApplicationBase.screenHeight - ev.getY();
            if (view1 != null && view1 instanceof EditText) {
                int[] location = {0, 0};
                view1.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                //获取输入框当前的location位置
                int bottom = top + view1.getHeight();
                int right = left + view1.getWidth();
                //点击位置是否不在输入框内
                boolean isInEt = (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
                isInEdit = !isInEt;
            }
            if (isInEdit && keyboardHeight > 0 && ee > keyboardHeight) {
                AppHelper.hideKeyboard(searchEditText.getContext(), searchEditText);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Handles the confirm, clear and close buttons. bgView also sends its clicks here, but its id
     * matches no case, so those reach only super.onClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_ok:
                // 提交时，先去验证一下，没有的话，再去执行之前的操作
                String inputItemName = CommonUtils.emptyIfNull(searchEditText.getText().toString());
                // If the typed text exactly equals the name of a configured job dialog entry, a
                // confirm dialog with that entry's content is shown, whatever the search type.
                // Submission then waits for its OK button, and cancel leaves this dialog open.
                // With no match or no config, the selection is submitted at once.
                if (ApplicationBase.getCdeBean().getConfig() != null && DisplayUtils.isNotEmpty(ApplicationBase.getCdeBean().getConfig().getJob_config_dialog())) {
                    for (CDEBean.JobDialogData dialogData : ApplicationBase.getCdeBean().getConfig().getJob_config_dialog()) {
                        if (DisplayUtils.nullToEmpty(inputItemName).equals(dialogData.getName())) {
                            CustomDialog customDialog = new CustomDialog(context);
                            customDialog.setTitle("温馨提示");
                            customDialog.setMessage(DisplayUtils.nullToEmpty(dialogData.getContent()));
                            customDialog.setCancelable(true);
                            customDialog.setButtonTexts("确定", "取消",null);
                            customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                                @Override
                                public void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object data, Object object) {
                                    if (DialogEnum.DialogPick.ok.equals(pick)) {
                                        submitSelection();
                                    }
                                }
                            });
                            customDialog.show();
                            // Returning here means only the first matching entry shows a dialog,
                            // and submitSelection is not also called directly.
                            return;
                        }
                    }
                }
                submitSelection();
                break;
            case R.id.iv_clear:
                // Setting empty text fires SearchTextWatcher, which empties the result list and
                // hides the clear button.
                searchEditText.setText("");
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Reads builder for the title, search type, hint and initial text, so setBuilder must have run
     * before show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate and not stored here; the casts below depend on
        // setPresenter having assigned presenter.
        new UserInfoPresenter(this);
        super.onCreate(savedInstanceState);
        // The content takes the full screen width and the parent's height.
        super.setContentView(contentView,new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));

        descView = (TextView) contentView.findViewById(R.id.tv_title_desc);
        bottomView = contentView.findViewById(R.id.view_bottom);
        bgView = contentView.findViewById(R.id.view_bg);
        bgView.setOnClickListener(this);

        rootLayout = (ConstraintLayout) contentView.findViewById(R.id.cl_root);
        rootLayout.setOnClickListener(new RootClickListener(this));

        searchEditText = (EditText) contentView.findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        okButton = (TextView) contentView.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);

        clearButton = (ImageView) contentView.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);

        closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        titleView = (TextView) contentView.findViewById(R.id.tv_title);

        resultList = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        // One column with 10dp between rows.
        resultList.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtil.dp2px(ApplicationBase.instance,10f), false, false));

        // The adapter shares the items list instance, so later clear and add calls on items change
        // what is drawn once notifyDataSetChanged runs.
        adapter = new MultiTypeAdapter(items);
        BaseItemBinder listBinder = new EditInfoSearchListBinder();
        // Tapping a result fills the input, marks that result as selected and empties the list.
        listBinder.setOnItemClickListener(new SearchResultClickListener(this));
        adapter.register(EditInfoSearchListBean.class, listBinder);
        adapter.register(CommonEmptyBinder.EmptyData.class, new CommonEmptyBinder());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(adapter);

        titleView.setText(StringUtils2.emptyToDefault(builder.title));
        // 判断搜索类型
        if (builder.dataType instanceof UniversityBean) {
            // 设置提示语
            searchEditText.setHint("请输入学校名称");
            // 请求学校
            ((UserInfoPresenter) presenter).loadEduList();
        } else if (builder.dataType instanceof JobBean) {
            // Only job searches show the description line, filled with the industry tips.
            descView.setVisibility(View.VISIBLE);
            descView.setText(CommonUtils2.getIndustryTips());
            // 设置提示语
            searchEditText.setHint("请输入职业");
            // 请求职业
            ((UserInfoPresenter) presenter).loadJobList();
        } else if (builder.dataType instanceof CompanyBean) {
            // Company searches have no preloaded list, so the initial text is entered directly.
            // Setting it fires SearchTextWatcher, which starts a company query for non-blank text.
            if (CommonUtils.isNotEmpty(builder.initialText)) {
                setInputText(builder.initialText);
                // 设置光标后移
                try {
                    // Moves the cursor to the end; any exception is swallowed so setup continues.
                    searchEditText.setSelection(searchEditText.getText().length());
                } catch (Exception e) {
                }
            }
            searchEditText.setHint(CommonUtils.emptyIfNull(builder.hint));
        }

        // Applies the length limit for the search type; other types keep the filters they already
        // have.
        applyInputFilter();

        // The keyboard is requested 400 ms later through the EditText's message queue, not during
        // onCreate.
        searchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 弹出键盘
                AppHelper.showKeyboard(context, searchEditText);
            }
        }, 400);

        // The height observer is attached only when the context is an Activity; otherwise
        // keyboardHeight stays 0 and the spacer is never resized.
        if (context instanceof Activity) {
            KeyboardHeightProvider.observe((Activity) context, new KeyboardHeightProvider.KeyboardListener() {
                @Override
                public void onKeyboardShown(int height) {
                    // Resets keyboardHeight to 0 and collapses the spacer bottomView to zero
                    // height.
                    keyboardHeight = 0;
                    ConstraintLayout.LayoutParams LayoutParams = (ConstraintLayout.LayoutParams) bottomView.getLayoutParams();
                    LayoutParams.height = 0;
                    bottomView.setLayoutParams(LayoutParams);
                }

                @Override
                public void onKeyboardHidden(int height) {
                    keyboardHeight = height;
                    // The free space is bgView's bottom minus the edit text's bottom minus height.
                    // If that is less than four rows plus three gaps, bottomView grows by the
                    // shortfall. With rowHeight 96 and itemSpacing 30, listHeight is 474. A bg
                    // bottom of 2000, an edit bottom of 1000 and a height of 700 give emptyHeight
                    // 300, so the spacer becomes 174 px. When there is enough room, the spacer
                    // keeps its current height.
                    int emptyHeight = bgView.getBottom() - searchEditText.getBottom() - height;
                    int listHeight = rowHeight * 4 + itemSpacing * 3;
                    if (emptyHeight < listHeight) {
                        ConstraintLayout.LayoutParams LayoutParams = (ConstraintLayout.LayoutParams) bottomView.getLayoutParams();
                        LayoutParams.height = listHeight - emptyHeight;
                        bottomView.setLayoutParams(LayoutParams);
                    }
                }
            });
        }
    }

    /**
     * 输入内容验证
     */
    final boolean isInputValid() {
        // Returns true for text that is non-blank after trimming and false otherwise; if reading
        // the text throws, it logs the error and also returns true.
        try {
            if (CommonUtils.isNotBlank(searchEditText.getText().toString().trim())) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onNetResult(NetError netError) {

    }

    /**
     * Both the first school or job load and a further load replace the whole cached list through
     * applyResults.
     */
    @Override
    public void onEditInfoSearchResult(List<EditInfoSearchListBean> searchListBeans) {
        applyResults(searchListBeans);
    }

    @Override
    public void onEditInfoSearchMore(List<EditInfoSearchListBean> searchListBeanList) {
        applyResults(searchListBeanList);
    }

    @Override
    public void onCompanyList(CompanyListBean companyListBean) {
        // A response can arrive after the dialog has closed or with no data; each guard returns
        // and leaves the current list and selection as they are.
        if (!isShowing()) {
            return;
        }
        if (searchEditText == null) {
            return;
        }

        if (companyListBean == null) {
            return;
        }

        if (companyListBean.getData() == null) {
            return;
        }

        // 之前的结果清空
        items.clear();
        // A previous exact match is dropped, so only this response can set a selection.
        selectedItem = null;

        List<CompanyBean> companyBeans = companyListBean.getData().getItems();
        // Spaces are removed before comparing; with "ab c" typed, a company named "a bc" counts as
        // the exact match.
        String inputItemName = StringUtils2.emptyToDefault(searchEditText.getText().toString()).replace(" ", "");
        // The server list is shown without further filtering. Each entry gets its field set to the
        // input without spaces, and the last name that equals it (ignoring spaces) becomes
        // selectedItem. With empty input, nothing is listed.
        if (CommonUtils.isNotEmpty(companyBeans) && !StringUtils2.isNullOrEmpty(inputItemName)) {
            for (int i = 0; i < companyBeans.size(); i++) {
                EditInfoSearchListBean editInfoSearchListBean = companyBeans.get(i);
                editInfoSearchListBean.setField(inputItemName);
                items.add(editInfoSearchListBean);
                if (DisplayUtils.nullToEmpty(editInfoSearchListBean.getName()).replace(" ", "").equals(inputItemName)) {
                    selectedItem = editInfoSearchListBean;
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The clear button is set here because the watcher's company branch leaves it untouched
        // for non-blank text.
        if (CommonUtils.isNotBlank(inputItemName)) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // presenter must be set by now, or this dereference fails.
        presenter.detach();
    }

    /**
     * Replaces builder.items with the loaded list. Only when that list is non-empty, it re-enters
     * initialText, so SearchTextWatcher filters the new list against it and may pick an exact
     * match. An empty result leaves the input as it is.
     */
    private void applyResults(List<EditInfoSearchListBean> list) {
        builder.setItems(list);
        if (CommonUtils.isNotEmpty(list)) {
            setInputText(builder.initialText);
            // 设置光标后移
            try {
                searchEditText.setSelection(searchEditText.getText().length());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Filters are removed while the text is set, so a preset or tapped name longer than the type's
     * limit is kept whole; they are then reapplied for later typing. The change fires
     * SearchTextWatcher, and null becomes empty text.
     */
    void setInputText(String initialText) {
        searchEditText.setFilters(new InputFilter[]{});
        searchEditText.setText(DisplayUtils.nullToEmpty(initialText));
        applyInputFilter();
    }

    /**
     * 设置InputFilter
     */
    private void applyInputFilter() {
        // The limits passed to LengthInputFilter are 14 for schools, 8 for jobs and 30 for
        // companies; any other type leaves the filters unchanged.
        if (builder.dataType instanceof UniversityBean) {
            searchEditText.setFilters(new InputFilter[]{new LengthInputFilter(14)});
        } else if (builder.dataType instanceof JobBean) {
            searchEditText.setFilters(new InputFilter[]{new LengthInputFilter(8)});
        } else if (builder.dataType instanceof CompanyBean) {
            searchEditText.setFilters(new InputFilter[]{new LengthInputFilter(30)});
        }
    }

    /**
     * 提交选中的内容
     */
    private void submitSelection() {
        // With no tapped or exactly matched result, a bean of the search type is built from the
        // raw text. Once built, it stays in selectedItem after a rejected submit until a text
        // change or a company response resets it.
        if (selectedItem == null) {
            String searchValue = CommonUtils.emptyIfNull(searchEditText.getText().toString());
            // 根据选择的查询类型，判断结果类型
            if (builder.dataType instanceof UniversityBean) {
                selectedItem = new UniversityBean(searchValue);
            } else if (builder.dataType instanceof JobBean) {
                selectedItem = new JobBean(searchValue);
            } else if (builder.dataType instanceof CompanyBean) {
                selectedItem = new CompanyBean(searchValue);
            }

            if (selectedItem != null) {
                if (CommonUtils.isNotBlank(searchValue)) {
                    // 如果是输入内容，id为0，name为输入内容
                    selectedItem.setId("0");
                    selectedItem.setField(searchValue);
                } else {
                    // 如果是输入内容为空，id为空，name为空
                    selectedItem.setId("");
                    selectedItem.setField("");
                }
            }
        }

        // With no listener, or with no bean because dataType is none of the three types, the
        // dialog just dismisses.
        if (builder.listener != null && selectedItem != null) {
            // 判断选中的结果，执行不同的操作
            if (builder.dataType instanceof JobBean) {
                // 如果是职业，至少输入两个字
                try {
                    // The check counts GB18030 bytes, where common Chinese characters take two
                    // bytes and ASCII takes one. One Chinese character (2 bytes) is rejected,
                    // while two (4 bytes) or three Latin letters (3 bytes) pass. If the encoding
                    // is unavailable, the check is skipped. A rejection returns before dismiss, so
                    // the dialog stays open.
                    if (searchEditText.getText().toString().getBytes("GB18030").length <= 2) {
                        ToastUtils.show("请输入2字以上");
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                }
            } else if (builder.dataType instanceof UniversityBean) {
                // 如果是学校，必须写id
                if (CommonUtils.isBlank(selectedItem.getId()) || "0".equals(selectedItem.getId())) {
                    ToastUtils.show("请选择毕业院校");
                    return;
                }
            } else if (builder.dataType instanceof CompanyBean) {
                // 如果是公司，必须写id
                if (CommonUtils.isBlank(selectedItem.getId()) || "0".equals(selectedItem.getId())) {
                    // Company rejections reuse the builder's hint as the toast text.
                    ToastUtils.show(builder.hint);
                    return;
                }
            }
            // The listener receives either the tapped or matched bean or the one built from the
            // text, then the dialog closes.
            builder.listener.onEditUserinfoItemClick(selectedItem);
        }
        dismiss();
    }

    /**
     * Collects the settings for the dialog; create builds, attaches and shows it in one call, so
     * every setter must be called before create.
     */
    public static class Builder {
        private Context context;
        // 搜索类别
        EditInfoSearchListBean dataType;
        // 搜索出的结果
        List<EditInfoSearchListBean> items = new ArrayList<>();
        // 选择事件监听
        private OnEditItemClickListener listener;
        // 标题
        private String title;
        // 提示语
        private String hint;
        // 初始化的值
        private String initialText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnEditItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialText(String initialText) {
            this.initialText = initialText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDataType(EditInfoSearchListBean type) {
            this.dataType = type;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * Copies into the existing list instead of keeping the caller's list, so the watcher
         * always reads the same instance.
         */
        public Builder setItems(List<EditInfoSearchListBean> items) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(items);
            }
            return this;
        }

        public EditInfoSearchDialog create() {
            EditInfoSearchDialog dialog = new EditInfoSearchDialog(context);
            // The builder must be attached before show, because show leads to onCreate, which
            // reads it.
            dialog.setBuilder(this);
            dialog.show();
            return dialog;
        }
    }

    /**
     * Called at most once per submit, with the chosen or typed bean, just before the dialog
     * dismisses.
     */
    public interface OnEditItemClickListener {
        /**
         * 点击事件监听
         *
         * @param inputUniversityBean
         */
        void onEditUserinfoItemClick(EditInfoSearchListBean inputUniversityBean);
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Contract callback that stores the presenter used for list requests and detach.
     */
    @Override
    public void setPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }
}
