/*
 * Builds the two-tab bank screen. The loans tab comes first, and the companion flag loansV2Enabled
 * picks which of two loans implementations is used. The deposits tab comes second and is given a
 * reference back to this host. The nested adapter makes a button for each child, titled by the
 * child's class, so the list order fixes tab positions and index 0 in selectFirstTab is the loans
 * tab.
 */
package app.bank

import android.view.View
import app.mvc.model.Presenter
import app.mvc.model.ViewPresenter
import app.mvc.view.TabChild
import app.mvc.view.TabHostFragment
import app.mvc.view.TabHostFragment.TabAdapter
import java.io.Serializable
import org.pelrirel.android.v6.R

class BankHostFragment : TabHostFragment() {

    override fun createTabAdapter(): TabAdapter {
        val list = ArrayList<TabChild<out Serializable, out Presenter>>(2)
        if (loansV2Enabled) {
            list.add(BankLoansTabFragment())
        } else {
            list.add(LoansTabFragment())
        }
        val depositsTab = BankDepositsTabView()
        depositsTab.hostFragment = this
        list.add(depositsTab)
        return BankTabPagerAdapter(list, this)
    }

    override fun getTitleText(): String {
        return getStringRes(R.string.bank_tab_host_title)
    }

    fun selectFirstTab() {
        (controller as ViewPresenter<*>).updateTab(0)
    }

    class BankTabPagerAdapter(list: ArrayList<TabChild<out Serializable, out Presenter>>, private val host: BankHostFragment) 
        : TabAdapter(list) {
        override fun createButtonFor(item: TabChild<out Serializable, out Presenter>): View {
            val loansTitle = (item as? LoansTabFragment)?.let {
                host.getStringRes(R.string.bank_tab_loans_title)
            } ?: (item as? BankLoansTabFragment)?.let {
                host.getStringRes(R.string.bank_tab_loans_title)
            }
            val title = if (item is BankDepositsTabView) host.getStringRes(R.string.bank_tab_deposits_title) else loansTitle
            return host.createTabButton(title)
        }
    }

    companion object {
        /**
         * Read each time createTabAdapter runs, so changing it only affects adapters built after
         * the change.
         */
        var loansV2Enabled = false
    }

}
