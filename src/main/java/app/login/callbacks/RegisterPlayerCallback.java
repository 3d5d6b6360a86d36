/*
 * Handles the result of registering a new player. On success it saves the username and password in
 * preferences, clears social and guest login state and records login type 3. Then it either starts
 * loading the current village or resets the session state, takes any locked-feature map, stores
 * the session and reports to the owner's updateListener. On failure the entity goes straight to
 * updateListener. Nothing happens when the inherited callback is null.
 */
package app.login.callbacks;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.StringFormatter;

import app.controller.ScreenNavigator;

public final class RegisterPlayerCallback extends AbstractAsyncServiceCallback {
    public final LoginRegistrationController owner;
    public final String username;
    public final String password;
    public final boolean openVillage;

    public RegisterPlayerCallback(LoginRegistrationController owner, ScreenNavigator.AsyncCallListener listener, String username, String password, boolean openVillage) {
        super(listener);
        this.owner = owner;
        this.username = username;
        this.password = password;
        this.openVillage = openVillage;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            RegisterNewPlayerEntity myEntity = (RegisterNewPlayerEntity) entity;
            if (myEntity.isSuccess()) {
                PreferenceHelper.putString("username", username);
                PreferenceHelper.putString("password", password);
                PreferenceHelper.clearSocialLogin();
                PreferenceHelper.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
                PreferenceHelper.putInt("last_login_type", 3);
                // On the village path updateListener is not called here. The result goes through
                // VillageLoadCallback with the owner's navigationListener, and the bundle's two
                // true flags travel with it.
                if (openVillage) {
                    PelriRelV6App.isNightMode = false;
                    Bundle args = new Bundle();
                    args.putBoolean("send_register_and_device", true);
                    args.putBoolean("arg_dismiss_register_dialog", true);
                    AsyncServiceFactory.createAsyncService(VillageAsyncService.class,
                            new VillageLoadCallback(args, owner.navigationListener)).loadCurrentVillage();

                } else {
                    PelriRelV6App.resetSessionState();
                    Map<String, GlobalData.LockedFeatureInfo> lockedFeatureInfoMap;

                    // The locked-feature map is copied only when the entity has global data and
                    // that data returns a non-null map. Otherwise PelriRelV6App.lockedFeatures is
                    // not assigned here.
                    if (myEntity.getGlobalData() == null) {
                        lockedFeatureInfoMap = null;
                    } else {
                        lockedFeatureInfoMap = myEntity.getGlobalData().getLockedFeatures();
                    }

                    if (lockedFeatureInfoMap != null) {
                        PelriRelV6App.lockedFeatures = lockedFeatureInfoMap;
                    }

                    String sessionKey = myEntity.getSessionKey();
                    StringFormatter.storeSession(myEntity.getSessionData(), sessionKey);
                    // Null goes first and the raw entity second, the same as in the failure
                    // branch, so the listener gets the entity on both paths.
                    owner.updateListener.onResult(null, entity);
                }
            } else {
                owner.updateListener.onResult(null, entity);
            }
        }
    }
}
