/*
 * Describes a ten hour income offer: an Income object, an active-until string, the available
 * diamonds, a taken flag and a price. Income groups four Resources objects, each a flat set of
 * iron, stone, wood and gold ints, plus its own private gold value.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TenHoursIncomeEntity extends BaseEntity {

	private static final long serialVersionUID = 7509319400123706064L;
	public Income income;
	public String activeUntil;
	public int availableDiamonds;
	public boolean isTaken;
	public int price;

	public static class Income implements Serializable {
		public Resources ironObj;
		public Resources stoneObj;
		public Resources defaultObj;
		public Resources woodObj;

		/**
		 * Setter names drop the Obj suffix: setDefault writes defaultObj, setWood writes woodObj,
		 * setIron writes ironObj and setStone writes stoneObj.
		 */
		public void setDefault(Resources defaultObj) {
			this.defaultObj = defaultObj;
		}

		public void setWood(Resources woodObj) {
			this.woodObj = woodObj;
		}

		public void setIron(Resources ironObj) {
			this.ironObj = ironObj;
		}

		public void setStone(Resources stoneObj) {
			this.stoneObj = stoneObj;
		}

		/**
		 * Separate from the gold ints inside the four Resources objects; getGold here returns only
		 * this value.
		 */
		private int gold;

		public void setGold(int gold) {
			this.gold = gold;
		}

		public int getGold() {
			return gold;
		}
	}

	/**
	 * FortyEightHoursIncomeEntity also uses this type for its income, so changing these fields
	 * changes both entities.
	 */
	public static class Resources implements Serializable {
		public int iron;
		public int stone;
		public int wood;
		public int gold;

		public void setWood(int wood) {
			this.wood = wood;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public int getGold() {
			return gold;
		}

		public int getIron() {
			return iron;
		}

		public int getStone() {
			return stone;
		}

		public int getWood() {
			return wood;
		}
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setTaken(boolean isTaken) {
		this.isTaken = isTaken;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setIncome(Income income) {
		this.income = income;
	}

	public void setActiveUntil(String activeUntil) {
		this.activeUntil = activeUntil;
	}

	public int getPrice() {
		return price;
	}

	public boolean isTaken() {
		return isTaken;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}
}
