/*
 * Opens the alliance search view from the current-relations footer button by handing a
 * NavigationRequest for AllianceSearchFragment to the controller's callback.
 */
package alliance.diplomacy;

import android.os.Bundle;
import android.view.View;

import alliance.AllianceDiplomacyController;
import app.map.search.AllianceSearchFragment;
import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;

public final class SearchAlliancesClickListener implements View.OnClickListener {

	public final CurrentDiplomacyFragment fragment;

	public SearchAlliancesClickListener(CurrentDiplomacyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
        fragment.playSoundFx();
		BasePresenter controller = (AllianceDiplomacyController) CurrentDiplomacyFragment.searchController(fragment);
		Bundle bundle = new Bundle();
		// The search view receives this value under "search_alliances_from".
		bundle.putInt("search_alliances_from", 3);
		NavigationRequest request = new NavigationRequest<>(AllianceSearchFragment.class, null, bundle);
		controller.callback.openView(request);
	}

}
