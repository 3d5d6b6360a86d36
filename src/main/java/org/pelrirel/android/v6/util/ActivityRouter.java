/*
 * Maps a view's canonical class name to the activity that should host it, the theme, the intent
 * flags and a few yes/no categories. Four static sets of class names are filled once at class
 * load, and getDispatcherClass, getThemeForView and the is*View checks read them. Routing also
 * depends on whether the device is a tablet. getActivityFlags reads and resets a static field on
 * DispatcherActivity, so the flags it returns can differ from one call to the next.
 */
package org.pelrirel.android.v6.util;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.mvc.view.login.ZalbeTecView;
import org.pelrirel.android.v6.mvc.view.login.ForgotPasswordView;
import org.pelrirel.android.v6.mvc.view.login.LoginFragment;
import org.pelrirel.android.v6.mvc.view.login.LoginFragment2;
import app.login.JoyGameLoginView;
import org.pelrirel.android.v6.mvc.view.login.registration.EmailRegistrationView;
import org.pelrirel.android.v6.mvc.view.login.registration.FacebookRegistrationView;
import org.pelrirel.android.v6.mvc.view.login.registration.RegistrationPasswordView;
import org.pelrirel.android.v6.mvc.view.login.registration.RegistrationUsernameView;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.zendazo.ZendaZoView;
import org.pelrirel.android.v6.mvc.view.realm.SettingsView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

public final class ActivityRouter {


    /**
     * Holds the names that count as login views. getThemeForView and isLoginView use it on every
     * device, but getDispatcherClass uses it only on tablets.
     */
    private static HashSet<String> loginViewClassNames;
    /**
     * Holds the names that getDispatcherClass routes to MainGameActivity, unless the view is
     * already classed as a login view.
     */
    private static HashSet<String> mainGameViewClassNames;
    private static HashSet<String> clearTopViewClassNames;
    private static HashSet<String> singleInstanceViewClassNames;

    static {
        loginViewClassNames = new HashSet<>();
        loginViewClassNames.add(LoginFragment2.class.getCanonicalName());
        loginViewClassNames.add(LoginFragment.class.getCanonicalName());
        loginViewClassNames.add(RegistrationUsernameView.class.getCanonicalName());
        loginViewClassNames.add(RegistrationPasswordView.class.getCanonicalName());
        loginViewClassNames.add(EmailRegistrationView.class.getCanonicalName());
        loginViewClassNames.add(ForgotPasswordView.class.getCanonicalName());
        loginViewClassNames.add(SettingsView.class.getCanonicalName());
        loginViewClassNames.add(JoyGameLoginView.class.getCanonicalName());
        loginViewClassNames.add(FacebookRegistrationView.class.getCanonicalName());
        // This runs at class load, so the app instance must already exist. ZendaZoView counts
        // as a login view only on phones.
        if (!DisplayUtils.isTablet(PelriRelV6App.getInstance())) {
            loginViewClassNames.add(ZendaZoView.class.getCanonicalName());
        }

        mainGameViewClassNames = new HashSet<>();
        mainGameViewClassNames.add(VillageFragment.class.getCanonicalName());
        // The forked VillageFragment is written out in full because its simple name clashes with
        // the imported VillageFragment. The same goes for the forked map view, so both realm
        // variants are registered.
        mainGameViewClassNames.add(org.pelrirel.android.v6.mvcfork.view.village.VillageFragment.class.getCanonicalName());
        mainGameViewClassNames.add(GlobalMapView.class.getCanonicalName());
        mainGameViewClassNames.add((org.pelrirel.android.v6.mvcfork.view.map.ForkedGlobalMapView.class.getCanonicalName()));
        mainGameViewClassNames.add(VacationModeView.class.getCanonicalName());
        mainGameViewClassNames.add(ZalbeTecView.class.getCanonicalName());

        // Holds the village and map views in both variants. This is a subset of
        // mainGameViewClassNames.
        clearTopViewClassNames = new HashSet<>();
        clearTopViewClassNames.add(VillageFragment.class.getCanonicalName());
        clearTopViewClassNames.add(org.pelrirel.android.v6.mvcfork.view.village.VillageFragment.class.getCanonicalName());
        clearTopViewClassNames.add(GlobalMapView.class.getCanonicalName());
        clearTopViewClassNames.add((org.pelrirel.android.v6.mvcfork.view.map.ForkedGlobalMapView.class.getCanonicalName()));

        // VacationModeView is in this set and also in mainGameViewClassNames, so one view can
        // belong to several categories.
        singleInstanceViewClassNames = new HashSet<>();
        singleInstanceViewClassNames.add(ZendaZoView.class.getCanonicalName());
        singleInstanceViewClassNames.add(VacationModeView.class.getCanonicalName());
    }

    /**
     * The login check is checked first, so it wins over the main-game set. For example, on a phone
     * ZendaZoView is in loginViewClassNames, but isLogin is false because only LoginFragment2
     * matches there. ZendaZoView is not in the main-game set either, so it falls through to
     * DispatcherActivity, while getThemeForView still gives it AppThemeLogin.
     */
    public static Class<? extends DispatcherActivity> getDispatcherClass(String viewClassName) {
        boolean isTablet = DisplayUtils.isTablet(PelriRelV6App.getInstance());
        boolean isLogin = (isTablet) ?
                loginViewClassNames.contains(viewClassName) :
                LoginFragment2.class.getCanonicalName().equals(viewClassName);
        return (isLogin) ? LoginActivity.class :
                mainGameViewClassNames.contains(viewClassName) ? MainGameActivity.class : DispatcherActivity.class;
    }

    /**
     * Returns the flags as separate entries, not one combined mask. Names that match neither
     * branch get an empty array.
     */
    public static int[] getActivityFlags(String classCanonicalName, Class<? extends Activity> activityDispatcherClass) {
        if (LoginFragment2.class.getCanonicalName().equals(classCanonicalName)) {
            return new int[] {Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP};
        } else if (MainGameActivity.class.equals(activityDispatcherClass) &&
                VillageFragment.class.getCanonicalName().equals(classCanonicalName)) {
            // sClearTaskOnNextOpen is a one-shot switch. The first matching call clears it and
            // adds NEW_TASK and CLEAR_TASK, so a second call returns only CLEAR_TOP and SINGLE_TOP
            // until something sets the switch again.
            if (DispatcherActivity.sClearTaskOnNextOpen){
                DispatcherActivity.sClearTaskOnNextOpen = false;
                return new int[] {Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP,
                        Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_CLEAR_TASK};
            }
            return new int[] {Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP};
        } else {
            return new int[] {};
        }
    }

    /**
     * Any login-set member gets the login theme, including ZendaZoView on phones even though it is
     * not hosted by LoginActivity there.
     */
    public static int getThemeForView(String classCanonicalName) {
        return loginViewClassNames.contains(classCanonicalName) ?
                    R.style.AppThemeLogin : R.style.ThemeDispatcher;
    }

    public static int getSoftInputMode(String classCanonicalName) {
        boolean shouldResizeUI = ZendaZoView.class.getCanonicalName().equals(classCanonicalName) ||
                SettingsView.class.getCanonicalName().equals(classCanonicalName);
        // Only ZendaZoView and SettingsView get -1; every other view gets -2.
        return shouldResizeUI ? -1 : -2;
    }


    /**
     * Matches LoginFragment2 and both map variants by exact name. A null name returns false,
     * because equals is called on the non-null canonical name.
     */
    public static boolean isSpecialView(String className) {
        return LoginFragment2.class.getCanonicalName().equals(className) ||
                GlobalMapView.class.getCanonicalName().equals(className) ||
                org.pelrirel.android.v6.mvcfork.view.map.ForkedGlobalMapView.class
                        .getCanonicalName().equals(className);
    }

    public static boolean isLoginView(String className) {
        return loginViewClassNames.contains(className);
    }

    public static boolean isClearTopView(String className) {
        return clearTopViewClassNames.contains(className);
    }

    public static boolean isSingleInstanceView(String className) {
        return singleInstanceViewClassNames.contains(className);
    }

    /**
     * isNewRealm picks the forked or the original class. Either one is in mainGameViewClassNames
     * and clearTopViewClassNames, so its canonical name routes to MainGameActivity on any device.
     */
    public static Class getVillageClass() {
        return PelriRelV6App.isNewRealm() ? org.pelrirel.android.v6.mvcfork.view.village.VillageFragment.class :
                VillageFragment.class;
    }

    /**
     * Chooses between the map variants the same way getVillageClass does. Both results also count
     * as special views.
     */
    public static Class getMapClass() {
        return PelriRelV6App.isNewRealm() ? org.pelrirel.android.v6.mvcfork.view.map.ForkedGlobalMapView.class :
                GlobalMapView.class;
    }
}
