/*
 * Builds the politics home menu and turns a tapped entry into an asynchronous load. loadItems
 * returns a fixed set of ListItem entries, trimmed by NomadFlags.nomad, and onItemClicked switches
 * on the tapped item's rewardIndex to pick a service and a load method. Each click creates a new
 * service through AsyncServiceFactory, with a callback built from the PoliticsController's
 * navigationListener, so controller must be a PoliticsController by then or the cast fails.
 */
package app.politics;

import android.view.View;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import politics.PoliticsActiveWarsCallback;
import politics.PoliticsBattlesOfTheDayCallback;
import politics.PoliticsCallaLioCallback;
import politics.BrivaRixRangeCallback;
import politics.PoliticsController;
import politics.WarriorOfTheDayCallback;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.politics.battlesoftheday.PoliticsBattlesOfTheDayAsyncService;
import org.pelrirel.android.v6.mvc.service.politics.influencerange.BrivaRixRangeAsyncService;
import org.pelrirel.android.v6.mvc.service.politics.wars.PoliticsWarsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;

public class PoliticsHomeView extends BaseListFragment2 {

	@Override
	public final String getTitle() {
		return getStringRes(R.string.politics);
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Refreshes only after the base class has finished its own layout handling for the child
		// view.
		refreshData2();
	}

	@Override
	public final Object[] loadItems() {
		List<ListItem> retval = new ArrayList<>();

		// When NomadFlags.nomad is set, the list holds only the warrior-of-the-day entry.
		if (!NomadFlags.nomad) {
			retval.add(new ListItem(R.string.politics_active_wars, R.drawable.img_home_active_wars, 0, 0));
			retval.add(new ListItem(R.string.politics_influence_range, R.drawable.img_home_influence_range, 0, 1));
			retval.add(new ListItem(R.string.politics_ended_wars, R.drawable.img_home_ended_wars, 0, 2));
		}
		// Added outside the flag check, so the list is never empty: one entry with the flag set,
		// four without it.
		retval.add(new ListItem(R.string.politics_warrior_of_the_day, R.drawable.img_home_battles_of_the_day, 0, 4));

		// The result is a new ListItem array sized to the list and returned as Object[].
		return retval.toArray(new ListItem[retval.size()]);
	}

	@Override
	public final void onItemClicked(View view, int position, ListItem item) {
		super.onItemClicked(view, position, item);
		// The codes 0, 1, 2 and 4 passed as the last ListItem argument in loadItems line up with
		// the cases here; loadItems builds no entry with 3, and any unmatched code does nothing.
		switch (item.rewardIndex) {
		case 0:
			((PoliticsWarsAsyncService) AsyncServiceFactory.createAsyncService(PoliticsWarsAsyncService.class,
					new PoliticsActiveWarsCallback(((PoliticsController) controller).navigationListener))).loadActiveWars();
			break;
		case 1:
			((BrivaRixRangeAsyncService) AsyncServiceFactory
					.createAsyncService(BrivaRixRangeAsyncService.class, new BrivaRixRangeCallback(
							((PoliticsController) controller).navigationListener))).loadInfuluenceRange();
			break;
		case 2:
			((PoliticsWarsAsyncService) AsyncServiceFactory.createAsyncService(PoliticsWarsAsyncService.class,
					new PoliticsCallaLioCallback(((PoliticsController) controller).navigationListener))).loadCallaLio();
			break;
		case 3:
			((PoliticsBattlesOfTheDayAsyncService) AsyncServiceFactory.createAsyncService(
					PoliticsBattlesOfTheDayAsyncService.class, new PoliticsBattlesOfTheDayCallback(
							((PoliticsController) controller).navigationListener))).showBattlesOfTheDay(0);
			break;
		case 4:
			((PoliticsBattlesOfTheDayAsyncService) AsyncServiceFactory.createAsyncService(
					PoliticsBattlesOfTheDayAsyncService.class, new WarriorOfTheDayCallback(
							((PoliticsController) controller).navigationListener))).showWarriorOfTheDay(null);
			break;
		default:
			// NO ACTION
			break;
		}
	}
}
