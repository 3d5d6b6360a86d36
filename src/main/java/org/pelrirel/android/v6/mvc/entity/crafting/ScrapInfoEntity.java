/*
 * Carries one description string for scrap info; it stays null until setDescription is called.
 */
package org.pelrirel.android.v6.mvc.entity.crafting;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the scrap info data.
 */
public class ScrapInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
