/*
 * Holds a list of wars as plain data objects exposed through the IWarsEntity, War and
 * WarParticipant interfaces. Each WarsItem pairs a Winner and a Loser, which have identical
 * fields, and reports the winner as the first side and the loser as the second. Public fields and
 * setters write the same state, so either route fills what the final getters return.
 */
package org.pelrirel.android.v6.mvc.entity.politics.wars;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PoliticsCallaLioEntity extends BaseEntity implements IWarsEntity {

	private static final long serialVersionUID = 347861110780627760L;
	/**
	 * getWars returns this same array reference, so callers see later changes to it. It stays null
	 * until setWars or a direct assignment fills it.
	 */
	public War[] wars;

	@Override
	public final War[] getWars() {
		return wars;
	}

	public static class WarsItem implements Serializable, War {

		private static final long serialVersionUID = -323656983289220200L;
		public Winner winner;
		public Loser loser;
		public String end;
		public String start;

		/**
		 * Side order is fixed: getFirstSide always yields the winner and getSecondSide always
		 * yields the loser, so callers never need to compare points to tell them apart.
		 */
		@Override
		public final WarParticipant getFirstSide() {
			return winner;
		}

		@Override
		public final WarParticipant getSecondSide() {
			return loser;
		}

		@Override
		public final String getStartDate() {
			return start;
		}

		@Override
		public final String getEndDate() {
			return end;
		}

		public void setWinner(Winner winner) {
			this.winner = winner;
		}

		public void setLoser(Loser loser) {
			this.loser = loser;
		}

		/**
		 * Writes the start field that getStartDate returns. Start and end dates are kept as raw
		 * strings with no parsing or ordering check.
		 */
		public void setStar(String star) {
			this.start = star;
		}

		public void setEnd(String end) {
			this.end = end;
		}
	}

	public static class Loser implements Serializable, WarParticipant {

		private static final long serialVersionUID = 8823237865005499776L;

		public String name;
		public int warPoints;
		public int allianceRelationId;

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getPoints() {
			return warPoints;
		}

		@Override
		public final int getAllianceRelationId() {
			return allianceRelationId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setWarPoints(int warPoints) {
			this.warPoints = warPoints;
		}

		public void setAllianceRelationId(int allianceRelationId) {
			this.allianceRelationId = allianceRelationId;
		}
	}

	/**
	 * Mirrors Loser field for field, and getPoints returns warPoints unchanged.
	 */
	public static class Winner implements Serializable, WarParticipant {

		private static final long serialVersionUID = -6365052865244476098L;

		public String name;
		public int warPoints;
		public int allianceRelationId;

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getPoints() {
			return warPoints;
		}

		@Override
		public final int getAllianceRelationId() {
			return allianceRelationId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setWarPoints(int warPoints) {
			this.warPoints = warPoints;
		}

		public void setAllianceRelationId(int allianceRelationId) {
			this.allianceRelationId = allianceRelationId;
		}
	}

	public void setWars(War[] wars) {
		this.wars = wars;
	}
}
