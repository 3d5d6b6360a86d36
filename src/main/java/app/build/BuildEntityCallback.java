/*
 * Merges an imperial-items result into the build screen entity given at construction. It then
 * requests navigation to the view class that BuildScreenController picks for the stored
 * construction type. The entity is changed in place, so the instance passed in is the one sent on,
 * not the service result itself.
 */
package app.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class BuildEntityCallback extends AbstractAsyncServiceCallback {

    public final int constructionType;
    public final BuildScreenEntity entity;

    public BuildEntityCallback(ScreenNavigator.AsyncCallListener listener, BuildScreenEntity entity, int constructionType) {
        super(listener);
        this.constructionType = constructionType;
        this.entity = entity;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            ImperialItemsBaseEntity imperialItemsBaseEntity = (ImperialItemsBaseEntity) result;
            Message[] me = imperialItemsBaseEntity.getMessages();
            // Messages, imperial items and available diamonds are all copied onto the entity
            // before the request is built, so the view receives them together with the entity's
            // existing data.
            entity.setMessages(me);
            entity.setImperialItems(imperialItemsBaseEntity.getImperialItems());
            entity.setAvailableDiamonds(imperialItemsBaseEntity.getAvailableDiamonds());
            // The destination depends only on constructionType, which is fixed when the callback
            // is created.
            NavigationRequest request = new NavigationRequest<>(BuildScreenController.getViewClass(constructionType), entity, null);
            callback.onResult(request);
        }
    }
}
