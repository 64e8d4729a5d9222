/*
 * Job picker overlay that loads the job list through a UserInfoPresenter, filters it as the user
 * types, and reports the chosen job to onJobSelectListener. items is the one list the adapter
 * shows. JobSearchWatcher and JobItemClickListener fill or clear it and then call
 * notifyDataSetChanged. A job is chosen either by tapping a suggestion or by pressing OK, which
 * takes the typed text as it is.
 */
package com.obdario.login.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.net.NetError
import com.seldalia.jinzuan.R
import com.obdario.common.entity.EditInfoSearchListBean
import com.obdario.common.entity.JobBean
import com.obdario.login.binder.UserinfoMoreJobBinder
import com.obdario.me.contract.EditInfoSearchView
import com.obdario.me.contract.ProfilePresenter
import com.obdario.me.contract.UserInfoPresenter
import kotlinx.android.synthetic.main.view_job_selector.view.*
import me.drakeet.multitype.MultiTypeAdapter

class JobSelectorView : FrameLayout, EditInfoSearchView, View.OnClickListener {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_job_selector, this)
        // mPresenter is non-null after this line only if the presenter's constructor calls
        // setPresenter on this view; otherwise start and loadJobList are skipped.
        UserInfoPresenter(this)
        mPresenter?.start()
        multiTypeAdapter = MultiTypeAdapter(items)
        val jobBinder = UserinfoMoreJobBinder()
        jobBinder.setOnItemClickListener(JobItemClickListener(this))
        multiTypeAdapter?.register(JobBean::class.java, jobBinder)
        recyclerView.adapter = multiTypeAdapter
        (mPresenter as UserInfoPresenter?)?.loadJobList()
        et_content.addTextChangedListener(JobSearchWatcher(this))
        iv_clear.setOnClickListener(this)
        cl_job_root.setOnClickListener(this)
        tv_ok.setOnClickListener(this)
    }

    var mPresenter: ProfilePresenter? = null
    /**
     * Stays null until onSearchResult arrives, and until then typing shows no suggestions.
     */
    var jobs: List<EditInfoSearchListBean>? = null
    val items: MutableList<Any> = ArrayList()
    var matchedJobBean: JobBean? = null
    var multiTypeAdapter: MultiTypeAdapter? = null

    override fun onSearchResult(list: List<EditInfoSearchListBean>?) {
        jobs = list
    }

    override fun onNetResult(err: NetError?) {}
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_clear -> et_content.setText("")
            R.id.cl_job_root -> visibility = GONE
            R.id.tv_ok -> {
                // Unlike a suggestion tap, OK hides the view even when no listener is set, and the
                // typed text keeps its spaces.
                matchedJobBean = JobBean(et_content.text.toString())
                items.clear()
                multiTypeAdapter?.notifyDataSetChanged()
                onJobSelectListener?.onJobSelected(matchedJobBean)
                visibility = GONE
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mPresenter?.detach()
    }

    /**
     * Every call, including the GONE set by taps and by OK, also shows or hides the soft keyboard
     * for et_content.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            DisplayUtils.showKeyboard(context, et_content)
        } else {
            DisplayUtils.hideKeyboard(context, et_content)
        }
    }

    override fun setPresenter(presenter: ProfilePresenter?) {
        this.mPresenter = presenter
    }

    interface OnJobSelectListener {
        fun onJobSelected(jobBean: JobBean?)
    }

    var onJobSelectListener: OnJobSelectListener? = null
}
