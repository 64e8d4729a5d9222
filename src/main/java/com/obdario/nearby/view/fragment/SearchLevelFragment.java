/*
 * Shows the list of search conditions and lets the user change each one through a picker, an input
 * dialog or an activity result. Every change writes into currentParam and then refreshes row
 * clickedIndex; the click listeners set both fields before opening an editor. The presenter is
 * created in onCreate and hands itself back through setPresenter. It must exist before
 * onViewCreated calls requestFollow and refresh. Its results arrive through showDialogButtons,
 * which fills paramList, and showOptions, which stores the two-level names. EVENT_CODE_0005
 * triggers a new parameter request.
 */
package com.obdario.nearby.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.prefs.SharedPrefs;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.nearby.adapter.NearBySearchParameterAdapter;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.presenter.NearBySearchPresenter;
import com.obdario.nearby.presenter.NearbySearchPresenter;
import com.obdario.nearby.presenter.SearchResultView;
import com.obdario.nearby.view.NearBySearchActivity;
import com.obdario.pickerview.pick2.OptionsPickerView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索条件选择Fragment
 */
@EventMarker
public class SearchLevelFragment extends BaseLazyFragment implements SearchResultView {

    private TextView resetView;
    private TextView completeView;
    private RecyclerView recyclerView;

    /**
     * Host activity cast in onAttach and cleared in onDetach, so every use is guarded by a null
     * check.
     */
    private NearBySearchActivity activity;

    /**
     * Set by the item-click listener before a picker, dialog or activity is opened. Every editing
     * path writes its result here.
     */
    SearchParameterEntity currentParam;//当前选择中的搜索参数
    /**
     * This same list instance is shared with the adapter, so its contents are replaced in place,
     * never reassigned.
     */
    List<SearchParameterEntity> paramList = new ArrayList<>();
    NearBySearchParameterAdapter adapter;
    LiveTipsFragmentDialog inputDialog = null;
    NearbySearchPresenter presenter;
    DialogButton dialogButton;

    List<SearchParameterEntity.OptionsEntity> optionsList;
    /**
     * Built by showPicker for picker type 2: entry i lists the options that the second column may
     * show when option i is chosen in the first column.
     */
    List<List<SearchParameterEntity.OptionsEntity>> childOptions;
    List<String> firstLevelNames;
    /**
     * Names for picker type 4, stored by showOptions. secondLevelNames.get(i) holds the
     * second-column names for firstLevelNames.get(i).
     */
    List<List<String>> secondLevelNames;
    int clickedIndex;

    /**
     * 判断用户所选条件中是否存在同性
     * @return boolean.
     */
    final boolean isSameGenderSelected() {
        //判断是否存在同性
        String myGender = ApplicationBase.getUserInfo().getGender();
        Logger.log("SearchLevelFragment", "用户自己性别:" + myGender);
        // A blank own gender counts as no match, so the method returns false without scanning.
        if (CommonUtils.isBlank(myGender)) {
            return false;
        }
        boolean sameGender = false;
        for (SearchParameterEntity entity : paramList) {
            // A gender condition matches when its value equals the user's gender or its name is
            // 不限, since an unrestricted choice includes the same gender. For example, with own
            // gender 1, a gender entry whose name is 不限 and whose value is empty gives true.
            if ("gender".equals(entity.getKey()) && (entity.getValue().equals(myGender) || "不限".equals(entity.getName()))) {
                Logger.log("SearchLevelFragment", "目前选择的性别是是:" + entity.getValue());
                sameGender = true;
                break;
            }
        }
        Logger.log("SearchLevelFragment", "目前选择是同性吗:" + sameGender);
        return sameGender;
    }

    /**
     * 获得所有选择的参数
     */
    final List<SearchParameterEntity> getSelectedParams() {
        List<SearchParameterEntity> params = new ArrayList<>();
        for (SearchParameterEntity entity : paramList) {
            // Skipped only when the entry still shows 不限 and 不限 is also its default name. An entry
            // whose default name differs but was reset to 不限 is still returned.
            if ("不限".equals(entity.getName()) && entity.getName().equals(entity.getNameDefault())) {
                continue;
            }
            params.add(entity);
        }
        return params;
    }

    /**
     * 弹出搜索输入的对话框
     */
    final void showInputDialog() {
        inputDialog = new LiveTipsFragmentDialog();
        inputDialog.setTitleText("请输入您要搜索的" + currentParam.getTitle());
        inputDialog.setMode("INPUT");
        inputDialog.setCancelText("取消");
        inputDialog.setConfirmText("确定");
        inputDialog.setTitleColor(Color.parseColor("#000000"));
        // Input is limited to 10 characters, and the hint comes from the parameter being edited.
        inputDialog.setMaxInputLength(10);
        inputDialog.setHint(currentParam.getHintString());
        inputDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
            @Override
            public void onConfirm(String inputText) {
                // Non-empty text becomes both the name and the value; empty text resets the
                // parameter to 不限 with an empty value. Either way only row clickedIndex is
                // refreshed.
                if (!StringUtils2.isNullOrEmpty(inputText)) {
                    currentParam.setName(inputText);
                    currentParam.setValue(inputText);
                    adapter.notifyItemChanged(clickedIndex);//更新搜索条件内容
                } else {
                    currentParam.setName("不限");
                    currentParam.setValue("");
                    adapter.notifyItemChanged(clickedIndex);//更新搜索条件内容
                }
                // Moving focus to completeView takes it away from the dialog's text field.
                completeView.setFocusable(true);//取消有文本输入框的焦点
                completeView.setFocusableInTouchMode(true);//取消有文本输入框的焦点
                completeView.requestFocus();//取消有文本输入框的焦点
            }

            @Override
            public void cancel() {

            }
        });

        // The dialog is built first, but it is shown only while the fragment is attached, because
        // it needs the activity's FragmentManager.
        if (getActivity() == null) {
            return;
        }
        inputDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    final void submitSearch() {
        Gson gson = new Gson();
        FragmentActivity fragmentActivity = getActivity();
        gson.toJson(dialogButton);
        // Opens the payment list for the current activity through CommonUtils2.
        CommonUtils2.showPaymentList(fragmentActivity);
    }

    /**
     * 没有弹窗按钮时返回true
     */
    static boolean hasNoDialogButton(SearchLevelFragment fragment) {
        DialogButton button = fragment.dialogButton;
        // True when no dialog button has arrived yet, or when its button content is empty
        // according to CommonUtils.isNotEmpty.
        return button == null || !CommonUtils.isNotEmpty(button.getButton());
    }

    /**
     * 请求/刷新参数集合
     */
    public void requestParamList() {
        // Passes the live paramList to the presenter, so the presenter sees the user's current
        // choices.
        presenter.setSearchParams(paramList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The branch depends on resultCode, not requestCode. 18004 carries the chosen job in the
        // job extra; an empty job leaves the parameter unchanged.
        switch (resultCode) {
            case 18004://选择职业
                String job = data.getStringExtra("job");
                if (!TextUtils.isEmpty(job)) {
                    currentParam.setName(job);
                    currentParam.setValue(job);
                    adapter.notifyItemChanged(clickedIndex);//更新搜索条件内容
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to NearBySearchActivity; any other host raises
        // ClassCastException.
        activity = (NearBySearchActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
        // 构造时通过setPresenter回传presenter
        new NearBySearchPresenter(this);
        // presenter is non-null here only because the constructor above has already called
        // setPresenter.
        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view lives in BaseLazyFragment's rootView and is inflated once; the adapter and
        // click listeners are created only on that first pass.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ms_fragment_search_level, container, false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            resetView = rootView.findViewById(R.id.textViewReset);
            completeView = rootView.findViewById(R.id.textViewComplete);

            // The adapter receives paramList itself, which is why showDialogButtons updates the
            // list in place.
            adapter = new NearBySearchParameterAdapter(paramList);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);

            //重置点击监听
            resetView.setOnClickListener(new SearchLevelResetClickListener(this));
            //完成点击监听
            completeView.setOnClickListener(new SearchLevelConfirmClickListener(this));
            //列表点击事件监听
            adapter.setOnItemClickListener(new SearchLevelItemClickListener(this));//item点击回调
        } else {
            // A reused root view is detached from its old parent, because a view with a parent
            // cannot be added again.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the activity here is what the null checks in onLazyLoadVisible rely on. The
        // presenter is detached at the same time.
        activity = null;
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    public void onLazyLoadVisible() {
        // Runs on every visible transition. It clears the new-search marker before the activity
        // redraws its red dot.
        SharedPrefs.getInstance().putBoolean("common_key_search_new_first_point", false);//更新小红点状态
        if (activity != null) {
            activity.refreshRedPoint();
        }
        //对事件进行分发
        EventMessage<Object> message = new EventMessage<>("EVENT_CODE_0006", null);
        // EVENT_CODE_0006 is broadcast with a null payload to announce that this page is visible.
        EventPublisher.getInstance().sendEvent(message);
    }

    @Override
    @Subscribe
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        // Only EVENT_CODE_0005 is handled here; every other key is left to the base class.
        if ("EVENT_CODE_0005".equals(event.getKey())) {
            requestParamList();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both requests need the presenter that onCreate set up.
        presenter.requestFollow("2");

        presenter.refresh();
    }

    /**
     * 弹出条件选择器
     * pickerType: "1" 单列，"2" 由选项生成的二级联动，"4" 文本的二级联动
     */
    static void showPicker(SearchLevelFragment fragment, int valueType, String content, String pickerType) {
        // leftName starts as the whole content string. Types 2 and 4 replace it with the part
        // before the separator.
        String leftName = content;
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(fragment.getActivity(),
                new SearchLevelOptionPickListener(fragment, pickerType));
        builder.setSubmitText("确定");
        builder.setSubtitleText("");
        builder.setSubmitTextSize(14);
        builder.setTitleColor(Color.BLACK);
        builder.setSubmitColor(Color.BLUE);
        builder.setCancelColor(Color.BLUE);
        builder.setTopBarColor(-789517);
        builder.setBackgroundColor(Color.WHITE);
        builder.setContentTextSize(14);
        builder.setCyclic(false);
        builder.setLinkage(false, false, false);
        builder.setCenterVisible(true);
        builder.decorView = (ViewGroup) fragment.getActivity().getWindow().getDecorView();
        builder.setCancelable(false);
        // Default first-column index for a single-column picker; types 2 and 4 recompute it below.
        int firstIndex = fragment.indexOfOption(valueType, content);
        int secondIndex = 0;
        // childOptions is rebuilt on each type 2 call, so it always matches the current
        // optionsList.
        if ("2".equals(pickerType) && !CommonUtils.isEmpty(fragment.optionsList)) {
            //第二列从第一列当前项开始，"不限"只对应自身
            fragment.childOptions = new ArrayList<>();
            for (int i = 0; i < fragment.optionsList.size(); i++) {
                List<SearchParameterEntity.OptionsEntity> children = new ArrayList<>();
                // 不限 gets only itself as a child. Any other option gets itself and every later
                // option. With options [不限, A, B, C], A's children are [A, B, C] and C's children
                // are [C].
                if ("不限".equals(fragment.optionsList.get(i).getName())) {
                    children.add(fragment.optionsList.get(i));
                } else {
                    for (int j = i; j < fragment.optionsList.size(); j++) {
                        children.add(fragment.optionsList.get(j));
                    }
                }
                fragment.childOptions.add(children);
            }
            String rightName;
            // A range such as 20-30 is split on the hyphen. With unit U, leftName becomes 20U
            // because the unit is missing, and rightName stays 30. Content without a hyphen gives
            // an empty rightName.
            if (content.contains("-")) {
                String[] names = content.split("-");
                leftName = names[0];
                rightName = names[1];
                Logger.log("SearchLevelFragment",
                        "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + fragment.currentParam.getUnit());
                if (!leftName.contains(fragment.currentParam.getUnit())) {
                    leftName = leftName + fragment.currentParam.getUnit();
                }
            } else {
                rightName = "";
            }
            // Matches leftName against optionsList names. If nothing matches, indexOfOption
            // returns its fallback instead of -1, so the lookup below stays in range.
            firstIndex = fragment.indexOfOption(valueType, leftName);
            Logger.log("SearchLevelFragment", "二级联动 第一项 最终Index:" + firstIndex);
            Logger.log("SearchLevelFragment", "listWheelChild size:" + fragment.childOptions.size());
            Logger.log("SearchLevelFragment", "listWheel size:" + fragment.optionsList.size());
            // secondIndex becomes the position of rightName among that option's children and stays
            // 0 when no child has that name.
            for (int i = 0; i < fragment.childOptions.get(firstIndex).size(); i++) {
                if (rightName.equals(fragment.childOptions.get(firstIndex).get(i).getName())) {
                    secondIndex = i;
                    break;
                }
            }
        } else if ("4".equals(pickerType) && !CommonUtils.isEmpty(fragment.firstLevelNames)
                && !CommonUtils.isEmpty(fragment.secondLevelNames)) {
            builder.setCyclic(false);
            String rightName;
            // The pipe is escaped because split takes a regular expression. For example, X|Y gives
            // leftName X and rightName Y.
            if (content.contains("|")) {
                String[] names = content.split("\\|");
                leftName = names[0];
                rightName = names[1];
                Logger.log("SearchLevelFragment",
                        "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + fragment.currentParam.getUnit());
            } else {
                rightName = "";
            }
            // A name that is not in the first level gives indexOf -1, which is clamped to the
            // first entry.
            firstIndex = Math.max(0, fragment.firstLevelNames.indexOf(leftName));
            Logger.log("SearchLevelFragment", "二级联动 第一项 最终Index:" + firstIndex);
            Logger.log("SearchLevelFragment", "listWheelChild size:" + fragment.firstLevelNames.size());
            Logger.log("SearchLevelFragment", "listWheel size:" + fragment.secondLevelNames.size());
            for (int i = 0; i < fragment.secondLevelNames.get(firstIndex).size(); i++) {
                if (rightName.equals(fragment.secondLevelNames.get(firstIndex).get(i))) {
                    secondIndex = i;
                    break;
                }
            }
        }
        // The computed first and second column indices are passed to the builder; the third column
        // uses 0.
        builder.setTextColors(firstIndex, secondIndex, 0);
        OptionsPickerView picker = new OptionsPickerView<>(builder);
        // The picker is shown only when the lists for its type are non-empty. Otherwise the method
        // returns before show, and an unrecognized type shows the picker without setting any
        // options.
        if ("1".equals(pickerType)) {
            Logger.log("SearchLevelFragment",
                    "strIndex:" + fragment.indexOfOption(valueType, leftName) + ",indexContent:" + leftName);
            if (CommonUtils.isEmpty(fragment.optionsList)) {
                Logger.log("SearchLevelFragment", "==== NULL");
                return;
            }
            picker.setAllOptions(fragment.optionsList, null, null);
        } else if ("2".equals(pickerType)) {
            if (CommonUtils.isEmpty(fragment.optionsList)) {
                Logger.log("SearchLevelFragment", "==== NULL");
                return;
            }
            // The second column uses the childOptions built above, so its choices depend on the
            // first-column entry.
            picker.setAllOptions(fragment.optionsList, fragment.childOptions, null);
        } else if ("4".equals(pickerType)) {
            if (CommonUtils.isEmpty(fragment.firstLevelNames) || CommonUtils.isEmpty(fragment.secondLevelNames)) {
                return;
            }
            picker.setAllOptions(fragment.firstLevelNames, fragment.secondLevelNames, null);
        }
        picker.show();
    }

    /**
     * Returns the position of the option named indexContent, or a fallback. The fallback is -1
     * only for an empty or null options list. For valueType 5 or 6 it is a third of the list size,
     * so 10 options give 3. Every other valueType gives 0.
     */
    private int indexOfOption(int valueType, String indexContent) {
        if (CommonUtils.isEmpty(optionsList)) {
            return -1;
        }
        int index = -1;
        if (!TextUtils.isEmpty(indexContent)) {
            Logger.log("SearchLevelFragment", "indexContent:" + indexContent);
            for (int i = 0; i < optionsList.size(); i++) {
                Logger.log("SearchLevelFragment", "NAME:" + optionsList.get(i).getName());
                // Exact name match; the first matching option wins.
                if (indexContent.equals(optionsList.get(i).getName())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                return index;
            }
        }
        if (index < 0) {
            switch (valueType) {
                case 5:
                    index = optionsList.size() / 3;
                    break;
                case 6:
                    index = optionsList.size() / 3;
                    break;
            }
        }

        // Clamps the remaining negative case to 0, so a non-empty list always yields a valid
        // position.
        return index < 0 ? 0 : index;
    }

    @Override
    public void setPresenter(NearbySearchPresenter presenter) {
        // Called from the presenter's constructor, which onCreate triggers.
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        handleErrorAction(error);
    }

    @Override
    public void showDialogButtons(DialogButton dialogButton, List<SearchParameterEntity> paramList) {
        Logger.log("SearchLevelFragment", "===");
        this.dialogButton = dialogButton;
        // Replaces the contents of the shared list in place so that the adapter, which holds this
        // same list, shows the new parameters.
        this.paramList.clear();
        this.paramList.addAll(paramList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showOptions(List<String> firstOptionNames, List<List<String>> secondOptionNames) {
        // The references are kept as given and are used only by picker type 4.
        firstLevelNames = firstOptionNames;
        secondLevelNames = secondOptionNames;
    }
}
