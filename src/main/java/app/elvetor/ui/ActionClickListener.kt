/*
 * Dispatches a click to one of three actions, chosen by an integer kind fixed at construction. The
 * actions are a toast popup, cancelling a revive, or an information dialog.
 */
package app.elvetor.ui

import android.view.View
import android.widget.ImageView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.elvetor.UnitsInfo
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import drarizo.DrariZoToTab
import app.zalvirel.ZalviRelFragment

/**
 * The kind decides how target is cast. INFO_COUNT expects DrariZoToTab, INFO_BUTTON expects a
 * UnitsActionListener, and any other value expects a ZalviRelFragment. A mismatched
 * target throws ClassCastException.
 */
class ActionClickListener(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // The clicked view must be an ImageView; the popup is anchored to it and shows a
            // string resource.
            INFO_COUNT -> (target as DrariZoToTab).let { drariZoToTab ->
                drariZoToTab.showToastPopup(v as ImageView, drariZoToTab.getString(R.string.missions_army_amount_hint))
            }

            INFO_BUTTON -> (target as UnitsInfo.UnitsActionListener).onReviveCancel()

            else -> (target as ZalviRelFragment).let { fragment ->
                DialogFactory.createMessageDialog(DialogScreen.DialogType.NOTICE, fragment.getString(R.string.information), fragment.description, null)
                    .show(fragment.getSafeFragmentManager(), "info")
            }
        }
    }

    companion object {
        /**
         * Any other kind, such as 2, reaches the else branch, which shows a notice dialog with the
         * fragment's description under the tag "info".
         */
        const val INFO_BUTTON = 0
        const val INFO_COUNT = 1
    }
}
