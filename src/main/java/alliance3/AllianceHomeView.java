/*
 * Builds and drives the alliance home menu. applyParams clears the option list and asks
 * AllianceHomeAsyncService for the alliance. loadItems fills that list with MenuItem rows chosen
 * from the AllianceHomeEntity model, and bindItemView draws each row with its icon, label and
 * lock. A tap goes through onOptionClick, which starts the service and target view matching the
 * row's tabId. The tabBusy flag blocks a second tap until onViewShown clears it. onRefreshUi sets
 * the title and the invite footer, and for two quest steps waits for list layout so
 * AllianceOptionLayoutListener can point a tutorial arrow at one row.
 */
package alliance3;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.lorlezo.LorleZoAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.boss.SylaTraAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.elections.AllianceElectionsAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.statistics.AllianceStatisticsAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.tax.PelnoViaAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.AllianceTreasuryAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.service.alliance.wars.TorteTixAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.army.PelveTorArmyAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

import app.alliance3.AllianceHomeFragment;
import app.mvc.model.Presenter;
import tutorial.QuestData;
import tutorial.TutorialArrows;

import org.pelrirel.android.v6.mvc.view.alliance.army.AllianceArmyView;
import sylatra.BossCallback;
import app.mvc.model.BasePresenter;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView;
import org.pelrirel.android.v6.mvc.view.tortetix.WarsTabsView;
import alliance.description.DalnoToFragment;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryActionsView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyCurrentView;
import org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView;
import alliance.AllianceHomeCallback;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchView;
import org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsCurrentTab;
import app.service.callbacks.ArmyServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.statistics.AllianceStatisticsView;
import org.pelrirel.android.v6.mvc.view.alliance.tax.PelnoViaLogView;

/**
 * The model is cast to AllianceHomeEntity wherever it is read, so this screen only works when the
 * presenter supplies that entity type.
 */
@ViewForked(AllianceHomeFragment.class)
public class AllianceHomeView extends BaseListFragment {

    /**
     * Static, so it is shared by every instance; once onRefreshUi sets it, this class never clears
     * it, so the automatic tutorial arrow is shown at most once while the value lives.
     */
    public static boolean autoTabOpened;
    /**
     * Raw list of MenuItem rows, created in onChildLayoutReady, emptied by applyParams and
     * refilled by loadItems; a row's index here is its list position, which findOptionPosition
     * relies on.
     */
    public ArrayList options;
    /**
     * True from the moment an unlocked option starts a load until onViewShown runs again, so rapid
     * repeated taps open only one screen.
     */
    public boolean tabBusy = false;

    /**
     * This screen's own arrow helper (the option rows point their arrows through it).
     */
    public TutorialArrows navHelper;

    /**
     * These static accessors let the listener classes in this package, which hold only the view,
     * reach its presenter, model and arrow helper.
     */
    public static Presenter getController(AllianceHomeView view) {
        return (Presenter) view.controller;
    }

    /**
     * Returns null until onChildLayoutReady has created the helper.
     */
    public static TutorialArrows getNavHelper(AllianceHomeView view) {
        return view.navHelper;
    }

    public static Serializable getModel(AllianceHomeView view) {
        return view.model;
    }

    /**
     * Runs once the child layout is inflated; the option list must exist before applyParams or
     * loadItems touch it.
     */
    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        clearDivider();

        options = new ArrayList();

        Button btnInvite = (Button) view.findViewById(R.id.alliance_invite_btn);
        // A fresh bundle per layout is handed to the invite listener, which writes the alliance
        // name into it at click time.
        Bundle params = new Bundle();
        btnInvite.setOnClickListener(new AllianceInviteClickListener(this, params));

        // The footer stays hidden until onRefreshUi learns from the model whether this player may
        // invite.
        hideFooter();

		navHelper = new TutorialArrows();
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // Overrides the static title from getTitle with the loaded alliance's name once the model
        // is available.
        setTitle(((AllianceHomeEntity) model).getName());

        if (((AllianceHomeEntity) model).canInvite()) {
            showFooter();
        } else {
            hideFooter();
        }

        // A positive quest method value asks this screen to point at a menu row; zero or negative
        // skips the tutorial entirely.
        int showTutorial = QuestData.getInstance().method;
        if (showTutorial > 0 && !autoTabOpened) {
            int optionPosition;
            switch (showTutorial) {
                // Show arrow on members page

                case 228:
                    // findOptionPosition returns the row index for tab 1; with elections listed
                    // first the members row is at 1, without elections it is at 0.
                    optionPosition = findOptionPosition(1);
                    // The rows are not laid out yet, so the arrow is deferred to the next global
                    // layout of the list, where the listener removes itself after one run.
                    ViewTreeObserver vto3 = listView.getViewTreeObserver();
                    vto3.addOnGlobalLayoutListener(new AllianceOptionLayoutListener(AllianceHomeView.this, vto3, optionPosition));
                    break;
				// The same deferred arrow, aimed at the row with tab 5, the treasury.
				case 240:
					optionPosition = findOptionPosition(5);
					ViewTreeObserver vto4 = listView.getViewTreeObserver();
					vto4.addOnGlobalLayoutListener(new AllianceOptionLayoutListener(AllianceHomeView.this, vto4, optionPosition));
					break;
            }
            // Set for any positive quest value, even one matching neither case, so later refreshes
            // never retry the arrow.
            autoTabOpened = true;
        }
    }

    @Override
    public final int getLayoutResForViewType(int type) {
        // Every row uses the same layout, whatever the view type.
        return R.layout.list_item_my_alliance_home;
    }

    /**
     * Linear scan for the first row with the given tabId; if none matches, the loop runs out and
     * the result is options.size(), one past the last row. For tabIds [0, 1, 14, 2], asking for 1
     * gives 1.
     */
    public final int findOptionPosition(int tabId) {
        int position = 0;
        for (Object o : options) {
            if (((MenuItem) o).tabId == tabId)
                break;
            position++;
        }
        return position;
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.footer_alliance_home;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.menu_item_alliance);
    }

    @Override
    public final void bindItemView(View v, int pos, Object item) {
        MenuItem option = (MenuItem) item;

        ImageView icon = (ImageView) v.findViewById(R.id.my_alliance_option_iv);
        icon.setImageResource(option.iconRes);

        TextView title = (TextView) v.findViewById(R.id.my_alliance_option_tv);
        title.setText(option.label);

        // GONE rather than hidden, so unlocked rows leave no space for the lock icon.
        View lock = v.findViewById(R.id.lock);
        if (option.locked) {
            lock.setVisibility(View.VISIBLE);
        } else {
            lock.setVisibility(View.GONE);
        }
    }

    @Override
    public final void applyParams(Bundle bundle) {
        super.applyParams(bundle);
        // Emptied before each reload so the next loadItems does not append a second copy of every
        // row.
        options.clear();

        // The home entity is loaded asynchronously, and AllianceHomeCallback passes the result on
        // to the presenter callback.
        AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class,
                new AllianceHomeCallback(((BasePresenter) controller).callback)).loadAlliance();

        // The bundle is kept only when it carries the invite key; onViewShown then shows the
        // confirmation once.
        if (bundle != null && bundle.containsKey("invite")) {
            params = bundle;
        }

    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void closeView() {
        returnToDispatcher();
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();

        // Removing the key after the dialog makes later showings of this screen skip it.
        if (params != null && params.containsKey("invite")) {
            showSuccessDialog(getStringRes(R.string.my_alliance_invitation_popup_message));
            params.remove("invite");
        }
        // Reopening this screen, for instance after returning from an opened tab, unblocks option
        // taps.
        tabBusy = false;
    }

    /**
     * ************************************************************************************************************************************
     **** HANDLE ITEM CLICKS ************************************************************************************************************************************
     * ************************************************************************************************************************************
     */

    @Override
    public void onItemClicked(View v, int pos, Object item) {
        MenuItem option = (MenuItem) item;
        onOptionClick(v, pos, option);
    }

    /**
     * A locked row only shows a dialog and leaves tabBusy untouched; an unlocked row is ignored
     * while a previous load is still pending.
     */
    public void onOptionClick(View v, int pos, MenuItem item) {
        if (item.locked) {
            showWelleViaDialog(getString(R.string.alliance_not_full_member));
        } else {
            enableViewRoot();
            if (tabBusy) {
                return;
            }
            tabBusy = true;

            // Each tabId picks one async service and the view class its
            // AsyncServiceCallbackForView should open with the result; these ids must match those
            // given to MenuItem in loadItems.
            switch (item.tabId) {
				case 0:
					AsyncServiceFactory.createAsyncService(AllianceElectionsAsyncService.class,
							new AsyncServiceCallbackForView(((BasePresenter) controller).callback, AllianceElectionsView.class)).load();
                    break;

                case 1:
                    AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class,
                            new AsyncServiceCallbackForView(((BasePresenter) controller).callback, WeldaTecView.class)).loadMembers();
                    break;

                case 2:
                    AsyncServiceFactory.createAsyncService(DalnoToAsyncService.class,
                            new AsyncServiceCallbackForView(((BasePresenter) controller).callback, DalnoToFragment.class)).loadAllianceDescrption();
                    break;

                case 3:
                    AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class,
                            new AsyncServiceCallbackForView(((BasePresenter) controller).callback, AllianceResearchView.class)).load(8);
                    break;

                case 4:
                    AsyncServiceFactory.createAsyncService(PelnoViaAsyncService.class,
                            new AsyncServiceCallbackForView(((BasePresenter) controller).callback, PelnoViaLogView.class)).loadAllianceTaxes();
                    break;

                case 5:
                    AsyncServiceFactory.createAsyncService(AllianceTreasuryAsyncService.class,
                            new AsyncServiceCallbackForView(((BasePresenter) controller).callback, AllianceTreasuryView.class)).loadDonate();
                    break;

                case 6:
                    AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class,
                            new AsyncServiceCallbackForView(((BasePresenter) controller).callback, AllianceTreasuryActionsView.class)).load();
                    break;

                case 7:
                    AsyncServiceFactory.createAsyncService(AllianceDiplomacyCurrentAsyncService.class,
                            new AsyncServiceCallbackForView(((BasePresenter) controller).callback, AllianceDiplomacyCurrentView.class)).load();
                    break;

                case 8:
                    AsyncServiceFactory.createAsyncService(TorteTixAsyncService.class,
                            new AsyncServiceCallbackForView(((BasePresenter) controller).callback, WarsTabsView.class)).load();
                    break;

                case 9:
                    AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class,
                            new AsyncServiceCallbackForView(((BasePresenter) controller).callback, AlliancePollsCurrentTab.class)).loadCurrentPolls();
                    break;

                case 10:
                    AsyncServiceFactory.createAsyncService(AllianceStatisticsAsyncService.class,
                            new AsyncServiceCallbackForView(((BasePresenter) controller).callback, AllianceStatisticsView.class)).loadStatistics();
                    break;

                case 11:
                    AsyncServiceFactory.createAsyncService(PelveTorArmyAsyncService.class,
                            new AsyncServiceCallbackForView(((BasePresenter) controller).callback, AllianceArmyView.class)).loadTabs();
                    break;


                // The premium row uses ArmyServiceCallback instead of a view-specific callback and
                // passes the Google Play payment provider id.
                case 14:
                    AsyncServiceFactory.createAsyncService(LorleZoAsyncService.class,
                            new ArmyServiceCallback(((BasePresenter) controller).callback)).loadGeneralLorleZo(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
                    break;

                case 15: {
                    BasePresenter allianceController = (BasePresenter) controller;
                    // Tab 0 when the boss is active, tab 1 otherwise; the service expects it one-based
                    int selectedTab = ((AllianceHomeEntity) model).hasActiveSylaTra() ? 0 : 1;
                    Bundle bundle = new Bundle();
                    // With an active boss the bundle carries 0 and loadSylaTra receives 1;
                    // otherwise the bundle carries 1 and the service receives 2.
                    bundle.putInt("arg_selected_tab", selectedTab);
                    AsyncServiceFactory.createAsyncService(SylaTraAsyncService.class,
                            new BossCallback(bundle, allianceController.callback)).loadSylaTra(selectedTab + 1);
                    break;
                }
            }
        }
    }

	/**
	 * ************************************************************************************************************************************
	 **** MENU OPTIONS LOADING ************************************************************************************************************************************
	 * ************************************************************************************************************************************
	 */
	@Override
	public MenuItem[] loadItems() {
		// Row order here fixes the list positions: elections if present, members, premium if
		// enabled, description, researches, tax, treasury, diamond treasury, boss, diplomacy,
		// wars, polls, statistics, then army if donations exist.
		if (((AllianceHomeEntity) model).hasElections()) {
			options.add(new MenuItem(R.drawable.img_home_elections, 0, getStringRes(R.string.my_alliance_elections), false));
		}
		options.add(new MenuItem(R.drawable.img_home_members, 1, getStringRes(R.string.my_alliance_members), false));

		if (PelriRelV6App.premiumEnabled) {
			String str;
			if (PelriRelV6App.sessionActive) {
				str = getStringRes(R.string.title_alliance_premium);
			} else {
				str = getStringRes(R.string.alliance_subscription);
			}
			// The premium row appears only when premium is enabled, and its label depends on
			// whether a session is active.
			options.add(new MenuItem(R.drawable.ap, 14, str, false));
		}

		addDescriptionOption();
		options.add(new MenuItem(R.drawable.img_home_researches, 3, getStringRes(R.string.my_alliance_researches), false));

		// Tax, treasury, diamond treasury, diplomacy, wars, statistics and army rows are locked
		// exactly when the model reports a member candidate.
		options.add(new MenuItem(R.drawable.img_home_alliance_tax, 4, getStringRes(R.string.my_alliance_alliance_tax), ((AllianceHomeEntity) model).isMemberCandidate()));
		options.add(new MenuItem(R.drawable.img_home_treasury, 5, getStringRes(R.string.my_alliance_treasury), ((AllianceHomeEntity) model).isMemberCandidate()));

		addDiamondTreasuryOption();
		// The boss row needs both a boss in the model and an active session.
		if (((AllianceHomeEntity) model).hasSylaTra() && PelriRelV6App.sessionActive)
			options.add(new MenuItem(R.drawable.img_menu_alliance_boss, 15, getStringRes(R.string.alliance_boss_title), false));
		addDiplomacyOption();
		addWarsOption();
		options.add(new MenuItem(R.drawable.img_home_alliance_polls, 9, getStringRes(R.string.my_alliance_alliance_polls), false));

		addStatisticsOption();

		if (((AllianceHomeEntity) model).hasArmyDonations()) {
			addArmyOption();
        }
        // Appends to options rather than rebuilding it, so correct output depends on applyParams
        // having cleared the list first; the returned array is a snapshot of the list.
        return (MenuItem[]) options.toArray(new MenuItem[options.size()]);
    }

    public void addDescriptionOption() {
        options.add(new MenuItem(R.drawable.img_home_descriptioin, 2, getStringRes(R.string.my_alliance_description), false));
    }

    public final void addDiplomacyOption() {
        options.add(new MenuItem(R.drawable.img_home_diplomacy, 7, getStringRes(R.string.my_alliance_diplomacy), ((AllianceHomeEntity) model).isMemberCandidate()));
    }

    public final void addDiamondTreasuryOption() {
        options.add(new MenuItem(R.drawable.img_home_diamond_treasury, 6, getStringRes(R.string.my_alliance_diamond_treasury), ((AllianceHomeEntity) model).isMemberCandidate()));
    }

    public final void addWarsOption() {
        options.add(new MenuItem(R.drawable.img_home_wars, 8, getStringRes(R.string.my_alliance_wars), ((AllianceHomeEntity) model).isMemberCandidate()));
    }

    public final void addStatisticsOption() {
        options.add(new MenuItem(R.drawable.img_home_alliance_statistics, 10, getStringRes(R.string.my_alliance_alliance_statistics), ((AllianceHomeEntity) model).isMemberCandidate()));
    }

    public final void addArmyOption() {
        options.add(new MenuItem(R.drawable.img_home_army_donations, 11, getStringRes(R.string.army), ((AllianceHomeEntity) model).isMemberCandidate()));
    }

    /**
     * One menu row: tabId is the key onOptionClick switches on and findOptionPosition searches
     * for, and locked both shows the lock icon and blocks navigation.
     */
    public static final class MenuItem {
        public final String label;
        public final int iconRes;
        public final int tabId;
        public final boolean locked;

        public MenuItem(int iconRes, int tabId, String label, boolean locked) {
            this.label = label;
            this.iconRes = iconRes;
            this.tabId = tabId;
            this.locked = locked;
        }
    }
}
