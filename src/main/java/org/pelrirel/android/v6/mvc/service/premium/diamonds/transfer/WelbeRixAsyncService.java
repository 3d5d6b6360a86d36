package org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the welbe rix screen; each method is one request.
 */
public interface WelbeRixAsyncService extends AsyncService {

	/**
	 * One items of the server data.
	 */
	public static class Items implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
