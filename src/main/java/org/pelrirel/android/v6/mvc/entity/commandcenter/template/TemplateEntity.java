/*
 * Holds the template screen answer: the armies in the field and the total army list as ArmyItem
 * lists, the player's ArmyPresets, the preset limit and the free slots, and the formations to
 * choose from, each with an id and a name. Every member is stored and returned as given, so each
 * getter returns the same object its setter received.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.template;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;
import java.util.ArrayList;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the template data.
 */
public class TemplateEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One formation of the server data.
	 */
	public static class Formation implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		/**
		 * A Formation's id and name are set independently, and nothing here checks for duplicate
		 * ids or names across the list.
		 */
		private int id;

		public String getName() {
			return name;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	private ArrayList<ArmyItem> armyOnField;

	public ArrayList<ArmyItem> getArmyOnField() {
		return armyOnField;
	}

	public void setArmyOnField(ArrayList<ArmyItem> armyOnField) {
		this.armyOnField = armyOnField;
	}

	private ArrayList<ArmyItem> totalArmyList;

	public ArrayList<ArmyItem> getTotalArmyList() {
		return totalArmyList;
	}

	public void setTotalArmyList(ArrayList<ArmyItem> totalArmyList) {
		this.totalArmyList = totalArmyList;
	}

	private ArmyPresets armyPresets;

	public ArmyPresets getArmyPresets() {
		return armyPresets;
	}

	public void setArmyPresets(ArmyPresets armyPresets) {
		this.armyPresets = armyPresets;
	}

	/**
	 * maxPresets and freeSlots are stored apart. No method derives one from the other or keeps
	 * them in step.
	 */
	private int maxPresets;

	public int getMaxPresets() {
		return maxPresets;
	}

	public void setMaxPresets(int maxPresets) {
		this.maxPresets = maxPresets;
	}

	private int freeSlots;

	public int getFreeSlots() {
		return freeSlots;
	}

	public void setFreeSlots(int freeSlots) {
		this.freeSlots = freeSlots;
	}

	private ArrayList<Formation> formations;

	public ArrayList<Formation> getFormations() {
		return formations;
	}

	public void setFormations(ArrayList<Formation> formations) {
		this.formations = formations;
	}
}
