package org.pelrirel.android.v6.mvc.service.tutotial;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Tutorial calls act on the logged in player's session. Each call returns the updated tutorial
 * state.
 */
public interface TutorialService extends AsyncService {

	// the call is used to load the current tutorial task of the logged in
	// player
	@ServiceMethod("7771")
	TutorialResponseEntity doCurrentStep();

	// the call is used to give the tutorial reward to a logged in player
	@ServiceMethod("7772")
	TutorialResponseEntity doReward();

	// the call is used to activate the beginner protection of a logged in
	// player
	@ServiceMethod("7773")
	TutorialResponseEntity doActivateBeginnerProtection(@Param("protection") boolean block);

}
