package org.pelrirel.android.v6.mvcfork.entity.sanctuaries;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the sanctuary data.
 */
public class SanctuaryEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One bonus of the server data.
	 */
	public static class Bonus implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
