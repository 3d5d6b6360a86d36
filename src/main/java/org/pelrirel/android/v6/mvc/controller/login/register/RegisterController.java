/*
 * Drives account registration step by step: username check, password check, email step, language
 * choice, and the final creation of a full or guest account. The username, and later the password,
 * are carried forward in Bundles under USERNAME and PASSWORD, so each later view still has the
 * earlier input when its result arrives. showPasswordView and showEmailView open their steps with
 * a null model and no server call. Both final paths go through createRegistrationService, whose
 * callback saves the credentials only on success. It then loads the current village for a guest,
 * or updates session state and locale for a full player. Failed results go to updateListener
 * unchanged.
 */
package org.pelrirel.android.v6.mvc.controller.login.register;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.login.register.LoginRegistrationUserAsyncSevrvice;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.LanguageView;
import org.pelrirel.android.v6.mvc.view.login.registration.EmailRegistrationView;
import org.pelrirel.android.v6.mvc.view.login.registration.RegistrationPasswordView;
import org.pelrirel.android.v6.mvc.view.login.registration.RegistrationUsernameView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class RegisterController extends BaseController {

    /**
     * The server's answer for this username is shown in RegistrationUsernameView, with no bundle
     * attached.
     */
    public final void checkUsername(final String username) {
        RegisterUserAsyncService service = AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<LoginRegistrationUserEntity> vm = new ViewAndModel<LoginRegistrationUserEntity>(RegistrationUsernameView.class,
									(LoginRegistrationUserEntity) result);
							callback.onViewAndModel(vm);
						}
					}
				});
        service.loadUser(username);
    }

    /**
     * Only the password is sent to loadPass; the username rides in the captured bundle so
     * RegistrationPasswordView still has it when the result comes back.
     */
    public final void checkPassword(final String username, String pass) {
        final Bundle bundle = new Bundle();
        bundle.putString("USERNAME", username);
        RegisterUserAsyncService service = AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<LoginRegistrationPassEntity> vm = new ViewAndModel<LoginRegistrationPassEntity>(RegistrationPasswordView.class,
									(LoginRegistrationPassEntity) result, bundle);
							callback.onViewAndModel(vm);
						}
					}
				});
        service.loadPass(pass);
    }

    /**
     * Opens the password step with a null model, so the view gets only the username bundle and no
     * server data.
     */
    public final void showPasswordView(String user) {
        final Bundle bundle = new Bundle();
        bundle.putString("USERNAME", user);
        ViewAndModel<LoginRegistrationPassEntity> vm = new ViewAndModel<LoginRegistrationPassEntity>(RegistrationPasswordView.class, null, bundle);
        controllerCallback.onViewAndModel(vm);
    }

    public final void registerWithEmail(String username, String password, String email, boolean showTermsOfUse) {
        // Passes false and null, so registerAccount creates a fresh bundle and shows its result in
        // EmailRegistrationView.
        registerAccount(username, password, email, false, null);
    }

    public final void registerAccount(String username, String password, final String email, boolean showTermsOfUse, Bundle bundle) {
        // A null bundle is replaced so the credential keys can always be written; a caller's
        // bundle is changed in place and keeps its other entries.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("USERNAME", username);
        bundle.putString("PASSWORD", password);
        // A separate final copy is needed because bundle is reassigned above, and the anonymous
        // callback can only capture effectively final locals.
        final Bundle callbackBundle = bundle;
        AsyncService.AsyncServiceCallback asyncServiceCallback;
        // With terms of use, UpdateAsyncServiceCallback gets updateListener and the bundle;
        // otherwise the result goes to EmailRegistrationView with the bundle.
        if (showTermsOfUse) {
            asyncServiceCallback = new UpdateAsyncServiceCallback(controllerCallback, updateListener, bundle);
        } else {
            asyncServiceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
                @Override
                public final <E extends Serializable> void onServiceResult(E result) {
                    if (callback != null) {
                        ViewAndModel<LoginRegistrationEmailEntity> vm = new ViewAndModel<LoginRegistrationEmailEntity>(EmailRegistrationView.class,
                                (LoginRegistrationEmailEntity) result, callbackBundle);
                        callback.onViewAndModel(vm);
                    }
                }
            };
        }

        RegisterUserAsyncService service = AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class,
                asyncServiceCallback);
        // The same showTermsOfUse flag is also sent with the request, so it chooses both the
        // request and how its result is handled.
        service.loadEmal(email, showTermsOfUse);
    }

    public final void showEmailView(String user, String pass) {
        final Bundle bundle = new Bundle();
        bundle.putString("USERNAME", user);
        bundle.putString("PASSWORD", pass);
        ViewAndModel<LoginRegistrationEmailEntity> vm = new ViewAndModel<LoginRegistrationEmailEntity>(EmailRegistrationView.class, null, bundle);
        controllerCallback.onViewAndModel(vm);
    }

    public final void loadLanguage(final Bundle bundle) {
        LoginLanguageAsyncService service = AsyncServiceFactory.createAsyncService(LoginLanguageAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<LoginLanguageEntity> vm = new ViewAndModel<LoginLanguageEntity>(LanguageView.class,
									(LoginLanguageEntity) result, bundle);
							callback.onViewAndModel(vm);
						}
					}
				});
        service.load();
    }

    public final void registerUser(String username, String password, String email, String language, Map<String, Map<String, String>> supportedViews) {
        // isGuest is false, so on success the callback resets session state and notifies
        // updateListener instead of loading the village.
        LoginRegistrationUserAsyncSevrvice service = createRegistrationService(username, password, false);
        service.load(username, password, email, language, supportedViews);
    }

    public final void registerGuest(String username, String password, String email, String language) {
        LoginRegistrationUserAsyncSevrvice service = createRegistrationService(username, password, true);
        // Every store except CAFE_BAZAAR uses loadGuest; CAFE_BAZAAR instead calls
        // partnerGuestTutorialComplete with the store code, and the language is not sent on that
        // path.
        if (!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            service.loadGuest(username, password, email, language);
        } else {
            service.partnerGuestTutorialComplete(ReleaseConfigurations.store.code, username, password, email);
        }
    }

    /**
     * username and password are captured by the callback so they can be saved only after the
     * server reports success.
     */
    private LoginRegistrationUserAsyncSevrvice createRegistrationService(final String username, final String password, final boolean isGuest) {
        LoginRegistrationUserAsyncSevrvice service = AsyncServiceFactory.createAsyncService(LoginRegistrationUserAsyncSevrvice.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							RegisterNewPlayerEntity entity = (RegisterNewPlayerEntity) result;
							// The success flag picks the branch; when it is false nothing is saved
							// and the raw result goes straight to updateListener.
							final boolean isSuccessfull = entity.success;
							if (isSuccessfull) {
								PreferenceHelper.saveCredentials(username, password);
								if (isGuest) {
                                    // For a guest, the guest register prompt is turned off and the
                                    // two flags are bundled. The current village is then loaded,
                                    // and VillageFragment opens with those flags.
                                    PelriRelV6App.setShowGuestRegister(false);
									Bundle bundle = new Bundle();
									bundle.putBoolean("send register and device", true);
									bundle.putBoolean("arg_dismiss_register_dialog", true);
									AsyncServiceFactory.createAsyncService(VillageAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
										@Override
										public final <E extends Serializable> void onServiceResult(E result) {
											ViewAndModel<VillageEntity> vm = new ViewAndModel<VillageEntity>(VillageFragment.class, (VillageEntity) result, bundle);
											callback.onViewAndModel(vm);
										}
									}).loadCurrentVillage();
								} else {
									// For a full player, session state is reset first;
									// setLockedFeatures is skipped when the response has no global
									// data or no locked-feature map.
									PelriRelV6App.resetSessionState();
									Map<String, GlobalData.LockedFeatureInfo> lockedFeatures = null;
									if (entity != null && entity.getGlobalData() != null) {
										lockedFeatures = entity.getGlobalData().getLockedFeatures();
									}
									if (lockedFeatures != null) {
										PelriRelV6App.setLockedFeatures(lockedFeatures);
									}
									// The locale from the response's realmLanguage and rulesId is
									// applied before updateListener is notified of the result.
									LanguageUtils.applyLocale(entity.realmLanguage, entity.rulesId);
									updateListener.onViewResult(result, null);
								}
							} else {
								updateListener.onViewResult(result, null);
							}
						}
					}
				});
        return service;
    }

}
