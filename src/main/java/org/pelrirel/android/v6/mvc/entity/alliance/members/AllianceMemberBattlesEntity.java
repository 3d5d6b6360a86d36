/*
 * Holds one page of a member's battles, with an isLastPage flag for paging.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceMemberBattlesEntity extends BaseEntity {

	private static final long serialVersionUID = -46606593060207132L;

	public boolean isLastPage;
	public BattlesItem[] battles;

	public static class BattlesItem implements Serializable {

		private static final long serialVersionUID = -4449941152305667581L;

		public String date;
		public String attackerName;
		public String defenderName;
		public boolean isAttackerWinner;
		/**
		 * id is a String here, and the outcome is a single flag on the attacker side.
		 */
		public String id;
	}

	public BattlesItem[] getBattles() {
		return battles;
	}
}
