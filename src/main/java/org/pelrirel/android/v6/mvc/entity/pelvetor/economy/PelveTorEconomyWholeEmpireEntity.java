package org.pelrirel.android.v6.mvc.entity.pelvetor.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Empire-wide counterpart of PelveTorEconomyCurrentHoldingEntity. The nested types are distinct
 * classes, and neither can be assigned to the other.
 */
public class PelveTorEconomyWholeEmpireEntity extends BaseEntity {

	private static final long serialVersionUID = -8420025819814374772L;

	public Resources resources;
	public Population population;
	public HappinessInfo happinessInfo;
	public int efficiency;

	public static class HappinessInfo implements Serializable {

		private static final long serialVersionUID = 4182417264005724124L;

		public double current;
		public int max;
	}

	public static class Population implements Serializable {
		private static final long serialVersionUID = 2577607633947168489L;

		public int growth;
		public int limit;
		public int lostFromFarms;
		public int homeless;
		public int count;
	}

	public static class Resources implements Serializable {
		private static final long serialVersionUID = -5311624080228277836L;

		public Wood wood;
		public Stone stone;
		public Iron iron;
		public Gold gold;

		/**
		 * Unlike the per-holding resource classes, these carry specialResourceBonus and have no
		 * capacity or productionBonus.
		 */
		public static class Wood implements Serializable{
			private static final long serialVersionUID = -143158055185686313L;
			public int totalIncome;
			public int pelnoVia;
			public int available;
			public int specialResourceBonus;
		}
		
		public static class Stone implements Serializable{
			private static final long serialVersionUID = 4506056209309714547L;
			public int totalIncome;
			public int pelnoVia;
			public int available;
			public int specialResourceBonus;
		}
		
		public static class Iron implements Serializable{
			private static final long serialVersionUID = 1666208943884186823L;
			public int totalIncome;
			public int pelnoVia;
			public int available;
			public int specialResourceBonus;
		}
		
		/**
		 * Gold is the only resource in this class with a capacity field.
		 */
		public static class Gold implements Serializable{
			private static final long serialVersionUID = 3977577138353372058L;
			public int totalIncome;
			public int taxIncome;
			public int capacity;
			public int available;
			public Additional additional;
			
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
			}
		}
	}
}
