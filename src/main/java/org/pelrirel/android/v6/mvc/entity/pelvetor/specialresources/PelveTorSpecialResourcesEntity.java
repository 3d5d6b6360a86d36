/*
 * Holds an array of SpecialResourcesItem entries, each pairing a resource name and bonus with an
 * id, a holding name and a distance. Items are static nested Serializable objects with setters
 * only, so their values are read from the public fields.
 */
package org.pelrirel.android.v6.mvc.entity.pelvetor.specialresources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PelveTorSpecialResourcesEntity extends BaseEntity {

	private static final long serialVersionUID = 6434207895461202962L;
	
	public SpecialResourcesItem[] specialResources;
	
	public static class SpecialResourcesItem implements Serializable{

		private static final long serialVersionUID = -9148577492312105959L;
		
		public String name;
		/**
		 * An int, so a fractional value such as 2.5 cannot be stored; id and distance are ints
		 * too, with no range check here.
		 */
		public int bonusPercent;
		public String bonusName;
		public int id;
		public String holding;
		public int distance;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setBonusName(String bonusName) {
			this.bonusName = bonusName;
		}

		public void setBonusPercent(int bonusPercent) {
			this.bonusPercent = bonusPercent;
		}

		public void setHolding(String holding) {
			this.holding = holding;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}
	}

	public void setSpecialResources(SpecialResourcesItem[] specialResources) {
		this.specialResources = specialResources;
	}
}
