package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.EntityDialog;

/**
 * Holds the params needed to open an {@link EntityDialog} driven by an {@link IOController}; the
 * counterpart of {@link DialogDescriptor} for the dialogs of the IOController family.
 */
public final class DialogAndModel<E extends Serializable, C extends IOController> {

	public Class<? extends EntityDialog<E, C>> dialogClass;
	public E entity;
	public Bundle params;

	/**
	 * @param dialogClass the dialog to open.
	 * @param dialogEntity the data that the dialog shows; may be null.
	 * @param params the additional data the dialog needs; may be null.
	 */
	public DialogAndModel(Class<? extends EntityDialog<E, C>> dialogClass, E dialogEntity, Bundle params) {
		this.dialogClass = dialogClass;
		this.entity = dialogEntity;
		this.params = params;
	}
}
