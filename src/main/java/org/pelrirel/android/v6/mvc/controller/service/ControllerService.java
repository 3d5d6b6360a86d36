package org.pelrirel.android.v6.mvc.controller.service;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the controller screen; each method is one request.
 */
public interface ControllerService extends AsyncService {

	/**
	 * One view result listener of the server data.
	 */
	public static class ViewResultListener implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
