package org.pelrirel.android.v6.mvc.entity.lannetra;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the lanne tra data.
 */
public class LanneTraEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One action of the server data.
	 */
	public static class Action implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;

		public int getId() {
			return id;
		}
	}

	/**
	 * One reward of the server data.
	 */
	public static class Reward implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
