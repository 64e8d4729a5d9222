/*
 * Fetches chat square data through async tasks and passes each result to the view that built it.
 * Each constructor binds one view and registers itself through setPresenter, leaving the other
 * view field null. As a result, loadHallList and loadFamilyRooms only reach a
 * ChatSquareFamilyView, and loadChatList only reaches a ChatSquareView. Every callback checks its
 * view for null, so results that arrive after detach are dropped.
 */
package com.obdario.chat.gift;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.chat.asynctask.ChatSquareListTask;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.family.asynctask.FamilyCheckAsyncTask;
import com.obdario.family.data.bean.FamilyCheckbean;

/**
 * <p>Title: ChatSquarePresenter</p>
 * <p>Description: 聊天广场Presenter</p>
 */
public class ChatSquarePresenter implements ChatSquareBaseView {
    /**
     * Set only by the ChatSquareView constructor; null otherwise, which silences loadChatList.
     */
    private ChatSquareView      listView;
    private ChatSquareFamilyView squareView;

    public ChatSquarePresenter(ChatSquareFamilyView view) {
        this.squareView = view;
        this.squareView.setPresenter(this);
    }

    /**
     * Uses the "hall" mode with empty paging arguments.
     */
    public void loadHallList() {
        new ChatSquareListTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                // A null error gets no callback at all.
                if (squareView != null && netError != null) {
                    squareView.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                ChatSquareListBean bean = (ChatSquareListBean) object;
                // Unlike loadChatList, a null bean is still passed to showHallList.
                if (squareView != null) {
                    squareView.showHallList(bean);
                }
            }
        }, "hall", "", "", "").executeTask();
    }

    /**
     * The page is turned into a string for the request, for example 2 becomes "2", and the int is
     * handed back as showSquareList's second argument.
     */
    public void loadChatList(String canmic, final int page, String pagesize) {
        new ChatSquareListTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (listView != null && netError != null) {
                    listView.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                ChatSquareListBean bean = (ChatSquareListBean) object;
                if (listView != null && bean != null) {
                    listView.showSquareList(bean, page);
                }
            }
        }, "list", canmic, page + "", pagesize).executeTask();
    }

    /**
     * 加载房间列表
     */
    public void loadFamilyRooms() {
        new FamilyCheckAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (squareView != null && netError != null) {
                    // Tags the error with 1, while hall errors reach the same onNetResult
                    // untagged, so the view can tell the two apart.
                    netError.setTag(1);
                    squareView.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                FamilyCheckbean bean = (FamilyCheckbean) object;
                if (squareView != null && bean != null) {
                    squareView.showFamilyCheck(bean);
                }
            }
        }, "", "myroom_list").executeTask();
    }

    @Override
    public void detach() {
        // Clears both views so that any task finishing later does nothing.
        this.squareView = null;
        this.listView = null;
    }


    public ChatSquarePresenter(ChatSquareView listView) {
        this.listView = listView;
        this.listView.setPresenter(this);
    }
}
