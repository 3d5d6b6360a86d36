/*
 * Mutable id, name and selected flag; the empty constructor leaves them 0, null and false.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

public final class SelectableItem {
	public int id;
	public String name;
	public boolean selected;

	public SelectableItem() {

	}

	public SelectableItem(int id, String name, boolean selected) {
		this.id = id;
		this.name = name;
		this.selected = selected;
	}
}
