package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Holds the params needed to open a dialog of the map and ranking screens: the dialog class, the
 * data it shows and its arguments; the counterpart of {@link DialogDescriptor} for the dialogs
 * whose controller (C) is not a {@link Controller}.
 */
public final class DialogAndModel<E extends Serializable, C> {

	public Class<?> dialogClass;
	public E entity;
	public Bundle params;

	/**
	 * @param dialogClass the dialog to open.
	 * @param dialogEntity the data that the dialog shows; may be null.
	 * @param params the additional data the dialog needs; may be null.
	 */
	public DialogAndModel(Class<?> dialogClass, E dialogEntity, Bundle params) {
		this.dialogClass = dialogClass;
		this.entity = dialogEntity;
		this.params = params;
	}
}
