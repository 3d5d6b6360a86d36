package org.pelrirel.android.v6.mvc.entity.commandcenter.template;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One army presets of the server data.
 */
public class ArmyPresets implements Serializable {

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
	}
}
