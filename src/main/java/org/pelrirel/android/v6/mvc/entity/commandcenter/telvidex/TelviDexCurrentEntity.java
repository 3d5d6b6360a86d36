package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the telvi dex current data.
 */
public class TelviDexCurrentEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One units item of the server data.
	 */
	public static class UnitsItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
