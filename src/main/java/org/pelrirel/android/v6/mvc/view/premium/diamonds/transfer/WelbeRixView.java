package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

/**
 * The diamonds transfer screen (receive and send tabs) under the name that the village's
 * transfer button and the controller factory open; it is WelbeRixTabsFragment.
 */
public class WelbeRixView extends WelbeRixTabsFragment {
}
