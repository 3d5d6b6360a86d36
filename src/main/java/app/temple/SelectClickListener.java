/*
 * Handles clicks on the gift view's select buttons. It reads the current type from the view's
 * params and the option type from the clicked button's tag, then asks the temple controller to
 * load gifts for both.
 */
package app.temple;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.mvc.model.Presenter;

import temple.TempleController;

public final class SelectClickListener extends AbstractView<TempleChooseGiftEntity, TempleController>.SafeClickListener {
    public final TempleChooseGiftView chooseGiftView;

    public SelectClickListener(TempleChooseGiftView chooseGiftView) {
        chooseGiftView.super();
        this.chooseGiftView = chooseGiftView;
    }

    @Override
    public final void onSafeClick(View view) {
        Bundle params = TempleChooseGiftView.getParams(chooseGiftView);
        Presenter controller = TempleChooseGiftView.getController(chooseGiftView);
        int currentType = params.getInt("CURRENT_TYPE");
        // The tag is set in TempleChooseGiftView.bindItemView, so a button without a tag would
        // throw here.
        String type = view.getTag().toString();
        ((TempleController) controller).loadGifts2(
                currentType, type);
    }
}
