package org.pelrirel.android.v6.mvc.entity.pelvetor.army;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the pelve tor army data.
 */
public class PelveTorArmyEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One army item of the server data.
	 */
	public static class ArmyItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One revival info of the server data.
	 */
	public static class RevivalInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
