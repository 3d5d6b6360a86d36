package alliance.boss

import android.view.View
import org.pelrirel.android.v6.R

/**
 * Shows the tip for the name column
 */
class NameSortClickListener(val fragment: SylaTraDonateFragment) : View.OnClickListener{

    /**
     * Shows the name column's label as a popup tip anchored at the tapped view.
     */
    override fun onClick(view: View?) {
        fragment.showToastPopup(view, fragment.getString(R.string.ui_label_name))
    }
}
