/*
 * Declares the requests behind a person's general and governor tabs: loading either tab, using an
 * item, training, instant training and resetting skills. All nine methods return
 * GeneralGovernorTabEntity, so whichever action runs, the caller gets the same kind of tab state
 * back. Eight of them take only the person's id, while useItem takes the item and an OldParams
 * from the inventory package.
 */
package org.pelrirel.android.v6.mvc.service.meldenor.profile;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.service.inventory.OldParams;

/**
 * Server calls for the general governor tab screen; each method is one request.
 */
public interface GeneralGovernorTabAsyncService extends AsyncService {

	@ServiceMethod("4263")
	GeneralGovernorTabEntity loadGovernorTab(@Param("personId") int personId);

	@ServiceMethod("4264")
	GeneralGovernorTabEntity loadGeneralTab(@Param("personId") int personId);

	@ServiceMethod("4265")
	GeneralGovernorTabEntity useItem(@Param("imperialItem") ImperialItem imperialItem, @Param("params") OldParams params);

	@ServiceMethod("4266")
	GeneralGovernorTabEntity instantTrainGeneral(@Param("personId") int personId);

	@ServiceMethod("4267")
	GeneralGovernorTabEntity instantTrainGovernor(@Param("personId") int personId);

	@ServiceMethod("4268")
	GeneralGovernorTabEntity trainGeneral(@Param("personId") int personId);

	@ServiceMethod("4269")
	GeneralGovernorTabEntity trainGovernor(@Param("personId") int personId);

	@ServiceMethod("4270")
	GeneralGovernorTabEntity resetSkillsGeneral(@Param("personId") int personId);

	@ServiceMethod("4271")
	GeneralGovernorTabEntity resetSkillsGovernor(@Param("personId") int personId);

}
