package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ModelControllerDialog;

/**
 * Helper class holding the params needed to create a
 * {@link ModelControllerDialog}.
 *
 */
public final class DialogDescriptor<E extends Serializable, C extends Controller> {

	/**
	 * C only appears in the dialog class type, tying the dialog to its controller. Entity and
	 * params are kept by reference as given, and either may be null.
	 */
	public Class<? extends ModelControllerDialog<E, C>> dialogClass;
	public E entity;
	public Bundle params;

	/**
	 * Creates new dialog descriptor.
	 *
	 * @param dialogClass
	 *            The subclass of {@link ModelControllerDialog} describing the
	 *            dialog.
	 * @param dialogEntity
	 *            The data that the dialog will display. Maybe null.
	 * @param params
	 *            The additional data needed by the dialog. Maybe null.
	 */
	public DialogDescriptor(Class<? extends ModelControllerDialog<E, C>> dialogClass, E dialogEntity, Bundle params) {
		this.dialogClass = dialogClass;
		this.entity = dialogEntity;
		this.params = params;
	}
}
