package org.pelrirel.android.v6.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.util.LocaleManager

class CustomTabsView : LinearLayout {
    var subTabItems: List<TabItem> = emptyList()

    var tabListener: TabListener? = null

    //Container with the inflated tabs
    val tabContainer: LinearLayout
    /**
     * The selection is read only in rebuildTabs, so call rebuildTabs after changing it.
     */
    var currentSubTab: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating with this as root returns this view, so tabContainer is this layout.
        tabContainer = inflate(context, R.layout.custom_tabs_view_layout, this) as LinearLayout
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        tabContainer = inflate(context, R.layout.custom_tabs_view_layout, this) as LinearLayout
    }

    fun rebuildTabs() {
        // Remove any children which were there before
        tabContainer.removeAllViews()
        for (i in subTabItems.indices) {
            //The button containing the image and text
            //Using null as root for the parameters to be ignored
            val button = inflate(context, R.layout.barracks_tab_button, null)
            // The tag holds the logical index, so onTabClick can tell which tab was pressed, even
            // in RTL.
            button.tag = i

            //If there is a title - display it with the icon.
            //Else display the icon only.
            val iv = button.findViewById(R.id.tab_img) as ImageView

            //If the current item is the selected one
            val isCurrent = currentSubTab == i
            val item = subTabItems[i]
            button.setBackgroundResource(if (isCurrent) R.drawable.bm_tab_btn_selected else R.drawable.bm_tab_btn)
            val iconDrawable = if (isCurrent) item.selectedIcon else item.unselectedIcon
            val label = item.title
            val textView = button.findViewById(R.id.tab_title) as TextView
            // With a title, the icon is drawn above the text. Without one, the text is hidden and
            // the image view shows the icon.
            label?.let {
                textView.visibility = View.VISIBLE
                textView.text = label
                textView.setCompoundDrawablesWithIntrinsicBounds(0, iconDrawable, 0, 0)
            } ?: run {
                textView.visibility = View.GONE
                iv.setImageResource(iconDrawable)
            }
            button.isSelected = isCurrent
            //The callback which handle pressing of the button while realizing tabs.
            button.setOnClickListener { tabListener?.onTabClick(it) }
            // A width of 0 and a weight of 1 give every tab an equal share of the width.
            button.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
            if (LocaleManager.isRtl) {
                // Inserting at the front reverses the order, so tab 0 ends up on the right.
                tabContainer.addView(button, 0)
            } else {
                tabContainer.addView(button)
            }
        }
    }


    interface TabListener {
        fun onTabClick(`object`: View)
    }

    class TabItem(
        val unselectedIcon: Int,
        val selectedIcon: Int,
        val title: String?
    )
}
