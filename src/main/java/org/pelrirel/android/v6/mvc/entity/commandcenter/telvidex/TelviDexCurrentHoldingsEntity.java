/*
 * Holds the current holdings answer as six public arrays, one per holding kind: provinces,
 * colonies, military posts, trading posts, rally points and castles. Each array has its own getter
 * and setter. Every row extends AbstractHoldingItem, which stores id, number and free garrison
 * count and implements TelviDexCurrentHoldingsView.Holding. Each subclass only fixes the constant
 * that getType returns, so rows of different kinds can share one list and still be told apart.
 * CastlesItem adds a position, influence values, an alliance id and spy and attack flags.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView;

/**
 * Server answer with the telvi dex current holdings data.
 */
public class TelviDexCurrentHoldingsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean isInAllianceHolding;
	public ProvincesItem[] provinces;
	public ColoniesItem[] colonies;
	public MilitaryPostsItem[] militaryPosts;
	public TradingPostItem[] tradingPosts;
	public RallyPointsItem[] rallyPoints;
	public CastlesItem[] castles;
	private boolean moveTypeFlag;

	/**
	 * These getters return the stored arrays themselves, not copies. A kind whose setter was never
	 * called returns null.
	 */
	public ProvincesItem[] getProvinces() {
		return provinces;
	}

	public ColoniesItem[] getColonies() {
		return colonies;
	}

	public MilitaryPostsItem[] getMilitaryPosts() {
		return militaryPosts;
	}

	public RallyPointsItem[] getRallyPoints() {
		return rallyPoints;
	}

	public CastlesItem[] getCastles() {
		return castles;
	}

	public TradingPostItem[] getTradingPosts() {
		return tradingPosts;
	}

	public boolean getMoveTypeFlag() {
		return moveTypeFlag;
	}

	/**
	 * What every holding row of the answer holds: id, number and the free garrison places.
	 */
	public abstract static class AbstractHoldingItem implements Serializable, TelviDexCurrentHoldingsView.Holding {

		private static final long serialVersionUID = 1L;

		public int id;
		public int number;
		public int freeGarrisonCount;
		/** Selection on the move-army screen; not sent by the server. */
		private transient boolean selected;

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int getCount() {
			// getCount returns number, not a unit count. For example, a ProvincesItem with number
			// 7 and freeGarrisonCount 3 gives getCount() 7, getGarrisonSpace() 3 and getType() 2.
			return number;
		}

		@Override
		public int getGarrisonSpace() {
			return freeGarrisonCount;
		}

		/**
		 * Because selected is transient, a deserialized row always starts unselected, so any
		 * selection must be set again after the row is restored.
		 */
		@Override
		public boolean isSelected() {
			return selected;
		}

		@Override
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		/** The holding type (2 province, 3 colony, 4 trading post, 5 military post, 21 rally point, 22 castle). */
		@Override
		public abstract int getType();

		/**
		 * The setters store values as given, with no check that number or freeGarrisonCount is
		 * non-negative.
		 */
		public void setId(int id) {
			this.id = id;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public void setFreeGarrisonCount(int freeGarrisonCount) {
			this.freeGarrisonCount = freeGarrisonCount;
		}
	}

	/**
	 * One provinces item of the server data.
	 */
	public static class ProvincesItem extends AbstractHoldingItem {

		private static final long serialVersionUID = 1L;

		@Override
		public int getType() {
			return 2;
		}
	}

	/**
	 * One colonies item of the server data.
	 */
	public static class ColoniesItem extends AbstractHoldingItem {

		private static final long serialVersionUID = 1L;

		@Override
		public int getType() {
			return 3;
		}
	}

	/**
	 * One military posts item of the server data.
	 */
	public static class MilitaryPostsItem extends AbstractHoldingItem {

		private static final long serialVersionUID = 1L;

		@Override
		public int getType() {
			return 5;
		}
	}

	/**
	 * One rally points item of the server data.
	 */
	public static class RallyPointsItem extends AbstractHoldingItem {

		private static final long serialVersionUID = 1L;

		@Override
		public int getType() {
			return 21;
		}
	}

	/**
	 * One castles item of the server data.
	 */
	public static class CastlesItem extends AbstractHoldingItem {

		private static final long serialVersionUID = 1L;

		@Override
		public int getType() {
			return 22;
		}

		/**
		 * name is public, while the position, influence, alliance id and the two flags are private
		 * and read only through the getters below.
		 */
		public String name;
		private int x;
		private int y;
		private int influence;
		private int totalInfluence;
		private int allianceId;
		private boolean canSpy;
		private boolean canAttack;

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		/**
		 * This getId returns the same inherited id field as the base getId, so setId changes both
		 * results.
		 */
		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public int getInfluence() {
			return influence;
		}

		public int getTotalInfluence() {
			return totalInfluence;
		}

		public int getAllianceId() {
			return allianceId;
		}

		/**
		 * canSpy and canAttack only return stored flags and apply no rule of their own.
		 */
		public boolean canSpy() {
			return canSpy;
		}

		public boolean canAttack() {
			return canAttack;
		}
	}

	/**
	 * One trading post item of the server data.
	 */
	public static class TradingPostItem extends AbstractHoldingItem {

		private static final long serialVersionUID = 1L;

		@Override
		public int getType() {
			return 4;
		}
	}

	public void setInAllianceHolding(boolean isInAllianceHolding) {
		this.isInAllianceHolding = isInAllianceHolding;
	}

	/**
	 * Each array setter keeps the caller's array reference, so later changes to that array's
	 * elements show through this entity.
	 */
	public void setProvinces(ProvincesItem[] provinces) {
		this.provinces = provinces;
	}

	public void setColonies(ColoniesItem[] colonies) {
		this.colonies = colonies;
	}

	public void setMilitaryPosts(MilitaryPostsItem[] militaryPosts) {
		this.militaryPosts = militaryPosts;
	}

	public void setTradingPosts(TradingPostItem[] tradingPosts) {
		this.tradingPosts = tradingPosts;
	}

	public void setRallyPoints(RallyPointsItem[] rallyPoints) {
		this.rallyPoints = rallyPoints;
	}

	public void setCastles(CastlesItem[] castles) {
		this.castles = castles;
	}
}
