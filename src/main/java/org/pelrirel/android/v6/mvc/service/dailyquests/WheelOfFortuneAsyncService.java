/*
 * Declares the wheel-of-fortune calls. Each @ServiceMethod string picks one request, each @Param
 * string names an argument, and every reply is either a wheel entity or a spin entity.
 */
package org.pelrirel.android.v6.mvc.service.dailyquests;

import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the wheel of fortune screen; each method is one request.
 */
public interface WheelOfFortuneAsyncService extends AsyncService {

	@ServiceMethod("4392")
	WheelOfFortuneEntity load();

	@ServiceMethod("4652")
	WheelOfFortuneSpinEntity respin();

	@ServiceMethod("4653")
	WheelOfFortuneSpinEntity spin();

	/**
	 * Both claimPrize overloads share a name but carry different request strings. This one also
	 * sends a boxed bonus type, which may be null, and a token.
	 */
	@ServiceMethod("4654")
	WheelOfFortuneEntity claimPrize(@Param("bonusType") Integer bonusType, @Param("bonusToken") String bonusToken);

	@ServiceMethod("4655")
	WheelOfFortuneEntity claimPrize();

	@ServiceMethod("4656")
	WheelOfFortuneEntity claimChest(@Param("chestState") int chestState);

	@ServiceMethod("4657")
	WheelOfFortuneEntity generateNewPrizes();
}
