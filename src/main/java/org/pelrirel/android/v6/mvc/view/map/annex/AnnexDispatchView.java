/*
 * Shows an empty layout and, once the model is refreshed, forwards to one of three follow-up
 * screens that subclasses open. onRefreshUi reads the coordinates and title from params and copies
 * the model's holding, modifier, terrain and special-resource fields into that same bundle. It
 * then opens terrain selection if the model has terrains, otherwise bonus selection if it has
 * modifiers, otherwise the annex screen itself. The "opened_from_village" flag read in
 * onChildLayoutReady is written back into params here.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public abstract class AnnexDispatchView<S extends AnnexScreenDispatcherEntity, C extends Controller> extends AbstractView<S, C> {
    private int coordX;
    private int coordY;
    private boolean openedFromVillage;
    private String title;

    protected final boolean hasContent() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View parent) {
        // The flag is only ever set to true here; null params or a missing key leave it false.
        if (this.params != null && this.params.getBoolean("opened_from_village", false)) {
            this.openedFromVillage = true;
        }
    }

    @Override
    public final void onRefreshUi() {
        Message[] messageData = ((AnnexScreenDispatcherEntity) this.model).getMessages();
        // an error message of type 3 closes the screen and passes the text on
        if (((AnnexScreenDispatcherEntity) this.model).hasMessages() && messageData[0].type == 3) {
            this.params.putString("error_msg", messageData[0].text);
            notifyViewClosed();
            return;
        }
        // Unlike onChildLayoutReady, params is not null-checked from here on; Bundle.getInt
        // returns 0 for a missing "x" or "y".
        Bundle bundle = this.params;
        this.coordX = bundle.getInt("x");
        this.coordY = bundle.getInt("y");
        this.title = bundle.getString("title");
        if (this.title != null) {
            setTitle(this.title);
        }
        int terrainId = ((AnnexScreenDispatcherEntity) this.model).terrainId;
        int modifierId = ((AnnexScreenDispatcherEntity) this.model).modifierId;
        // Every model field is copied into params so the next screen can read it. holdingId is
        // stored as a String.
        this.params.putBoolean("has_holding", ((AnnexScreenDispatcherEntity) this.model).hasHolding);
        this.params.putInt("holdingType", ((AnnexScreenDispatcherEntity) this.model).holdingType);
        this.params.putString("holdingId", String.valueOf(((AnnexScreenDispatcherEntity) this.model).holdingId));
        this.params.putInt("modifierId", ((AnnexScreenDispatcherEntity) this.model).modifierId);
        this.params.putInt("terrainId", ((AnnexScreenDispatcherEntity) this.model).terrainId);
        this.params.putInt("specialResourceId", ((AnnexScreenDispatcherEntity) this.model).specialResourceId);
        this.params.putBoolean("opened_from_village", this.openedFromVillage);
        // Terrains take precedence over modifiers: with hasTerrains and hasModifiers both true,
        // only terrain selection opens.
        if (((AnnexScreenDispatcherEntity) this.model).hasTerrains) {
            openTerrainSelection(this.coordX, this.coordY, this.params);
        } else if (((AnnexScreenDispatcherEntity) this.model).hasModifiers) {
            openBonusSelection(this.coordX, this.coordY, terrainId, this.params);
        } else {
            // modifierId and terrainId are the model values read above, the same ones just stored
            // in params.
            openAnnexScreen(this.coordX, this.coordY, modifierId, terrainId, this.params);
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.component_empty_view;
    }

    public abstract void openAnnexScreen(int x, int y, int modifierId, int terrainId, Bundle params);

    public abstract void openBonusSelection(int x, int y, int terrainId, Bundle params);

    public abstract void openTerrainSelection(int x, int y, Bundle params);

    @Override
    public final void onRefresh(Bundle params) {
        super.onRefresh(params);
        // After the base refresh runs, any refresh of this view closes it.
        notifyViewClosed();
    }

    @Override
    public String getTitle() {
        // Null until onRefreshUi finds a "title" in params.
        return this.title;
    }
}
