/*
 * Describes the relocation answer: the colonies, whether and under what conditions the location
 * can change, the x and y position, a distance and whether a new location can be generated. The
 * outer fields have setters only and are read through their public fields. Colonies are held as an
 * Object array, so an element must be cast before ColonyItem's getters can be used.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the relocation data.
 */
public class RelocationEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public Object[] colony;
	public boolean canChangeLocation;
	public boolean canChangeLocationConditions;
	/**
	 * setX and setY write x and y independently and without bounds, so moving to a new position
	 * takes both calls.
	 */
	public int x;
	public int y;
	public int distance;
	public boolean canGenerateLocation;

	/**
	 * One colony item of the server data.
	 */
	public static class ColonyItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int colonyId;
		public int happiness;
		/**
		 * Efficiency is a string, unlike the int happiness, so any arithmetic on it needs parsing
		 * first.
		 */
		public String efficiency;

		public int getColonyId() {
			return colonyId;
		}

		public int getHappiness() {
			return happiness;
		}

		public String getEfficiency() {
			return efficiency;
		}

		public void setColonyId(int colonyId) {
			this.colonyId = colonyId;
		}

		public void setHappiness(int happiness) {
			this.happiness = happiness;
		}

		public void setEfficiency(String efficiency) {
			this.efficiency = efficiency;
		}
	}

	public void setCanGenerateLocation(boolean canGenerateLocation) {
		this.canGenerateLocation = canGenerateLocation;
	}

	public void setCanChangeLocation(boolean canChangeLocation) {
		this.canChangeLocation = canChangeLocation;
	}

	public void setCanChangeLocationConditions(boolean canChangeLocationConditions) {
		this.canChangeLocationConditions = canChangeLocationConditions;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setColony(Object[] colony) {
		this.colony = colony;
	}
}
