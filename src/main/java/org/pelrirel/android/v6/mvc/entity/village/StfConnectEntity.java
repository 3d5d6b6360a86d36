package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the stf connect data.
 */
public class StfConnectEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One connect message of the server data.
	 */
	public static class ConnectMessage implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
