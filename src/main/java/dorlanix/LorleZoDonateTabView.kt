/*
 * Shows two expandable grids of alliance members, subscribed and not subscribed, each under a
 * clickable title, and starts either a premium purchase for the user or a donation for another
 * member. onRefreshUi fills both MemberAdapter instances from the model and hands each grid, with
 * its section key (1 active, 2 inactive), a MeasureLayoutListener that shares sectionHeights.
 * Title clicks toggle a section: the grid height and arrow rotation animate together, the running
 * animation is kept in sectionAnimators and the open state in expandedSections. onDonateClick
 * picks or requests a package, and launchBillingFlow then queries the store so that
 * DonatePurchaseCallback can show a confirmation dialog or start the purchase.
 */
package dorlanix

import org.pelrirel.android.v6.billing.BillingManagerFactory

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.service.callbacks.EmptyAttackCallback
import app.service.callbacks.LorleZoCallback
import app.premium.DeferredDiamondsView.Companion.REQUEST_CODE_HANDLE_IN_VIEW
import billing5.BillingService
import app.bank.ViewActionListener
import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.authentication.UserSingleton
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.custom.image.URLImageView
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoDonateTabEntity
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoPackage
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Member
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.alliance.lorlezo.LorleZoAsyncService
import app.mvc.view.TabChildFragment
import app.services.EventRowMapper
import app.tracking.AppsFlyerTracker
import app.ui.widget.Toasts

/**
 * Tab fragment bound to a LorleZoDonateTabEntity model, and the click listener for both section
 * titles.
 */
class LorleZoDonateTabView : TabChildFragment<LorleZoDonateTabEntity, EmptyAttackCallback>(), View.OnClickListener {
    var outerLayout: ConstraintLayout? = null
    var arrowImageActive: ImageView? = null
    var arrowImageInactive: ImageView? = null
    var activeMembersRecycler: RecyclerView? = null
    var activeAdapter: MemberAdapter? = null
    var inactiveMembersRecycler: RecyclerView? = null
    var inactiveAdapter: MemberAdapter? = null
    /**
     * Created anew by each onRefreshUi, so onClick, expandSection and collapseSection must not run
     * before the first refresh. A key that was never set reads false, so a section counts as
     * collapsed until it is toggled.
     */
    lateinit var expandedSections: SparseBooleanArray
    /**
     * Target height per section key that expandSection animates to; a key that was never written
     * reads 0.
     */
    val sectionHeights = SparseIntArray()
    // Toggle animation currently running per section, keyed 1 or 2.
    private val sectionAnimators = SparseArray<Animator>()
    /**
     * Package being bought. onDonateClick sets it from the model for the user's own purchase, and
     * launchBillingFlow, startPurchase and handleBuyClick read it.
     */
    var premiumPackage: LorleZoPackage? = null
    var billing: BillingService? = null
    /**
     * Set by DonatePurchaseCallback from the queried product and sent to the server with the
     * purchase intention.
     */
    var selectedPrice: PremiumMainAsyncService.RealPrice? = null
    /**
     * When false, onDestroy does not dispose billing.
     */
    var billingEnabled = true
    var shouldDispose = false

    /**
     * Finds the views and gives each grid four columns and its own MemberAdapter, which receives
     * this fragment. The adapters stay empty until onRefreshUi fills them.
     */
    override fun onChildLayoutReady(view: View?) {
        outerLayout = view?.findViewById(R.id.outer_layout)
        arrowImageActive = view?.findViewById(R.id.arrow_img_1)
        arrowImageInactive = view?.findViewById(R.id.arrow_img_2)
        activeMembersRecycler = view?.findViewById(R.id.active_members_recycler)
        // The section heights are animated, so the grids themselves never scroll
        activeMembersRecycler?.layoutManager = object : GridLayoutManager(activity, 4) {
            override fun canScrollVertically(): Boolean = false
        }
        activeAdapter = MemberAdapter(this)
        activeMembersRecycler?.adapter = activeAdapter
        inactiveMembersRecycler = view?.findViewById(R.id.inactive_members_recycler)
        inactiveMembersRecycler?.layoutManager = object : GridLayoutManager(activity, 4) {
            override fun canScrollVertically(): Boolean = false
        }
        inactiveAdapter = MemberAdapter(this)
        inactiveMembersRecycler?.adapter = inactiveAdapter
    }

    /**
     * Rebuilds titles, click listeners, measurement listeners and grid contents from the model on
     * each call.
     */
    override fun onRefreshUi() {
        val rootView = view
        val sectionTitleActive: TextView? = rootView?.findViewById(R.id.section_title_active)
        // The word in the title depends on PelriRelV6App.sessionActive; onDonateClick and the
        // setup-failure dialog make the same choice.
        val allianceName = if (PelriRelV6App.sessionActive) getStringRes(R.string.title_alliance_premium)!! else getStringRes(R.string.alliance_subscription)!!
        sectionTitleActive?.text = String.format(getStringRes(R.string.ap_active_title), allianceName)
        // A section with zero members gets no click listener on its title, so it cannot be
        // toggled.
        if (model.subscribedAmount == 0) {
            sectionTitleActive?.setOnClickListener(null)
        } else {
            sectionTitleActive?.setOnClickListener(this)
        }
        val sectionTitleInactive: TextView? = rootView?.findViewById(R.id.section_title_inactive)
        sectionTitleInactive?.text = String.format(getStringRes(R.string.ap_inactive_title), allianceName)
        if (model.nonSubscribedAmount == 0) {
            sectionTitleInactive?.setOnClickListener(null)
        } else {
            sectionTitleInactive?.setOnClickListener(this)
        }
        // Resetting here marks both sections collapsed after every refresh, whatever the arrows
        // showed before.
        expandedSections = SparseBooleanArray()
        val activeRecycler = activeMembersRecycler
        // A null list counts as empty when the grid is measured.
        val activeEmpty = model.subscribedList?.isEmpty() ?: true
        // Throws if onChildLayoutReady has not found the grid, because the measurement listener
        // needs its ViewTreeObserver.
        val activeObserver = activeRecycler?.viewTreeObserver
            ?: throw NullPointerException("A not null instance of ViewTreeObserver required")
        val sectionHeight = sectionHeights
        // A new listener is registered on every refresh, with section key 1 and the shared
        // sectionHeights.
        activeObserver.addOnGlobalLayoutListener(MeasureLayoutListener(activeRecycler, sectionHeight, 1, activeEmpty, this))
        val inactiveRecycler = inactiveMembersRecycler
        val inactiveEmpty = model.nonSubscribedList?.isEmpty() ?: true
        val inactiveObserver = inactiveRecycler?.viewTreeObserver
            ?: throw NullPointerException("A not null instance of ViewTreeObserver required")
        inactiveObserver.addOnGlobalLayoutListener(MeasureLayoutListener(inactiveRecycler, sectionHeight, 2, inactiveEmpty, this))
        val subscribers = model.subscribedList
        // Sets the flag on the model's own Member objects before they are bound.
        subscribers?.forEach { it.isActive = true }
        activeAdapter?.apply {
            // The subscribed grid never gets canDonate; only pending members there get a button,
            // because onBindViewHolder checks isPending before canDonate.
            canDonate = false
            subscribers?.let {
                members = it
                notifyDataSetChanged()
            }
        }
        val nonSubscribers = model.nonSubscribedList
        val canBuySubscription = model.canBuySubscription
        inactiveAdapter?.apply {
            // With a null list, the inactive adapter keeps its previous members and its previous
            // canDonate value.
            if (nonSubscribers != null) {
                canDonate = canBuySubscription
                members = nonSubscribers
                notifyDataSetChanged()
            }
        }
    }

    override fun shouldHandleBack(): Boolean = false

    override fun getViewId(): Int = R.layout.view_alliance_premium_donate_tab

    /**
     * Animates the grid to height 0 and turns the arrow to 180 degrees over 700 ms. The section is
     * recorded as collapsed at once, not when the animation ends.
     */
    fun collapseSection(recycler: RecyclerView?, section: Int) {
        val animator = createHeightAnimator(recycler, 0, section)
        // Any section key other than 1 uses the inactive arrow.
        val rotationAnimator = if (section == 1) ObjectAnimator.ofFloat(arrowImageActive, View.ROTATION, 180f) else ObjectAnimator.ofFloat(arrowImageInactive, View.ROTATION, 180f)
        sectionAnimators.put(section, playAnimationsTogether(animator, rotationAnimator))
        expandedSections.put(section, false)
    }

    /**
     * Cancels and drops the section's running animation first, so a second click during a toggle
     * starts from the current height. For example, a grid 240 px tall that collapses gets
     * ofInt(240, 0), and a null view starts from 0. The animator is returned unstarted;
     * playAnimationsTogether starts it.
     */
    fun createHeightAnimator(view: RecyclerView?, targetHeight: Int, section: Int): ValueAnimator {
        view?.clearAnimation()
        sectionAnimators[section]?.cancel()
        sectionAnimators.remove(section)
        val animator = ValueAnimator.ofInt(view?.height ?: 0, targetHeight)
        animator.addUpdateListener(RecyclerHeightAnimator(view))
        animator.addListener(HeightAnimatorListener(targetHeight, section, this, view))
        return animator
    }

    /**
     * Animates to the height stored in sectionHeights. If no height was stored, the target is 0,
     * so the grid stays closed while the arrow still turns to 0 degrees.
     */
    fun expandSection(recycler: RecyclerView?, section: Int) {
        val animator = createHeightAnimator(recycler, sectionHeights.get(section), section)
        val rotationAnimator = if (section == 1) ObjectAnimator.ofFloat(arrowImageActive, View.ROTATION, 0f) else ObjectAnimator.ofFloat(arrowImageInactive, View.ROTATION, 0f)
        sectionAnimators.put(section, playAnimationsTogether(animator, rotationAnimator))
        expandedSections.put(section, true)
    }

    /**
     * Decides by comparing member.userId with the logged-in user's id converted to a string.
     */
    fun onDonateClick(member: Member) {
        var message: String? = null
        // Donating for another member shows a confirmation message; buying for oneself does not
        if (member.userId != UserSingleton.getInstance().userId.toString()) {
            val allianceName = if (PelriRelV6App.sessionActive) getStringRes(R.string.title_alliance_premium)!! else getStringRes(R.string.alliance_subscription)!!
            message = EventRowMapper.formatWith(arrayOf<Any?>(allianceName, member.name), 2, getStringRes(R.string.alliance_premium_purchase_message), "format(...)")
        }
        // For the user's own purchase the message stays null, so DonatePurchaseCallback skips the
        // dialog and starts buying at once.
        if (UserSingleton.getInstance().userId.toString() == member.userId) {
            premiumPackage = model.packageInfo
            if (premiumPackage?.packageId != null) {
                launchBillingFlow(message, member.userId)
                return
            }
            // The model's package has no id yet, so only a processing toast is shown.
            Toasts.showToastWithIcon(context, R.drawable.img_system_messages_neutral, context?.resources?.getString(R.string.alliance_premium_purchase_processing), 1)
            return
        }
        // For another member, the package is requested for Google Play, and
        // PackageSelectedCallback receives the message and the member.
        val userId = member.userId
        val packageCallback = PackageSelectedCallback(this, message, member)
        val service = AsyncServiceFactory.createAsyncService(LorleZoAsyncService::class.java, LorleZoCallback(packageCallback, controller.callback))
        service.getLorleZoPackage(userId, ReleaseConfigurations.Store.GOOGLE_PLAY.name)
    }

    /**
     * Queries the store for the one premiumPackage id, with DonatePurchaseCallback as the
     * receiver, after setting up billing if it is not set up yet.
     */
    fun launchBillingFlow(message: String?, userId: String?) {
        val purchaseCallback = DonatePurchaseCallback(message, this, userId)
        val billingService = billing
        if (billingService == null || billingService.isSetUp()) {
            billing?.queryInventory(listOf(premiumPackage?.packageId), true, purchaseCallback)
            return
        }
        billingService.setUp(activity, object : BillingService.SetupListener {
            override fun onSetupDone() {
                billing?.queryInventory(listOf(premiumPackage?.packageId), true, purchaseCallback)
            }

            // If setup fails, an error dialog naming the subscription is shown and no query is
            // made.
            override fun onSetupFailed(error: String?) {
                val sessionActive = PelriRelV6App.sessionActive
                val allianceName = if (sessionActive) getStringRes(R.string.title_alliance_premium)!! else getStringRes(R.string.alliance_subscription)!!
                val errorText = String.format(getStringRes(R.string.buy_alliance_premium_not_available), allianceName)
                val dialog = DialogFactory.createMessageDialog(errorText)
                dialog.addDismissListener(DismissDialogListener())
                dialog.show(safeFragmentManager, "error_dialog")
            }
        })
    }

    /**
     * Billing gets the first chance to handle the result; only results it does not handle reach
     * the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!billing?.handleActivityResult(requestCode, resultCode, data)!!) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Toggles the clicked section according to expandedSections; keys 1 and 2 match the grids
     * passed in.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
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
        }
    }

    /**
     * Billing is created once per fragment with the Google Play provider id, so every purchase
     * path uses the same instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billing = BillingManagerFactory.create(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (billing != null && billingEnabled) {
            billing?.dispose(null)
        }
    }

    companion object {
        @JvmStatic
        fun playAnimationsTogether(vararg animators: Animator): AnimatorSet {
            val animatorSet = AnimatorSet()
            animatorSet.duration = 700L
            animatorSet.playTogether(*animators)
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.start()
            return animatorSet
        }

        @JvmStatic
        fun startPurchase(view: LorleZoDonateTabView, message: String?) {
            val intention = view.premiumPackage?.intention
            // Report the purchase intention before the billing flow starts
            AppsFlyerTracker.trackEvent("PurchaseIntention", null)
            AsyncServiceFactory.createAsyncService(LorleZoAsyncService::class.java, null).sendIntention(intention, view.selectedPrice)
            // DonatePurchaseListener receives the purchase result with the given message.
            view.billing?.purchase(view.premiumPackage?.packageId, view.premiumPackage?.intentionId, view.activity, REQUEST_CODE_HANDLE_IN_VIEW, true, DonatePurchaseListener(view, message))
        }

        @JvmStatic
        fun getModel(view: LorleZoDonateTabView) = view.model

        @JvmStatic
        fun clearLoading(view: LorleZoDonateTabView) {
            view.loading = false
        }

        @JvmStatic
        fun showErrorDialog(view: LorleZoDonateTabView, message: String?) {
            val dialog = DialogFactory.createMessageDialog(message)
            dialog.addDismissListener(ReloadOnDismissListener(view))
            dialog.show(view.safeFragmentManager, "error_dialog")
        }

        @JvmStatic
        fun handleBuyClick(view: LorleZoDonateTabView, message: String?, dialog: MessageDialog, buttonId: Int) {
            if (buttonId == R.id.buy_btn) {
                val premiumPackage = view.premiumPackage
                val intention = premiumPackage?.intention
                AppsFlyerTracker.trackEvent("PurchaseIntention", null)
                AsyncServiceFactory.createAsyncService(LorleZoAsyncService::class.java, null).sendIntention(intention, view.selectedPrice)
                view.billing?.purchase(premiumPackage?.packageId, premiumPackage?.intentionId, view.activity, REQUEST_CODE_HANDLE_IN_VIEW, true, DonatePurchaseListener(view, message))
                dialog.dismiss()
            }
        }
    }

    /**
     * Each lookup may give null, so the adapter uses safe calls on every field.
     */
    class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarImage: URLImageView? = itemView.findViewById(R.id.player_profile_avatar)
        val nameText: TextView? = itemView.findViewById(R.id.player_name)
        val donateButton: Button? = itemView.findViewById(R.id.donate_button)
    }

    /**
     * Displays an array of members; onRefreshUi sets members and canDonate and then calls
     * notifyDataSetChanged.
     */
    class MemberAdapter(val listener: LorleZoDonateTabView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var members: Array<Member> = emptyArray()
        var canDonate: Boolean = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_alliance_premium_donate_member, parent, false)
            return MemberViewHolder(view)
        }

        /**
         * Pending members always get the inactive-style button with a ViewActionListener, whatever
         * canDonate is. Otherwise canDonate chooses between an enabled buy or donate button and no
         * button at all.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as MemberViewHolder
            val member = members[position]
            // An empty avatar skips loading and clears the picture.
            if (member.avatar.isNotEmpty()) {
                viewHolder.avatarImage?.setScaleTypeForReal(ImageView.ScaleType.FIT_XY)
                viewHolder.avatarImage?.loadImageSized(member.avatar, -1, -1, viewHolder.itemView.context)
            } else {
                viewHolder.avatarImage?.setImageResourceId(0)
            }
            val nameText = viewHolder.nameText
            val donateButton = viewHolder.donateButton
            nameText?.text = member.name
            if (member.isPending()) {
                donateButton?.setBackgroundResource(R.drawable.img_button_inactive_small)
                donateButton?.visibility = View.VISIBLE
                // The user's own cell reads buy; anyone else's reads donate.
                if (member.userId == UserSingleton.getInstance().userId.toString()) {
                    donateButton?.text = viewHolder.itemView.resources.getString(R.string.premium_buy_diamonds_buy_button)
                } else {
                    donateButton?.text = viewHolder.itemView.resources.getString(R.string.alliance_premium_donate_btn)
                }
                donateButton?.setOnClickListener(ViewActionListener(2, viewHolder))
            } else if (canDonate) {
                donateButton?.visibility = View.VISIBLE
                // The button is enabled here because a recycled holder may come from any earlier
                // state.
                donateButton?.isEnabled = true
                if (member.userId == UserSingleton.getInstance().userId.toString()) {
                    donateButton?.text = viewHolder.itemView.resources.getString(R.string.premium_buy_diamonds_buy_button)
                    donateButton?.setBackgroundResource(R.drawable.button_diamonds_selector_small)
                } else {
                    donateButton?.text = viewHolder.itemView.resources.getString(R.string.alliance_premium_donate_btn)
                    donateButton?.setBackgroundResource(R.drawable.button_default_selector_small_v3)
                }
                donateButton?.setOnClickListener(RemoveMemberClickListener(this, member))
            } else {
                // GONE also gives up the button's space in the cell.
                donateButton?.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int = members.size
    }
}
