package org.pelrirel.android.v6.mvcfork.entity.profile;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the avatars data.
 */
public class AvatarsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One avatar of the server data.
	 */
	public static class Avatar implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
