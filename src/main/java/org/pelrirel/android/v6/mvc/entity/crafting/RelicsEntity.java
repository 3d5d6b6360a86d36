package org.pelrirel.android.v6.mvc.entity.crafting;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the relics data.
 */
public class RelicsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One slot of the server data.
	 */
	public static class Slot implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
