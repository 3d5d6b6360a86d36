package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the telvi dex armies data.
 */
public class TelviDexArmiesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One field items of the server data.
	 */
	public static class FieldItems implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One garrison items of the server data.
	 */
	public static class GarrisonItems implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One units of the server data.
	 */
	public static class Units implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
