package app.ui3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Base for dialogs that show an entity and act through a screen navigator. DialogFactory sets
 * the listener, the entity and the controller, then merges getNoFrameArguments into the
 * arguments before the dialog is shown.
 */
public abstract class PlayerDialog<E extends Serializable, C extends ScreenNavigator> extends BaseDialog {

    /** The entity the dialog shows. */
    public E entity;
    /** The controller that the dialog's buttons go through. */
    public C controller;

    /**
     * The dialog's own arguments (title, layout, "no_frame" ...); on a clash they win over the
     * caller's. May return null.
     */
    public abstract Bundle getNoFrameArguments();
}
