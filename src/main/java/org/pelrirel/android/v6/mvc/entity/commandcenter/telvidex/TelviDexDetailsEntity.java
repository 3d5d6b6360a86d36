package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the telvi dex details data.
 */
public class TelviDexDetailsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One army unit of the server data.
	 */
	public static class ArmyUnit implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
