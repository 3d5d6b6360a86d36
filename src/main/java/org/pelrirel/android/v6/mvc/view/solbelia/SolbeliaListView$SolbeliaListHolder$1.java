package org.pelrirel.android.v6.mvc.view.solbelia;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaEntity;

/**
 * Remove button of one babysitter row. It plays the click sound, then asks the controller to
 * remove that babysitter by id.
 */
final class SolbeliaListView$SolbeliaListHolder$1 implements View.OnClickListener {
    final SolbeliaListView.SolbeliaListHolder holder;
    final SolbeliaEntity.SolbeliaItem item;

    SolbeliaListView$SolbeliaListHolder$1(SolbeliaListView.SolbeliaListHolder holder, SolbeliaEntity
			.SolbeliaItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        holder.view.playSoundFx();
        int id = item.getId();
        holder.controller.removeMyBabysitter(id);
    }
}
