/*
 * Builds and drives the premium home screen: a header with the player's diamond count and a
 * promotion area, followed by a list of premium actions. Once the child layout is ready,
 * onChildLayoutReady inflates the header and creates the shared menuItems list. Each refresh
 * empties that list, shows the diamond total and may highlight one entry for a tutorial quest.
 * loadItems fills the list according to flags on the PremiumHomeEntity model. Clicks are routed by
 * item type, mostly to an async service whose callback gets the view's params and the
 * PremiumController's callback.
 */
package premium

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.map.search.PlayerSearchFragment
import app.mvc.model.NavigationRequest
import timer.CountdownTimer
import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.alliance.lorlezo.LorleZoAsyncService
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService
import org.pelrirel.android.v6.mvc.service.premium.ResourceCasketsAsyncService
import org.pelrirel.android.v6.mvc.service.premium.diamonds.donate.DiamondsDonationAsyncService
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService
import org.pelrirel.android.v6.mvc.view.BaseListFragment2
import org.pelrirel.android.v6.mvc.view.village.VillageView
import org.pelrirel.android.v6.util.DeviceUtils
import org.pelrirel.android.v6.util.NumberUtils
import premium2.LorleZoCallback
import premium2.DiamondsDonateCallback
import premium2.FortyEightHoursIncomeCallback
import premium2.HolidayProtectionCallback
import premium2.PremiumActivateExtendCallback
import premium2.PremiumBuyDiamondsCallback
import premium2.PremiumController
import premium2.PremiumHomeCallback
import premium2.ResourceCasketsCallback
import premium2.TenHoursIncomeCallback
import premium2.TransferCallback
import premium2.VacationModCallback
import premium2.VaultCallback
import tutorial.QuestData
import fork.PremiumHomeViewFork

/**
 * List fragment for the premium home menu that also listens for the promotion countdown to end;
 * its list entries are built from menuItems, and each entry's type code selects its branch in
 * onItemClick.
 */
@ViewForked(PremiumHomeViewFork::class)
open class PremiumHomeView : BaseListFragment2<BaseListFragment2.ListItem>(), CountdownTimer.CountdownListener {
    /**
     * Backing list that the add helpers append to and that loadItems returns as an array;
     * lateinit, so calling refresh or loadItems before onChildLayoutReady throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuItems: ArrayList<BaseListFragment2.ListItem>
    /**
     * Promotion image and timer row from the header; hidden once the countdown reports it has
     * finished.
     */
    lateinit var promoContainer: LinearLayout
    /**
     * Header text view that onRefreshUi fills with the formatted diamond count.
     */
    lateinit var diamondsOwnedView: TextView

    /**
     * Button handler that closes the dialog whatever button was pressed; args and which are
     * ignored.
     */
    class DismissListener : MessageDialog.ButtonListener {
        override fun onDialogButton(dialog: MessageDialog, args: Bundle?, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Runs super first, then inflates the header without a parent and keeps the two header views;
     * menuItems is created here, so every later list build depends on this call happening first.
     */
    final override fun onChildLayoutReady(view: View?) {
        super.onChildLayoutReady(view)
        val headerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_premium_header, null) as LinearLayout
        this.diamondsOwnedView = headerLayout.findViewById(R.id.premium_diamonds_owned) as TextView
        this.promoContainer = headerLayout.findViewById(R.id.premium_promotion_bonus_image_and_timer) as LinearLayout
        this.menuItems = ArrayList()
    }

    /**
     * loadItems only appends to menuItems, so the list is emptied before super refreshes; without
     * this, entries would repeat on every refresh.
     */
    final override fun onRefreshUi() {
        this.menuItems.clear()
        super.onRefreshUi()
        val premiumDiamonds: Int? = (model as PremiumHomeEntity).getDiamonds()
        val formattedPremiumDiamonds: String = NumberUtils.wholeFormat.format(premiumDiamonds)
        this.diamondsOwnedView.setText(formattedPremiumDiamonds)
        // Highlights a list entry once while quest 1105 is active
        if (QuestData.getInstance().method == 1105 && !premiumShown) {
            // With the default buildMenuItems the highlighted position lands on the premium or era
            // pass entry: with buy-for-friend the order is buy diamonds, buy for friend, treasury,
            // then premium at index 3; without it premium moves up to index 2.
            if ((model as PremiumHomeEntity).isBuyForFriendAvailable()) {
                highlightListItem(3)
            } else {
                highlightListItem(2)
            }
            // Being a companion field, the flag is shared by every instance, so the highlight is
            // skipped in later instances of this view as well.
            premiumShown = true
        }
    }

    /**
     * Limited menu holds era pass or premium, then buy diamonds, then optionally buy-for-friend
     * and transfer; e.g. with era pass and transfer available it yields types 12, 5, 8. Otherwise
     * the overridable buildMenuItems decides the list.
     */
    final override fun loadItems(): Array<BaseListFragment2.ListItem> {
        if ((model as PremiumHomeEntity).isLimitedMenu()) {
            if ((model as PremiumHomeEntity).isValdaRixAvailable()) {
                val listItem = BaseListFragment2.ListItem(R.string.title_era_pass, R.drawable.img_home_era_pass, 0, 12)
                menuItems.add(listItem)
            } else {
                addPremiumItem()
            }
            addBuyDiamondsItem()
            if ((model as PremiumHomeEntity).isBuyForFriendAvailable()) {
                addBuyDiamondsForFriendItem()
            }
            if ((model as PremiumHomeEntity).isTransferDiamondsAvailable()) {
                addTransferDiamondsItem()
            }
        } else {
            buildMenuItems()
        }
        return menuItems.toTypedArray()
    }

    /**
     * Full menu order: buy diamonds, optional buy-for-friend, then, only while premium features
     * are enabled, treasury, era pass or premium, alliance, the production entries, vacation,
     * holiday, transfer and donation. With features disabled only the first one or two entries
     * remain.
     */
    open fun buildMenuItems() {
        addBuyDiamondsItem()
        if ((model as PremiumHomeEntity).isBuyForFriendAvailable()) {
            addBuyDiamondsForFriendItem()
        }

        if (!(model as PremiumHomeEntity).isPremiumFeaturesDisabled()) {
            val treasuryListItem = BaseListFragment2.ListItem(R.string.diamonds_vault_title, R.drawable.img_home_diamond_treasury, 0, 11)
            menuItems.add(treasuryListItem)

            if ((model as PremiumHomeEntity).isValdaRixAvailable()) {
                val valdaRix = BaseListFragment2.ListItem(R.string.title_era_pass, R.drawable.img_home_era_pass, 0, 12)
                menuItems.add(valdaRix)
            } else {
                addPremiumItem()
            }

            if (PelriRelV6App.lorleZoEnabled) {
                // The alliance entry's label depends on whether a session is active; its type
                // stays 13 in both cases.
                val allianceSubscriptionMessage = if (PelriRelV6App.sessionActive) R.string.title_alliance_premium else R.string.alliance_subscription
                val allianceQuestsListItem = BaseListFragment2.ListItem(allianceSubscriptionMessage, R.drawable.ap, 0, 13)
                menuItems.add(allianceQuestsListItem)
            }

            // Note the negation: the 10-hour entry is shown unless the model marks it unavailable,
            // while the 48-hour entry below needs an explicit availability flag.
            if (!(model as PremiumHomeEntity).isTenHourProductionUnavailable()) {
                val _10hourProductionListItem = BaseListFragment2.ListItem(R.string.premium_10_hour_production, R.drawable.img_home_10_hour_production, 0, 2)
                menuItems.add(_10hourProductionListItem)
            }

            if ((model as PremiumHomeEntity).isFortyEightHourProductionAvailable()) {
                val _48hourProductionListItem = BaseListFragment2.ListItem(R.string.premium_48_hour_production, R.drawable.img_home_48_hour_production, 0, 3)
                menuItems.add(_48hourProductionListItem)
            }

            addVacationItem()
        }

        if (!(model as PremiumHomeEntity).isPremiumFeaturesDisabled()) {
            if ((model as PremiumHomeEntity).isHolidayProtectionAvailable()) {
                addHolidayItem()
            }

            if ((model as PremiumHomeEntity).isTransferDiamondsAvailable()) {
                addTransferDiamondsItem()
            }

            if ((model as PremiumHomeEntity).isWorldCupDonationAvailable()) {
                val donateToWorldCupListItem = BaseListFragment2.ListItem(R.string.premium_donate_for_world_cup, R.drawable.img_home_donate_to_world_cup, 0, 9)
                menuItems.add(donateToWorldCupListItem)
            }
        }
    }

    /**
     * Each add helper appends one entry with a title, an icon and a type code; the type code is
     * what onItemClick matches on, so changing it reroutes the click.
     */
    open fun addHolidayItem() {
        val listItem = BaseListFragment2.ListItem(R.string.premium_holiday_protection, R.drawable.img_home_holiday_protection, 0, 7)
        menuItems.add(listItem)
    }

    fun addBuyDiamondsItem() {
        val listItem = BaseListFragment2.ListItem(R.string.premium_buy_diamonds, R.drawable.img_home_buy_diamonds, 0, 5)
        menuItems.add(listItem)
    }

    open fun addPremiumItem() {
        val listItem = BaseListFragment2.ListItem(R.string.premium_premium, R.drawable.img_home_premium, 0, 0)
        menuItems.add(listItem)
    }

    open fun addVacationItem() {
        val listItem = BaseListFragment2.ListItem(R.string.premium_vacation_mode, R.drawable.img_home_vacantion_mode, 0, 4)
        menuItems.add(listItem)
    }

    fun addBuyDiamondsForFriendItem() {
        val listItem = BaseListFragment2.ListItem(R.string.premium_buy_diamonds_for_a_friend, R.drawable.img_home_buy_diamonds_for_friend, 0, 6)
        menuItems.add(listItem)
    }

    fun addTransferDiamondsItem() {
        val listItem = BaseListFragment2.ListItem(R.string.premium_transfer_diamonds, R.drawable.img_home_transfer_diamonds, 0, 8)
        menuItems.add(listItem)
    }

    final override fun getTitle(): String {
        return getStringRes(R.string.premium)
    }

    /**
     * Hides the promotion row (8 is View.GONE) when the countdown ends; the failId argument is not
     * used.
     */
    final override fun onCountdownFinished(failId: Int) {
        this.promoContainer.setVisibility(8)
    }

    /**
     * Merges the incoming arguments into params, creating the bundle first if needed, so earlier
     * keys survive unless overwritten. It then asks PremiumAsyncService to load the home data,
     * handing it params and the controller's callback; the controller must be a PremiumController
     * or the cast throws.
     */
    final override fun applyParams(copyArgs: Bundle?) {
        super.applyParams(copyArgs)
        if (params == null) {
            params = Bundle()
        }
        params.putAll(copyArgs)
        val premiumController = controller as PremiumController
        val arguments: Bundle = params
        val premiumAsyncService = AsyncServiceFactory.createAsyncService(PremiumAsyncService::class.java, PremiumHomeCallback(arguments, premiumController.callback)) as PremiumAsyncService
        premiumAsyncService.loadPremiumHomeView()
    }

    /**
     * Store is fixed to GOOGLE_PLAY here, and its storeId is sent with the diamond purchase and
     * alliance requests. Most branches follow one pattern: build a type-specific callback from
     * params and the controller's callback, create the matching service through
     * AsyncServiceFactory and call its load method.
     */
    override fun onItemClick(view: View?, position: Int, item: BaseListFragment2.ListItem) {
        super.onItemClick(view, position, item)
        val releaseConfiguration: ReleaseConfigurations.Store = ReleaseConfigurations.Store.GOOGLE_PLAY
        when (item.type) {
            // Without an active session no request is made; a notice dialog is shown instead, and
            // closing it leads to the village view.
            0 -> if (PelriRelV6App.sessionActive) {
                val premiumController = controller as PremiumController
                val arguments: Bundle = params
                val premiumAsyncService = AsyncServiceFactory.createAsyncService(PremiumAsyncService::class.java, PremiumActivateExtendCallback(arguments, premiumController.callback)) as PremiumAsyncService
                premiumAsyncService.loadPremium()
            } else {
                val dialog: MessageDialog = DialogFactory.createMessageDialog(R.string.dialog_title_notice, R.string.premium_message_old_users, R.string.ok, R.drawable.img_system_messages_neutral, DismissListener())
                dialog.addDismissListener(object : MessageDialog.DialogDismissListener {
                    override fun onDismissed(dialogInterface: DialogInterface?) {
                        // The listener removes itself before navigating, so a later dismissal of
                        // the same dialog does not open the village view again.
                        dialog.dismissListeners.remove(this)
                        openDispatcherView(VillageView::class.java, null)
                    }
                })
                dialog.show(getSafeFragmentManager(), "PremiumHomeView")
            }

            1 -> {
                val premiumController2 = controller as PremiumController
                val arguments2: Bundle = params
                val resourceCasketsAsyncService = AsyncServiceFactory.createAsyncService(ResourceCasketsAsyncService::class.java, ResourceCasketsCallback(arguments2, premiumController2.callback)) as ResourceCasketsAsyncService
                resourceCasketsAsyncService.loadCaskets()
            }
            2 -> {
                val premiumController3 = controller as PremiumController
                val arguments3: Bundle = params
                val preniumIncomeAsyncService = AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService::class.java, TenHoursIncomeCallback(arguments3, premiumController3.callback)) as PreniumIncomeAsyncService
                preniumIncomeAsyncService.loadTenHoursIncome()
            }
            3 -> {
                val premiumController4 = controller as PremiumController
                val arguments4: Bundle = params
                val preniumIncomeAsyncService2 = AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService::class.java, FortyEightHoursIncomeCallback(arguments4, premiumController4.callback)) as PreniumIncomeAsyncService
                preniumIncomeAsyncService2.loadForthyEightHoursIncome()
            }
            4 -> {
                val premiumController5 = controller as PremiumController
                val arguments5: Bundle = params
                val vacationModCallback = VacationModCallback(arguments5, premiumController5.callback)
                (AsyncServiceFactory.createAsyncService(PremiumAsyncService::class.java, vacationModCallback) as PremiumAsyncService).loadVacantion()
            }
            5 -> {
                // This writes into the shared params bundle itself, so the flag stays set for
                // every later request this view sends with params.
                params.putBoolean("from_premium_home", true)
                val premiumController6 = controller as PremiumController
                val arguments6: Bundle = params
                val premiumBuyDiamondsAsyncService = AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService::class.java, PremiumBuyDiamondsCallback(arguments6, premiumController6.callback)) as PremiumBuyDiamondsAsyncService
                val simCountryCode = DeviceUtils.getSimCountryCode(PelriRelV6App.instance)
                premiumBuyDiamondsAsyncService.load(PelriRelV6App.buyDiamondsFlag, releaseConfiguration.storeId(), simCountryCode)
            }
            6 -> {
                // Type 6 sends no request: it stores arg_from = 2 in params and asks the
                // controller's callback to open player search with those params.
                val from = 2
                params.putInt("arg_from", from)
                val premiumController7 = controller as PremiumController
                val premiumParams: Bundle = params
                Bundle().putInt("arg_from", from)
                val playerSearchRequest = NavigationRequest<Any?>(PlayerSearchFragment::class.java, null, premiumParams)
                premiumController7.callback.openView(playerSearchRequest)
            }
            7 -> {
                val premiumController8 = controller as PremiumController
                val arguments7: Bundle = params
                val holidayProtectionCallback = HolidayProtectionCallback(arguments7, premiumController8.callback)
                (AsyncServiceFactory.createAsyncService(PremiumAsyncService::class.java, holidayProtectionCallback) as PremiumAsyncService).loadHoliday()
            }
            8 -> {
                val premiumController9 = controller as PremiumController
                val arguments8: Bundle = params
                val transferCallback = TransferCallback(arguments8, premiumController9.callback)
                (AsyncServiceFactory.createAsyncService(WelbeRixAsyncService::class.java, transferCallback) as WelbeRixAsyncService).loadGet()
            }
            9 -> {
                val premiumController10 = controller as PremiumController
                val arguments9: Bundle = params
                val diamondsDonationAsyncService = AsyncServiceFactory.createAsyncService(DiamondsDonationAsyncService::class.java, DiamondsDonateCallback(arguments9, premiumController10.callback)) as DiamondsDonationAsyncService
                diamondsDonationAsyncService.load()
            }
            // The vault and alliance callbacks are built from the controller's callback alone,
            // without the params bundle.
            11 -> {
                val premiumController11 = controller as PremiumController
                val vaultAsyncService = AsyncServiceFactory.createAsyncService(PremiumAsyncService::class.java, VaultCallback(premiumController11.callback)) as PremiumAsyncService
                vaultAsyncService.loadVault()
            }
            13 -> {
                val premiumController12 = controller as PremiumController
                val lorleZoCallback = LorleZoCallback(premiumController12.callback)
                val lorleZoAsyncService = AsyncServiceFactory.createAsyncService(LorleZoAsyncService::class.java, lorleZoCallback) as LorleZoAsyncService
                lorleZoAsyncService.loadGeneralLorleZo(releaseConfiguration.storeId())
            }
        }
    }

    companion object {
        /**
         * Shared, process-wide flag that onRefreshUi sets after the quest highlight, so the
         * highlight is applied once rather than on every refresh or new instance.
         */
        @JvmField
        var premiumShown: Boolean = false
    }
}
