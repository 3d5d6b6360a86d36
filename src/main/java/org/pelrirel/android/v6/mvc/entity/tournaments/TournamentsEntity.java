package org.pelrirel.android.v6.mvc.entity.tournaments;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tournaments data.
 */
public class TournamentsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One tournament of the server data.
	 */
	public static class Tournament implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
