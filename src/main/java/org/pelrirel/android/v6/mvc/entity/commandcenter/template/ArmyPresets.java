/*
 * Holds the player's army presets: a presets array, a separate storedPresets array, an active flag
 * and an amount. Each Preset keeps a name and a preset name, a formation id, a formation and a
 * formation name, a position, cargo and pillage figures, two maps from a unit type string to a
 * count, and an untyped army configuration map. No method relates the two arrays or the two maps.
 * Each is stored and returned as given.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.template;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One army presets of the server data.
 */
public class ArmyPresets implements Serializable {

	/**
	 * presets has a getter but no setter here, while storedPresets has both.
	 */
	private ArmyPresets.Preset[] presets;

	public ArmyPresets.Preset[] getPresets() {
		return presets;
	}

	/**
	 * One preset of the server data.
	 */
	public static class Preset implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		/**
		 * unitCounts and units each map a unit type string to an Integer count, and they are
		 * separate maps. A type missing from a map makes get return null, not 0, and unboxing that
		 * null into an int throws a NullPointerException.
		 */
		private HashMap<String,Integer> unitCounts;
		private int formationId;
		private int position;
		private HashMap<String,Integer> units;
		private int cargo;
		private int formation;
		private int pillage;
		private int id;

		public String getName() {
			return name;
		}

		public HashMap<String,Integer> getUnitCounts() {
			return unitCounts;
		}

		public int getFormationId() {
			return formationId;
		}

		public int getPosition() {
			return position;
		}

		public HashMap<String,Integer> getUnits() {
			return units;
		}

		public int getCargo() {
			return cargo;
		}

		public int getFormation() {
			return formation;
		}

		public int getPillage() {
			return pillage;
		}

		public int getId() {
			return id;
		}

		/**
		 * One unit of the server data.
		 */
		public static class Unit implements Serializable {

			private static final long serialVersionUID = 1L;

			private String type;

			public String getType() {
				return type;
			}
		}

		public void setFormation(int formation) {
			this.formation = formation;
		}

		private String formationName;

		public String getFormationName() {
			return formationName;
		}

		public void setFormationName(String formationName) {
			this.formationName = formationName;
		}

		private String presetName;

		public String getPresetName() {
			return presetName;
		}

		public void setPresetName(String presetName) {
			this.presetName = presetName;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		/**
		 * armyConfiguration is a raw HashMap, so its key and value types are not checked at
		 * compile time, and readers must cast what they take out.
		 */
		private HashMap armyConfiguration;

		public HashMap getArmyConfiguration() {
			return armyConfiguration;
		}

		public void setArmyConfiguration(HashMap armyConfiguration) {
			this.armyConfiguration = armyConfiguration;
		}

		public void setCargo(int cargo) {
			this.cargo = cargo;
		}

		public void setPillage(int pillage) {
			this.pillage = pillage;
		}
	}

	private boolean active;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	private int amount;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	private Preset[] storedPresets;

	public Preset[] getStoredPresets() {
		return storedPresets;
	}

	public void setStoredPresets(Preset[] storedPresets) {
		this.storedPresets = storedPresets;
	}
}
