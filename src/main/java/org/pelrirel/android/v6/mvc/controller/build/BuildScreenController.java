package org.pelrirel.android.v6.mvc.controller.build;

import android.os.Bundle;

import alliance3.ResearchScreen;
import app.shop.ShopFragment;
import build.BuildScreenFragment2;
import build.EconomyBuildFragment;
import build.EconomyResearchesScreen;
import build.MilitaryConstructionsScreen;
import build.MilitaryResearchesScreen;
import build.MilitaryUniversityScreen;
import build.TownHallBuildFragment;
import build.UniversityScreen;

import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.OldParams;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryActionsView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.EconomyScienceAcademyView;
import org.pelrirel.android.v6.mvc.view.build.EconomyUniversityView;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityView;
import org.pelrirel.android.v6.mvc.view.build.MiliytaryScienceAcademyView;
import org.pelrirel.android.v6.mvc.view.build.TownHallEconomyView;
import org.pelrirel.android.v6.mvc.view.build.TownHallMilitaryView;

public final class BuildScreenController extends BasePresenter {

    /**
     * Serializable holder for the category id; useItem reloads that category with the answer.
     */
    public static class BuildScreenOldParams implements OldParams, Serializable {

		private static final long serialVersionUID = 5662081369132218578L;
		
		private int categoryId;
		
		public BuildScreenOldParams(int categoryId) {
			this.categoryId = categoryId;
		}
    }

    /**
     * Builds a service whose result opens (or updates) the build screen of this category. The class is
     * resolved before the call, so an unmapped category sends a request with a null class.
     */
    public static BuildScreenAsyncService createBuildScreenService(final int category, final Bundle arguments,
    		final Presenter.PresenterCallback callback) {
    	final Class<? extends BuildScreenView> cls = getBuildClassByCategory(category);
    	AbstractAsyncServiceCallback asyncCallback = new AbstractAsyncServiceCallback(callback) {

			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				// With no presenter callback the result is dropped without opening anything.
				if (this.callback != null) {
					BuildScreenEntity model = (BuildScreenEntity) result;
					NavigationRequest request = new NavigationRequest<BuildScreenEntity>(cls, model, arguments);
					this.callback.openView(request);
				}
			}
		};
        
        return AsyncServiceFactory.getBuildScreenService(asyncCallback);
    }

    /**
     * The town hall build screens of the BuildScreenView generation: 3 economy and 4 military
     * constructions, 1 and 2 the universities, 5 and 6 the science academies, 8 the alliance's
     * researches. Any other category returns null.
     */
    public static Class<? extends BuildScreenView> getBuildClassByCategory(int category) {
        switch (category) {
            case 1:
                return EconomyUniversityView.class;
            case 2:
                return MilitaryUniversityView.class;
            case 3:
                return TownHallEconomyView.class;
            case 4:
                return TownHallMilitaryView.class;
            case 5:
                return EconomyScienceAcademyView.class;
            case 6:
                return MiliytaryScienceAcademyView.class;
            case 8:
                return AllianceResearchView.class;
            default:
                return null;
        }
    }

    /**
     * Maps ids 0–6 and 8 to screens. 7 and every other value return null, which callers must
     * tolerate.
     */
    public static Class<? extends BuildScreenFragment2> getEntityClassForCategory(int category) {
        Class<? extends BuildScreenFragment2> c;
        switch (category) {
            case 0:
                c = TownHallBuildFragment.class;
                break;
            case 1:
                c = UniversityScreen.class;
                break;
            case 2:
                c = MilitaryUniversityScreen.class;
                break;
            case 3:
                c = EconomyBuildFragment.class;
                break;
            case 4:
                c = MilitaryConstructionsScreen.class;
                break;
            case 5:
                c = EconomyResearchesScreen.class;
                break;
            case 6:
                c = MilitaryResearchesScreen.class;
                break;
            case 8:
                c = ResearchScreen.class;
                break;
            default:
                c = null;
                break;
        }
        return c;
    }

	@Override
	public void onCreate2(Bundle data) {
        // Bundle.getInt returns 0 for a missing key, which maps to the town hall screen.
        int category = data.getInt("category");
        BuildScreenAsyncService service = createBuildScreenService(category, data, callback);
        service.loadPrevious("prev");
	}

	@Override
	public void onRestoreState(Bundle data) {
        int category = data.getInt("category");
        createBuildScreenService(category, data, callback).loadNext();
	}

	@Override
	public void loadHotOffers2() {
		ImperialItemsAsyncService s = AsyncServiceFactory.createAsyncService(
				ImperialItemsAsyncService.class,
				new AsyncServiceCallbackForView(callback, ShopFragment.class));
		s.loadHotOffers();
	}
	
	public BuildScreenAsyncService getBuildScreenService(int category) {
        // Null arguments mean the opened view gets no Bundle from this path.
        return createBuildScreenService(category, null, callback);
	}

	/** Loads the given category and opens its screen with the given arguments. */
	public void loadCategory(int category, Bundle arguments) {
		createBuildScreenService(category, arguments, callback).load(category);
	}

	/** Switches the queued item with the given id of the category. */
	public void switchItem(int category, int itemId) {
		getBuildScreenService(category).doSwitch(category, itemId);
	}

	/** Finishes the queued item with the given id of the category at once. */
	public void instantItem(int category, int itemId) {
		getBuildScreenService(category).doInstant(category, itemId);
	}

	/** Shortens the queue of the category. */
	public void reduceItem(int category) {
		getBuildScreenService(category).reduceItem(category);
	}

	/** Uses the item on the category that the params name. */
	public void useItem(ImperialItem item, BuildScreenOldParams params) {
		getBuildScreenService(params.categoryId).useItem(item, params);
	}
	/** Opens the diamond treasury actions screen, with the "hasRights" flag of the answer. */
	public void loadDiamondTreasury() {
		AllianceDiamondsTreasuryActionsService service = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("hasRights", ((AllianceDiamondTreasuryActionsTabEntity) result).hasRights);
					callback.openView(new NavigationRequest(AllianceTreasuryActionsView.class, result, bundle));
				}
			}
		});
		service.load();
	}

	/** Buys the imperial item of the build screen (shop fast-buy), then reloads the category. */
	public void fastBuy2(final int category, int itemType, int quantity, ArrayList<Integer> allItemTypes, BuildScreenEntity model) {
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							loadCategory(category, null);
						}
					}
				});
		service.fastBuy(itemType, 1, quantity, allItemTypes);
	}

	/**
	 * params are not sent to the server. They are handed back to updateListener with the result,
	 * so the caller can tell which dialog the answer belongs to.
	 */
	public void loadPricesDialog(int start, int developmentId, boolean science, final Bundle params) {
		BuildScreenAsyncService service = AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.onResult(params, result);
						}
					}
				});
		service.loadPricesDialog(start, developmentId, science);
	}
}
