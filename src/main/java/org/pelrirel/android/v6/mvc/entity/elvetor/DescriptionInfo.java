package org.pelrirel.android.v6.mvc.entity.elvetor;

import java.io.Serializable;

/**
 * The elvetor screen's texts and how long fallen units stay before they disappear.
 */
public class DescriptionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int timeUntilUnitsDisappear;
	private final String longDescription;
	private final String shortDescription;

	public DescriptionInfo(int timeUntilUnitsDisappear, String longDescription, String shortDescription) {
		this.timeUntilUnitsDisappear = timeUntilUnitsDisappear;
		this.longDescription = longDescription;
		this.shortDescription = shortDescription;
	}

	/**
	 * The number put into the long description's placeholder.
	 */
	public int getNumber() {
		return timeUntilUnitsDisappear;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public String getShortDescription() {
		return shortDescription;
	}
}
