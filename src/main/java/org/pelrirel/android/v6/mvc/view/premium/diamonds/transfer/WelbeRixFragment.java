package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

/**
 * The diamonds transfer screen (receive and send tabs) under the name that its tab loader and
 * the get/send results open; it is WelbeRixTabsFragment.
 */
public class WelbeRixFragment extends WelbeRixTabsFragment {
}
