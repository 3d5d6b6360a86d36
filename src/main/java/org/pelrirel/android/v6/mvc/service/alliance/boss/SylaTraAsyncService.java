package org.pelrirel.android.v6.mvc.service.alliance.boss;

import org.pelrirel.android.v6.mvc.entity.alliance.boss.SylaTraEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the syla tra screen (the alliance boss); each method is one request and answers
 * the boss screen with the given tab's data.
 */
public interface SylaTraAsyncService extends AsyncService {

	/** Loads the boss screen on the given tab. */
	@ServiceMethod("4819")
	SylaTraEntity loadSylaTra(@Param("tab") int tab);

	/** Summons the boss with the alliance's fragments; answers the screen on the given tab. */
	@ServiceMethod("4820")
	SylaTraEntity summonBoss(@Param("tab") int tab);

	/** Donates the given amount of the player's fragments to the alliance. */
	@ServiceMethod("4821")
	SylaTraEntity donateFragments(@Param("amount") int amount);
}
