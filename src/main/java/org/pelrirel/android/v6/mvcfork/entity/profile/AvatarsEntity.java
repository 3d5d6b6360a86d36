/*
 * Holds an array of avatars, each an id paired with an image string. The nested Avatar type is
 * serializable on its own and has its own version UID.
 */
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

		private int id;

		public void setId(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		private String image;

		public void setImage(String image) {
			this.image = image;
		}

		public String getImage() {
			return image;
		}
	}

	/**
	 * The setter stores the caller's array and the getter returns that same reference, so changes
	 * made through either one show in the entity. It is null until set.
	 */
	private Avatar[] avatars;

	public void setAvatars(Avatar[] avatars) {
		this.avatars = avatars;
	}

	public Avatar[] getAvatars() {
		return avatars;
	}
}
