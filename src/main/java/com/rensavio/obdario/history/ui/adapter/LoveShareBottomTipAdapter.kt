/*
 * Shows a list of tip strings as TextViews built in code, one row per string in the order given,
 * with no layout file.
 */
package com.rensavio.obdario.history.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The tips under the share steps, one line each (a title, when there is one, comes first).
 */
class LoveShareBottomTipAdapter(private val context: Context, private val tips: List<String>) :
    RecyclerView.Adapter<LoveShareBottomTipAdapter.TipHolder>() {

    class TipHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipHolder {
        val textView = TextView(context)
        /**
         * Four density-independent pixels in device pixels, truncated: at density 2.0 each tip
         * gets 8 px above and 8 px below.
         */
        val pad = (4 * context.resources.displayMetrics.density).toInt()
        textView.setPadding(0, pad, 0, pad)
        /**
         * Each row spans the list's full width and is as tall as its text.
         */
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return TipHolder(textView)
    }

    override fun onBindViewHolder(holder: TipHolder, position: Int) {
        holder.textView.text = tips[position]
    }

    override fun getItemCount(): Int = tips.size
}
