/*
 * Loads holding details from async services and hands the view a ready-made dialog request; it can
 * also open the chat tab screen. Each load method starts a service with an anonymous callback
 * built over the inherited callback. When the result arrives, that callback builds a Bundle
 * through createHoldingArgs plus the holding type, wraps it with the cast entity in a ViewRequest,
 * and passes both to the current view, which must implement HoldingsResultListener. Results that
 * arrive after the view is gone, and null results, are dropped.
 */
package app.map.holdings;

import android.os.Bundle;
import android.support.v4.media.ListItemsAndBundles;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding.AllyEnemyService;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;

import androidx.browser.trusted.IntBundles;
import app.chat.ui.ChatTabConfig;
import app.chat.ui.ChatTabFragment;
import app.mvc.model.NavigationRequest;
import map.allyenemy.dialog.AllyEnemyHoldingActionsDialog;
import map.allyenemy.dialog.AllyEnemyHoldingDialog;
import app.map.dialog.MapTerrainDialog;
import app.map.dialog.UnderConstructionDialog;
import app.mvc.model.ViewRequest;
import quests.QuestsViewController;

public final class HoldingsController extends QuestsViewController {

    /**
     * Builds the argument Bundle used by every load method: the helper seeds it with holdingId and
     * holdingKey, and y is added afterwards. holdingType is not included, so each caller puts it
     * in itself.
     */
    public static Bundle createHoldingArgs(int holdingId, int y, String holdingKey) {
        final Bundle args = ListItemsAndBundles.intAndStringBundle(holdingId, "holdingId", holdingKey, "x");
        args.putInt("y", y);
        return args;
    }

    // Used by VillageCallback
    public void openSelectedTab() {
        // Zero means there is no active chat type, so no Bundle is built and args stays null; any
        // other value, say 3, goes under arg_selected_tab.
        int activeChatType = ChatTabConfig.getActiveChatType();
        final Bundle args = activeChatType != 0 ? IntBundles
                .withInt(activeChatType, "arg_selected_tab") : null;
        final NavigationRequest request =
                new NavigationRequest(ChatTabFragment.class, null, null);
        // The arguments reach the callback through onNavigate, keyed by the view name, before
        // openView is called with a request that carries no model or arguments of its own.
        callback.onNavigate(args, request.viewName);
        callback.openView(request);
    }

    /**
     * Uses the same service and load call as loadAllyHoldings, and only the dialog class differs.
     * holdingType is never sent to the service and reaches the dialog only through the Bundle.
     */
    public void loadEnemyHoldings(final int holdingType, final int holdingId, final int coordY,
                                  final String holdingKey) {
        AsyncServiceFactory.createAsyncService(AllyEnemyService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // The view is read when the result arrives, not when the load starts, so a view
                // detached in the meantime makes this a no-op.
                if (view != null && result != null) {
                    final Bundle args = createHoldingArgs(holdingId, coordY, holdingKey);
                    args.putInt("holdingType", holdingType);
                    final ViewRequest viewRequest =
                            new ViewRequest(AllyEnemyHoldingActionsDialog.class, (AllyEnemyHoldingsEntity) result, args);
                    ((HoldingsResultListener) view).onResult(args, viewRequest);
                }
            }
        }).load(holdingKey, holdingId, coordY);
    }

    /**
     * Loads via AllyEnemyService and opens AllyEnemyHoldingDialog; a result that is not an
     * AllyEnemyHoldingsEntity makes the cast throw.
     */
    public void loadAllyHoldings(final int holdingType, final int holdingId, final int coordY,
                                 final String holdingKey) {
        AsyncServiceFactory.createAsyncService(AllyEnemyService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (view != null && result != null) {
                    final Bundle args = createHoldingArgs(holdingId, coordY, holdingKey);
                    args.putInt("holdingType", holdingType);
                    final ViewRequest viewRequest =
                            new ViewRequest(AllyEnemyHoldingDialog.class, (AllyEnemyHoldingsEntity) result, args);
                    ((HoldingsResultListener) view).onResult(args, viewRequest);
                }
            }
        }).load(holdingKey, holdingId, coordY);
    }

    /**
     * Calls MyHoldingDialogService.load and expects a MyHoldingDialogEntity, which is shown in
     * MapTerrainDialog.
     */
    public void loadMyHoldings(final int holdingType, final int holdingId, final int coordY,
                               final String holdingKey) {
        AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (view != null && result != null) {
                    final Bundle args = createHoldingArgs(holdingId, coordY, holdingKey);
                    args.putInt("holdingType", holdingType);
                    final ViewRequest viewRequest =
                            new ViewRequest(MapTerrainDialog.class, (MyHoldingDialogEntity) result, args);
                    ((HoldingsResultListener) view).onResult(args, viewRequest);
                }
            }
        }).load(holdingKey, holdingId, coordY);
    }

    /**
     * Uses the same service as loadMyHoldings but calls loadUnderConstructionInfo, and expects an
     * UnderConstructionEntity for UnderConstructionDialog.
     */
    public void loadUnderConstruction(final int holdingType, final int holdingId, final int coordY,
                                      final String holdingKey) {
        AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (view != null && result != null) {
                    final Bundle args = createHoldingArgs(holdingId, coordY, holdingKey);
                    args.putInt("holdingType", holdingType);
                    final ViewRequest viewRequest =
                            new ViewRequest(UnderConstructionDialog.class, (UnderConstructionEntity) result, args);
                    ((HoldingsResultListener) view).onResult(args, viewRequest);
                }
            }
        }).loadUnderConstructionInfo(holdingKey, holdingId, coordY);
    }

    /**
     * The view implements this. The load methods pass a ViewRequest as the result, while
     * HoldingsResultCallback passes the raw service result with an empty Bundle.
     */
    public interface HoldingsResultListener {
        void onResult(Bundle arguments, Object result);
    }
}
