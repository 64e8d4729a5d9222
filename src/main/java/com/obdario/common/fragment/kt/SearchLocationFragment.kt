/*
 * Location search screen hosted by SelectLocationActivity: text typed in the search field is sent,
 * with the city of the position passed in the arguments, to the presenter, whose results come back
 * through showSuggestions into a shared list shown by SelectPositionAdapter. Picking a row or
 * pressing cancel hands the chosen entity, or null, back to the activity. Keyboard and
 * result-panel visibility are delegated to the activity. One flag limits network-error toasts to
 * one until suggestions arrive again.
 */
package com.obdario.common.fragment.kt

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.seldalia.jinzuan.R
import com.obdario.common.activity.kt.SelectLocationActivity
import com.obdario.common.adapter.SelectPositionAdapter
import com.obdario.common.entity.PositionEntity
import com.obdario.common.presenter.PositionPresenter
import com.obdario.common.presenter.PositionPresenterImpl
import com.obdario.common.presenter.SuggestionView
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.network.api.NetworkUtil
import com.obdario.view.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SearchLocationFragment : BaseFragment(), SuggestionView, View.OnClickListener, TextWatcher,
        SelectPositionAdapter.PositionSelectListener {
    private var presenter: PositionPresenter? = null
    /**
     * Owned here and handed to the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private val positions = mutableListOf<PositionEntity>()
    private var adapter: SelectPositionAdapter? = null
    /**
     * Set in onAttach from arguments; supplies the city for requests and the coordinates given to
     * the adapter.
     */
    private var position: PositionEntity? = null

    /**
     * Shared by afterTextChanged and onNetResult so repeated failures toast once; only
     * showSuggestions clears it.
     */
    private var networkErrorShown = false

    private fun showKeyboard(): Unit {
        val ctx = mContext
        if (ctx is SelectLocationActivity) {
            ctx.showInputMethod(ctx, view!!.findViewById<EditText>(R.id.search_view))
        }
    }

    private fun setResultsVisible(visible: Boolean) {
        val ctx = mContext
        if (ctx is SelectLocationActivity) {
            // Passes the result-panel visibility on to the activity's setOpenCheckSoftInput.
            ctx.setOpenCheckSoftInput(visible)
        }
    }

    fun isTouchOnClearView(event: MotionEvent): Boolean {
        val location = intArrayOf(0, 0)
        view!!.findViewById<ImageView>(R.id.clear_view).getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        val bottom = top + view!!.findViewById<ImageView>(R.id.clear_view).height
        val right = left + view!!.findViewById<ImageView>(R.id.clear_view).width
        // Checks the event point against the clear icon's window rectangle with strict bounds,
        // e.g. an icon at (900, 50) of size 60x60 matches only for x in (900, 960) and y in (50,
        // 110).
        return event.x > left && event.x < right && event.y > top && event.y < bottom
    }

    override fun afterTextChanged(s: Editable?) {
        if (view!!.findViewById<EditText>(R.id.search_view).length() == 0) {
            view!!.findViewById<ImageView>(R.id.clear_view).visibility = View.GONE
        } else {
            view!!.findViewById<ImageView>(R.id.clear_view).visibility = View.VISIBLE
        }

        val keyword = view!!.findViewById<EditText>(R.id.search_view).text.toString().trim()
        // An empty field clears the results and hides the panel without contacting the network.
        if (view!!.findViewById<EditText>(R.id.search_view).length() == 0) {
            positions.clear()
            adapter?.notifyDataSetChanged()
            setResultsVisible(false)
        } else {
            if (!NetworkUtil.isNetworkAvailable(true)) {
                if (!networkErrorShown) {
                    networkErrorShown = true

                    // network error
                    ToastUtils.show("网络异常，请检查网络")
                }
                return
            }

            // No request is made when no position came with the arguments or no presenter has been
            // set.
            position?.let {
                presenter?.let { p ->
                    (p as PositionPresenterImpl).requestSuggestions(it.city, keyword)
                }
            }
        }
    }

    override fun showSuggestions(list: List<PositionEntity>) {
        positions.clear()
        if (list.isNotEmpty()) {
            positions.addAll(list)
        }
        adapter?.notifyDataSetChanged()
        view!!.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
        setResultsVisible(positions.size > 0)
        // A successful answer re-arms the network-error toast.
        networkErrorShown = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val arg = arguments
        if (arg != null) {
            position = arg.getSerializable("KEY_POSITION") as PositionEntity?
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clear_view -> {
                setResultsVisible(false)
                // Emptying the text also triggers afterTextChanged, which clears the result list.
                view!!.findViewById<EditText>(R.id.search_view).setText("")
            }
            R.id.cancel_view -> {
                val ctx = mContext
                if (ctx is SelectLocationActivity) {
                    // A null result tells the activity the search was cancelled without a choice.
                    ctx.applySearchResult(null)
                }
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.activity_search_location, container, false)
        return mRootView
    }

    override fun onDestroyView() {
        // Detached before the view goes away so later presenter callbacks find no view to update.
        presenter?.detach()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            val ctx = mContext
            if (ctx is SelectLocationActivity) {
                ctx.hideInputMethod(ctx, view!!.findViewById<EditText>(R.id.search_view))
            }
        } else {
            // Reset on each reshow, which also clears stale results through afterTextChanged.
            view!!.findViewById<EditText>(R.id.search_view).setText("")
            showKeyboard()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<EditText>(R.id.search_view).addTextChangedListener(this)
        view!!.findViewById<ImageView>(R.id.clear_view).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.cancel_view).setOnClickListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        adapter = SelectPositionAdapter(mContext, positions)
        // Without a position the adapter gets 0.0, 0.0 as its reference location.
        adapter?.setLocation(position?.latitude ?: 0.0, position?.longitude ?: 0.0)
        adapter?.setOnPositionSelectedListener(this)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(CommItemDecoration.create(mContext, resources.getColor(R.color.common_divider_color), 1))
        // The instance is not kept here; the presenter field is filled only through setPresenter.
        PositionPresenterImpl(this)

        showKeyboard()
    }

    override fun setPresenter(presenter: PositionPresenter?) {
        this.presenter = presenter
    }

    override fun onNetResult(netError: NetError?) {
        netError?.let {
            // A 404 code is handled as a network failure and shares the once-only toast with
            // afterTextChanged; other codes go to handleErrorAction.
            if (it.code == 404) {
                if (networkErrorShown) {
                    return
                }

                networkErrorShown = true

                // network error
                ToastUtils.show("网络异常，请检查网络")
            } else {
                handleErrorAction(it)
            }
        }
    }

    override fun onPositionSelected(index: Int) {
        if (index == -1) {
            return
        }
        // Guards against an index that is no longer valid after the list has been replaced.
        if (index >= positions.size) {
            return
        }
        val entity = positions[index]
        val ctx = mContext
        if (ctx is SelectLocationActivity) {
            ctx.applySearchResult(entity)
        }
    }

}
