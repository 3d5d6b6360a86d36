/*
 * Holds a package id, a diamond count, an intention id and text, and a list of ImperialItem, each
 * written through its own setter. The diamond count defaults to 0 and the other fields to null
 * until set.
 */
package org.pelrirel.android.v6.mvc.entity.lorrovio;

import java.io.Serializable;
import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the lorro vio data.
 */
public class LorroVioEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String packageId;
	private int diamonds;
	private String intentionId;
	private String intention;
	/**
	 * setItems stores the caller's ArrayList itself, not a copy, so later changes to that list
	 * show here.
	 */
	private ArrayList<ImperialItem> items;

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	public void setIntentionId(String intentionId) {
		this.intentionId = intentionId;
	}

	public void setIntention(String intention) {
		this.intention = intention;
	}

	public void setItems(ArrayList<ImperialItem> items) {
		this.items = items;
	}

	/**
	 * One primitive of the server data.
	 */
	public static class primitive implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
