/*
 * Loads the data for one tab of the alliance diamond treasury screen, a presenter bound to
 * TreasuryFragment. Each tab index selects a service class, and the load runs asynchronously
 * through AsyncServiceFactory with a ViewServiceCallback built with that same index.
 */
package app.alliance.treasury;

import app.alliance.diamondtreasury.TreasuryFragment;
import app.mvc.model.ViewPresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasService;

public final class AllianceDiamondsTreasuryPresenter extends ViewPresenter<TreasuryFragment> {
    public AllianceDiamondsTreasuryPresenter() {
        super(TreasuryFragment.class);
    }

    @Override
    public final void updateTab(int tabIndex) {
        // Only indices 0 and 1 start a load; any other index returns without doing anything.
        if (tabIndex == 0) {
            AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new ViewServiceCallback(0)).load();
        } else if (tabIndex == 1) {
            AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryQuotasService.class, new ViewServiceCallback(1)).load();
        }
    }
}
