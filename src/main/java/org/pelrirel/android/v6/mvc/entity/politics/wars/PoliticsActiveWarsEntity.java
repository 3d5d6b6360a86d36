/*
 * Holds active wars as a War array, in which each WarsItem pairs an Aggressor and a Defender with
 * start and end date strings. Through the War and WarParticipant interfaces, callers read the
 * first and second side, name, points and relation id without knowing the concrete classes. In
 * this entity the aggressor is always the first side.
 */
package org.pelrirel.android.v6.mvc.entity.politics.wars;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PoliticsActiveWarsEntity extends BaseEntity implements
		IWarsEntity {

	private static final long serialVersionUID = 8297478548916881592L;
	/**
	 * Typed as War rather than WarsItem, so it can hold any War implementation; getWars returns
	 * this same array.
	 */
	public War[] wars;

	@Override
	public final War[] getWars() {
		return wars;
	}

	public static class WarsItem implements Serializable, War {

		private static final long serialVersionUID = 3860597247471660166L;
		public Defender defender;
		public Aggressor aggressor;
		public String end;
		public String start;

		/**
		 * The aggressor maps to the first side and the defender to the second; swapping them
		 * reverses how every caller of War orders the two sides.
		 */
		@Override
		public final WarParticipant getFirstSide() {
			return aggressor;
		}

		@Override
		public final WarParticipant getSecondSide() {
			return defender;
		}

		@Override
		public final String getStartDate() {
			return start;
		}

		@Override
		public final String getEndDate() {
			return end;
		}

		public static class Defender implements Serializable, WarParticipant {

			private static final long serialVersionUID = -1995112337768134387L;
			public int militaryPoints;
			public String name;
			public int allianceRelationId;

			@Override
			public final String getName() {
				return name;
			}

			/**
			 * Points come from militaryPoints, the same field the Aggressor uses for its points.
			 */
			@Override
			public final int getPoints() {
				return militaryPoints;
			}

			@Override
			public final int getAllianceRelationId() {
				return allianceRelationId;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setMilitaryPoints(int militaryPoints) {
				this.militaryPoints = militaryPoints;
			}

			public void setAllianceRelationId(int allianceRelationId) {
				this.allianceRelationId = allianceRelationId;
			}
		}

		public static class Aggressor implements Serializable, WarParticipant {

			private static final long serialVersionUID = 3454632369935414767L;
			public int militaryPoints;
			public String name;
			public int allianceRelationId;

			@Override
			public final String getName() {
				return name;
			}

			@Override
			public final int getPoints() {
				return militaryPoints;
			}

			@Override
			public final int getAllianceRelationId() {
				return allianceRelationId;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setMilitaryPoints(int militaryPoints) {
				this.militaryPoints = militaryPoints;
			}

			public void setAllianceRelationId(int allianceRelationId) {
				this.allianceRelationId = allianceRelationId;
			}
		}

		public void setAggressor(Aggressor aggressor) {
			this.aggressor = aggressor;
		}

		public void setDefender(Defender defender) {
			this.defender = defender;
		}

		public void setStart(String start) {
			this.start = start;
		}

		public void setEnd(String end) {
			this.end = end;
		}
	}

	public void setWars(War[] wars) {
		this.wars = wars;
	}
}
