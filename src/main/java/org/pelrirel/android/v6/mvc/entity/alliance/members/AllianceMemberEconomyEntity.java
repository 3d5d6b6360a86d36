/*
 * Holds a member's economy snapshot as public fields, with no getters or setters. Resources appear
 * twice with the same four fields, as hourly income and as current stock, in separate classes.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceMemberEconomyEntity extends BaseEntity {

	private static final long serialVersionUID = 2999402614714142544L;

	public static class Tax implements Serializable {

		private static final long serialVersionUID = -3501402260543195831L;

		public String name;
		public int value;
	}

	public static class Happiness implements Serializable {

		private static final long serialVersionUID = 9190121103107580865L;

		/**
		 * current is a double while maximum is an int, so comparing them widens maximum to double.
		 */
		public double current;
		public int maximum;
	}

	public static class IncomePerHour implements Serializable {

		private static final long serialVersionUID = -7408687785340498344L;

		public int wood;
		public int stone;
		public int iron;
		public int gold;
	}

	public static class CurrentResources implements Serializable {

		private static final long serialVersionUID = 1069731960580369708L;

		public int wood;
		public int stone;
		public int iron;
		public int gold;
	}

	/**
	 * Nested objects such as tax, happiness, incomePerHour and currentResources may be null;
	 * nothing here initialises them.
	 */
	public String userName;
	public int populationLimit;
	public int populationGrowth;
	public int collectability;
	public int populationLostFromFarms;
	public int homelessPopulation;
	public int architectureLevel;
	public int totalIncome;
	public Tax tax;
	public int freePopulation;
	public Happiness happiness;
	public int empireUpkeep;
	public int workers;
	public IncomePerHour incomePerHour;
	public int universityLevel;
	public int population;
	public CurrentResources currentResources;
}
