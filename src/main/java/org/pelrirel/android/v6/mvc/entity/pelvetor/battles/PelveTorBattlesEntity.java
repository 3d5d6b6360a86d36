package org.pelrirel.android.v6.mvc.entity.pelvetor.battles;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PelveTorBattlesEntity extends BaseEntity {

	private static final long serialVersionUID = -1284835653640809751L;

	public BattlesItem[] battles;
	public boolean isLastPage;

	/**
	 * Nested classes must be Serializable too, or serializing the enclosing entity throws
	 * NotSerializableException.
	 */
	public static class BattlesItem implements Serializable {

		private static final long serialVersionUID = 8811660871416902897L;

		public String attacker;
		public String defender;
		public boolean isAttackerWinner;
		public String date;
		public int reportId;
		public int id;
	}

	public BattlesItem[] getBattles() {
		return battles;
	}
}
