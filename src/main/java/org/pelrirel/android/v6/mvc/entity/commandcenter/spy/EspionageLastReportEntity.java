package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Latest spy report on one holding. This class and its nested classes declare no serialVersionUID.
 * The JVM therefore computes one from the class shape, and any field change alters it.
 */
public class EspionageLastReportEntity extends BaseEntity {

	public Holding holding;
	public int userId;
	public boolean isEspionageSuccessfull;
	public String userName;
	public int missionId;

	public static class Holding implements Serializable {
		public int id;
		public String name;
		public int population;
		public int terrainType;
		public boolean isCastleDestroyed;
		public int fortessLevel;
		public boolean isCapital;
		public boolean isPillaged;
		public boolean isBoxed;
		/**
		 * isGeneralAvailable is a separate flag beside the general object.
		 */
		public boolean isGeneralAvailable;
		public Resources resources;
		/**
		 * Army and garrison entries name their unit type as a string, each with a count.
		 */
		public FieldArmyItem[] fieldArmy;
		public GarrisonItem[] garrison;
		public General general;
		public DefensiveFacilities defensiveFacilities;

		public static class FieldArmyItem implements Serializable {
			public int count;
			public String type;
		}

		public static class GarrisonItem implements Serializable {
			public int count;
			public String type;
		}

		public static class DefensiveFacilities implements Serializable {
			public int moatLevel;
			public int towersLevel;
			public int curtainWallLevel;
		}

		public static class Resources implements Serializable {
			public int wood;
			public int iron;
			public int gold;
			public int stone;
		}

		public static class General implements Serializable {
			public int level;
			public int stage;
			public String gender;
			public String name;
			public int type;
			public TalentsItem[] talents;
			public SkillsItem[] skills;

			public static class TalentsItem implements Serializable {
				public int id;
				public String description;
				public String name;
			}

			public static class SkillsItem implements Serializable {
				public int id;
				public String name;
				public String description;
				public int level;
			}
		}
	}
}
