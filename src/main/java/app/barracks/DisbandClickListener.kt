package app.barracks

import android.view.View
import org.pelrirel.android.v6.mvc.view.AbstractView.SafeClickListener

class DisbandClickListener(val fragment: DisbandFragment) : SafeClickListener() {

    override fun onClickAction(v: View) {
        // The slider count check and the confirmation dialog both happen in showDisbandDialog.
        DisbandFragment.showDisbandDialog(fragment)
    }
}
