/*
 * Pairs a loading-dialog class with an entity and a replaceable arguments bundle. The raw Class
 * parameter is assigned without a type check.
 */
package app.mvc.model;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

import app.dialogs.BaseLoadingDialog;

public final class ViewRequest<E extends Serializable, C extends Presenter> {
    public final Class<? extends BaseLoadingDialog<E, C>> viewClass;
    public final BaseEntity entity;
    public Bundle arguments;

    public ViewRequest(Class view, BaseEntity result, Bundle arguments) {
        viewClass = view;
        entity = result;
        this.arguments = arguments;
    }
}
