package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the profile badges medals data.
 */
public class ProfileBadgesMedalsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One receivement of the server data.
	 */
	public static class Receivement implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * One string of the server data.
		 */
		public static class String implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}
}
