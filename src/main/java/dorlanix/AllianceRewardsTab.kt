/*
 * Shows an alliance's reward items in a three-column grid, with an info message and a claim
 * button. onChildLayoutReady sets up the grid and an empty ItemsAdapter and keeps the message
 * view. It has to run before onRefreshUi, because until then the adapter and message view are null
 * and those updates are skipped. onRefreshUi rebuilds the item list from the model, shows or hides
 * the divider and the claim button, and picks one of three messages. Clicking the claim button
 * asks the controller's service to claim the rewards.
 */
package dorlanix

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.service.callbacks.LorleZoPresenter
import app.mvc.view.TabChildFragment
import java.util.ArrayList
import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoRewardsTabEntity
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter

class AllianceRewardsTab : TabChildFragment<LorleZoRewardsTabEntity, LorleZoPresenter>(), View.OnClickListener {
    /**
     * Null until onChildLayoutReady runs, and onRefreshUi leaves the list alone while it is null.
     */
    private var adapter: ItemsAdapter? = null
    private var infoMessage: TextView? = null

    override fun onChildLayoutReady(view: View?) {
        val recyclerView: RecyclerView?
        this.infoMessage = view?.findViewById<TextView>(R.id.info_message)
        if (view != null) {
            recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
        } else {
            recyclerView = null
        }
        if (recyclerView != null) {
            recyclerView.setLayoutManager(GridLayoutManager(activity, 3))
        }
        // The adapter starts with no items; onRefreshUi supplies the full list each time the model
        // refreshes.
        val itemsAdapter = ItemsAdapter(null)
        this.adapter = itemsAdapter
        if (recyclerView != null) {
            recyclerView.setAdapter(itemsAdapter)
        }
    }

    override fun onRefreshUi() {
        // The list is rebuilt from scratch in a fixed order: the single item, then items, then
        // extraItems. For example, singleItem A, items [B, C] and extraItems null give [A, B, C].
        val arrayList = ArrayList<ImperialItem>()
        val imperialItem = model.singleItem
        if (imperialItem != null) {
            arrayList.add(imperialItem)
        }
        val items = model.items
        if (items != null) {
            arrayList.addAll(items)
        }
        val extraItems = model.extraItems
        if (extraItems != null) {
            arrayList.addAll(extraItems)
        }
        val itemsAdapter = this.adapter
        if (itemsAdapter != null) {
            itemsAdapter.setItems(arrayList)
        }
        // The views are looked up again on every refresh, and when the fragment has no view both
        // stay null and the visibility steps do nothing.
        val view = getView()
        var imageView: ImageView? = null
        val button2: Button?
        if (view != null) {
            button2 = view.findViewById<Button>(R.id.claim_button)
        } else {
            button2 = null
        }
        if (view != null) {
            imageView = view.findViewById<ImageView>(R.id.component_divider)
        }
        // Only model.items decides visibility. A model holding just a singleItem shows that item
        // in the grid but hides the divider and the claim button.
        if (model.items == null) {
            if (imageView != null) {
                imageView.setVisibility(View.GONE)
            }
            if (button2 != null) {
                button2.setVisibility(View.GONE)
            }
        } else {
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE)
            }
            if (button2 != null) {
                button2.setVisibility(View.VISIBLE)
            }
            if (button2 != null) {
                button2.setText(getStringRes(R.string.claim))
            }
            if (button2 != null) {
                // The listener is set again on every refresh while the button is visible; onClick
                // filters by view id, so setting it more than once is harmless.
                button2.setOnClickListener(this)
            }
        }
        val stringSafe: String
        // alreadyTaken is a nullable Boolean, and null counts as not taken. A taken state wins
        // over every item check below.
        if (model.alreadyTaken != null && model.alreadyTaken == true) {
            stringSafe = getStringRes(R.string.ap_rewards_already_taken_message)
        } else if (model.items == null && model.singleItem == null && model.extraItems == null) {
            val title: String
            if (PelriRelV6App.sessionActive) {
                title = getStringRes(R.string.title_alliance_premium)
            } else {
                title = getStringRes(R.string.alliance_subscription)
            }
            stringSafe = String.format(getStringRes(R.string.ap_no_rewards_message), title)
        } else {
            stringSafe = getStringRes(R.string.ap_rewards_message)
        }
        val textView = this.infoMessage
        if (textView != null) {
            textView.setText(stringSafe)
        }
    }

    /**
     * Returning false leaves back presses for the tab host to handle.
     */
    override fun shouldHandleBack(): Boolean {
        return false
    }

    override fun getViewId(): Int {
        return R.layout.view_alliance_premium_rewards_tab
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which the check below rejects.
        val num: Int?
        if (view != null) {
            num = view.id
        } else {
            num = null
        }
        // Only the claim button starts a claim; its result comes back to this rewards tab (tab 3).
        if (num != null && num == R.id.claim_button) {
            controller.createLorleZoService(3).claimRewards()
        }
    }
}
