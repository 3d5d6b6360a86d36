package org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the alliance diamond treasury diamond log data.
 */
public class AllianceDiamondTreasuryDiamondLogEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private AllianceDiamondTreasuryDiamondLogEntity.MembersItem[] members;

	public AllianceDiamondTreasuryDiamondLogEntity.MembersItem[] getMembers() {
		return members;
	}

	/**
	 * One members item of the server data.
	 */
	public static class MembersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		private int playerId;
		private int type;
		private int count;
		private int time;

		public String getName() {
			return name;
		}

		public int getPlayerId() {
			return playerId;
		}

		public int getType() {
			return type;
		}

		public int getCount() {
			return count;
		}

		public int getTime() {
			return time;
		}
	}
}
