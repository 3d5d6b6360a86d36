/*
 * Handles a tap on a casket's receive button. It plays the click sound and stores a localized
 * success message with the chest's level in the view. It then asks ResourceCasketsAsyncService to
 * receive the casket whose id is the tapped button's view id. The result goes through
 * ReceiveCasketCallback to the presenter's callback.
 */
package premium;

import android.view.View;

import app.mvc.model.BasePresenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.ResourceCasketsAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;
import presenters.ReceiveCasketCallback;
import presenters.ResourceCasketsPresenter;

public final class CasketClickListener implements View.OnClickListener {
    public final ResourceCasketsView.ResourceCasketsAdapter adapter;
    public final ResourceCasketsEntity.ChestsItem chest;

    public CasketClickListener(ResourceCasketsView.ResourceCasketsAdapter adapter, ResourceCasketsEntity.ChestsItem chest) {
        this.adapter = adapter;
        this.chest = chest;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ResourceCasketsView resourceCasketsView = adapter.getOuter();
        resourceCasketsView.playSoundFx();
        String string = resourceCasketsView.getStringRes(R.string.premium_receive_casket_positive_message);
        // The message is stored before the request is sent; ResourceCasketsView.onRefreshUi shows
        // it once as a toast and then sets it back to null.
        resourceCasketsView.message = LocaleManager.formatLocalized(string, chest.getLevel());
        BasePresenter presenter = (ResourceCasketsPresenter) ResourceCasketsView.getController(resourceCasketsView);
        // the button's id carries the casket id
        int id = view.getId();
        // The id was put on the button by ResourceCasketsAdapter.getView through
        // setId(chestsItem.getId()).
        AsyncServiceFactory.createAsyncService(ResourceCasketsAsyncService.class, new ReceiveCasketCallback(presenter.callback)).receiveCasket(id);
    }
}
