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

	/**
	 * Four resource sets, each a full Resources with all four counts. FortyEightHoursIncomeEntity
	 * reuses Resources directly.
	 */
	public static class Income implements Serializable {
		public Resources ironObj;
		public Resources stoneObj;
		public Resources defaultObj;
		public Resources woodObj;
	}

	public static class Resources implements Serializable {
		public int iron;
		public int stone;
		public int wood;
		public int gold;
	}
}
