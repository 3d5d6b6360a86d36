/*
 * Builds the alliance home menu and routes taps on its entries. loadItems reads the model as an
 * AllianceHomeEntity and appends MenuItems to the inherited options list, skipping or flagging
 * entries by the entity's flags and the session state. Each item carries a numeric tab id, which
 * onOptionClick uses to pick an action. Ids 12 and 13 start async loads whose results go to the
 * candidates or sanctuary page. Every other id goes back to the base view. The shared tabBusy flag
 * blocks a second load while one is pending.
 */
package app.alliance3;

import android.view.View;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;
import org.pelrirel.android.v6.mvcfork.service.sanctuaries.SanctuaryAsyncService;

import alliance3.AllianceHomeView;
import app.dialog.CandidatesFragment;
import app.sanctuary.SanctuaryPageFragment;
import yg.CafeBazaarLanguageSelector;

public class AllianceHomeFragment extends AllianceHomeView {

	@Override
	public final MenuItem[] loadItems() {
		AllianceHomeEntity entity = (AllianceHomeEntity) model;
		if (entity.hasElections()) {
			MenuItem newset = new MenuItem(R.drawable.img_home_elections, 0, getStringRes(R.string.my_alliance_elections), false);
			options.add(newset);
		}

		MenuItem members = new MenuItem(R.drawable.img_home_members, 1, getStringRes(R.string.my_alliance_members), false);
		options.add(members);

		// Only the label depends on the session; the premium entry is always added with tab id 14.
		String premiumText = PelriRelV6App.sessionActive ? getStringRes(R.string.title_alliance_premium) : getStringRes(R.string.alliance_subscription);
		MenuItem premium = new MenuItem(R.drawable.ap, 14, premiumText, false);
		options.add(premium);

		addDescriptionOption();

		MenuItem researches = new MenuItem(R.drawable.img_home_researches, 3, getStringRes(R.string.my_alliance_researches), false);
		options.add(researches);

		// Tax and treasury take the same entity flag as their last constructor argument, so they
		// are flagged together or not at all.
		MenuItem tax = new MenuItem(R.drawable.img_home_alliance_tax, 4, getStringRes(R.string.my_alliance_alliance_tax), entity.isTaxAndTreasuryFlagged());
		options.add(tax);

		MenuItem treasury = new MenuItem(R.drawable.img_home_treasury, 5, getStringRes(R.string.my_alliance_treasury), entity.isTaxAndTreasuryFlagged());
		options.add(treasury);

		addDiamondTreasuryOption();

		// Needs both the entity flag and an active session; either one false leaves tab 15 out.
		if (entity.hasSylaTra()&& PelriRelV6App.sessionActive) {
			MenuItem sylaTra = new MenuItem(R.drawable.img_menu_alliance_boss, 15,
					getStringRes(R.string.alliance_boss_title), false);
			options.add(sylaTra);
		}

		if (entity.hasSanctuaries()) {
			MenuItem sanctuaries = new MenuItem(R.drawable.img_home_sanctuaries, 13, getStringRes(R.string.sanctuaries_title), false);
			options.add(sanctuaries);
		}

		addDiplomacyOption();
		addWarsOption();

		MenuItem alliancePolls = new MenuItem(R.drawable.img_home_alliance_polls, 9, getStringRes(R.string.my_alliance_alliance_polls), false);
		options.add(alliancePolls);

		addStatisticsOption();

		if (entity.isHasHoldings()) {
			addArmyOption();
		}
		if (entity.isCanViewCandidates()) {
			MenuItem accept = new MenuItem(R.drawable.img_home_add_member, 12, getStringRes(R.string.my_alliance_candidates), false);
			options.add(accept);
		}

		// A presized array lets toArray fill and return that same array.
		MenuItem[] items = new MenuItem[options.size()];
		return options.toArray(items);
	}

	@Override
	public final void addDescriptionOption() {
		MenuItem details = new MenuItem(R.drawable.img_home_descriptioin, 2, getStringRes(R.string.my_alliance_administration), false);
		options.add(details);
	}

	@Override
	public final void onOptionClick(View view, int position, MenuItem menuItem) {
		enableViewRoot();
		if (!tabBusy) {
			// For ids 12 and 13 tabBusy stays true after the request is sent, so later taps are
			// dropped while that load is pending.
			tabBusy = true;

			// 12: candidates, 13: sanctuaries; every other tab is handled by the base view
			switch (menuItem.tabId) {
            case 12:
                // The controller must be a CafeBazaarLanguageSelector, or the cast throws a
                // ClassCastException.
                FAllianceAplicationService allianceAplicationService = AsyncServiceFactory
                        .createAsyncService(
                                FAllianceAplicationService.class,
                                new AsyncServiceCallbackForView(((CafeBazaarLanguageSelector) controller).callback, CandidatesFragment.class));
                // Candidates are requested starting from 1, while the sanctuary load below passes
                // 0.
                allianceAplicationService.loadAllianceCandidates(1);
                break;

			case 13:
				SanctuaryAsyncService sanctuaryAsyncService = AsyncServiceFactory.createAsyncService(SanctuaryAsyncService.class,
						new AsyncServiceCallbackForView(((CafeBazaarLanguageSelector) controller).callback, SanctuaryPageFragment.class));
				sanctuaryAsyncService.load(0);
				break;

			default:
				// Cleared before delegating so the base class sees the view as idle and can apply
				// its own guard.
				tabBusy = false;
				super.onOptionClick(view, position, menuItem);
				break;
			}
		}
	}
}
