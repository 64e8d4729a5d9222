/*
 * Shows an induce-certified prompt with a title, an avatar row, text and up to two action views.
 * The data comes from the arguments in onCreate, or later from setInduceCertified, which also
 * writes it back into the arguments. refreshViews copies it into the views and needs the view to
 * exist. Clicking either action hands that view's String tag to DeepLinkHandler and sends an
 * event.
 */
package com.obdario.nearby.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log.AppUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.seldalia.jinzuan.R
import com.obdario.common.action.DeepLinkHandler
import com.obdario.nearby.entity.FavoriteResultBean
import com.obdario.view.BaseFragment
import kotlinx.android.synthetic.main.fragment_tip.*

class TipFragment : BaseFragment(),View.OnClickListener{
     // While this is null, refreshViews leaves every view as it was inflated.
     private var inducedCertified:FavoriteResultBean.InduceCertified?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing key yields null, which the nullable cast accepts.
            inducedCertified = it.getSerializable("KEY_INDUCE_CERTIFIED") as FavoriteResultBean.InduceCertified?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_tip, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after inflation, so the synthetic view properties can find their views.
        refreshViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // Only call this while the fragment has a view, because the synthetic properties look up views
    // inside it.
    fun refreshViews(){
        if (inducedCertified!=null){
            tv_title.run {
                text=CommonUtils.emptyIfNull(inducedCertified?.title)
            }

            view_multi_avatar.run {
                setData(inducedCertified?.likes_avatar_list)
            }


            tv_content.run {
                text = CommonUtils.emptyIfNull(inducedCertified?.text)
            }

            // If button is null, neither action view is touched and both keep their current
            // visibility.
            inducedCertified?.button?.run {
                // Element 0 drives btn_go and element 1 drives tv_tip. A one-element list shows
                // btn_go and hides tv_tip; an empty list hides both.
                if (size > 0) {
                    btn_go.run {
                        text = CommonUtils.emptyIfNull(get(0)?.text)
                        // clickButton reads this tag back as the URL. A null element gives a null
                        // tag, so a click then only sends the event.
                        setTag(get(0)?.tag)
                        visibility = View.VISIBLE
                        setOnClickListener(this@TipFragment)
                    }
                } else {
                    btn_go.run {
                        visibility = View.GONE
                    }

                }

                if (size > 1) {
                    tv_tip.run {
                        text = CommonUtils.emptyIfNull(get(1)?.text)
                        setTag(get(1)?.tag)
                        visibility = View.VISIBLE
                        setOnClickListener(this@TipFragment)
                    }
                } else {
                    tv_tip.run {
                        visibility = View.GONE
                    }

                }
            }
        }


    }

    // Safe to call before the view exists, because the views are refreshed only when view is
    // non-null. The value is stored in the arguments only if the fragment already has a Bundle.
    fun setInduceCertified(inducedCertified: FavoriteResultBean.InduceCertified?){
        this.inducedCertified=inducedCertified
        if (view != null) {
            refreshViews()
        }
        arguments?.run {
            putSerializable("KEY_INDUCE_CERTIFIED",inducedCertified)
        }
    }

    override fun onClick(v: View?) {
        // Both action views share one path; the id check only filters out other views.
        when (v?.id) {
            R.id.btn_go -> {
                clickButton(v)
            } R.id.tv_tip -> {
                clickButton(v)
            }
        }
    }
    
    private fun clickButton(v: View?) {
        // A tag that is not a String, including null, skips the deep link.
        v?.tag?.run {
            if (this is String){
                val url = this
                // Without a context the fragment is detached, and the link is skipped.
                context?.run {
                    DeepLinkHandler.handleUrl(url,this)
                }
            }
        }
        // Sent on every click of either action, whether or not a link was opened.
        AppUtils.sendEventObject("nearby_EVENT_CODE_021", null, EventPublisher.getInstance())

    }
}
