/*
 * Shows one registration step where the user picks one relationship-goal option and, when the
 * config has one, an age range, then saves both. onViewCreated builds the option list and the age
 * view from the more_info entry at this fragment's position in ApplicationBase's CDE bean, then
 * posts InitSeekBarTask to wire up the seek bar after setup. Option clicks and seek bar changes
 * both call updateNextButtonState, which decides whether the next button is enabled. Clicking next
 * sends the choices through the presenter and opens a loading dialog, which onSetMoreInfoResult or
 * onNetResult closes when the answer arrives.
 */
package com.obdario.login.fragment.kt

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.net.NetError
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.rensavio.obdario.commonlibrary.view.ProgressSeekBar
import com.seldalia.jinzuan.R
import com.obdario.common.entity.CDEBean
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.StringUtils2
import com.obdario.control.init.ApplicationBase
import com.obdario.login.binder.kt.LoveAimBinder
import com.obdario.login.data.bean.LoveAimBean
import com.obdario.login.data.bean.SetMoreInfoResultBean
import com.obdario.login.data.bean.SetmoreinfoBean
import com.obdario.login.register.cache.RegisterCache
import com.obdario.login.view.kt.InfoMoreAttrView
import com.obdario.login.presenter.AboutLoveView
import com.obdario.login.presenter.ProfilePresenter
import com.obdario.login.presenter.ProfilePresenterImpl

import app.log.AppUtils

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EventMarker
class StepOneLoveFragment  constructor() : BaseStepFragment(), View.OnClickListener, AboutLoveView {

    /**
     * Index into ApplicationBase.getCdeBean().more_info that picks this step's config; onCreate
     * reads it from "param1", and it stays 0 when there are no arguments.
     */
    private var position = 0

    private var presenter: ProfilePresenter? = null

    private var aimTextView: TextView? = null   //title
    private var recyclerView: RecyclerView? = null
    /**
     * Backing list shared by the adapter and by all selection logic; it holds LoveAimBean options,
     * and after any click exactly one of them is selected.
     */
    val aimItems: Items = Items()
    var adapter: MultiTypeAdapter? = null
    var moreAttrView: InfoMoreAttrView? = null  //想找一个怎么样年龄段的人
    private var nextButton: TextView? = null

    /**
     * Read from "param2" in onCreate; stays true when there are no arguments.
     */
    private var includeStateBar = true

    companion object {
        /**
         * onCreate reads the arguments back under the same "param1" and "param2" keys, so the keys
         * must stay in step with it.
         */
        fun newInstance(position: Int, includeStateBar: Boolean): StepOneLoveFragment {
            val fragment = StepOneLoveFragment()
            val args = Bundle()
            args.putInt("param1", position)
            args.putBoolean("param2", includeStateBar)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Enables the button only when some option is selected and, if the age view is visible,
     * tv_range no longer holds the "?-?" placeholder. It returns at once when the button is
     * already enabled, so this method never disables it again.
     */
    fun updateNextButtonState() {
        if (nextButton?.isEnabled == true) {
            return
        }

        var enable = false
        // Breaks at the first selected item, so enable ends true exactly when any option is
        // selected.
        for(item in aimItems) {
            if(item is LoveAimBean) {
                enable = item.isSelected
                if(enable) {
                    break
                }
            }
        }

        if(moreAttrView?.visibility == View.VISIBLE && enable) {
            val age = moreAttrView?.tv_range?.text
            // onViewCreated sets "?-?" as its last text change; only the seek bar listener in
            // InitSeekBarTask replaces it, e.g. with "20-30".
            enable = "?-?" != age.toString()
        }

        nextButton?.isEnabled = enable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the presenter hands itself back through setPresenter
        ProfilePresenterImpl(this)

        arguments?.let {
            position = it.getInt("param1")
            includeStateBar = it.getBoolean("param2")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView: View = inflater.inflate(R.layout.fragment_love_one_step, container, false)
        aimTextView = rootView.findViewById(R.id.tv_aim)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        moreAttrView = rootView.findViewById(R.id.infoMoreAttrView)

        if(includeStateBar) moreAttrView?.setIncludeStateBar(false)

        nextButton = rootView.findViewById(R.id.tv_next)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = MultiTypeAdapter(aimItems)
        // Keeps the choice single: clears every option, marks the clicked one, redraws the whole
        // list, then rechecks the button.
        adapter?.register(LoveAimBean::class.java, LoveAimBinder().apply {
            setOnItemClickListener(object : BaseItemBinder.OnItemClickListener<LoveAimBean> {
                override fun OnItemClick(view: View?, item: LoveAimBean?) {
                    for(it in aimItems) {
                        if(it is LoveAimBean) {
                            it.isSelected = false
                        }
                    }
                    item?.isSelected = true
                    this@StepOneLoveFragment.adapter?.notifyDataSetChanged()
                    updateNextButtonState()
                }
            })
        })

        val cdeEntity = ApplicationBase.getCdeBean().more_info
        // Config is applied only when more_info has an entry at position; otherwise the list stays
        // empty and the age view keeps its layout visibility.
        if (cdeEntity != null && cdeEntity.size > position) {
            val itemList = cdeEntity[position].items
            if (itemList != null) {
                if (itemList.size > 0) {
                    aimTextView?.text = itemList[0].title
                    val defaultX = itemList[0].defaultX
                    val items = itemList[0].items

                    if(items != null) {
                        aimItems.clear()
                        var sel = 0
                        for (item in items) {
                            // defaultX of the first item is the zero-based index of the
                            // preselected option, compared with the running counter sel. For
                            // example, "1" selects the second option, and an empty value selects
                            // none.
                            if (TextUtils.isEmpty(defaultX)) {
                                aimItems.add(LoveAimBean(false, item))
                            } else {
                                aimItems.add(LoveAimBean(StringUtils2.parseIntSafe(defaultX) == sel, item))
                            }
                            sel++
                        }
                    }
                }

                // A second item configures the age range: its title is a format string that
                // receives the pronoun, range gives the seek bar's min and max, and defaultX gives
                // the starting values.
                if (itemList.size > 1) {
                    moreAttrView?.visibility = View.VISIBLE

                    val bean: MsUserInfoBean = ApplicationBase.getUserInfo()
                    // When gender equals "1" the pronoun 她 is used, otherwise 他.
                    val pronoun: String = if ("1" == bean.gender) {
                        "她"
                    } else {
                        "他"
                    }
                    moreAttrView?.tv_desc?.text = String.format(itemList[1].title, pronoun)

                    val range = itemList[1].range
                    if (range != null) {
                        if (range.isNotEmpty()) {
                            moreAttrView?.progressSeekBar?.progressMin = StringUtils2.parseIntSafe(range[0])
                        }
                        if (range.size > 1) {
                            moreAttrView?.progressSeekBar?.progressMax = StringUtils2.parseIntSafe(range[1])
                        }
                    }

                    val initSeekBarTask = InitSeekBarTask(itemList, this)
                    // post queues the task on the UI thread's message queue, so it runs after
                    // onViewCreated returns, which is after tv_range has been set to "?-?".
                    moreAttrView?.post(initSeekBarTask)
                } else {
                    moreAttrView?.visibility = View.GONE
                }
            }
        }

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.addItemDecoration(GridSpacingItemDecoration(1, DensityUtil.dp2px(ApplicationBase.instance, 10f),
                false, false))
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        // Set after the config block so the button check starts from the placeholder until the
        // seek bar reports a range.
        moreAttrView?.tv_range?.text = "?-?"

        nextButton?.setOnClickListener(this)

        updateNextButtonState()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_next -> {
                val min = moreAttrView?.progressSeekBar?.progress
                val max = moreAttrView?.progressSeekBar?.progress2
                // For example, progress 20 and progress2 30 give "20,30"; a missing seek bar gives
                // "null,null", because toString on a null Int? returns "null".
                val age = min.toString() + "," + max.toString()

                // Stays empty when no option is selected.
                var selectedItem = ""

                for(item in aimItems) {
                    if(item is LoveAimBean) {
                        if(item.isSelected) {
                            selectedItem = item.desc
                            break
                        }
                    }
                }

                val setmoreinfoBean = SetmoreinfoBean()
                setmoreinfoBean.love_goal = selectedItem
                // The age is sent only while the age view is shown, matching the check in
                // updateNextButtonState.
                if(moreAttrView?.visibility == View.VISIBLE) {
                    setmoreinfoBean.love_age = age
                }

                (presenter as ProfilePresenterImpl?)?.saveMoreInfo("about_love", setmoreinfoBean)
                // Closed again by onSetMoreInfoResult or onNetResult, whichever the presenter
                // calls.
                showLoadingDialog()
            }
        }
    }

    override fun setPresenter(presenter: ProfilePresenter?) {
        this.presenter = presenter
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        super.onMessageEvent(event)
        when(event?.key) {
            "EVENT_CODE_0150" -> {
                val cdeEntity = ApplicationBase.getCdeBean().more_info
                if (cdeEntity != null && cdeEntity.size > position) {
                    val itemList = cdeEntity[position].items
                    if (itemList != null) {
                        if (itemList.size > 1) {
                            moreAttrView?.visibility = View.VISIBLE
                            val bean: MsUserInfoBean = ApplicationBase.getUserInfo()
                            val pronoun: String = if ("1" == bean.gender) {
                                "她"
                            } else {
                                "他"
                            }

                            moreAttrView?.tv_desc?.text = String.format(itemList[1].title, pronoun)
                        } else {
                            moreAttrView?.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the saved goal and age from the response into ApplicationBase's user info, persists
     * it under "userid", marks the more-info step done in RegisterCache, then leaves via
     * stepCallback. If update or its bean is null, both fields are set to null.
     */
    override fun onSetMoreInfoResult(update: SetMoreInfoResultBean?) {
        dismissLoadingDialog()

        ApplicationBase.getUserInfo().love_goal = update?.setmoreinfoBean?.getLove_goal()
        ApplicationBase.getUserInfo().love_age = update?.setmoreinfoBean?.getLove_age()
        val userInfo = ApplicationBase.getUserInfo()
        val builder = AppUtils.newStringBuilder("=insertUserInfo=")
        AppUtils.logPrefValue(ApplicationBase.instance, "userid", builder, 5, "Morgan")
        AppUtils.saveUserInfo(ApplicationBase.instance, "userid", userInfo)

        RegisterCache.getInstance().markMoreInfoDone()

        stepCallback?.onBack()
    }

    /**
     * Closes the loading dialog and shows the error message, leaving the selections in place so
     * the user can press next again.
     */
    override fun onNetResult(error: NetError?) {
        dismissLoadingDialog()
        ToastUtils.show(error?.errorMsg)
    }

    /**
     * Works through the fragment it is given, so all its view access goes through
     * fragment.moreAttrView.
     */
    inner class InitSeekBarTask(private val items: List<CDEBean.MoreInfoBean.ItemsBean>, private val fragment: StepOneLoveFragment) : Runnable {

        override
        fun run() {
            // The listener is attached before the defaults are applied, so tv_range and the button
            // follow every later change from the user.
            fragment.moreAttrView?.progressSeekBar?.setOnSeekBarChangedListener(object : ProgressSeekBar.OnSeekBarChangedListener {
                override fun onProgressChanged(progress: Int, progress2: Int) {
                    fragment.moreAttrView?.tv_range?.text = progress.toString() + "-" + progress2.toString()
                    fragment.updateNextButtonState()
                }
            })
            // defaultX holds "min,max", e.g. "25,35" sets progress 25 and progress2 35; a single
            // value sets only the first. items[1] exists because the task is posted only when
            // itemList.size > 1.
            val seekValue = items[1].defaultX
            if (seekValue != null) {
                val seekBarValue = seekValue.split(",")
                if (seekBarValue.isNotEmpty()) {
                    fragment.moreAttrView?.progressSeekBar?.progress = StringUtils2.parseIntSafe(seekBarValue[0])
                    if (seekBarValue.size > 1) {
                        fragment.moreAttrView?.progressSeekBar?.progress2 = StringUtils2.parseIntSafe(seekBarValue[1])
                    }
                }
            }
        }
    }
}
