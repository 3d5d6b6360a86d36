/*
 * Holds the diamonds a player can donate and the teams they may donate to, each team an id and
 * name pair. The fields are public, with setters for filling them in.
 */
package org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class DiamondsDonateEntity extends BaseEntity {
	private static final long serialVersionUID = 2595249475562841733L;
	public int availableDiamonds;
	public NationalTeamsItem[] nationalTeams;

	/**
	 * Implements Serializable so the nationalTeams array can be serialized together with the
	 * enclosing entity.
	 */
	public static class NationalTeamsItem implements Serializable {
		private static final long serialVersionUID = -9019148741737219222L;
		public int id;
		public String name;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setNationalTeams(NationalTeamsItem[] nationalTeams) {
		this.nationalTeams = nationalTeams;
	}
}
