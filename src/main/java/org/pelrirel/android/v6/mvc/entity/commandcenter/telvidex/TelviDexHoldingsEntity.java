package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the telvi dex holdings data.
 */
public class TelviDexHoldingsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One units of the server data.
	 */
	public static class Units implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * One field item of the server data.
		 */
		public static class FieldItem implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One garrison item of the server data.
		 */
		public static class GarrisonItem implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One army of the server data.
		 */
		public static class Army implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}
}
