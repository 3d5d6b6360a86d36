package org.pelrirel.android.v6.mvc.entity.nomads;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the nomads special ranking data.
 */
public class NomadsSpecialRankingEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One ranking of the server data.
	 */
	public static class Ranking implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
