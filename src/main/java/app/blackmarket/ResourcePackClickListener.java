/*
 * Starts the purchase of a single resource pack when its view is clicked. The fragment is reached
 * through the adapter's purchaseListener, and a null reference makes the click do nothing. When
 * the model's available diamonds cover the pack cost, the layout is disabled and buyResourcePack
 * is sent with the pack type and quantity. The result goes back through ShopResultCallback to the
 * presenter's callback. Otherwise a not-enough-diamonds message is shown with the cost and current
 * funds.
 */
package app.blackmarket;

import android.view.View;

import app.shop.purchase.ShopResultCallback;
import app.shop.purchase.ImperialItemUser;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;
import app.mvc.model.BasePresenter;

final class ResourcePackClickListener implements View.OnClickListener{
    public final ResourceTabFragment.ResourceAdapter adapter;
    public final BMResourceEntity.ResourcePack pack;

    public ResourcePackClickListener(ResourceTabFragment.ResourceAdapter adapter, BMResourceEntity.ResourcePack pack) {
        this.adapter = adapter;
        this.pack = pack;
    }

    @Override
    public void onClick(View v) {
        ResourceFragmentRef listener = adapter.purchaseListener;
        if (listener != null) {
            ResourceTabFragment fragment = listener.fragment;
            int availableFunds = ((BMResourceEntity) fragment.model).getAvailableDiamonds();
            int packCost = pack.getDiamondsCost();
            // The check is inclusive: 50 diamonds against a cost of 50 buys, while 49 shows the
            // shortfall message instead.
            if (availableFunds >= packCost) {
                // The layout is disabled before the async call so the same pack cannot be bought
                // again while the request is pending.
                fragment.disableLayout();
                BasePresenter presenter = (ImperialItemUser) fragment.controller;
                int resourceType = pack.type;
                int amount = pack.getItemQuantity();
                ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new ShopResultCallback(presenter.callback));
                service.buyResourcePack(resourceType, amount);
            } else {
                long currentFunds = ((BMResourceEntity) fragment.model).getAvailableDiamonds();
                fragment.showNotEnoughDiamonds(pack.getDiamondsCost(), currentFunds);
            }
        }
    }
}
