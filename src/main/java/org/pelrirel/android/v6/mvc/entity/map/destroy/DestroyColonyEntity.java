/*
 * Describes a colony destruction as the server sends it: distance, points, travel time, the
 * population to return and where it goes, an id and info text, governor bonuses, and the terrain
 * type, description and bonuses. It also holds a special resource and a flag for its bonus. Most
 * fields are public, each with a plain setter and a getter on the same field. Terrain bonuses are
 * kept as Labeled values, and TerrainBonusesItem maps its value, text and isContributing onto
 * getLabel, getDetail and isActive. The nested classes named after fields hold nothing beyond a
 * serialVersionUID.
 */
package org.pelrirel.android.v6.mvc.entity.map.destroy;

import java.io.Serializable;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity.GovernorBonusesItem;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity.SpecialResource;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity.TerrainBonusesItem;

/**
 * Server answer with the destroy colony data.
 */
public class DestroyColonyEntity extends BaseEntity {

	/**
	 * Declared explicitly so that Java serialization compares this fixed 1L instead of an id
	 * computed from the class members, which would change whenever a member is added here.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Public, so code can read it directly as well as through getGovernorBonuses, and both give
	 * the same array.
	 */
	public GovernorBonusesItem[] governorBonuses;
	/**
	 * The int fields default to 0, so a value whose setter was never called reads back as 0 from
	 * its getter, not as absent.
	 */
	public int distance;
	public int points;
	public int populationToReturn;
	public String returnPopulationTo;
	public int travelTime;
	public int destroyId;
	/**
	 * Read back through isHasSpecialResourceBonus and stored apart from specialResource, so
	 * nothing here ties the flag to whether specialResource is null.
	 */
	public boolean hasSpecialResourceBonus;
	public SpecialResource specialResource;
	public String terrainType;
	/**
	 * Typed as the Labeled interface rather than TerrainBonusesItem, so any Labeled implementation
	 * can be stored, and code reading it through this type sees only getLabel, getDetail and
	 * isActive.
	 */
	public Labeled[] terrainBonuses;
	private String destroyInfo;

	public void setHasSpecialResourceBonus(boolean hasSpecialResourceBonus) {
		this.hasSpecialResourceBonus = hasSpecialResourceBonus;
	}

	public void setSpecialResource(SpecialResource specialResource) {
		this.specialResource = specialResource;
	}

	public void setTerrainType(String terrainType) {
		this.terrainType = terrainType;
	}

	public void setTerrainBonuses(Labeled[] terrainBonuses) {
		this.terrainBonuses = terrainBonuses;
	}

	public void setGovernorBonuses(GovernorBonusesItem[] governorBonuses) {
		this.governorBonuses = governorBonuses;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setPopulationToReturn(int populationToReturn) {
		this.populationToReturn = populationToReturn;
	}

	public void setReturnPopulationTo(String returnPopulationTo) {
		this.returnPopulationTo = returnPopulationTo;
	}

	public void setTravelTime(int travelTime) {
		this.travelTime = travelTime;
	}

	public void setDestroyId(int destroyId) {
		this.destroyId = destroyId;
	}

	public void setDestroyInfo(String destroyInfo) {
		this.destroyInfo = destroyInfo;
	}

	/**
	 * One governor bonuses item of the server data.
	 */
	public static class GovernorBonusesItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String text;
		private String value;

		public void setText(String text) {
			this.text = text;
		}

		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * One prim of the server data.
		 */
		public static class prim implements Serializable {

			/**
			 * prim, nu, text and value inside GovernorBonusesItem each declare only
			 * serialVersionUID and carry no data.
			 */
			private static final long serialVersionUID = 1L;
		}

		/**
		 * One nu of the server data.
		 */
		public static class nu implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One text of the server data.
		 */
		public static class text implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One value of the server data.
		 */
		public static class value implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * One special resource of the server data.
	 */
	public static class SpecialResource implements Serializable {

		private static final long serialVersionUID = 1L;

		public int specialResourceNameId;
		private String name;
		private String description;

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setSpecialResourceNameId(int specialResourceNameId) {
			this.specialResourceNameId = specialResourceNameId;
		}

		/**
		 * One prim of the server data.
		 */
		public static class prim implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One nu of the server data.
		 */
		public static class nu implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One name of the server data.
		 */
		public static class name implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One description of the server data.
		 */
		public static class description implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * One terrain bonuses item of the server data.
	 */
	public static class TerrainBonusesItem implements Serializable, Labeled {

		private static final long serialVersionUID = 1L;

		private String text;
		private String value;
		private boolean isContributing;

		public void setText(String text) {
			this.text = text;
		}

		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Returns value, not text: an item with text "Forest" and value "+10%" shows "+10%" as its
		 * label and "Forest" as its detail, and final keeps subclasses from changing this mapping.
		 */
		@Override
		public final String getLabel() {
			return value;
		}

		@Override
		public final String getDetail() {
			return text;
		}

		/**
		 * Reports the same isContributing field that isContributing returns, so setIsContributing
		 * or setContributing changes what this returns.
		 */
		@Override
		public final boolean isActive() {
			return isContributing;
		}

		public void setIsContributing(boolean isContributing) {
			this.isContributing = isContributing;
		}

		/**
		 * One prim of the server data.
		 */
		public static class prim implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One nu of the server data.
		 */
		public static class nu implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One text of the server data.
		 */
		public static class text implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One value of the server data.
		 */
		public static class value implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * Writes the same field as setIsContributing, so the later call of either decides both
		 * isActive and isContributing.
		 */
		public void setContributing(boolean isContributing) {
			this.isContributing = isContributing;
		}

		public boolean isContributing() {
			return isContributing;
		}
	}

	/**
	 * One prim of the server data.
	 */
	public static class prim implements Serializable {

		/**
		 * The top-level prim, nu, terrainType, returnPopulationTo and destroyInfo classes each
		 * declare only serialVersionUID, and Java keeps them apart from the fields of the same
		 * names because types and fields have separate namespaces.
		 */
		private static final long serialVersionUID = 1L;
	}

	/**
	 * One nu of the server data.
	 */
	public static class nu implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One terrain type of the server data.
	 */
	public static class terrainType implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One return population to of the server data.
	 */
	public static class returnPopulationTo implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One destroy info of the server data.
	 */
	public static class destroyInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	public int getDestroyId() {
		return destroyId;
	}

	public String getDestroyInfo() {
		return destroyInfo;
	}

	public int getDistance() {
		return distance;
	}

	public GovernorBonusesItem[] getGovernorBonuses() {
		return governorBonuses;
	}

	public int getPoints() {
		return points;
	}

	public int getPopulationToReturn() {
		return populationToReturn;
	}

	public SpecialResource getSpecialResource() {
		return specialResource;
	}

	/**
	 * Returns the stored array itself, not a copy, and gives null until setTerrainBonuses is
	 * called.
	 */
	public Labeled[] getTerrainBonuses() {
		return terrainBonuses;
	}

	public int getTravelTime() {
		return travelTime;
	}

	public String getReturnPopulationTo() {
		return returnPopulationTo;
	}

	public boolean isHasSpecialResourceBonus() {
		return hasSpecialResourceBonus;
	}

	/**
	 * Public and declared after the getters, and like the other reference fields it is null until
	 * setTerrainDescription stores a value.
	 */
	public String terrainDescription;

	public String getTerrainDescription() {
		return terrainDescription;
	}

	public void setTerrainDescription(String terrainDescription) {
		this.terrainDescription = terrainDescription;
	}
}
