/*
 * School picker overlay that loads the education list through a UserInfoPresenter, keeps it in
 * universities, and reports the chosen school to onSchoolSelectListener. items is the list the
 * adapter shows, and SchoolItemClickListener and the OK button clear it and notify the adapter.
 * Each time the view becomes visible it refills the input from data and opens the keyboard. Of the
 * presenter callbacks, only onEditInfoSearchResult stores anything.
 */
package com.obdario.login.view.kt

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.net.NetError
import com.seldalia.jinzuan.R
import com.obdario.common.entity.CompanyListBean
import com.obdario.common.entity.EditInfoSearchListBean
import com.obdario.common.entity.UniversityBean
import com.obdario.live.keyboard.KeyboardHeightProvider
import com.obdario.login.binder.UserinfoMoreUniversityBinder
import com.obdario.me.contract.CompanyView
import com.obdario.me.contract.ProfilePresenter
import com.obdario.me.contract.UserInfoPresenter
import kotlinx.android.synthetic.main.view_school_selector.view.*
import me.drakeet.multitype.MultiTypeAdapter

class SchoolSelectorView : FrameLayout, CompanyView, View.OnClickListener {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_school_selector, this)
        // mPresenter is set here only if the presenter's constructor calls setPresenter on this
        // view; otherwise start and loadEduList are skipped.
        UserInfoPresenter(this)
        mPresenter?.start()
        multiTypeAdapter = MultiTypeAdapter(items)
        val schoolBinder = UserinfoMoreUniversityBinder()
        schoolBinder.setOnItemClickListener(SchoolItemClickListener(this))
        multiTypeAdapter?.register(UniversityBean::class.java, schoolBinder)
        recyclerView.adapter = multiTypeAdapter
        (mPresenter as UserInfoPresenter?)?.loadEduList()
        et_content.addTextChangedListener(SchoolSearchWatcher(this))
        iv_clear.setOnClickListener(this)
        cl_school_root.setOnClickListener(this)
        tv_ok.setOnClickListener(this)
        // Keyboard height is observed only when the context is an Activity itself, so a wrapped
        // context skips it.
        if(getContext() is Activity) {
            KeyboardHeightProvider.observe(getContext() as Activity, SchoolKeyboardListener(this))
        }
    }

    var universities: List<EditInfoSearchListBean>? = null
    var mPresenter: ProfilePresenter? = null

    val items: MutableList<Any> = ArrayList()

    var matchedUniversityBean: UniversityBean? = null

    var onSchoolSelectListener: OnSchoolSelectListener? = null
    /**
     * This text is put into et_content each time the view becomes visible, so setting it before
     * showing the view prefills the search.
     */
    var data: String? = ""
    var multiTypeAdapter: MultiTypeAdapter? = null

    /**
     * Gives the owner the cl_school_select child from the synthetic layout binding.
     */
    fun getCl_school_select(): ConstraintLayout = cl_school_select

    override fun onEditInfoSearchResult(list: List<EditInfoSearchListBean>?) {
        universities = list
    }

    override fun onEditInfoSearchMore(list: List<EditInfoSearchListBean>?) {}
    override fun onNetResult(err: NetError?) {}
    override fun onCompanyList(bean: CompanyListBean?) {}
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_clear -> et_content.setText("")
            R.id.cl_school_root -> visibility = GONE
            R.id.tv_ok -> {
                // The typed text becomes the selection even if it matches no loaded school.
                matchedUniversityBean = UniversityBean(et_content.text.toString())
                // With no listener set, OK neither reports nor hides, but the suggestions below
                // are still cleared.
                onSchoolSelectListener?.run {
                    onSchoolSelected(matchedUniversityBean)
                    visibility = GONE
                }
                items.clear()
                multiTypeAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mPresenter?.detach()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // This setText triggers the SchoolSearchWatcher added in the constructor, and the next
            // line puts the cursor after the restored text.
            et_content.setText(DisplayUtils.getNotNullString(data))
            et_content.setSelection(et_content.text.length)
            DisplayUtils.showKeyboard(context, et_content)
        } else {
            DisplayUtils.hideKeyboard(context, et_content)
        }
    }

    override fun setPresenter(presenter: ProfilePresenter?) {
        this.mPresenter = presenter
    }

    interface OnSchoolSelectListener {
        fun onSchoolSelected(universityBean: UniversityBean?)
    }
}
