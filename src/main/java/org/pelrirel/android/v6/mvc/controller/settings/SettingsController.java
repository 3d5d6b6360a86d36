/*
 * Routes each settings screen request to a view. Most methods create an async service through
 * AsyncServiceFactory with an anonymous callback and start one request; when the reply arrives,
 * the handler pairs the model with a view class in a ViewAndModel and passes it to its callback.
 * The show methods skip the service and hand a ViewAndModel straight to controllerCallback within
 * the same call. A Bundle given to a method is captured by its handler and attached to the
 * ViewAndModel. Every async handler drops the reply when its callback is null, and casts the model
 * to its view's entity type, except where the model stays a plain Serializable.
 */
package org.pelrirel.android.v6.mvc.controller.settings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.VolumeSettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaLogEntity;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.CouncilOfPrincipalsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.OtherSettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.TermsOfUseAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaInviteAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaLogAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.blockList.BlockListAsyncService;
import org.pelrirel.android.v6.mvc.view.solbelia.BabysitterLogView;
import org.pelrirel.android.v6.mvc.view.solbelia.SolbeliaTabView;
import org.pelrirel.android.v6.mvc.view.blocklist.BlockListView;
import app.settings.ChangePasswordView;
import org.pelrirel.android.v6.mvc.view.misc.ConfirmEmailView;
import org.pelrirel.android.v6.mvc.view.misc.CouncilView;
import org.pelrirel.android.v6.mvc.view.misc.InviteFriendsView;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;
import org.pelrirel.android.v6.mvc.view.misc.SettingsFragment;
import org.pelrirel.android.v6.mvc.view.misc.VolumeControlFragment;
import org.pelrirel.android.v6.mvc.view.login.LanguageView;
import org.pelrirel.android.v6.mvc.view.termsofuse.TermsOfUseView;

public final class SettingsController extends BaseController {

	/**
	 * Shows the reply in SettingsFragment along with the caller's bundle; a reply that is not a
	 * SettingsEntity fails the cast inside the handler.
	 */
	public final void loadSettings(final Bundle bundle) {
		SettingsAsyncService service = AsyncServiceFactory.createAsyncService(SettingsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					ViewAndModel<SettingsEntity> viewAndModel = new ViewAndModel<>(SettingsFragment.class, (SettingsEntity) model, bundle);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.load();
	}

	/**
	 * Uses the same service and view as loadSettings but calls loadIncognito on the service, and
	 * builds the ViewAndModel without a bundle.
	 */
	public final void loadIncognito() {
		SettingsAsyncService service = AsyncServiceFactory.createAsyncService(SettingsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					ViewAndModel<SettingsEntity> viewAndModel = new ViewAndModel<>(SettingsFragment.class, (SettingsEntity) model);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.loadIncognito();
	}

	/**
	 * Uses the login package's language service and entity but is triggered from settings, showing
	 * LanguageView with the caller's bundle.
	 */
	public final void loadLoginLanguage(final Bundle bundle) {
		LoginLanguageAsyncService service = AsyncServiceFactory.createAsyncService(LoginLanguageAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					ViewAndModel<LoginLanguageEntity> viewAndModel = new ViewAndModel<>(LanguageView.class, (LoginLanguageEntity) model, bundle);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.load();
	}

	public final void loadCouncil(final Bundle bundle) {
		CouncilOfPrincipalsAsyncService service = AsyncServiceFactory.createAsyncService(CouncilOfPrincipalsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					ViewAndModel<CouncilOfPrincipalsEntity> viewAndModel = new ViewAndModel<>(CouncilView.class, (CouncilOfPrincipalsEntity) model, bundle);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		// The bundle never reaches the service; it is only attached to the reply's ViewAndModel
		// for CouncilView.
		service.loadCouncil();
	}

	public final void showChangePassword(final Bundle bundle) {
		// Casting null picks ChangePasswordEntity as the type argument, so the view opens with no
		// model; ChangePasswordController later sends its result to the same view class.
		ViewAndModel<ChangePasswordEntity> viewAndModel = new ViewAndModel<>(ChangePasswordView.class, (ChangePasswordEntity) null, bundle);
		// This call runs synchronously and has no null check, so controllerCallback must be set
		// before the method is called, unlike the async handlers, which test callback first.
		controllerCallback.onViewAndModel(viewAndModel);
	}

	public final void confirmEmail(final Bundle bundle) {
		ConfirmEmailAsyncService service = AsyncServiceFactory.createAsyncService(ConfirmEmailAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							ViewAndModel<ConfirmEmailEntity> viewAndModel = new ViewAndModel<>(ConfirmEmailView.class, (ConfirmEmailEntity) model,
									bundle);
							callback.onViewAndModel(viewAndModel);
						}

					}

				});
		// confirmEmail takes no arguments; the bundle only travels with the reply to
		// ConfirmEmailView.
		service.confirmEmail();
	}

	/**
	 * The model is passed uncast as Serializable, so a reply of any type reaches
	 * SolbeliaTabView without a ClassCastException.
	 */
	public final void loadSolbeliaInvite(final Bundle bundle) {

		SolbeliaInviteAsyncService service = AsyncServiceFactory.createAsyncService(
				SolbeliaInviteAsyncService.class, new AbstractAsyncServiceCallback(
				controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					// Because model has the method's type E, the declared
					// ViewAndModel<Serializable> lets the diamond accept it without a cast.
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(SolbeliaTabView.class,
							model, bundle);
					callback.onViewAndModel(viewAndModel);
				}
			}

		});
		service.loadSolbeliaInvite();
	}

	/**
	 * The reply is cast to SolbeliaLogEntity, so any other type throws ClassCastException.
	 */
	public final void loadSolbeliaLog(final Bundle bundle) {
		SolbeliaLogAsyncService service = AsyncServiceFactory.createAsyncService(SolbeliaLogAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if(callback != null){
							// A null reply still passes this cast and reaches BabysitterLogView as
							// a null model.
							ViewAndModel<SolbeliaLogEntity> viewAndModel = new ViewAndModel<>(BabysitterLogView.class, (SolbeliaLogEntity)model,
									bundle);
							callback.onViewAndModel(viewAndModel);
						}

					}
		});
		service.loadSolbeliaLog();
	}

	public final void loadBlockList(final Bundle bundle) {

		BlockListAsyncService service = AsyncServiceFactory.createAsyncService(BlockListAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					// A null reply passes the cast unchanged, so BlockListView can receive a null
					// model along with the bundle.
					ViewAndModel<BlockListEntity> viewAndModel = new ViewAndModel<>(BlockListView.class, (BlockListEntity) model, bundle);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.loadBlockList();
	}

	public final void loadOtherSettings() {
		OtherSettingsAsyncService service = AsyncServiceFactory.createAsyncService(OtherSettingsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							// A null reply is replaced with a newly constructed
							// OtherSettingsEntity, so this handler never gives OtherSettingsView a
							// null model.
							if (model != null) {
								ViewAndModel<OtherSettingsEntity> viewAndModel = new ViewAndModel<>(OtherSettingsView.class, (OtherSettingsEntity) model);
								callback.onViewAndModel(viewAndModel);
							} else {
								ViewAndModel<OtherSettingsEntity> viewAndModel = new ViewAndModel<>(OtherSettingsView.class, new OtherSettingsEntity());
								callback.onViewAndModel(viewAndModel);
							}
						}
					}
				});
		service.loadOtherSettings();
	}


	/**
	 * Sends the change for pushId and shows the returned model in OtherSettingsView. Unlike
	 * loadOtherSettings, a null reply is passed on as null instead of being replaced with an empty
	 * entity.
	 */
	public final void changePushSettings(int pushId, boolean enable) {
		OtherSettingsAsyncService service = AsyncServiceFactory.createAsyncService(OtherSettingsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							ViewAndModel<OtherSettingsEntity> viewAndModel = new ViewAndModel<>(OtherSettingsView.class, (OtherSettingsEntity) model);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.changePushSettings(pushId, enable);
	}

	/**
	 * Builds a fresh VolumeSettingsEntity locally and shows VolumeControlFragment without a
	 * service call or bundle; as with the other show methods, controllerCallback must be non-null.
	 */
	public final void showVolumeSettings() {
		ViewAndModel<VolumeSettingsEntity> viewAndModel = new ViewAndModel<>(VolumeControlFragment.class, new VolumeSettingsEntity());
		controllerCallback.onViewAndModel(viewAndModel);
	}

	public final void loadTermsOfUse2(final Bundle bundle) {
		TermsOfUseAsyncService service = AsyncServiceFactory.createAsyncService(TermsOfUseAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							// The reply goes uncast to TermsOfUseView, so a model of any
							// Serializable type is accepted here.
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(TermsOfUseView.class, model, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		// Both request arguments are fixed in code; neither the bundle nor any caller value
		// reaches the service.
		service.loadTermsOfUse("",true);
	}
	public final void showSettings(final Bundle bundle) {
		// Shows InviteFriendsView with no model and the caller's bundle; casting null fixes the
		// type argument as SettingsEntity, and the call is synchronous like the other show
		// methods.
		ViewAndModel<SettingsEntity> viewAndModel = new ViewAndModel<>(InviteFriendsView.class, (SettingsEntity) null, bundle);
		controllerCallback.onViewAndModel(viewAndModel);

	}
}
