package org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WelbeRixEntity extends BaseEntity {
	private static final long serialVersionUID = -6750561719796562552L;
	public int availableDiamonds;
	public PlayerRealmsItem[] playerRealms;

	/**
	 * Realm entry whose final getters return the public fields as they are.
	 */
	public static class PlayerRealmsItem implements Serializable, PlayerRealmInfo {
		private static final long serialVersionUID = 631880043756698348L;
		public int id;
		public String name;
		public int diamonds;

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getDiamonds() {
			return diamonds;
		}
	}
}
