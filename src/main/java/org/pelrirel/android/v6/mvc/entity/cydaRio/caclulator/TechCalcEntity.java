/*
 * Holds the tech calculator answer as the deserializer fills it through the setters, and answers
 * the TechCalcModel queries the calculator screens make. The two item lists come straight from the
 * buildings and researches fields. Each primary or secondary getter returns one stored item
 * unchanged, with no lookup or merging. A field whose setter was never called stays null, and its
 * getter passes that null on.
 */
package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

/**
 * Server answer with the tech calc data.
 */
public class TechCalcEntity extends TechCalcModel {

	private static final long serialVersionUID = 1L;

	public TechCalcItem2[] buildings;
	public TechCalcItem2 architecture;
	public TechCalcItem2[] researches;
	public TechCalcItem2 university;
	/**
	 * Declared as TechCalcItem, which only extends TechCalcItem2, so the secondary getters can
	 * return it as a TechCalcItem2 without a cast.
	 */
	private TechCalcItem guildOfBuilders;
	private TechCalcItem militaryAcademy;
	private TechCalcItem militaryUniversity;
	private TechCalcItem scienceAcademy;

	public void setArchitecture(TechCalcItem2 architecture) {
		this.architecture = architecture;
	}

	public void setGuildOfBuilders(TechCalcItem guildOfBuilders) {
		this.guildOfBuilders = guildOfBuilders;
	}

	public void setMilitaryAcademy(TechCalcItem militaryAcademy) {
		this.militaryAcademy = militaryAcademy;
	}

	public void setMilitaryUniversity(TechCalcItem militaryUniversity) {
		this.militaryUniversity = militaryUniversity;
	}

	public void setScienceAcademy(TechCalcItem scienceAcademy) {
		this.scienceAcademy = scienceAcademy;
	}

	public void setUniversity(TechCalcItem2 university) {
		this.university = university;
	}

	public void setBuildings(TechCalcItem2[] buildings) {
		this.buildings = buildings;
	}

	public void setResearches(TechCalcItem2[] researches) {
		this.researches = researches;
	}

	public TechCalcItem2[] getBuildings() {
		return buildings;
	}

	public TechCalcItem2[] getResearches() {
		return researches;
	}

	/** Buildings are sped up by the architecture, then by the guild of builders. */
	public TechCalcItem2 getBuildingPrimaryItem() {
		return architecture;
	}

	public TechCalcItem2 getBuildingSecondaryItem() {
		return guildOfBuilders;
	}

	/** Economic researches: the university, then the science academy. */
	public TechCalcItem2 getEconomicPrimaryItem() {
		return university;
	}

	public TechCalcItem2 getEconomicSecondaryItem() {
		return scienceAcademy;
	}

	/** Military researches: the military university, then the military academy. */
	public TechCalcItem2 getMilitaryPrimaryItem() {
		return militaryUniversity;
	}

	public TechCalcItem2 getMilitarySecondaryItem() {
		return militaryAcademy;
	}
}
