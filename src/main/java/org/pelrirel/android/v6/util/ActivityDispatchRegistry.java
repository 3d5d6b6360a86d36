/*
 * Picks the activity class that should host a screen, keyed by the screen class's canonical name.
 * Four static sets of names are filled once when the class is loaded. getActivityClassFor tests a
 * name against the login set, then the main-game set, and falls back to DispatcherActivity.
 * Whether a device counts as a tablet is read twice: once in the initializer, where it decides
 * which fragment joins the login set, and again on every getActivityClassFor call, where it
 * decides how the login set is consulted.
 */
package org.pelrirel.android.v6.util;

import java.util.HashSet;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

import app.zendazo.ZendaZoFragment;
import app.zendazo.ZendaZoLanguageFragment;
import app.globalmap.GlobalMapFragment;
import app.login.ZalbeTecFragment;
import app.login.ZalbeTecFragment2;
import app.login.ZalbeTecFragment3;
import app.login.ZalbeTecView;
import app.login.ForgotPasswordView;
import app.login.LoginScreen;
import app.login.LoginSplashFragment;
import app.login.JoyGameLoginView;
import app.mapsearch.MapSearchView;
import app.login.register.FacebookRegisterFragment;
import app.login.register.PasswordRegisterFragment;
import app.login.register.RegistrationEmailView;
import app.login.register.RegistrationMergedView;
import app.login.register.RegistrationUsernameView;
import sharedviews.SharedDetailsFragment;
import sharedviews.SharedInfoFragment;
import sharedviews.SharedListFragment;
import sharedviews.SharedOverviewFragment;

public final class ActivityDispatchRegistry {
    /**
     * Names routed to LoginActivity; getActivityClassFor reads this set only on tablets, since
     * phones test for the splash screen alone.
     */
    public static final HashSet<String> loginActivityClassNames = new HashSet<String>();
    /**
     * Names hosted by MainGameActivity; none of them is in the login set, so the order of the
     * checks in getActivityClassFor does not change their result.
     */
    public static final HashSet<String> mainGameActivityClassNames;
    /**
     * The village screens and the global map, a subset of mainGameActivityClassNames.
     */
    public static final HashSet<String> villageActivityClassNames;

    /**
     * The four shared fragments, which also appear in mainGameActivityClassNames, plus
     * ZendaZoFragment, which does not.
     */
    public static final HashSet<String> mainGameCompatClassNames;

    static {
        loginActivityClassNames.add(LoginSplashFragment.class.getCanonicalName());
        loginActivityClassNames.add(LoginScreen.class.getCanonicalName());
        loginActivityClassNames.add(RegistrationUsernameView.class.getCanonicalName());
        loginActivityClassNames.add(PasswordRegisterFragment.class.getCanonicalName());
        loginActivityClassNames.add(RegistrationEmailView.class.getCanonicalName());
        loginActivityClassNames.add(RegistrationMergedView.class.getCanonicalName());
        loginActivityClassNames.add(ForgotPasswordView.class.getCanonicalName());
        loginActivityClassNames.add(ZendaZoLanguageFragment.class.getCanonicalName());
        loginActivityClassNames.add(JoyGameLoginView.class.getCanonicalName());

        // Phones put ZendaZoFragment in the login set and tablets put FacebookRegisterFragment
        // there instead.
        if (!DisplayUtils.isTablet(PelriRelV6App.instance)) {
            loginActivityClassNames.add(ZendaZoFragment.class.getCanonicalName());
        } else {
            loginActivityClassNames.add(FacebookRegisterFragment.class.getCanonicalName());
        }

        mainGameActivityClassNames = new HashSet<String>();
        mainGameActivityClassNames.add(VillageView.class.getCanonicalName());
        mainGameActivityClassNames.add(village.VillageFragment.class.getCanonicalName());
        mainGameActivityClassNames.add(GlobalMapFragment.class.getCanonicalName());
        mainGameActivityClassNames.add(MapSearchView.class.getCanonicalName());
        mainGameActivityClassNames.add(SharedOverviewFragment.class.getCanonicalName());
        mainGameActivityClassNames.add(SharedListFragment.class.getCanonicalName());
        mainGameActivityClassNames.add(SharedDetailsFragment.class.getCanonicalName());
        mainGameActivityClassNames.add(SharedInfoFragment.class.getCanonicalName());
        mainGameActivityClassNames.add(ZalbeTecFragment2.class.getCanonicalName());
        mainGameActivityClassNames.add(ZalbeTecFragment.class.getCanonicalName());
        mainGameActivityClassNames.add(ZalbeTecFragment3.class.getCanonicalName());
        mainGameActivityClassNames.add(ZalbeTecView.class.getCanonicalName());

        villageActivityClassNames = new HashSet<String>();
        villageActivityClassNames.add(VillageView.class.getCanonicalName());
        villageActivityClassNames.add(village.VillageFragment.class.getCanonicalName());
        villageActivityClassNames.add(GlobalMapFragment.class.getCanonicalName());

        // ZendaZoFragment is listed here on every device, whichever login set it went into.
        mainGameCompatClassNames = new HashSet<String>();
        mainGameCompatClassNames.add(ZendaZoFragment.class.getCanonicalName());
        mainGameCompatClassNames.add(SharedOverviewFragment.class.getCanonicalName());
        mainGameCompatClassNames.add(SharedListFragment.class.getCanonicalName());
        mainGameCompatClassNames.add(SharedDetailsFragment.class.getCanonicalName());
        mainGameCompatClassNames.add(SharedInfoFragment.class.getCanonicalName());
    }

    /**
     * Resolves the host activity in a fixed order: login, then main game, then the generic
     * dispatcher. A null or unknown name matches nothing and yields DispatcherActivity.
     */
    public static Class<? extends DispatcherActivity> getActivityClassFor(String placeName) {
        boolean isLoginActivity;
        // Checked on each call rather than cached, so the routing follows the current
        // DisplayUtils.isTablet answer.
        if (DisplayUtils.isTablet(PelriRelV6App.instance)) {
            isLoginActivity = loginActivityClassNames.contains(placeName);
        } else {
            // On phones only the splash screen opens LoginActivity. For example, LoginScreen's
            // name is neither the splash nor in the main-game set, so on a phone it falls through
            // to DispatcherActivity, while on a tablet it gets LoginActivity.
            isLoginActivity = LoginSplashFragment.class.getCanonicalName().equals(placeName);
        }
        if (isLoginActivity) {
            return LoginActivity.class;
        } else if (mainGameActivityClassNames.contains(placeName)) {
            return MainGameActivity.class;
        }
        // Default host for every name outside both sets, including null.
        return DispatcherActivity.class;
    }

    /**
     * Returns village.VillageFragment while a session is active, otherwise VillageView.
     */
    public static Class getVillageClass() {
        return PelriRelV6App.sessionActive ? village.VillageFragment.class : VillageView.class;
    }
}
