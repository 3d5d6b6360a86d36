/*
 * Pairs a PlayerDialog class with the entity and extras it is to show.
 */
package app.controller;

import android.os.Bundle;

import java.io.Serializable;

import app.ui3.PlayerDialog;

public final class ViewTarget<E extends Serializable, C extends ScreenNavigator> {

    public final Class<? extends PlayerDialog<E, C>> viewClass;
    public final E entity;
    /**
     * Unlike the other fields it is not final, so extras can be replaced after construction.
     */
    public Bundle extras;

    public ViewTarget(Class<? extends PlayerDialog<E, C>> viewClass, E entity, Bundle extras) {
        this.viewClass = viewClass;
        this.entity = entity;
        this.extras = extras;
    }
}
