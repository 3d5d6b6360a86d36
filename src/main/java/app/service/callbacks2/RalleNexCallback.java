/*
 * Opens RalleNexView with a result, first writing the category id and, for RalleNexResultEntity
 * results, a generals tab flag into the bundle supplied by the caller. Because that bundle is
 * shared, the caller sees the added keys and must pass a non-null bundle.
 */
package app.service.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

 /**
  * Opens RalleNexView with the result uncast and the caller's bundle, which this
  * callback writes into.
  */
 public final class RalleNexCallback extends AbstractAsyncServiceCallback {

    /**
     * Mutated in place on each result, so reusing it across callbacks carries earlier keys along.
     */
    public final Bundle bundle;
    public final int categoryId;

    public RalleNexCallback(int categoryID, Bundle bundle, ScreenNavigator.AsyncCallListener callback) {
        super(callback);
        this.bundle = bundle;
        categoryId = categoryID;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            bundle.putInt("categoryId", categoryId);
            // A null entity or another type fails this test, leaving has_generals_tab unset; for
            // example a RalleNexResultEntity with hasGeneralsTab true yields categoryId plus
            // has_generals_tab true.
            if (entity instanceof RalleNexResultEntity) {
                bundle.putBoolean("has_generals_tab",
                        ((RalleNexResultEntity) entity).hasGeneralsTab());
            }
            NavigationRequest<Serializable> request = new NavigationRequest(
                    RalleNexView.class, entity, bundle);
            callback.onResult(request);
        }
    }
}
