/*
 * Gives the selected tab a bold sans-serif typeface and other tabs a medium sans-serif one,
 * applied to each TextView inside the tab's view. init creates both typefaces and then adds a
 * selection listener. addTab styles tabs added unselected, and tabs added selected are styled
 * through the listener.
 */
package com.lanrivo.v4.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class FontTabLayoutV4(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {
    private lateinit var selectedTabTypeface: Typeface
    private lateinit var unselectedTabTypeface: Typeface

    private fun setTabTypeface(tab: Tab, typeface: Typeface) {
        // Only direct children are checked, so a TextView nested deeper in a custom tab view keeps
        // its own typeface.
        val tabGroup = tab.view as ViewGroup
        for (i in 0 until tabGroup.childCount) {
            val tabView = tabGroup.getChildAt(i)
            if (tabView is TextView) {
                // Normal style; the weight comes from the typeface itself.
                tabView.setTypeface(typeface, Typeface.NORMAL)
            }
        }
    }

    @SuppressLint("Recycle")
    private fun initTypefaces(attrs: AttributeSet?) {
        selectedTabTypeface = Typeface.create("sans-serif",Typeface.BOLD )
        unselectedTabTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                setTabTypeface(tab, selectedTabTypeface)
            }

            override fun onTabUnselected(tab: Tab) {
                setTabTypeface(tab, unselectedTabTypeface)
            }

            // A reselected tab keeps the bold typeface it already has.
            override fun onTabReselected(tab: Tab) {}
        })
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        if (!setSelected) {
            setTabTypeface(tab, unselectedTabTypeface)
        }
    }

    init {
        initTypefaces(attrs)
    }
}
