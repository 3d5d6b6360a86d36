package org.pelrirel.android.v6.custom.adapter;

import app.ui.adapter.Selectable;

/**
 * An object that has a label, which corresponds to its display name. It is the
 * {@link Selectable} of the list adapters under its own names: text is the label, value the
 * detail, selected the active state.
 */
public interface Labeled extends Selectable {

	/**
	 * Allows getting the label that represent the {@link Labeled} object
	 * 
	 * @return label that represent the object
	 */
	String getLabel();

	String getDetail();

	boolean isActive();

	@Override
	default String getText() {
		return getLabel();
	}

	@Override
	default String getValue() {
		return getDetail();
	}

	@Override
	default boolean isSelected() {
		return isActive();
	}
}
