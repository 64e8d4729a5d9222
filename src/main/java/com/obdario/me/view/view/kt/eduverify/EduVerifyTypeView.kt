/*
 * Lists the education verification types in a vertical RecyclerView, with item spacing taken from
 * ClipLayoutDimens. A MultiTypeAdapter built over typeBeans draws each EduVerifyTypeBean through
 * one EduVerifyTypeBinder. The binder's clicks go to an EduVerifyTypeItemClickListener built with
 * this view. The constructor fills the list once with four fixed entries and notifies the adapter,
 * and nothing here changes them later.
 */
package com.obdario.me.view.view.kt.eduverify

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens
import com.seldalia.jinzuan.R
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.me.view.adapter.binder.EduVerifyTypeBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * @Description   教育认证类型
 */
class EduVerifyTypeView : FrameLayout {

    /**
     * The public onItemClickListener field of this type is the slot for the view's owner, and
     * EduVerifyListView sets it.
     */
    interface OnItemClickListener {
        fun OnItemClick(view: View, typeBean: EduVerifyTypeBinder.EduVerifyTypeBean);
    }

    private var rvEduVerifyType: RecyclerView? = null
    private var multiTypeAdapter: MultiTypeAdapter? = null
    private val typeBeans = ArrayList<EduVerifyTypeBinder.EduVerifyTypeBean>()

    var onItemClickListener: OnItemClickListener? = null

    constructor(context: Context) : this(context = context, attrs = null)

    constructor(context: Context, attrs: AttributeSet?) : this(context = context, attrs = attrs, defStyleAttr = 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_edu_verify_type, this)
        rvEduVerifyType = findViewById(R.id.rv_edu_verify_type)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvEduVerifyType?.layoutManager = layoutManager
        rvEduVerifyType?.addItemDecoration(CommItemDecoration.createVertical(context, 0, ClipLayoutDimens.itemSpacing))
        // Entries are added to typeBeans after the adapter is attached, which is why
        // notifyDataSetChanged follows them.
        multiTypeAdapter = MultiTypeAdapter(typeBeans)
        val itemBinder = EduVerifyTypeBinder()
        itemBinder.setOnItemClickListener(EduVerifyTypeItemClickListener(this))
        multiTypeAdapter?.register(EduVerifyTypeBinder.EduVerifyTypeBean::class.java, itemBinder)
        rvEduVerifyType?.adapter = multiTypeAdapter
        typeBeans.clear()
        // Type ids run from 1 to 4 in display order. EduCertiCallback sends 2 or 4 as the request
        // type for the certificate flows.
        typeBeans.add(EduVerifyTypeBinder.EduVerifyTypeBean().setType(1).setTitle("学信网在线认证"))
        typeBeans.add(EduVerifyTypeBinder.EduVerifyTypeBean().setType(2).setTitle("上传毕业证/学历证认证"))
        typeBeans.add(EduVerifyTypeBinder.EduVerifyTypeBean().setType(3).setTitle("教留服认证证书编号认证 (港澳台/国际学历)"))
        typeBeans.add(EduVerifyTypeBinder.EduVerifyTypeBean().setType(4).setTitle("上传在读证明/学生证认证 (在校学生)"))
        multiTypeAdapter?.notifyDataSetChanged()
    }
}
