package com.obdario.nearby.view

import android.animation.AnimatorListenerAdapter
import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.obdario.R
import com.obdario.callback.ParamsCallback
import com.obdario.chat.asynctask.GiftWallTask
import com.obdario.nearby.entity.MyGift
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * A user's gift wall (KEY_USERID): the gifts they received in a grid, a tap opens the gift's
 * detail. The positions measured after layout (header height, the close button's and the
 * nickname's x, the gift count's x) drive the header's translate animation.
 */
class GiftWallActivity : FragmentActivity(), ParamsCallback {

    var receiverId: String? = null
    var isAnimating = false
    var scrollY = 0
    var headerHeight = 0
    var targetX = 0
    var nicknameX = 0
    var currentX = 0

    private val items = Items()
    private val adapter = MultiTypeAdapter(items)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_wall)
        receiverId = intent.getStringExtra("KEY_USERID")

        findViewById<View>(R.id.leftImageView).setOnClickListener(GiftWallCloseListener(this))

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        val giftBinder = GiftBinder()
        giftBinder.setOnItemClickListener(GiftWallItemClickListener(this))
        adapter.register(MyGift::class.java, giftBinder)
        recyclerView.adapter = adapter
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(GiftWallLayoutListener(this))

        // Each runnable measures one view once it has been laid out.
        findViewById<View>(R.id.view_header_bg).post(GiftWallPositionRunnable(0, this))
        findViewById<View>(R.id.leftImageView).post(GiftWallPositionRunnable(1, this))
        findViewById<View>(R.id.tv_nickname).post(GiftWallPositionRunnable(2, this))
        findViewById<View>(R.id.ll_gift_num).post(GiftWallPositionRunnable(3, this))

        GiftWallTask(this, 12, "userinfo").execute(receiverId, "0", "20")
    }

    override fun onResult(i: Int, map: MutableMap<String, Any>?) {
        if (i == 12 && map != null) {
            @Suppress("UNCHECKED_CAST")
            val gifts = map["result"] as List<MyGift>?
            items.clear()
            if (gifts != null) {
                items.addAll(gifts)
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Moves view along y from startY to endY over duration ms; "tran" is a translation on y.
     * When it ends and the screen is still open, GiftWallAnimatorListener starts it again.
     */
    fun animateTranslate(view: View, duration: Int, type: String, startY: Int, endY: Int) {
        if ("tran" != type) {
            return
        }
        val animator = ObjectAnimator.ofFloat(view, "translationY", startY.toFloat(), endY.toFloat())
        animator.duration = duration.toLong()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
            }
        })
        animator.addListener(GiftWallAnimatorListener(this, view, startY))
        isAnimating = true
        animator.start()
    }

    /** A gift cell: image, name and "x" count; a tap goes to the item click listener. */
    class GiftBinder : BaseItemBinder<MyGift, GiftBinder.ViewHolder>() {

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            return ViewHolder(inflater.inflate(R.layout.adapter_my_gift_item3, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, item: MyGift) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.context,
                    item.image ?: "", holder.giftImage, RensaVioImageLoader.placeholderRes)
            holder.countText.text = if (item.num.isNullOrEmpty()) "" else "x" + item.num
            holder.nameText.text = item.name ?: ""
            holder.giftLayout.setOnClickListener { v -> onItemClickListener?.OnItemClick(v, item) }
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val giftImage: ImageView = itemView.findViewById(R.id.iv_small_gift)
            val countText: TextView = itemView.findViewById(R.id.tv_count)
            val nameText: TextView = itemView.findViewById(R.id.tv_gift_name)
            val giftLayout: LinearLayout = itemView.findViewById(R.id.ll_gift_list)
        }
    }
}
