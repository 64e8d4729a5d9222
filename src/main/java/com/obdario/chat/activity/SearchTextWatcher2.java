/*
 * Runs a contact and message search for MessageSearchActivity after each edit and keeps the input
 * at 20 characters. The search runs on the io scheduler and its Items are diffed into
 * activity.items on the main thread. searchActive and searchPending merge edits, so one search
 * runs at a time and the latest text is searched once it finishes. onTextChanged also shows the
 * clear button only while the input has text.
 */
package com.obdario.chat.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.obdario.chat.model.bean.SearchEmptyBean;
import com.obdario.common.util.DiffCallback;
import com.obdario.common.util.SimpleTextWatcher;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import me.drakeet.multitype.Items;

class SearchTextWatcher2 extends SimpleTextWatcher {
    final MessageSearchActivity activity;
    /**
     * Set when text changes during a running search; it is read and cleared in the result consumer
     * on the main thread.
     */
    private boolean searchPending;

    SearchTextWatcher2(MessageSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // searchActive allows one search at a time. Edits made during a search are searched again
        // once a result is delivered, which is when the flag clears.
        if(!activity.searchActive) {
            activity.searchActive = true;
            Observable.create(new ObservableOnSubscribe<Items>() {
                @Override
                public void subscribe(ObservableEmitter<Items> gg) {
                    Items items = new Items();
                    if (!TextUtils.isEmpty(editable.toString())) {
                        // Contacts are appended before messages, so they come first in the
                        // results.
                        activity.appendContactResults(items, editable);
                        activity.appendMessageResults(items, editable);
                    }

                    //如果没有搜索数据的话就显示空白页
                    if (items.size() <= 0) {
                        // Empty input emits no rows, clearing the results without the empty-state
                        // bean.
                        if (editable.length() > 0) {
                            SearchEmptyBean searchEmptyBean = new SearchEmptyBean();
                            items.add(searchEmptyBean);
                        }
                    }
                    gg.onNext(items);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object searchResult) throws Exception {
                    Items items = (Items) searchResult;
                    // The diff is computed against the old items before they are replaced, so the
                    // adapter receives the change from the old list to the new one.
                    DiffCallback.dispatchDiff(activity.items, items, activity.adapter);
                    activity.items.clear();
                    activity.items.addAll(items);

                    activity.searchActive = false;
                    if (searchPending) {
                        searchPending = false;
                        // The rerun reads the current input text, so several edits during one
                        // search lead to just one more search.
                        afterTextChanged(activity.searchInput.getText());
                    }
                }
            });
        } else {
            searchPending = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        // Longer text is cut to its first 20 characters with the cursor at 20, so pasting 25
        // characters keeps characters 0 to 19; the clear-button update is skipped for that call.
        if (charSequence.length() > 20) {
            try {
                activity.searchInput.setText(charSequence.toString().substring(0, 20));
                activity.searchInput.setSelection(20);
            } catch (Exception e) {
            }
            return;
        }
        if (TextUtils.isEmpty(activity.searchInput.getText())) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
