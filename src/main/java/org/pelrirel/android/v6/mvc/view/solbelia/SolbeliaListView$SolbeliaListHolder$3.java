package org.pelrirel.android.v6.mvc.view.solbelia;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaEntity;

/**
 * Remove button of one babysat account row. After the click sound, it passes the account's id to
 * removeBabysatAcc on the controller.
 */
final class SolbeliaListView$SolbeliaListHolder$3 implements View.OnClickListener {
    final SolbeliaListView.SolbeliaListHolder holder;
    final SolbeliaEntity.BabysatAccountsItem item;

    SolbeliaListView$SolbeliaListHolder$3(SolbeliaListView.SolbeliaListHolder holder, SolbeliaEntity
			.BabysatAccountsItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        holder.view.playSoundFx();
        int id = item.getId();
        holder.controller.removeBabysatAcc(id);
    }
}
