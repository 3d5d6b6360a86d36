/*
 * Restarts the map's draw thread when a dialog reports completion, and does nothing if the
 * fragment has no map view at that moment.
 */
package app.globalmap;

import app.dialogs.BaseDialogFragment;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

public final class IsometricMapRefreshListener implements BaseDialogFragment.OnCompleteListener {
    public final GlobalMapFragment owner;

    public IsometricMapRefreshListener(GlobalMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        IsometricMapView mapView = owner.mapView;
        if (mapView != null) {
            mapView.startDrawThread();
        }
    }
}
