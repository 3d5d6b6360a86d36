/*
 * Holds the army side of a battle report: attacker and defender each carry a name, an Army and a
 * Morale, alongside fortress figures and the winner given both as a string and as a boolean. Data
 * sits in nested holders: ArmiesItem leads to Army, which holds UnitsItem entries that point at
 * Unit stats, with Losses beside them. Morale splits into two phases that share MoraleStats, so
 * callers read start and lost values without knowing which phase they hold. Nothing is computed,
 * each getter returns its field as stored, and nested objects stay null until set.
 */
package org.pelrirel.android.v6.mvc.entity.rallenex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.common.MoraleStats;

public class RalleNexArmiesEntity extends BaseEntity {

	/**
	 * Both sides use the same ArmiesItem shape, so code reading one side can read the other the
	 * same way.
	 */
	public ArmiesItem attacker;
	public ArmiesItem defender;
	public int fortressLevel;
	public int fortressHitPoints;
	/**
	 * isAttackerWinner and winner are stored independently, and nothing here keeps them in
	 * agreement.
	 */
	public boolean isAttackerWinner;
	public String winner;

	/**
	 * One side of the battle; it and every nested class implement Serializable because Java
	 * serialization writes every reachable object and throws on any that is not serializable.
	 */
	public static class ArmiesItem implements Serializable {

		private static final long serialVersionUID = -2011963377864195208L;

		public String name;
		public Army army;
		public Morale morale;

		public static class Morale implements Serializable {

			private static final long serialVersionUID = 6946432227844065548L;

			/**
			 * Either phase may be null if it was never set, so callers going through MoraleStats
			 * must check before reading.
			 */
			public FieldBattle fieldBattle;
			public FortressSiege fortressSiege;

			/**
			 * start, end and lost are plain ints, but MoraleStats exposes only start and lost, so
			 * end can be read only through the public field. The getters are final, so a subclass
			 * cannot change what MoraleStats reports.
			 */
			public static class FieldBattle implements Serializable,
					MoraleStats {

				private static final long serialVersionUID = -992366874233121683L;

				public int start;
				public int end;
				public int lost;

				@Override
				public final int getStart() {
					return start;
				}

				@Override
				public final int getLost() {
					return lost;
				}

				public void setStart(int start) {
					this.start = start;
				}

				public void setLost(int lost) {
					this.lost = lost;
				}

				public void setEnd(int end) {
					this.end = end;
				}
			}

			/**
			 * Same fields and interface as FieldBattle, so a MoraleStats reference to either one
			 * yields values in the same way.
			 */
			public static class FortressSiege implements Serializable,
					MoraleStats {

				private static final long serialVersionUID = 5242669181274944461L;

				public int start;
				public int end;
				public int lost;

				@Override
				public final int getStart() {
					return start;
				}

				@Override
				public final int getLost() {
					return lost;
				}

				public void setStart(int start) {
					this.start = start;
				}

				public void setLost(int lost) {
					this.lost = lost;
				}

				public void setEnd(int end) {
					this.end = end;
				}
			}

			public void setFieldBattle(FieldBattle fieldBattle) {
				this.fieldBattle = fieldBattle;
			}

			public void setFortressSiege(FortressSiege fortressSiege) {
				this.fortressSiege = fortressSiege;
			}
		}

		public static class Army implements Serializable {

			private static final long serialVersionUID = 4375419631618387053L;

			public UnitsItem[] units;
			public Losses losses;

			/**
			 * Counts for one unit type: start, lost and remaining are stored separately, and
			 * remaining is never derived. For example, with start 100 and lost 30, remaining shows
			 * whatever was set, not necessarily 70.
			 */
			public static class UnitsItem implements Serializable {

				private static final long serialVersionUID = -1764856303108626817L;

				public String name;
				public int start;
				public int lost;
				public int remaining;
				/**
				 * Static stats for this unit type; null until setUnit is called or the payload
				 * fills it.
				 */
				public Unit unit;

				public void setName(String name) {
					this.name = name;
				}

				public void setLost(int lost) {
					this.lost = lost;
				}

				public void setRemaining(int remaining) {
					this.remaining = remaining;
				}

				public void setStart(int start) {
					this.start = start;
				}

				public void setUnit(Unit unit) {
					this.unit = unit;
				}

				public int getLost() {
					return lost;
				}

				public Unit getUnit() {
					return unit;
				}
			}

			/**
			 * Only iron and wood losses are recorded; unset amounts read as 0.
			 */
			public static class Losses implements Serializable {

				private static final long serialVersionUID = 4433500163526226226L;

				public int iron;
				public int wood;

				public void setWood(int wood) {
					this.wood = wood;
				}

				public void setIron(int iron) {
					this.iron = iron;
				}
			}

			/**
			 * Plain getter and setter pairs with no validation, so zero or negative stats pass
			 * through unchanged. speed, upkeep and pillageStrength are doubles, while the other
			 * numbers are ints.
			 */
			public static class Unit implements Serializable {

				private static final long serialVersionUID = 8075179449956321892L;

				public String name;
				public String description;
				public int hitPoints;
				public double speed;
				public int carryingCapacity;
				public String type;
				public double upkeep;
				public int attack;
				public double pillageStrength;

				public void setType(String type) {
					this.type = type;
				}

				public void setName(String name) {
					this.name = name;
				}

				public void setDescription(String description) {
					this.description = description;
				}

				public void setAttack(int attack) {
					this.attack = attack;
				}

				public void setHitPoints(int hitPoints) {
					this.hitPoints = hitPoints;
				}

				public void setSpeed(double speed) {
					this.speed = speed;
				}

				public void setCarryingCapacity(int carryingCapacity) {
					this.carryingCapacity = carryingCapacity;
				}

				public void setPillageStrength(double pillageStrength) {
					this.pillageStrength = pillageStrength;
				}

				public void setUpkeep(double upkeep) {
					this.upkeep = upkeep;
				}

				public int getAttack() {
					return attack;
				}

				public int getCarryingCapacity() {
					return carryingCapacity;
				}

				public String getDescription() {
					return description;
				}

				public int getHitPoints() {
					return hitPoints;
				}

				public String getName() {
					return name;
				}

				public double getPillageStrength() {
					return pillageStrength;
				}

				public double getSpeed() {
					return speed;
				}

				public String getType() {
					return type;
				}

				public double getUpkeep() {
					return upkeep;
				}
			}

			public void setUnits(UnitsItem[] units) {
				this.units = units;
			}

			public void setLosses(Losses losses) {
				this.losses = losses;
			}

			public UnitsItem[] getUnits() {
				return units;
			}

			public Losses getLosses() {
				return losses;
			}
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setMorale(Morale morale) {
			this.morale = morale;
		}

		public void setArmy(Army army) {
			this.army = army;
		}

		public Army getArmy() {
			return army;
		}

		public Morale getMorale() {
			return morale;
		}

		public String getName() {
			return name;
		}
	}

	public void setWinner(String winner) {
		this.winner = winner;
	}

	public void setAttacker(ArmiesItem attacker) {
		this.attacker = attacker;
	}

	public void setDefender(ArmiesItem defender) {
		this.defender = defender;
	}

	public void setFortressHitPoints(int fortressHitPoints) {
		this.fortressHitPoints = fortressHitPoints;
	}

	public void setFortressLevel(int fortressLevel) {
		this.fortressLevel = fortressLevel;
	}

	public void setAttackerWinner(boolean isAttackerWinner) {
		this.isAttackerWinner = isAttackerWinner;
	}

	public ArmiesItem getAttacker() {
		return attacker;
	}

	public ArmiesItem getDefender() {
		return defender;
	}

	public int getFortressHitPoints() {
		return fortressHitPoints;
	}

	/**
	 * Returns the stored flag; it does not compare anything with the winner string.
	 */
	public boolean isAttackerWinner() {
		return isAttackerWinner;
	}
}
