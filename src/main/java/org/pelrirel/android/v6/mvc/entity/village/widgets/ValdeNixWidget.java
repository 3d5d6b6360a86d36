/*
 * Server data for a valde nix widget with an event type number and a type name, the same pair of
 * fields PromoBonusesWidget holds; they stay 0 and null until their setters run.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One valde nix widget of the server data.
 */
public class ValdeNixWidget extends VillageWidget {

	private int eventType;

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	private String typeName;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
