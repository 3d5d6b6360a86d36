/*
 * Groups items into eight named arrays, each with its own getter and setter. Arrays are stored and
 * returned by reference without copying, and any array never set stays null rather than empty.
 */
package org.pelrirel.android.v6.mvc.entity.inventory;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InventoryItemsTabEntity extends BaseEntity {

	private static final long serialVersionUID = -9046657522320802939L;

	/**
	 * Element equality follows ImperialItem.equals, so the same itemId appearing in two of these
	 * arrays counts as the same item.
	 */
	private ImperialItem[] amry;
	private ImperialItem[] battle;
	private ImperialItem[] meldeNor;
	private ImperialItem[] items;
	/**
	 * Independent of items; nothing here keeps the two arrays consistent with each other.
	 */
	private ImperialItem[] newItems;
	private ImperialItem[] other;
	private ImperialItem[] resource;
	/**
	 * Its elements carry their own timer end times, fixed when each item's setTimeLeft ran.
	 */
	private ImperialItem[] timed;

	public final void setResource(ImperialItem[] resource) {
		this.resource = resource;
	}

	public final void setTimed(ImperialItem[] timed) {
		this.timed = timed;
	}

	public final ImperialItem[] getAmry() {
		return amry;
	}

	public final ImperialItem[] getBattle() {
		return battle;
	}

	public final ImperialItem[] getMeldeNor() {
		return meldeNor;
	}

	public final ImperialItem[] getItems() {
		return items;
	}

	public final ImperialItem[] getNewItems() {
		return newItems;
	}

	public final ImperialItem[] getOther() {
		return other;
	}

	public final ImperialItem[] getResource() {
		return resource;
	}

	public final ImperialItem[] getTimed() {
		return timed;
	}

	public final void setAmry(ImperialItem[] amry) {
		this.amry = amry;
	}

	public final void setBattle(ImperialItem[] battle) {
		this.battle = battle;
	}

	public final void setMeldeNor(ImperialItem[] meldeNor) {
		this.meldeNor = meldeNor;
	}

	public final void setItems(ImperialItem[] items) {
		this.items = items;
	}

	public final void setNewItems(ImperialItem[] newItems) {
		this.newItems = newItems;
	}

	public final void setOther(ImperialItem[] other) {
		this.other = other;
	}
}
