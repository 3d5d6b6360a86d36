/*
 * Declares the campaign calls: opening a campaign, stepping to the previous or next entry, and
 * sending one. The previous step takes a String argument, while the next step takes none.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.campaign;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;

/**
 * Server calls for the campaing screen; each method is one request.
 */
public interface CampaingAsyncService extends AsyncService {

	@ServiceMethod("4081")
	AttackEntity loadPrevious(@Param("param0") String param0);

	@ServiceMethod("4082")
	AttackEntity loadNext();

	@ServiceMethod("4083")
	AttackEntity openCampaign();

	/**
	 * unitsList is an array of the view-side Units type and is sent with the minute count; both go
	 * as given.
	 */
	@ServiceMethod("4084")
	SendCampaignEntity sendCampaign(@Param("minutes") int minutes, @Param("unitsList") Units[] unitsList);
}
