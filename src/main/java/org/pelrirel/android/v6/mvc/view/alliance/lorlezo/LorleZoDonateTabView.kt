/*
 * Shows two collapsible grids of alliance members, one for those whose premium subscription is
 * active and one for those without it, and lets the user buy a package for themselves or donate
 * one to another member. refreshViewContent fills both adapters from the model and registers
 * layout listeners that share savedSectionHeights; tapping a section title then animates that
 * grid's height between zero and its saved height while rotating its arrow. Picking a member
 * resolves a package, sets up the billing helper if needed and queries the product's inventory.
 * PurchaseInventoryListener then shows a priced confirmation dialog for another member, or buys at
 * once for the current user. The billing helper is created in onCreate, gets first pick of
 * activity results and is disposed in onDestroy.
 */
package org.pelrirel.android.v6.mvc.view.alliance.lorlezo

import alliancecontrollers.LorleZoController
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import billing.BillingHelper
import billing.BillingPriceHelper
import billing.BillingProduct
import app.ui.fragment.BaseMvcFragment
import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.authentication.UserSingleton
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.custom.image.URLImageView
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager
import org.pelrirel.android.v6.dialog.BaseDialog
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoDonateTabEntity
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoPackage
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Member
import view.widgets.Toaster

class LorleZoDonateTabView :
    BaseMvcFragment<LorleZoDonateTabEntity, LorleZoController>(), View.OnClickListener, MemberSelectionListener {

    /**
     * Set in onMemberSelected and read later by startPurchaseFlow, the inventory listener,
     * startPurchase and onBuyConfirmed, so a new selection made before the billing callbacks
     * return changes which product they act on.
     */
    private var selectedPackage: LorleZoPackage? = null
    private var billingHelper: BillingHelper? = null
    /**
     * Gates disposal of the billing helper in onDestroy; no assignment in this class changes it
     * from true.
     */
    private var disposeOnDestroy = true
    /**
     * Filled by PurchaseInventoryListener when the queried details contain the selected product,
     * then sent with the purchase intention; it stays null when no details matched.
     */
    private var realPrice: PremiumMainAsyncService.RealPrice? = null
    var isAnimating = false
    private var activeMembersRecycler: RecyclerView? = null
    private var inactiveMembersRecycler: RecyclerView? = null
    private var activeAdapter: DonateMemberAdapter? = null
    private var inactiveAdapter: DonateMemberAdapter? = null
    private var arrowImageActive: ImageView? = null
    private var arrowImageInactive: ImageView? = null

    // Keyed by section: 1 holds the active members, 2 the inactive ones.
    private lateinit var expandedSections: SparseBooleanArray
    private var outerLayout: ConstraintLayout? = null
    /**
     * Saved full height per section key (1 or 2), shared with the layout listeners registered in
     * refreshViewContent; expandSection animates to this value, and a key with no entry reads as
     * 0.
     */
    private val savedSectionHeights = SparseIntArray()
    // Toggle animation currently running per section, keyed 1 or 2.
    private val sectionAnimators = SparseArray<Animator>()
    override fun getLayoutResId(): Int = R.layout.view_alliance_premium_donate_tab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billingHelper = com.google.gson.internal.j_2.d(ReleaseConfigurations.Store.GOOGLE_PLAY.storeId)
    }

    /**
     * Both grids use four columns, their own adapter and this fragment as the member listener.
     * Their layout managers never scroll vertically, so the section height set by the toggle
     * animation decides how much of each grid shows.
     */
    override fun initViews(rootView: View?) {
        outerLayout = rootView?.findViewById(R.id.outer_layout)
        arrowImageActive = rootView?.findViewById(R.id.arrow_img_1)
        arrowImageInactive = rootView?.findViewById(R.id.arrow_img_2)

        activeMembersRecycler = rootView?.findViewById(R.id.active_members_recycler)
        activeMembersRecycler?.layoutManager = ActiveMembersLayoutManager(activity, 4)
        activeAdapter = DonateMemberAdapter(this)
        activeMembersRecycler?.adapter = activeAdapter

        inactiveMembersRecycler = rootView?.findViewById(R.id.inactive_members_recycler)
        inactiveMembersRecycler?.layoutManager = InactiveMembersLayoutManager(activity, 4)
        inactiveAdapter = DonateMemberAdapter(this)
        inactiveMembersRecycler?.adapter = inactiveAdapter
    }

    /**
     * Titles are rebuilt with the premium naming chosen by the app flag, and the adapters get
     * fresh member arrays; a null list from the model leaves that adapter's previous contents in
     * place.
     */
    override fun refreshViewContent() {
        val root = view
        val activeTitle = root?.findViewById<TextView>(R.id.section_title_active)
        val premiumTitle = if (PelriRelV6App.premiumTitlesEnabled) {
            getStringRes(R.string.title_alliance_premium)
        } else {
            getStringRes(R.string.alliance_subscription)
        }
        activeTitle?.text = String.format(getStringRes(R.string.ap_active_title), premiumTitle)
        // A section with no members gets no click listener, so its title cannot expand or collapse
        // it.
        if (model.activeMembersCount == 0) {
            activeTitle?.setOnClickListener(null)
        } else {
            activeTitle?.setOnClickListener(this)
        }
        val inactiveTitle = root?.findViewById<TextView>(R.id.section_title_inactive)
        inactiveTitle?.text = String.format(getStringRes(R.string.ap_inactive_title), premiumTitle)
        if (model.inactiveMembersCount == 0) {
            inactiveTitle?.setOnClickListener(null)
        } else {
            inactiveTitle?.setOnClickListener(this)
        }

        // A new array with no entries, so both sections read as collapsed until onClick toggles
        // them; onClick reads it, so it must be created here before any title can be tapped.
        expandedSections = SparseBooleanArray()

        val activeRecycler = activeMembersRecycler
        val savedHeights = savedSectionHeights
        val activeList = model.activeMembers
        var activeEmpty = activeList?.isEmpty() ?: true
        // The listener gets the grid, the shared height array, the section key and whether the
        // list is empty, with a null list counted as empty. A missing grid or view tree observer
        // throws instead of quietly skipping the registration.
        activeRecycler?.viewTreeObserver?.addOnGlobalLayoutListener(ToggleLayoutListener(activeRecycler, savedHeights, 1, activeEmpty, this))
            ?: throw NullPointerException("A not null instance of ViewTreeObserver required")

        val inactiveRecycler = inactiveMembersRecycler
        val inactiveList = model.inactiveMembers
        // The same variable is reused, now holding whether the inactive list is empty.
        activeEmpty = inactiveList?.isEmpty() ?: true
        inactiveRecycler?.viewTreeObserver?.addOnGlobalLayoutListener(ToggleLayoutListener(inactiveRecycler, savedHeights, 2, activeEmpty, this))
            ?: throw NullPointerException("A not null instance of ViewTreeObserver required")

        // Flags the model's own member objects, so their rows take the premium-active branch of
        // onBindViewHolder whatever donateEnabled says.
        activeList?.forEach {
            it.isPremiumActive = true
        }

        activeAdapter?.let { adapter ->
            adapter.donateEnabled = false
            if (activeList != null) {
                adapter.members = activeList
                adapter.notifyDataSetChanged()
            }
        }

        val canDonate = model.isDonateEnabled
        // Only the inactive grid follows the model's isDonateEnabled; the active adapter always
        // gets false.
        if (inactiveList != null) {
            inactiveAdapter?.let { adapter ->
                adapter.donateEnabled = canDonate
                adapter.members = inactiveList
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * For the current user no confirmation message is built, and the null message later makes the
     * inventory listener buy straight away. Their package comes from the model; another member's
     * package is loaded through the controller. A package without a productId only shows the
     * processing toast.
     */
    override fun onMemberSelected(member: Member) {
        val isOwnMember = member.id == UserSingleton.getInstance().userId.toString()
        val message = if (isOwnMember) {
            null
        } else {
            val format = getStringRes(R.string.alliance_premium_purchase_message)
            val title = if (PelriRelV6App.premiumTitlesEnabled) {
                getStringRes(R.string.title_alliance_premium)
            } else {
                getStringRes(R.string.alliance_subscription)
            }
            String.format(format, title, member.getName())
        }
        if (UserSingleton.getInstance().userId.toString() == member.id) {
            selectedPackage = model.premiumPackage
            if (selectedPackage?.productId != null) {
                val memberId = member.id
                startPurchaseFlow(message, memberId)
            } else {
                Toaster.show(context, R.drawable.img_system_messages_neutral, context?.resources?.getString(R.string.alliance_premium_purchase_processing), 1)
            }
        } else {
            // The package arrives in a callback, so selectedPackage changes only when it returns,
            // and the purchase flow starts from there.
            controller.loadLorleZoPackage(member.id) { pkg ->
                selectedPackage = pkg
                if (selectedPackage?.productId != null) {
                    val memberId = member.id
                    startPurchaseFlow(message, memberId)
                } else {
                    Toaster.show(context, R.drawable.img_system_messages_neutral, context?.resources?.getString(R.string.alliance_premium_purchase_processing), 1)
                }
            }
        }
    }

    /**
     * Setup runs only when a helper exists and is not yet set up. If billingHelper is null, the
     * else branch's safe call does nothing and no dialog or toast appears. The inventory query
     * always asks for the single selected product id.
     */
    private fun startPurchaseFlow(message: String?, memberId: String) {
        val inventoryListener = PurchaseInventoryListener(message, this, memberId)
        val helper = billingHelper
        if (helper != null && !helper.isSetUp()) {
            billingHelper?.setUp(activity, object : BillingHelper.SetupListener {
                override fun onSetupDone() {
                    billingHelper?.queryInventory(listOf(selectedPackage?.productId), true, inventoryListener)
                }

                // On setup failure no inventory query runs, so the purchase stops at this message
                // dialog.
                override fun onSetupFailed(error: String?) {
                    val title = if (PelriRelV6App.premiumTitlesEnabled) {
                        getStringRes(R.string.title_alliance_premium)
                    } else {
                        getStringRes(R.string.alliance_subscription)
                    }
                    val text = String.format(getStringRes(R.string.buy_alliance_premium_not_available), title)
                    val dialog = DialogFactory.createMessageDialog(text)
                    dialog.setDismissListener { }
                    dialog.show(callbackFragmentManager, "error_dialog")
                }
            })
        } else {
            billingHelper?.queryInventory(listOf(selectedPackage?.productId), true, inventoryListener)
        }
    }

    /**
     * The billing helper sees the result first; only results it does not handle reach the base
     * class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val handled = billingHelper?.handleActivityResult(requestCode, resultCode, data)!!
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun isTransparent(): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        if (billingHelper != null && disposeOnDestroy) {
            billingHelper!!.dispose(null)
        }
    }

    /**
     * The tapped title's section is toggled according to expandedSections; the title listeners are
     * attached only in refreshViewContent, which also creates that array.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.section_title_active -> {
                if (expandedSections[1]) {
                    collapseSection(activeMembersRecycler, 1)
                } else {
                    expandSection(activeMembersRecycler, 1)
                }
            }
            R.id.section_title_inactive -> {
                if (expandedSections[2]) {
                    collapseSection(inactiveMembersRecycler, 2)
                } else {
                    expandSection(inactiveMembersRecycler, 2)
                }
            }
            else -> {
                // Purposefully left blank
            }
        }
    }

    /**
     * Animates from the grid's current height to its saved height and turns the arrow back to 0
     * degrees. For example, with 480 saved and the grid at 0, the height runs 0 to 480 over 700
     * ms. The flag flips at once, so a second tap during the animation collapses from wherever the
     * height has reached.
     */
    private fun expandSection(section: RecyclerView?, id: Int) {
        val height = savedSectionHeights[id]
        val animator = createToggleAnimator(section, height, id)
        val arrowImage = if (id == 1) arrowImageActive else arrowImageInactive
        val rotateAnimator = ObjectAnimator.ofFloat(arrowImage, View.ROTATION, 0f)
        sectionAnimators.put(id, playAnimatorsTogether(animator, rotateAnimator))
        expandedSections.put(id, true)
    }

    /**
     * Same as expandSection, but the target height is 0 and the arrow turns to 180 degrees.
     */
    private fun collapseSection(section: RecyclerView?, id: Int) {
        val animator = createToggleAnimator(section, 0, id)
        val arrowImage = if (id == 1) arrowImageActive else arrowImageInactive
        val rotateAnimator = ObjectAnimator.ofFloat(arrowImage, View.ROTATION, 180f)
        sectionAnimators.put(id, playAnimatorsTogether(animator, rotateAnimator))
        expandedSections.put(id, false)
    }

    /**
     * Any running animation for this section is cancelled first, so two animators never write the
     * same layout height. The start value is the grid's current height, or 0 for a null grid, so a
     * reversal continues from where it was.
     */
    private fun createToggleAnimator(section: RecyclerView?, height: Int, id: Int): ValueAnimator {
        section?.clearAnimation()
        sectionAnimators[id]?.cancel()
        sectionAnimators.remove(id)
        val animator = ValueAnimator.ofInt(section?.height ?: 0, height)
        animator.addUpdateListener(HeightUpdateListener(section))
        animator.addListener(ToggleAnimatorListener(height, id, this, section))
        return animator
    }

    /**
     * Path for the current user's own purchase, reached without a confirmation dialog: the
     * intention with the package id and any known price is sent before billing starts.
     */
    private fun startPurchase(userId: String) {
        val viewSku = selectedPackage?.packageId
        controller.sendPurchaseIntention(viewSku, realPrice)
        billingHelper?.purchase(selectedPackage?.productId, selectedPackage?.productType, activity,
            REQUEST_CODE_HANDLE_IN_VIEW, true, AllianceHoldingPresenter(this, userId))
    }

    /**
     * Dismissing the error dialog clears the loading state.
     */
    private fun showInventoryError(error: String) {
        DialogFactory.createMessageDialog(error).run {
            setDismissListener { this@LorleZoDonateTabView.loading = false }
            show(this@LorleZoDonateTabView.callbackFragmentManager, "error_dialog")
        }
    }

    private class ActiveMembersLayoutManager(context: Context?, spanCount: Int) : RTLGridLayoutManager(context, spanCount) {
        override fun canScrollVertically(): Boolean = false
    }

    private class InactiveMembersLayoutManager(context: Context?, spanCount: Int) : RTLGridLayoutManager(context, spanCount) {
        override fun canScrollVertically(): Boolean = false
    }

    /**
     * Holds the avatar, name and donate button of one member row, looked up once when the row is
     * created.
     */
    private class DonateMemberViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var avatarView: URLImageView? = null
        var nameView: TextView? = null
        var donateButton: Button? = null

        init {
            avatarView = item.findViewById(R.id.player_profile_avatar)
            nameView = item.findViewById(R.id.player_name)
            donateButton = item.findViewById(R.id.donate_button)
        }
    }

    /**
     * members is replaced wholesale by refreshViewContent, which calls notifyDataSetChanged;
     * position indexes straight into that array.
     */
    private class DonateMemberAdapter(private val listener: MemberSelectionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var members: Array<Member> = emptyArray()
        var donateEnabled: Boolean = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_alliance_premium_donate_member, parent, false)
            return DonateMemberViewHolder(v)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as DonateMemberViewHolder
            val member = members[position]
            val image = member.avatarUrl
            // An empty avatar URL skips loading and clears any previous image.
            if (image.isNotEmpty()) {
                h.avatarView?.setScaleTypeForReal(ImageView.ScaleType.FIT_XY)
                h.avatarView?.loadImage(-1, -1, image)
            } else {
                h.avatarView?.setImageResourceId(0)
            }

            h.nameView?.text = member.getName()

            val donateButton = h.donateButton
            // Premium-active rows show the button with the inactive background and an empty click
            // handler, so tapping it starts nothing; the text depends only on whether the row is
            // the current user.
            if (member.isPremiumActive) {
                donateButton?.setBackgroundResource(R.drawable.img_button_inactive_small)
                donateButton?.visibility = View.VISIBLE
                donateButton?.text = if (member.id == UserSingleton.getInstance().userId.toString()) {
                    h.itemView.resources.getString(R.string.premium_buy_diamonds_buy_button)
                } else {
                    h.itemView.resources.getString(R.string.alliance_premium_donate_btn)
                }
                donateButton?.setOnClickListener { }
            } else if (donateEnabled) {
                donateButton?.visibility = View.VISIBLE
                donateButton?.isEnabled = true
                if (member.id == UserSingleton.getInstance().userId.toString()) {
                    donateButton?.text = h.itemView.resources.getString(R.string.premium_buy_diamonds_buy_button)
                    donateButton?.setBackgroundResource(R.drawable.button_diamonds_selector_small)
                } else {
                    donateButton?.text = h.itemView.resources.getString(R.string.alliance_premium_donate_btn)
                    donateButton?.setBackgroundResource(R.drawable.button_default_selector_small_v3)
                }
                donateButton?.setOnClickListener { listener.onMemberSelected(member) }
            } else {
                // With donation off and no active premium, the row has no button.
                donateButton?.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            return members.size
        }
    }

    /**
     * A null message marks the current user's own purchase; any other message means a donation
     * needing confirmation.
     */
    private class PurchaseInventoryListener(private val message: String?, private val view: LorleZoDonateTabView, private val userId: String) : BillingHelper.BillingInventoryListener() {
        override fun onQueryInventoryDone(productDetails: Map<String, BillingProduct>) {
            if (message != null) {
                val sku = view.selectedPackage
                val skuDetails = productDetails[sku?.productId]
                // The price stays empty when the query returned no details for the selected
                // product. Otherwise the amount is formatted to two decimals in the default locale
                // with the currency appended right after it, so 4.99 with EUR gives "4.99EUR".
                var price = ""
                if (skuDetails != null) {
                    view.realPrice = BillingPriceHelper.getRealPrice(skuDetails)
                    price = String.format("%.2f", view.realPrice?.amount)
                    price = price + view.realPrice?.currency
                }
                val args = Bundle()
                args.putInt("layout_r_id_scrollable", R.layout.donate_alliance_premium_dialog)
                args.putInt("title_txt_id", R.string.purchase)
                args.putString("message", message)
                args.putString("price", price)
                // The dialog's button clicks go to onBuyConfirmed with the member id this listener
                // was built with.
                DialogFactory.createDialog(DonateLorleZoDialog::class.java, args) { dialog, which ->
                    onBuyConfirmed(view, userId, dialog, which)
                }.also { dialog ->
                    dialog.setDismissListener { view.loading = false }
                    // Without a fragment manager the dialog is never shown and the purchase does
                    // not continue.
                    view.fragmentManager?.let { manager ->
                        dialog.show(manager, "DonateLorleZoDialog")
                    }
                }
            } else {
                view.startPurchase(userId)
            }
        }

        /**
         * The failure text from billing becomes the dialog message as is.
         */
        override fun onQueryInventoryFailed(errorMessage: String) {
            view.showInventoryError(errorMessage)
        }

        /**
         * Consume success and failure both end only by clearing the loading state.
         */
        override fun onConsumeDone() {
            view.loading = false
        }

        override fun onConsumeFailed(errorMessage: String) {
            view.loading = false
        }
    }

    companion object {
        /**
         * Starts the set at once with a 700 ms duration and an ease-in-out curve; the returned set
         * is stored per section so a later toggle can cancel it.
         */
        private fun playAnimatorsTogether(vararg animators: Animator): AnimatorSet {
            val animatorSet = AnimatorSet().apply {
                duration = 700
                playTogether(*animators)
                interpolator = AccelerateDecelerateInterpolator()
            }
            animatorSet.start()
            return animatorSet
        }

        /**
         * Each animation frame writes the animated value into the grid's layout height and
         * requests a new layout, which is what resizes the section.
         */
        private fun HeightUpdateListener(view: RecyclerView?): ValueAnimator.AnimatorUpdateListener {
            return ValueAnimator.AnimatorUpdateListener {
                val height = it.animatedValue as Int
                view?.layoutParams?.height = height
                view?.requestLayout()
            }
        }

        /**
         * Only the buy button acts; any other click leaves the dialog open. It sends the
         * intention, starts billing with PurchaseCallback for the member and then dismisses the
         * dialog.
         */
        fun onBuyConfirmed(view: LorleZoDonateTabView, memberId: String, dialog: BaseDialog, which: Int) {
            if (which == R.id.buy_btn) {
                val sku = view.selectedPackage
                val viewSku = sku?.productId
                view.controller.sendPurchaseIntention(sku?.packageId, view.realPrice)
                view.billingHelper?.purchase(viewSku, sku?.productType, view.activity,
                    view.REQUEST_CODE_HANDLE_IN_VIEW, true, PurchaseCallback(view, memberId))
                dialog.dismiss()
            }
        }
    }
}
