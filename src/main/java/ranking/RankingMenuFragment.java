/*
 * Builds the rankings menu and maps each entry's action id to the service call that loads the
 * matching ranking screen. The entries shown depend on NomadFlags.nomad, and onItemClicked
 * dispatches on the id each entry carries, so both methods must agree on the same id numbers.
 */
package ranking;

import android.view.View;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import java.io.Serializable;
import java.util.ArrayList;

import controllers.RankingMenuController;
import app.ranking.callbacks.RankingWondersViewCallback;
import app.nomads2.NomadsRankingFragment;
import app.nomads2.NomadsSpecialRankingFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.nomads.NomadsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAlliancesView;

public class RankingMenuFragment extends BaseListFragment2<Serializable, RankingMenuController> {

	@Override
	public Object[] loadItems() {
		ArrayList<ListItem> items = new ArrayList<>();
		// When NomadFlags.nomad is set, three nomad entries with action ids 4–6 are shown, otherwise four
		// standard ones with ids 0–3. These ids must stay in step with the switch below.
		if(NomadFlags.nomad) {
			items.add(new ListItem(R.string.nomad_main_ranking, R.drawable.img_home_main_ranking, 0, 4));
			items.add(new ListItem(R.string.nomad_standard_ranking, R.drawable.img_home_ranking_net_points, 0, 5));
			items.add(new ListItem(R.string.nomad_special_ranking, R.drawable.img_home_special_ranking, 0, 6));
		} else {
			items.add(new ListItem(R.string.players, R.drawable.img_home_ranking_players, 0, 0));
			items.add(new ListItem(R.string.ranking_net_points_menu, R.drawable.img_home_ranking_net_points, 0, 1));
			items.add(new ListItem(R.string.alliances, R.drawable.img_home_ranking_alliances, 0, 2));
			items.add(new ListItem(R.string.wonders_title, R.drawable.img_home_ranking_wonders, 0, 3));
		}
		return items.toArray(new ListItem[items.size()]);
	}

	@Override
	public String getTitle() {
		return getString(R.string.menu_item_rankings);
	}

	@Override
	public void onItemClicked(View view, int position, ListItem item) {
		// The base click handling runs before the ranking request is sent.
		super.onItemClicked(view, position, item);
		// Each case starts an async load whose callback opens the named view class with the loaded
		// data. An id not listed here triggers no load.
		switch (item.rewardIndex) {
			// The standard players entry (0) and the nomad standard entry (5) both open the tabbed
			// league ranking with the "economy" ranking.
			case 0:
			case 5: {
				AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new AsyncServiceCallbackForView(controller.callback, RankingTabsFragment.class))
                        .loadLeagueRanking("economy");
			} break;
			case 1:{
				AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
						new AsyncServiceCallbackForView(controller.callback, RankingPlayersFragment.class)).loadPlayers();
			}
			break;
			case 2:{
				AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
						new AsyncServiceCallbackForView(controller.callback, RankingAlliancesView.class)).loadAlliances();
			}
			break;
			case 3:{
				// Wonders use their own callback type, RankingWondersViewCallback, instead of the
				// generic view callback.
				AsyncServiceFactory.createAsyncService(RankingAsyncService.class,new RankingWondersViewCallback(controller.callback,
						RankingWondersView.class)).loadWonders(17);
			}break;
			case 4:
				AsyncServiceFactory.createAsyncService(NomadsAsyncService.class,
						new AsyncServiceCallbackForView(controller.callback, NomadsRankingFragment.class)).loadMainRanking();
				break;
			case 6:
				// The nomad special ranking opens with fixed arguments 1 and "raider".
				AsyncServiceFactory.createAsyncService(NomadsAsyncService.class,
						new AsyncServiceCallbackForView(controller.callback, NomadsSpecialRankingFragment.class)).loadSpecialRanking(1, "raider");
				break;
		}
	}
}
