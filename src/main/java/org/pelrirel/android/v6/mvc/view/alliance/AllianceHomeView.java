/*
 * Alliance home menu: a list of alliance sections whose rows each open a section through
 * AllianceController, plus an invite footer and a one-time guided highlight. onChildLayoutReady
 * creates the homeItems list and wires the invite button. onRefresh clears that list and asks the
 * controller to load the alliance, and loadItems rebuilds the rows from the AllianceHomeEntity
 * model through buildItems. onRefreshUi sets the title from the model and shows the footer only
 * when the model allows inviting. It may also point an arrow at a row chosen by the navigation
 * method. Clicks are gated by itemHandled, which onViewResumed resets.
 */
package org.pelrirel.android.v6.mvc.view.alliance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.alliance.AllianceController;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvcfork.b.alliance.AllianceHomeAdapter;
import org.pelrirel.android.v6.questnavigation.NavigationData;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;
import org.pelrirel.android.v6.util.VersionUtil;

@ViewForked(AllianceHomeAdapter.class)
public class AllianceHomeView extends BaseListFragment
{
	/**
	 * Filled by buildItems in display order, so a row's list position equals its index here;
	 * indexOfItemId relies on this. onChildLayoutReady must create the list before onRefresh
	 * clears it.
	 */
	public List<HomeItem> homeItems;
	/**
	 * Static, so it is shared by every instance of this view. Once onRefreshUi acts on a
	 * navigation method it is set true, and later refreshes skip the highlight.
	 */
	public static boolean navigationHandled = false;
	
	@Override
	public final void bindItemView(View v, int index, Object item)
	{
		// The cast holds because loadItems returns only HomeItem rows.
		HomeItem currItem = (HomeItem)item;
		((ImageView) v.findViewById(R.id.my_alliance_option_iv)).setImageResource(currItem.iconId);
		((TextView) v.findViewById(R.id.my_alliance_option_tv)).setText(currItem.title);
	}

	@Override
	public void onItemClicked(View view, int index, Object item)
	{
		onItemClick(view, index, (HomeItem)item);
	}

	@Override
	public Object[] loadItems()
	{
		return buildItems();
	}
	
	@Override
	public final void onChildLayoutReady(View root)
	{
	    super.onChildLayoutReady(root);
	    
	    clearDivider();
	    
	    homeItems = new ArrayList<HomeItem>();
		Button inviteButton = (Button) root.findViewById(R.id.alliance_invite_btn);
		// One Bundle is reused across clicks, and each click overwrites allianceName with the
		// model's current name before passing the Bundle to showInvite.
		final Bundle bundle = new Bundle();
		android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener()
		{
			@Override
			public final void onClick(View v)
			{
				playSoundFx();
				bundle.putString("allianceName", ((AllianceHomeEntity) model).name);
				((AllianceController) controller).showInvite(bundle);
			}
		};
		inviteButton.setOnClickListener(onClickListener);
		// The footer starts hidden; onRefreshUi shows it only once the model says inviting is
		// allowed.
		hideFooter();
		navHelper = new QuestNavigationHelper();
	}
	
	@Override
	public final void onRefreshUi()
	{
	    super.onRefreshUi();
	    
	    // The title is set from the alliance name on every refresh.
	    setTitle(((AllianceHomeEntity) model).name);
		
		if (((AllianceHomeEntity) model).canInvite)
		{
			showFooter();
		}
		else
		{
			hideFooter();
		}
		
		// Only positive navigation methods are acted on, and only once. Any value other than 228
		// or 240 still marks navigation as handled, without a highlight.
		int navMethod = NavigationData.getInstance().navMethod;
		if (navMethod > 0 && !navigationHandled)
		{
			switch (navMethod) 
			{
				case 228:
				{
					// Rows are found by item id because the elections row is optional. Members (id
					// 1) is at index 1 when hasElections is true and at index 0 when it is false.
					highlightItem(indexOfItemId(1));
					break;
				}
				case 240:
				{
					highlightItem(indexOfItemId(5));
					break;
				}
				default:
				{
					break;
				}
			}
			navigationHandled = true;
		}
	}

	/**
	 * A linear search that returns the position of the first row with this id. When no row
	 * matches, the loop runs to the end and the result is homeItems.size().
	 */
	private int indexOfItemId(int id)
	{
		int idx = 0;
		for (HomeItem currItem: homeItems)
		{
			if (currItem.itemId == id)
			{
				break;
			}
			idx++;
		}
		return idx;
	}

	/**
	 * Waits for the next global layout so the list rows exist. It removes itself at once so it
	 * fires a single time, then shows the navigation arrow on the row's label.
	 */
	private void highlightItem(final int itemIdx)
	{
		final ViewTreeObserver listViewVto = listView.getViewTreeObserver();
		listViewVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public final void onGlobalLayout()
			{
				if (VersionUtil.hasJellyBean())
				{
					listViewVto.removeOnGlobalLayoutListener(this);
				}
				else
				{
					listViewVto.removeGlobalOnLayoutListener(this);
				}
				final RelativeLayout listItemLayout = (RelativeLayout) listView.getChildAt(itemIdx);
				TextView listItemLabel = (TextView) listItemLayout.findViewById(R.id.my_alliance_option_tv);
				navHelper.showArrow(
						listItemLabel, 
						1, 
						2,
						mCallbackSafeFragmentManager,
						false,
						true);
			}
		});
	}

	@Override
	public final int getLayoutResForViewType(int index)
	{
	    return R.layout.list_item_my_alliance_home;
	}

	@Override
	public final int getFooterLayoutRes()
	{
	    return R.layout.footer_alliance_home;
	}

	@Override
	public final String getTitle()
	{
	    return getStringRes(R.string.menu_item_alliance);
	}

	@Override
	public final boolean isSettlementView()
	{
	    return false;
	}

	@Override
	public final void onRefresh(Bundle params)
	{
	    super.onRefresh(params);
		// Cleared before the reload so the next buildItems call does not append a second copy of
		// every row.
		homeItems.clear();
		((AllianceController) controller).loadAlliance();
		// params carries "invite" when the invite screen closed after an invitation went out (the
		// screen is shown again before its params arrive): the invitation message shows here.
		if (params != null && params.containsKey("invite")) {
			String message = getStringRes(R.string.my_alliance_invitation_popup_message);
			DialogFactory.createMessageOnlyDialog(DialogScreen.DialogType.SUCCESS,
					message, null)
					.show(mCallbackSafeFragmentManager, "success_dialog");
			// Removed after the dialog is shown, so a later refresh with this same Bundle does not
			// show it again.
			params.remove("invite");
		}
	}

	@Override
	public final void onViewResumed()
	{
	    super.onViewResumed();
		// Re-arms clicks: onItemClick acts only while itemHandled is false and then sets it true.
		// After one handled click, further clicks do nothing until the view resumes.
		itemHandled = false;
	}

	public boolean itemHandled = false;

	/**
	 * Inner class holding a row's label text, its icon resource and the item id that onItemClick
	 * switches on.
	 */
	public final class HomeItem
	{
		String title;
		int iconId;
		public int itemId;

		public HomeItem(String title, int iconId, int itemId)
		{
			this.title = title;
			this.iconId = iconId;
			this.itemId = itemId;
		}
	}

	public void onItemClick(View view, int index, HomeItem item)
	{
		super.onItemClicked(view, index, item);
		onTabStarted();
		// The id-to-action table must match the ids given in the add...Item methods; for example,
		// id 5 is the treasury row and opens loadDonate. An unknown id still uses up the click,
		// since itemHandled is already true.
		if (!itemHandled)
		{
			itemHandled = true;
			switch (item.itemId)
			{
			case 0:
				((AllianceController) controller).loadElections();
				break;
			case 1:
				((AllianceController) controller).loadMembers();
				break;
			case 2:
				((AllianceController) controller).loadDalnoTo();
				break;
			case 3:
				((AllianceController) controller).loadBuildScreen();
				break;
			case 4:
				((AllianceController) controller).loadTaxes();
				break;
			case 5:
				((AllianceController) controller).loadDonate();
				break;
			case 6:
				((AllianceController) controller).loadDiamondTreasury();
				break;
			case 7:
				((AllianceController) controller).loadDiplomacy();
				break;
			case 8:
				((AllianceController) controller).loadWars();
				break;
			case 9:
				((AllianceController) controller).loadPolls();
				break;
			case 10:
				((AllianceController) controller).loadStatistics();
				break;
			case 11:
				((AllianceController) controller).loadArmyDonations();
				break;
			default:
				break;
			}
		}
	}

	public HomeItem[] buildItems()
	{
		// Row order is fixed here. The optional elections row comes first, then the ten rows that
		// are always present, then army donations only when the model has holdings, for 10 to 12
		// rows in all.
		if (((AllianceHomeEntity) model).hasElections)
		{
			addElectionsItem();
		}
		addMembersItem();
		addDescriptionItem();
		addResearchesItem();
		addTaxItem();
		addTreasuryItem();
		addDiamondTreasuryItem();
		addDiplomacyItem();
		addWarsItem();
		addPollsItem();
		addStatisticsItem();
		if(((AllianceHomeEntity) model).hasHoldings)
		{
			addArmyDonationsItem();
		}

		// The returned array is separate from the list, so later clear calls on homeItems do not
		// empty it.
		HomeItem[] items = new HomeItem[homeItems.size()];
		return homeItems.toArray(items);
	}

	/**
	 * Each add method appends one row with a fixed id. The id, not the position, is what
	 * onItemClick and indexOfItemId use.
	 */
	public final void addElectionsItem()
	{
		HomeItem electionsItem = new HomeItem(
				getStringRes(R.string.my_alliance_elections),
				R.drawable.img_home_elections, 0);
		homeItems.add(electionsItem);
	}

	public final void addMembersItem()
	{
		HomeItem memebersItem = new HomeItem(
				getStringRes(R.string.my_alliance_members),
				R.drawable.img_home_members, 1);
		homeItems.add(memebersItem);
	}

	public void addDescriptionItem()
	{
		HomeItem description = new HomeItem(
				getStringRes(R.string.my_alliance_description),
				R.drawable.img_home_descriptioin, 2);
		homeItems.add(description);
	}

	public final void addResearchesItem()
	{
		HomeItem researches = new HomeItem(
				getStringRes(R.string.my_alliance_researches),
				R.drawable.img_home_researches, 3);
		homeItems.add(researches);
	}

	public final void addTaxItem()
	{
		HomeItem tax = new HomeItem(
				getStringRes(R.string.my_alliance_alliance_tax),
				R.drawable.img_home_alliance_tax, 4);
		homeItems.add(tax);
	}

	public final void addTreasuryItem()
	{
		HomeItem treasury = new HomeItem(
				getStringRes(R.string.my_alliance_treasury),
				R.drawable.img_home_treasury, 5);
		homeItems.add(treasury);
	}

	public final void addDiamondTreasuryItem()
	{
		HomeItem diamondtreasury = new HomeItem(
				getStringRes(R.string.my_alliance_diamond_treasury),
				R.drawable.img_home_diamond_treasury, 6);
		homeItems.add(diamondtreasury);
	}

	public final void addDiplomacyItem()
	{
		HomeItem diplomacy = new HomeItem(
				getStringRes(R.string.my_alliance_diplomacy),
				R.drawable.img_home_diplomacy, 7);
		homeItems.add(diplomacy);
	}

	public final void addWarsItem()
    {
	    HomeItem wars = new HomeItem(
	    		getStringRes(R.string.my_alliance_wars),
				R.drawable.img_home_wars, 8);
	    homeItems.add(wars);
    }

	public final void addPollsItem()
    {
	    HomeItem alliancePolls = new HomeItem(
	    		getStringRes(R.string.my_alliance_alliance_polls),
				R.drawable.img_home_alliance_polls, 9);
	    homeItems.add(alliancePolls);
    }

	public final void addStatisticsItem()
    {
	    HomeItem allianceStatistics = new HomeItem(
	    		getStringRes(R.string.my_alliance_alliance_statistics),
				R.drawable.img_home_alliance_statistics, 10);
	    homeItems.add(allianceStatistics);
    }
	
	public final void addArmyDonationsItem()
	{
		// The label comes from the general army string, and id 11 maps to loadArmyDonations in
		// onItemClick.
		HomeItem armyDonations = new HomeItem(
				getStringRes(R.string.army),
				R.drawable.img_home_army_donations, 11);
		homeItems.add(armyDonations);
	}
	
	@Override
	public final void closeViewIfIdle()
	{
		closeView();
	}
}
