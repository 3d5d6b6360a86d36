package org.pelrirel.android.v6.custom.adapter;

/**
 * An object that has a label, which corresponds to its display name.
 */
public interface Labeled {

	/**
	 * Allows getting the label that represent the {@link Labeled} object
	 * 
	 * @return label that represent the object
	 */
	String getLabel();

	String getDetail();

	boolean isActive();
}
