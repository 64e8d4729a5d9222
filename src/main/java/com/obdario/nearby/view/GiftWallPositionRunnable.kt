/*
 * Reads view positions from a GiftWallActivity and writes them back to it. The type picks the
 * value: 0 the header height, 1 targetX, 2 nicknameX and 3 currentX. Types 2 and 3 also recompute
 * scrollY from targetX and currentX, so type 1 has to run before them. Every type casts target to
 * GiftWallActivity, so any other object throws ClassCastException.
 */
package com.obdario.nearby.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obdario.R

class GiftWallPositionRunnable(private val type: Int, private val target: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (target as GiftWallActivity).run {
                    val viewHeaderBg = findViewById(R.id.view_header_bg) as View
                    headerHeight = viewHeaderBg.height
                }
            }
            1 -> {

                (target as GiftWallActivity).run {
                    this.targetX = findViewById<ImageView>(R.id.leftImageView).let {
                        it.left
                    }
                }

            }
            2 -> {
                (target as GiftWallActivity).run {
                    this.nicknameX = findViewById<TextView>(R.id.tv_nickname).left
                    // scrollY is clamped at 0. For example, targetX 300 and currentX 120 give 180,
                    // while currentX 350 gives 0.
                    this.scrollY=if (targetX>currentX) (targetX - currentX) else 0
                }

            }
            3 -> {
                (target as GiftWallActivity).run {
                    currentX = findViewById<ConstraintLayout>(R.id.ll_gift_num).left
                    this.scrollY=if (targetX>currentX) (targetX - currentX) else 0
                }

            }
            else -> {
                throw NullPointerException();
            }
        }
    }
}
