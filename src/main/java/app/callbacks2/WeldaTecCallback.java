/*
 * Opens BaseTabFragment for an alliance with the service result and a Bundle built from it. The
 * alliance id given at construction always goes in under alliance_id; when the result is a
 * WeldaTecEntity, its alliance name and ally flag are added under alliance_name and isAlly.
 * Nothing is sent without an inherited callback.
 */
package app.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.alliance.members.BaseTabFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class WeldaTecCallback extends AbstractAsyncServiceCallback {
    public final int allianceId;

    public WeldaTecCallback(int allianceId, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            Bundle args = new Bundle();
            args.putInt("alliance_id", allianceId);
            if (entity != null && entity instanceof WeldaTecEntity) {
                WeldaTecEntity membersEntity = (WeldaTecEntity) entity;
                args.putString("alliance_name", membersEntity.getAllianceName());
                args.putBoolean("isAlly", membersEntity.isAlly());
            }
            // The entity is forwarded even when it is null or another type, in which case the
            // Bundle holds only alliance_id.
            NavigationRequest<E> view = new NavigationRequest<>(BaseTabFragment.class, entity, args);
            callback.onResult(view);
        }
    }
}
