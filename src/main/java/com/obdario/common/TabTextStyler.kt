/*
 * Makes the selected tab's label look bold by stroking its glyphs. As a tab listener it sets a 1.2
 * stroke on selection and a zero stroke on unselection. styleTabs applies the zero stroke once to
 * every tab that starts unselected. Both paths reach the label through getTabTextView.
 */
package com.obdario.common

import android.graphics.Paint
import android.widget.TextView

import com.google.android.material.tabs.TabLayout

import java.lang.reflect.Field

class TabTextStyler : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        getTabTextView(tab)?.apply {
            paint.style= Paint.Style.FILL_AND_STROKE
            // With FILL_AND_STROKE, a nonzero width outlines each filled glyph, which thickens the
            // text without changing the typeface.
            paint.strokeWidth=1.2f
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        getTabTextView(tab)?.apply {
            paint.style= Paint.Style.FILL_AND_STROKE
            paint.strokeWidth=0f
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }


    fun styleTabs(tabLayout: TabLayout?){
        tabLayout?.apply {
            for (i in 0 until tabCount) {
                // Selection callbacks fire only on changes, so tabs that start unselected are
                // reset here; a null tab yields null rather than false and is skipped.
                if(tabLayout.getTabAt(i)?.isSelected == false){
                    getTabTextView(tabLayout.getTabAt(i))?.apply {
                        paint.style = Paint.Style.FILL_AND_STROKE
                        paint.strokeWidth=0f
                    }
                }
            }
        }
    }

    // TabView does not expose its text view, so it is read by reflection
    private fun getTabTextView(tab: TabLayout.Tab?): TextView? {
        try {
            val argField: Field
            tab?.view?.let {
                // getDeclaredField searches only the view's runtime class, not its superclasses;
                // if the field is missing, the exception is printed and null is returned, so
                // callers do nothing.
                argField =
                        it::class.java.getDeclaredField("textView")
                argField.isAccessible = true
                val obj= argField.get(it )
                return obj as? TextView
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null

    }


}
