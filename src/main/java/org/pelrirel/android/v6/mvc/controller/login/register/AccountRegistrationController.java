/*
 * Drives the account-registration screens by issuing RegisterUserAsyncService and
 * VillageAsyncService requests through AsyncServiceFactory. Loading a user and loading the village
 * turn the answer into a ViewAndModel for callback.onViewAndModel. The user goes to
 * FacebookRegistrationView with the caller's params, and the village goes to VillageFragment.
 * Sending the terms email and registering a UserData instead pass the raw result to
 * updateListener.onViewResult, leaving it to that listener to act on it.
 */
package org.pelrirel.android.v6.mvc.controller.login.register;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.registration.FacebookRegistrationView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

public final class AccountRegistrationController extends BaseController {

    /**
     * params is final so the anonymous callback can attach it, untouched, to the ViewAndModel
     * beside the LoginRegistrationUserEntity.
     */
    public final void showUserView(String username, final Bundle params) {
        RegisterUserAsyncService service = AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<LoginRegistrationUserEntity> vm = new ViewAndModel<LoginRegistrationUserEntity>(FacebookRegistrationView.class,
									(LoginRegistrationUserEntity) result, params);
							callback.onViewAndModel(vm);
						}
					}
				});
        service.loadUser(username);
    }

    public final void sendTermsEmail(String email, String termsOrPolicy) {
        // The bundle holds termsOrPolicy under its key and is captured by the callback, so the
        // listener learns which document the mail concerned; loadEmal is called with true.
        final Bundle bundle = new Bundle();
        bundle.putString("arg_terms_or_policyarg_terms_or_policy", termsOrPolicy);
        AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
                updateListener.onViewResult(result, bundle);
            }
        }).loadEmal(email, true);
    }

    /**
     * Submits userData with the fixed second argument "1". The result reaches updateListener with
     * no bundle, and only while callback is non-null.
     */
    public final void register2(UserData userData) {
        AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					updateListener.onViewResult(result, null);
				}
			}
		}).register(userData, "1");
    }

    public final void loadVillage() {
        VillageAsyncService service = AsyncServiceFactory.createAsyncService(VillageAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// Marks the VillageFragment model with "send register and device" set to
						// true, the same flag RegisterController's guest path sets.
						Bundle bundle = new Bundle();
						bundle.putBoolean("send register and device", true);
						ViewAndModel<VillageEntity> vm = new ViewAndModel<VillageEntity>(VillageFragment.class, (VillageEntity) result, bundle);
						callback.onViewAndModel(vm);
					}
				});
        service.loadCurrentVillage();
    }
}
