/*
 * The game's helper class that the shrunk build placed in this library package. Holds the
 * game's presenter lookup for ranking/player dialogs and the isometric map conversions. The conversions hand on
 * to the game's IsometricUtil.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.graphics.Point;
import android.graphics.PointF;

import app.mvc.model.BasePresenter;
import app.ranking.callbacks.RankingBase;
import app.ranking.callbacks.RankingSubcontroller;
import build2.BuildControllerStub;

import org.pelrirel.android.v6.util.IsometricUtil;

/**
 * Static presenter lookup and isometric conversions.
 */
public final class PresenterAndIsometricHelpers {
    private PresenterAndIsometricHelpers() {
    }

    /**
     * A new presenter for the given dialog or screen class: alliance ranking dialogs get a RankingBase, the
     * build-prices dialog a BuildControllerStub, every other (player) dialog a RankingSubcontroller.
     */
    public static BasePresenter newPresenter(Class<?> viewClass) {
        String name = viewClass.getSimpleName();
        if (name.equals("RankingAlliancesDialog") || name.equals("AllianceRankingDialog")
                || name.equals("AllianceDialogFragment")) {
            return new RankingBase();
        }
        if (name.equals("BuildPricesDialog")) {
            return new BuildControllerStub();
        }
        return new RankingSubcontroller();
    }

    /**
     * Screen position of an isometric tile (see IsometricUtil.isometricToScreen), scaled by the zoom factor.
     */
    public static PointF isometricToScreen(int isoX, int isoY, int screenWidth, int screenHeight, int tileWidth, int tileHeight,
                           int mapWidth, float zoom) {
        PointF point = IsometricUtil.isometricToScreen(isoX, isoY, screenWidth, screenHeight, tileWidth, tileHeight, mapWidth);
        point.x *= zoom;
        point.y *= zoom;
        return point;
    }

    /**
     * Isometric tile under a point of the 2000-point map (the inverse of isometricToScreen on that map: see
     * IsometricUtil.screenToIsometric with the map's width).
     */
    public static Point screenToIsometric(float screenX, float screenY, int tileWidth) {
        return IsometricUtil.screenToIsometric(screenX, screenY, 2000 * tileWidth, tileWidth);
    }
}
