/*
 * Recenters the isometric map on the user's current city, taking its tile coordinates from the
 * app-wide getters for X and Y.
 */
package app.globalmap;

import android.view.View;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

public final class MapSizeClickListener implements View.OnClickListener {
    public final GlobalMapFragment owner;

    public MapSizeClickListener(GlobalMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        IsometricMapView mapView = owner.mapView;
        // Read on each click, so a change of current city after the listener was created is
        // reflected.
        int villageId = PelriRelV6App.getUserCurrentCityX();
        int villageIdAlt = PelriRelV6App.getUserCurrentCityY();
        mapView.centerOnTile(villageId, villageIdAlt);
    }
}
