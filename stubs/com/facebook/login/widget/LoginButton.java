/*
 * Stand-in for the Facebook SDK's com.facebook.login.widget.LoginButton (not served by the registry), under
 * the shrunk build's method name that the game calls (app/billing/PurchaseSuccessTask). Sign-in stand-in:
 * no one is signed in and no settings are fetched, so no tooltip is shown.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.widget.Button;

/**
 * The Facebook login button.
 */
public class LoginButton extends Button {
    public LoginButton(Context context) {
        super(context);
    }

    /** Shows the button's tooltip from the settings of the given application id: none are fetched. */
    public static void c(String applicationId, LoginButton button) {
    }
}
