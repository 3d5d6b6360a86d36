/*
 * Holds the title, description and image text for ValdeNix from the server, stored through setters
 * and read through getters with no other logic.
 */
package org.pelrirel.android.v6.mvc.entity.valdeNix;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the valde nix data.
 */
public class ValdeNixEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String title;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	private String description;

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	private String image;

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}
}
