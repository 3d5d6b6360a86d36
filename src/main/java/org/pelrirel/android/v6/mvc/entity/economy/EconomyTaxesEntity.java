/*
 * Holds a server answer as an array of holdings, each a Serializable record of int figures for id,
 * type, number, province state, happiness, tax, lock time and happiness change, plus one double
 * gold coefficient. Most of these fields are filled through the setters and read back through the
 * getters. The outer entity only stores and returns the array, which stays null until setHoldings
 * is called. Several getters read a field under a different name.
 */
package org.pelrirel.android.v6.mvc.entity.economy;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the economy taxes data.
 */
public class EconomyTaxesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Public as well as reachable through getHoldings, and the getter returns this same array, so
	 * changes to its elements show through either path.
	 */
	public HoldingsItem[] holdings;

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	/**
	 * One holdings item of the server data.
	 */
	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Public as well as behind getId and setId, so a direct write and setId change the same
		 * value.
		 */
		public int id;
		private int type;
		private int number;
		private int provinceState;
		private int currentHappiness;
		private int maxHappiness;
		private int currentTaxValue;
		private double goldCoefficient;
		private int happinessBalance;
		private int happyTax;
		private int lockTime;
		private int baseHappinessChange;

		public int getType() {
			return type;
		}

		public int getNumber() {
			return number;
		}

		/**
		 * Returns currentHappiness, the field written by setCurrentHappiness.
		 */
		public int getHappiness() {
			return currentHappiness;
		}

		public int getMaxHappiness() {
			return maxHappiness;
		}

		/**
		 * Returns currentTaxValue, the field written by setCurrentTaxValue.
		 */
		public int getTax() {
			return currentTaxValue;
		}

		/**
		 * getGoldPerTaxLevel and getGoldPerLevel both return goldCoefficient, so 1.5 passed to
		 * setGoldCoefficient comes back as 1.5 from either one.
		 */
		public double getGoldPerTaxLevel() {
			return goldCoefficient;
		}

		public int getLockTime() {
			return lockTime;
		}

		public int getId() {
			return id;
		}

		public int getBaseHappinessChange() {
			return baseHappinessChange;
		}

		public double getGoldPerLevel() {
			return goldCoefficient;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public void setProvinceState(int provinceState) {
			this.provinceState = provinceState;
		}

		public void setCurrentHappiness(int currentHappiness) {
			this.currentHappiness = currentHappiness;
		}

		public void setMaxHappiness(int maxHappiness) {
			this.maxHappiness = maxHappiness;
		}

		public void setCurrentTaxValue(int currentTaxValue) {
			this.currentTaxValue = currentTaxValue;
		}

		public void setGoldCoefficient(double goldCoefficient) {
			this.goldCoefficient = goldCoefficient;
		}

		public void setHappinessBalance(int happinessBalance) {
			this.happinessBalance = happinessBalance;
		}

		public void setHappyTax(int happyTax) {
			this.happyTax = happyTax;
		}
	}

	public HoldingsItem[] getHoldings() {
		return holdings;
	}
}
