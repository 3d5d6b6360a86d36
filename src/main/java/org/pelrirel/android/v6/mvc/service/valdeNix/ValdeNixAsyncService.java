package org.pelrirel.android.v6.mvc.service.valdeNix;

import org.pelrirel.android.v6.mvc.entity.valdeNix.ValdeNixClaimEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the valde nix screen; each method is one request.
 */
public interface ValdeNixAsyncService extends AsyncService {

	/**
	 * Claims the special-event gift; the answer says whether it was claimed.
	 */
	@ServiceMethod("4750")
	ValdeNixClaimEntity recieveValdeNix();
}
