/*
 * Drives a Facebook-based registration flow by starting asynchronous services and turning each
 * result into either a view-and-model pair for the shared callback or a raw update for the update
 * listener. Each public method builds its own service through the factory with an anonymous result
 * handler, then issues one request; the result arrives later in onServiceResult. The callback and
 * updateListener fields are inherited and shared by every request, so whatever they hold when a
 * result arrives is what receives it.
 */
package org.pelrirel.android.v6.mvc.controller.login.register;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.LoginLanguageView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationFacebookView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class LoginRegistrationFacebookController extends AbstractController {

	/**
	 * Loads the named user and, when the result arrives, pairs the entity with
	 * LoginRegistrationFacebookView and the caller's bundle; nothing is delivered if callback is
	 * null by then.
	 */
	public void loadUser(String username, final Bundle params) {
		RegisterUserAsyncService service = AsyncServiceFactory
				.createAsyncService(RegisterUserAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (LoginRegistrationFacebookController.this.callback != null) {
									// The cast assumes the service returns a
									// LoginRegistrationUserEntity; any other type would throw
									// ClassCastException here.
									LoginRegistrationUserEntity wrapperEntity = (LoginRegistrationUserEntity) result;
									ViewAndModel<LoginRegistrationUserEntity> viewAndModel = new ViewAndModel<LoginRegistrationUserEntity>(
											LoginRegistrationFacebookView.class,
											wrapperEntity, params);
									LoginRegistrationFacebookController.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.loadUser(username);
	}

	/**
	 * Unlike the view-producing methods, the result is forwarded unwrapped to updateListener with
	 * a null second argument, so the listener must interpret the raw entity itself.
	 */
	public void loadTermsOfUse(String email, boolean showTermsOfUse) {
		RegisterUserAsyncService service = AsyncServiceFactory
				.createAsyncService(RegisterUserAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								LoginRegistrationFacebookController.this.updateListener.updateReceived(result, null);
							}
						});
		service.loadEmal(email, showTermsOfUse);
	}

	public void registerUserInFacebook(UserData userData) {
		RegisterUserAsyncService service = AsyncServiceFactory
				.createAsyncService(RegisterUserAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// Delivery depends on callback being set, even though the result
								// itself goes to updateListener.
								if (LoginRegistrationFacebookController.this.callback != null) {
									LoginRegistrationFacebookController.this.updateListener.updateReceived(result, null);
								}
							}
						});
		service.register(userData, "1");
	}

	public void loadVillage() {
		VillageAsyncService service = AsyncServiceFactory.createAsyncService(
				VillageAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A fresh bundle is built here rather than taking one from the caller, so
						// the village view receives only this single boolean flag.
						Bundle bundle = new Bundle();
						bundle.putBoolean("send register and device",
								true);
						ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
								VillageView.class, (VillageEntity) result,
								bundle);
						LoginRegistrationFacebookController.this.callback.onResult(viewAndModel);
					}

				});
		service.loadCurrentVillage();
	}

	public void loadLanguage(final Bundle bundle) {
		// The flag is written into the caller's own bundle before the request starts, so that same
		// object, now modified, travels with the language view when the result arrives.
		bundle.putBoolean("username_text", true);
		LoginLanguageAsyncService service = AsyncServiceFactory
				.createAsyncService(LoginLanguageAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (LoginRegistrationFacebookController.this.callback != null) {
									LoginLanguageEntity model = (LoginLanguageEntity) result;
									ViewAndModel<LoginLanguageEntity> viewAndModel = new ViewAndModel<LoginLanguageEntity>(
											LoginLanguageView.class, model,
											bundle);
									LoginRegistrationFacebookController.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.load();
	}
}
