/*
 * Reacts to each edit of the search field in EditInfoSearchDialog and writes straight into the
 * dialog's items, selectedItem and clear button. Company searches go to the presenter, and
 * onCompanyList handles the response. Other types are filtered locally against builder.items.
 */
package com.obdario.chat.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.entity.CompanyBean;
import com.obdario.common.entity.EditInfoSearchListBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.contract.UserInfoPresenter;

class SearchTextWatcher implements TextWatcher {

    final EditInfoSearchDialog owner;

    SearchTextWatcher(EditInfoSearchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (owner.builder.dataType instanceof CompanyBean) {
            if (owner.isInputValid()) {
                // Text equal to the already selected company's name, as after tapping a result,
                // only clears the list and sends no query.
                if (owner.builder.dataType instanceof CompanyBean
                        && owner.selectedItem != null
                        && CommonUtils.emptyIfNull(owner.selectedItem.getName()).equals(owner.searchEditText.getText().toString())) {
                    // 之前的结果清空
                    owner.items.clear();
                    owner.adapter.notifyDataSetChanged();
                    return;
                }
                // 进行公司查询
                ((UserInfoPresenter) owner.presenter).loadCompanyList(s.toString());
            } else {
                // 之前的结果清空
                owner.items.clear();
                // Blank input drops both the listed results and any selection.
                owner.selectedItem = null;
                owner.adapter.notifyDataSetChanged();
                if (CommonUtils.isNotBlank(s.toString())) {
                    owner.clearButton.setVisibility(View.VISIBLE);
                } else {
                    owner.clearButton.setVisibility(View.GONE);
                }
            }
        } else {
            // 之前搜索结果
            owner.items.clear();
            owner.selectedItem = null;
            // 输入内容
            String inputItemName = StringUtils2.emptyToDefault(s.toString()).replace(" ", "");
            if (CommonUtils.isNotEmpty(owner.builder.items) && !StringUtils2.isNullOrEmpty(inputItemName)) {
                for (int i = 0; i < owner.builder.items.size(); i++) {
                    EditInfoSearchListBean editInfoSearchListBean = owner.builder.items.get(i);
                    String itemName = DisplayUtils.nullToEmpty(editInfoSearchListBean.getName()).replace(" ", "");
                    if (itemName.contains(inputItemName)) {
                        // This changes the shared bean in builder.items itself, not a copy.
                        editInfoSearchListBean.setField(inputItemName);
                        owner.items.add(editInfoSearchListBean);
                        if (itemName.equals(inputItemName)) {
                            owner.selectedItem = editInfoSearchListBean;
                        }
                    }
                }
            }
            owner.adapter.notifyDataSetChanged();
            if (CommonUtils.isNotBlank(inputItemName)) {
                owner.clearButton.setVisibility(View.VISIBLE);
            } else {
                owner.clearButton.setVisibility(View.GONE);
            }
        }
    }
}
