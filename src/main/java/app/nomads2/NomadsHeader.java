/*
 * Base for an invasion header: a subclass supplies its layout id, wires its clicks to the invasion
 * fragment, then binds entity data and a countdown timer into headerView.
 */
package app.nomads2;

import android.view.View;

import androidx.annotation.LayoutRes;

import timer.CountdownTimer;

import org.pelrirel.android.v6.mvc.entity.nomads.NomadsAbstractEntity;

public abstract class NomadsHeader {

    public View headerView;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void bindListeners(NomadInvasionFragment view);

    public abstract void bindData(NomadsAbstractEntity entity, CountdownTimer presenter);
}
