package app.callbacks4;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAlliancesView;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Turns an alliance ranking result into a request for RankingAlliancesView with no arguments. The
 * listener is called without a null check, so it must be set.
 */
public final class AllianceRankingCallback extends AbstractAsyncServiceCallback {

	public AllianceRankingCallback(AsyncCallListener asyncCallListener) {
		super(asyncCallListener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		NavigationRequest<RankingAlliancesEntity> request = new NavigationRequest<RankingAlliancesEntity>(
				RankingAlliancesView.class, (RankingAlliancesEntity) result, null);
		callback.onResult(request);
	}
}
