package org.pelrirel.android.v6.mvc.entity.settings;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the relocation data.
 */
public class RelocationEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One colony item of the server data.
	 */
	public static class ColonyItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
