/*
 * Describes one unit type in an army: its type key and name, how many there are, and per-unit
 * stats such as attack, hit points, speed, carrying capacity, pillage strength and upkeep. It also
 * holds the selected flag and prepared count, which have setters and can change after the item is
 * built. Implementing IUnits lets code typed against that telvidex interface hold it, and
 * Serializable lets it be written out.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.attack;

import java.io.Serializable;

/**
 * One army item of the server data.
 */
public class ArmyItem implements Serializable, org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits {

	public String type;
	public int count;
	/**
	 * Has a setter but no getter, so the name is read from this public field.
	 */
	public String name;
	public int carryingCapacity;
	/**
	 * pillage and cargo are separate from pillageStrength and carryingCapacity further down; each
	 * getter returns only its own field.
	 */
	private double pillage;
	private int cargo;
	private boolean selected;
	/**
	 * 0 until setPrepared runs. Nothing here keeps it at or below count.
	 */
	private int prepared;

	public int getCount() {
		return count;
	}

	public String getType() {
		return type;
	}

	public double getPillage() {
		return pillage;
	}

	public int getCargo() {
		return cargo;
	}

	public int getPrepared() {
		return prepared;
	}

	public boolean isSelected() {
		return selected;
	}

	public int getCarryingCapacity() {
		return carryingCapacity;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setPrepared(int prepared) {
		this.prepared = prepared;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCargo(int cargo) {
		this.cargo = cargo;
	}

	public void setPillage(double pillage) {
		this.pillage = pillage;
	}

	public void setCount(int count) {
		this.count = count;
	}

	private int attack;

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public int getAttack() {
		return attack;
	}

	private int hitPoints;

	public void setHitPoints(int hitPoints) {
		this.hitPoints = hitPoints;
	}

	public int getHitPoints() {
		return hitPoints;
	}

	private double speed;

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public double getSpeed() {
		return speed;
	}

	public void setCarryingCapacity(int carryingCapacity) {
		this.carryingCapacity = carryingCapacity;
	}

	private double pillageStrength;

	public void setPillageStrength(double pillageStrength) {
		this.pillageStrength = pillageStrength;
	}

	public double getPillageStrength() {
		return pillageStrength;
	}

	private double upkeep;

	public void setUpkeep(double upkeep) {
		this.upkeep = upkeep;
	}

	public double getUpkeep() {
		return upkeep;
	}

	private String description;

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
