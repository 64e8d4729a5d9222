/*
 * Base fragment that keeps its context on attach and shows network errors as toasts. When the
 * class carries EventMarker, it ties EventBus registration to its lifecycle: it registers in
 * onStart if not yet registered and unregisters in onDestroy. Subclasses override onMessageEvent
 * to handle events.
 */
package com.rensavio.obdario.commonlibrary.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.ErrorMessages;

import org.greenrobot.eventbus.EventBus;

public class BaseCommonFragment extends Fragment {
    public String TAG = this.getClass().getSimpleName();

    /**
     * Set in onAttach; it is null before the first attach.
     */
    public Context mContext;

    protected View mRootView;
    protected OnFragmentInteractionListener mListener;

    public String getFragmentTag() {
        return TAG;
    }

    public void handleErrorAction(NetError error) {
        // A null error shows nothing, and a failure while building or showing the message is
        // reported as a hint instead of crashing.
        if (error == null) {
            return;
        }
        try {
            ToastUtils.show(ErrorMessages.build(AppContext.context, String.valueOf(error.getCode()), error.getMessage(), true));
        } catch (Exception e) {
            CommonUtils.reportHint("错误消息解析异常:" + e.toString());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // 强转失败及抛出的异常都在此被忽略
        try {
            // When the host implements the listener, mListener keeps the cast context; when it
            // does not, mListener keeps its earlier value.
            mListener = (OnFragmentInteractionListener) context;
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(EventMarker.class)) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getClass().isAnnotationPresent(EventMarker.class)) {
            // The isRegistered check means repeated onStart calls, such as after returning from
            // the background, register only once.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * EvenBus消息处理方法集合
     *
     * @param event
     */
    public void onMessageEvent(EventMessage<Object> event) {
    }

    public interface OnFragmentInteractionListener {
        void onInteraction(Object object, int type);
    }

}
