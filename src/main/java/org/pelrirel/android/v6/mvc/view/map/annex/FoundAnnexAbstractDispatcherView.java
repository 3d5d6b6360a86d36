/*
 * Empty routing screen: once its model arrives, it either hands an error back to the caller or
 * forwards to one of three wizard screens and finishes its activity. The order of the checks picks
 * the first step: terrain choice if there are terrains, else bonus choice if there are modifiers,
 * else the resume screen. Holding, terrain, modifier and special-resource values from the model
 * are written into the shared params bundle so the next screen can read them.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public abstract class FoundAnnexAbstractDispatcherView<S extends AnnexScreenDispatcherEntity, C extends IOController>
        extends
        AbstractView<S, C> {

    protected abstract void goToResume(int x, int y, int modifierId,
                                       int terrainId, Bundle params);

    protected abstract void goToTerrainBonusChoose(int x, int y, int terrainId, Bundle params);

    protected abstract void goToTerrainChoose(int x, int y, Bundle params);

    /**
     * title, x and y are read from params in onRefreshUi before they are used.
     */
    private String title;
    private int x;
    private int y;

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    public void onChildLayoutReady(View view) {
    }

    @Override
    public void onRefreshUi() {
        Message[] messages = model.getMessages();
        // message type 3 is an error: pass it back and close
        if (model.hasMessage() && messages[0].getType() == 3) {
            // Only the first message is inspected; hasMessage is tested first, so messages[0] is
            // read only when that check passes.
            String message = messages[0].getText();
            params.putString("error_msg", message);
            closeView();
        } else {
            initParams();
            initTitle();
            int terrainId = model.getTerrainId();
            int modifierId = model.getModifierId();
            // createParams changes this.params in place and returns that same bundle.
            Bundle params = createParams();
            // Terrains take priority: a model with both terrains and modifiers goes to terrain
            // choice.
            if (model.getHasTerrains()) {
                goToTerrainChoose(x, y, params);
                // Finishing the hosting activity right after forwarding keeps this empty screen
                // off the back stack.
                getActivity().finish();
            } else if (model.getHasModifiers()) {
                goToTerrainBonusChoose(x, y, terrainId, params);
                getActivity().finish();
            } else {
                goToResume(x, y, modifierId, terrainId, params);
                getActivity().finish();
            }
        }
    }

    private void initTitle() {
        if (title != null) {
            setTitle(title);
        }
    }

    private void initParams() {
        Bundle params = this.params;
        x = params.getInt("x");
        y = params.getInt("y");
        title = params.getString("title");
    }

    private Bundle createParams() {
        Bundle params = this.params;
        boolean hasHolding = model.getHasHolding();
        params.putBoolean("has_holding", hasHolding);

        int holdingType = model.getHoldingType();
        params.putInt("holdingType", holdingType);

        // The holding id is stored as text, not as an int.
        params.putString("holdingId",
                String.valueOf(model.getHoldingId()));

        // modifierId and terrainId are always written here, even when 0.
        int modifierId = model.getModifierId();
        params.putInt("modifierId", modifierId);

        int terrainId = model.getTerrainId();
        params.putInt("terrainId", terrainId);

        int specialResourceId = model.getSpecialResourceId();
        params.putInt("specialResourceId", specialResourceId);

        return params;
    }

    @Override
    public int getViewId() {
        return R.layout.component_empty_view;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
