/*
 * Routes the user to one of three annex screens and shows no content of its own, since it uses an
 * empty layout. On refresh, if the model's first message has type 3, its text goes into params
 * under "error_msg" and control returns to the dispatcher. Otherwise it copies the holding,
 * modifier, terrain and special-resource values from the model into the same params bundle and
 * passes that bundle to the chosen open method. The next screen therefore receives both the
 * incoming arguments and these values. The special screen is checked first, then the holding
 * screen, and terrain is the fallback.
 */
package map.annex;

import android.os.Bundle;
import android.view.View;

import controllers.BaseBodyController;

import org.pelrirel.android.v6.mvc.entity.Message;

public abstract class AnnexScreenDispatcherView<S extends org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity, C extends BaseBodyController> extends org.pelrirel.android.v6.mvc.view.AbstractView<S, C> {

    public String title;
    public int posX;
    public int posY;
    public boolean openedFromVillage;

    @Override
    public final void onChildLayoutReady(View root) {
        // params may be null at this point, so it is checked here. The flag is kept in a field so
        // that the refresh can write it back into the bundle it forwards.
        final android.os.Bundle arguments = params;
        if (arguments != null && arguments.getBoolean("opened_from_village", false)) {
            openedFromVillage = true;
        }
    }

    @Override
    public final void onRefreshUi() {
        // hasMessages() is tested before errorMessages[0] is read, so an empty message array never
        // reaches the index.
        Message[] errorMessages = model.getMessages();
        // A first message of type 3 is handed back as an error
        if (model.hasMessages() && errorMessages[0].getType() == 3) {
            String errorMessage = errorMessages[0].getText();
            params.putString("error_msg", errorMessage);
            returnToDispatcher();
        } else {
            final android.os.Bundle arguments = params;
            // Bundle.getInt returns 0 for a missing key, so absent coordinates become (0, 0).
            posX = arguments.getInt("x");
            posY = arguments.getInt("y");

            title = params.getString("title");
            if (title != null) {
                setTitleText(title);
            }
            final int provinceId = model.getTerrainId();
            final int modifierId = model.getModifierId();

            // bundle, arguments and params all refer to one object, so these puts change params
            // itself rather than a copy.
            final Bundle bundle = params;

            bundle.putBoolean("has_holding", model.hasHolding());
            bundle.putInt("holdingType", model.getHoldingType());
            bundle.putString("holdingId", String.valueOf(model.getHoldingId()));
            bundle.putInt("modifierId", model.getModifierId());
            bundle.putInt("terrainId", model.getTerrainId());
            bundle.putInt("specialResourceId", model.getSpecialResourceId());
            bundle.putBoolean("opened_from_village", openedFromVillage);

            // A model that is both a special screen and a holding screen opens the special screen,
            // because that branch is tested first.
            if (model.isSpecialScreen()) {
                openSpecialScreen(posX, posY, bundle);
            } else if (model.isHoldingScreen()) {
                openHoldingScreen(posX, posY, provinceId, bundle);
            } else {
                openTerrainScreen(posX, posY, modifierId, provinceId, bundle);
            }
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return org.pelrirel.android.v6.R.layout.component_empty_view;
    }

    /**
     * Any new params are stored through super first, and then control goes straight back to the
     * dispatcher.
     */
    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        returnToDispatcher();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public abstract void openTerrainScreen(int x, int y, int modifierId, int terrainId, Bundle bundle);

    public abstract void openHoldingScreen(int x, int y, int provinceId, Bundle bundle);

    public abstract void openSpecialScreen(int x, int y, Bundle bundle);
}
