package org.pelrirel.android.v6.mvc.service.gdpr;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the g d p r screen; each method is one request.
 */
public interface GDPRService extends AsyncService {

	@ServiceMethod("4149")
	RequestResultEntity updateSetting(@Param("param0") int param0, @Param("param1") boolean param1);

	@ServiceMethod("4150")
	RequestResultEntity exportPrivateData(@Param("enteredMail") String enteredMail);

	/**
	 * Erases the player's data; password is null for accounts without one.
	 */
	@ServiceMethod("4789")
	RequestResultEntity erasePrivateData(@Param("password") String password);

	@ServiceMethod("4790")
	RequestResultEntity cancelExportPrivateData();

	/**
	 * Agrees to the given consents (the marketing screen sends 3, game-related mail, and 8,
	 * third-party mail).
	 */
	@ServiceMethod("4752")
	RequestResultEntity agreeSettings(@Param("consents") ArrayList<Integer> consents);
}
