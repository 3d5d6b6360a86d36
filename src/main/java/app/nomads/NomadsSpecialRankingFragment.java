/*
 * Builds three tabs of special nomads rankings, each a NomadsSpecialRankingTab with its own icon
 * and ranking type, and makes the tab strip show each tab's icon.
 */
package app.nomads;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import tabbed.TabsFragment;

import org.pelrirel.android.v6.R;

/**
 * Shows the special nomads rankings, one tab per ranking type
 */
public class NomadsSpecialRankingFragment extends TabsFragment
	{
	@Override
	public final String getTitle()
		{
		return getString( R.string.nomad_special_ranking );
		}

	@Override
	public final TabsFragment.TabsAdapter createTabsAdapter()
		{
		ArrayList tabList = new ArrayList<>();
		// Index 0 gets the raider type and the default icon, 1 the defender type and the shield
		// icon, 2 the strategist type and the tactics icon.
		for ( int i = 0; i < 3; i++ )
			{
			NomadsSpecialRankingTab tab = new NomadsSpecialRankingTab();
			int iconId = R.drawable.attacked_barberians_icon;
			if ( i == 1 )
				{
				iconId = R.drawable.shield_icon;
				}
			else if ( i == 2 )
				{
				iconId = R.drawable.tactics_icon;
				}
			tab.iconResId = iconId;
			tab.rankingType = i != 0 ? i != 1 ? i != 2 ? "" : "strategist" : "defender" : "raider";
			tabList.add( tab );
			}
		return new TabsFragment.TabsAdapter( tabList )
			{
			@Override
			public final View getTabView( TabFragment<? extends Serializable, ? extends AbstractController> tab )
				{
				// The cast holds because every tab built above is a NomadsSpecialRankingTab.
				int iconResId = ( (NomadsSpecialRankingTab) tab ).iconResId;
				return NomadsSpecialRankingFragment.this.createTabIcon( iconResId );
				}
			};
		}
	}
