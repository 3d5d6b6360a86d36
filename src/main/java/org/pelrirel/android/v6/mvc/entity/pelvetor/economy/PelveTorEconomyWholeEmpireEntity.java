/*
 * Holds empire-wide economy figures in the same shape as the per-holding entity: resources split
 * into wood, stone, iron and gold, plus population, happiness and efficiency. All nested classes
 * are static and Serializable, expose setters only and keep their values in public fields. Nothing
 * here totals, bounds or cross-checks any figure, and every nested reference is null until set.
 */
package org.pelrirel.android.v6.mvc.entity.pelvetor.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Empire-wide counterpart of PelveTorEconomyCurrentHoldingEntity. The nested types are distinct
 * classes, and neither can be assigned to the other.
 */
public class PelveTorEconomyWholeEmpireEntity extends BaseEntity {

	private static final long serialVersionUID = -8420025819814374772L;

	/**
	 * Only these four top-level figures exist here, with none of the holding-level terrain,
	 * colony, bonus-array or boxed-bonus fields.
	 */
	public Resources resources;
	public Population population;
	public HappinessInfo happinessInfo;
	public int efficiency;

	public static class HappinessInfo implements Serializable {

		private static final long serialVersionUID = 4182417264005724124L;

		/**
		 * current is fractional and max whole; dividing current 42.5 by max 50 yields 0.85,
		 * because the int operand is widened to double.
		 */
		public double current;
		public int max;

		public void setCurrent(double current) {
			this.current = current;
		}

		public void setMax(int max) {
			this.max = max;
		}
	}

	public static class Population implements Serializable {
		private static final long serialVersionUID = 2577607633947168489L;

		/**
		 * Stored as given; nothing relates count to limit or derives growth.
		 */
		public int growth;
		public int limit;
		public int lostFromFarms;
		public int homeless;
		public int count;

		public void setCount(int count) {
			this.count = count;
		}

		public void setGrowth(int growth) {
			this.growth = growth;
		}

		public void setLimit(int limit) {
			this.limit = limit;
		}

		public void setHomeless(int homeless) {
			this.homeless = homeless;
		}

		public void setLostFromFarms(int lostFromFarms) {
			this.lostFromFarms = lostFromFarms;
		}
	}

	public static class Resources implements Serializable {
		private static final long serialVersionUID = -5311624080228277836L;

		/**
		 * Each resource object is null until its setter is called or the field is assigned.
		 */
		public Wood wood;
		public Stone stone;
		public Iron iron;
		public Gold gold;

		/**
		 * Wood, Stone and Iron here share four int fields, with specialResourceBonus in place of
		 * the holding version's capacity and productionBonus.
		 */
		public static class Wood implements Serializable{
			private static final long serialVersionUID = -143158055185686313L;
			public int totalIncome;
			public int pelnoVia;
			public int available;
			public int specialResourceBonus;

			public void setAvailable(int available) {
				this.available = available;
			}

			public void setPelnoVia(int pelnoVia) {
				this.pelnoVia = pelnoVia;
			}

			public void setTotalIncome(int totalIncome) {
				this.totalIncome = totalIncome;
			}

			public void setSpecialResourceBonus(int specialResourceBonus) {
				this.specialResourceBonus = specialResourceBonus;
			}
		}
		
		/**
		 * Same shape as Wood but a distinct type, so a Stone value cannot be stored in the wood
		 * field.
		 */
		public static class Stone implements Serializable{
			private static final long serialVersionUID = 4506056209309714547L;
			public int totalIncome;
			public int pelnoVia;
			public int available;
			public int specialResourceBonus;

			public void setAvailable(int available) {
				this.available = available;
			}

			public void setPelnoVia(int pelnoVia) {
				this.pelnoVia = pelnoVia;
			}

			public void setTotalIncome(int totalIncome) {
				this.totalIncome = totalIncome;
			}

			public void setSpecialResourceBonus(int specialResourceBonus) {
				this.specialResourceBonus = specialResourceBonus;
			}
		}
		
		public static class Iron implements Serializable{
			private static final long serialVersionUID = 1666208943884186823L;
			public int totalIncome;
			public int pelnoVia;
			public int available;
			public int specialResourceBonus;

			public void setAvailable(int available) {
				this.available = available;
			}

			public void setPelnoVia(int pelnoVia) {
				this.pelnoVia = pelnoVia;
			}

			public void setTotalIncome(int totalIncome) {
				this.totalIncome = totalIncome;
			}

			public void setSpecialResourceBonus(int specialResourceBonus) {
				this.specialResourceBonus = specialResourceBonus;
			}
		}
		
		/**
		 * Unlike the holding version, this Gold carries totalIncome next to taxIncome; they have
		 * separate setters, and neither is derived from the other.
		 */
		public static class Gold implements Serializable{
			private static final long serialVersionUID = 3977577138353372058L;
			public int totalIncome;
			public int taxIncome;
			public int capacity;
			public int available;
			public Additional additional;
			
			/**
			 * Compared with the holding version, this adds loanPayment, specialResourceGold and
			 * tradeIncome and drops masterOfTradeSkill, taxCollectorSkill and tradePotential. All
			 * eight are independent ints with no totals computed.
			 */
			public static class Additional implements Serializable {
				private static final long serialVersionUID = 7234713422289834367L;
				public int specialResourceForTrade;
				public int loanPayment;
				public int specialResourceGold;
				public int tradeIncome;
				public int militaryEconomistSkill;
				public int pelnoVia;
				public int armyUpkeep;
				public int armyOnMissionUpkeep;

				public void setSpecialResourceGold(int specialResourceGold) {
					this.specialResourceGold = specialResourceGold;
				}

				public void setSpecialResourceForTrade(int specialResourceForTrade) {
					this.specialResourceForTrade = specialResourceForTrade;
				}

				public void setTradeIncome(int tradeIncome) {
					this.tradeIncome = tradeIncome;
				}

				public void setPelnoVia(int pelnoVia) {
					this.pelnoVia = pelnoVia;
				}

				public void setLoanPayment(int loanPayment) {
					this.loanPayment = loanPayment;
				}

				public void setMilitaryEconomistSkill(int militaryEconomistSkill) {
					this.militaryEconomistSkill = militaryEconomistSkill;
				}

				public void setArmyUpkeep(int armyUpkeep) {
					this.armyUpkeep = armyUpkeep;
				}

				public void setArmyOnMissionUpkeep(int armyOnMissionUpkeep) {
					this.armyOnMissionUpkeep = armyOnMissionUpkeep;
				}
			}

			public void setAvailable(int available) {
				this.available = available;
			}

			public void setCapacity(int capacity) {
				this.capacity = capacity;
			}

			public void setTaxIncome(int taxIncome) {
				this.taxIncome = taxIncome;
			}

			public void setTotalIncome(int totalIncome) {
				this.totalIncome = totalIncome;
			}

			public void setAdditional(Additional additional) {
				this.additional = additional;
			}
		}

		public void setWood(Wood wood) {
			this.wood = wood;
		}

		public void setIron(Iron iron) {
			this.iron = iron;
		}

		public void setStone(Stone stone) {
			this.stone = stone;
		}

		public void setGold(Gold gold) {
			this.gold = gold;
		}
	}

	/**
	 * Each setter stores its argument unchecked; the object setters accept null and replace the
	 * whole nested object.
	 */
	public void setEfficiency(int efficiency) {
		this.efficiency = efficiency;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public void setPopulation(Population population) {
		this.population = population;
	}

	public void setHappinessInfo(HappinessInfo happinessInfo) {
		this.happinessInfo = happinessInfo;
	}
}
