/*
 * Drives the step-by-step account registration screens. Each step either asks an async service for
 * a model or skips the service and uses a null model. It then hands the view class, the model and
 * a Bundle to the controller's callback. The Bundle is filled before the request starts and
 * captured by the anonymous callback, so earlier inputs (USERNAME, PASSWORD) travel forward to the
 * next screen. Registration goes through getService, whose callback saves the credentials once the
 * server reports success. It then either loads the village for a guest upgrade or resets the
 * session, sets the locale and notifies updateListener.
 */
package org.pelrirel.android.v6.mvc.controller.login.register;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.login.register.LoginRegistrationUserAsyncSevrvice;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.LoginLanguageView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationEmailView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationPassView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationUserView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class LoginRegistrationController extends AbstractController {

	/**
	 * Bundle keys under which each step carries entered values to the next view; the views reading
	 * the Bundle must use these same keys.
	 */
	public static final String EMAIL = "EMAIL";
	public static final String PASSWORD = "PASSWORD";
	public static final String USERNAME = "USERNAME";

	/**
	 * Asks the service to check the username and, when it answers, shows the user step with the
	 * returned entity and no Bundle.
	 */
	public void loadUser(final String username) {
		RegisterUserAsyncService service = AsyncServiceFactory
				.createAsyncService(RegisterUserAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The callback is read again when the result arrives rather than
								// when the request starts; if it is null by then, the result is
								// dropped.
								if (LoginRegistrationController.this.callback != null) {
									ViewAndModel<LoginRegistrationUserEntity> viewAndModel = new ViewAndModel<LoginRegistrationUserEntity>(
											LoginRegistrationUserView.class,
											(LoginRegistrationUserEntity) result);
									LoginRegistrationController.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.loadUser(username);
	}

	/**
	 * Only pass goes to the service; username is kept solely in the Bundle so the password view
	 * can carry it forward.
	 */
	public void loadPass(final String username, String pass) {
		// Declared final so the anonymous callback can capture it; it is filled before the request
		// starts, so the view sees the username.
		final Bundle bundle = new Bundle();
		bundle.putString(USERNAME, username);
		RegisterUserAsyncService service = AsyncServiceFactory
				.createAsyncService(RegisterUserAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (LoginRegistrationController.this.callback != null) {
									LoginRegistrationPassEntity model = (LoginRegistrationPassEntity) result;
									ViewAndModel<LoginRegistrationPassEntity> viewAndModel = new ViewAndModel<LoginRegistrationPassEntity>(
											LoginRegistrationPassView.class,
											model, bundle);
									LoginRegistrationController.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.loadPass(pass);
	}

	/**
	 * Shows the password step without a service round trip, hence the null model; the view
	 * receives only the username.
	 */
	public void loadPassToPass(String user) {
		Bundle bundle = new Bundle();
		bundle.putString(USERNAME, user);
		ViewAndModel<LoginRegistrationPassEntity> viewAndModel = new ViewAndModel<LoginRegistrationPassEntity>(
				LoginRegistrationPassView.class, null, bundle);
		callback.onResult(viewAndModel);
	}

	/**
	 * The service sees only email and showTermsOfUse; username and password ride in the Bundle, so
	 * the email view holds all three inputs.
	 */
	public void loadEmail(String username, final String password,
			String email, boolean showTermsOfUse) {
		final Bundle bundle = new Bundle();
		bundle.putString(USERNAME, username);
		bundle.putString(PASSWORD, password);
		RegisterUserAsyncService service = AsyncServiceFactory
				.createAsyncService(RegisterUserAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (LoginRegistrationController.this.callback != null) {
									LoginRegistrationEmailEntity model = (LoginRegistrationEmailEntity) result;
									ViewAndModel<LoginRegistrationEmailEntity> viewAndModel = new ViewAndModel<LoginRegistrationEmailEntity>(
											LoginRegistrationEmailView.class,
											model, bundle);
									LoginRegistrationController.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.loadEmal(email, showTermsOfUse);
	}

	/**
	 * Email-step counterpart of loadPassToPass: a null model, with username and password in the
	 * Bundle and no service call.
	 */
	public void loadEmailToEmail(String username, String password) {
		Bundle bundle = new Bundle();
		bundle.putString(USERNAME, username);
		bundle.putString(PASSWORD, password);
		ViewAndModel<LoginRegistrationEmailEntity> viewAndModel = new ViewAndModel<LoginRegistrationEmailEntity>(
				LoginRegistrationEmailView.class, null, bundle);
		callback.onResult(viewAndModel);
	}

	/**
	 * The caller's Bundle is passed unchanged to the language view, so whatever it holds survives
	 * the language step.
	 */
	public void loadLanguage(final Bundle bundle) {
		LoginLanguageAsyncService service = AsyncServiceFactory
				.createAsyncService(LoginLanguageAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (LoginRegistrationController.this.callback != null) {
									LoginLanguageEntity model = (LoginLanguageEntity) result;
									ViewAndModel<LoginLanguageEntity> viewAndModel = new ViewAndModel<LoginLanguageEntity>(
											LoginLanguageView.class, model,
											bundle);
									LoginRegistrationController.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.load();
	}

	/**
	 * Regular registration; the result is handled by the callback that getService builds with
	 * isGuest false, and supportedViews is forwarded to the service as is.
	 */
	public void registerNew(String username, String password, String email,
			String lenguage, Map<String, Map<String, String>> supportedViews) {

		LoginRegistrationUserAsyncSevrvice service = getService(username,
				password, false);

		service.load(username, password, email, lenguage, supportedViews);
	}
	
	/**
	 * Guest upgrade: the same flow as registerNew but without supportedViews, and on success the
	 * callback moves on to the village instead of notifying updateListener.
	 */
	public void registerNewGuest(String username, String password,
			String email, String lenguage) {
		LoginRegistrationUserAsyncSevrvice service = getService(username,
				password, true);
		service.loadGuest(username, password, email, lenguage);
	}

	/**
	 * Builds the registration service with a callback that closes over username and password, so
	 * the credentials are saved only after getSuccess is true; a false result gets no action here.
	 * Example: isGuest true and success saves the credentials, removes the stored guest username
	 * and loads the village with "send register and device" set. isGuest false and success resets
	 * the session, sets the locale from the app language and the result's rules id, then passes
	 * the result to updateListener.
	 */
	private LoginRegistrationUserAsyncSevrvice getService(
			final String username, final String password,final boolean isGuest) {
		LoginRegistrationUserAsyncSevrvice service = AsyncServiceFactory
				.createAsyncService(LoginRegistrationUserAsyncSevrvice.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (LoginRegistrationController.this.callback != null) {
									boolean isSuccessfull = ((RegisterNewPlayerEntity) result)
											.getSuccess();
									if (isSuccessfull) {
										SharedPreferencesUtil
												.saveUsernameAndPassword(
														username, password);
										
										if (isGuest) {
											// the guest account is now a registered one
											SharedPreferencesUtil.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
											// This Bundle becomes the village view's arguments;
											// the flag is the only value in it.
											Bundle bundle = new Bundle();
											bundle.putBoolean(
													"send register and device",
													true);
											loadVillage(bundle);
										} else {
											// The session is reset and the locale applied before
											// updateListener is told, so the listener runs after
											// both are done.
											PelriRelV6App.resetSessionState();
											CustomLocaleUtil
													.setLocale(
															PelriRelV6App.getLanguage(),
															((RegisterNewPlayerEntity) result)
																	.getRulesId());
											LoginRegistrationController.this.updateListener.updateReceived(result, null);
										}
									}

								}
							}
						});
		return service;
	}

	/**
	 * Loads the current village and shows it with the Bundle the caller built; the village entity
	 * goes to the view unchanged.
	 */
	private void loadVillage(final Bundle bundle) {
		VillageAsyncService service = AsyncServiceFactory.createAsyncService(
				VillageAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						VillageEntity wrapperEntity = (VillageEntity) result;
						ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
								VillageView.class, wrapperEntity, bundle);
						LoginRegistrationController.this.callback.onResult(viewAndModel);
					}
				});
		service.loadCurrentVillage();
	}

	/**
	 * Returns to the password step with username and password in the Bundle and
	 * "no_transition_animation" set, again with a null model and no service call.
	 */
	public void loadRegisterPass(String username, String password) {
		Bundle bundle = new Bundle();
		bundle.putString(USERNAME, username);
		bundle.putString(PASSWORD, password);
		bundle.putBoolean("no_transition_animation",
				true);
		ViewAndModel<LoginRegistrationPassEntity> viewAndModel = new ViewAndModel<LoginRegistrationPassEntity>(
				LoginRegistrationPassView.class, null, bundle);
		callback.onResult(viewAndModel);
	}

	/**
	 * User-step counterpart of loadRegisterPass, carrying only the username plus the same
	 * no-animation flag.
	 */
	public void loadRegisterUser(String user) {
		Bundle bundle = new Bundle();
		bundle.putString(USERNAME, user);
		bundle.putBoolean("no_transition_animation",
				true);
		ViewAndModel<LoginRegistrationUserEntity> viewAndModel = new ViewAndModel<LoginRegistrationUserEntity>(
				LoginRegistrationUserView.class, null, bundle);
		callback.onResult(viewAndModel);
	}
}
