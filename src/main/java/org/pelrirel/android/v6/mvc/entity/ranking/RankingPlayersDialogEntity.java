package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingPlayersDialogEntity extends BaseEntity {

	private static final long serialVersionUID = -8298343197198058670L;

	public static class Player implements Serializable {

		private static final long serialVersionUID = -1649005970349222309L;

		public String avatarUrl;

		public String name;

		public String allianceName;

		public int allianceId;

		/**
		 * A long, while militaryPoints and honor are ints, matching the types in PlayersItem.
		 */
		public long points;

		public int militaryPoints;

		public int honor;

		public LevelInfo levelInfo;

		public int x;

		public int y;

	}

	public Player player;

	public boolean canInvite;

	public boolean hasPalace;

}
