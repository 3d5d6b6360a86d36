package org.pelrirel.android.v6.mvc.entity.nomads;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the nomads schedule data.
 */
public class NomadsScheduleEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One wave of the server data.
	 */
	public static class Wave implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
