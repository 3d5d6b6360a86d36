/*
 * Keeps the gold slider within the shared donation limit: when the four sliders together exceed
 * it, gold is lowered to what the other three leave.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import org.pelrirel.android.v6.custom.view.CustomSlider;

final class GoldSliderListener implements CustomSlider.ValueChangedListener {
	final DonateTab tab;

    GoldSliderListener(DonateTab _tab) {
        tab = _tab;
    }

    @Override
    public final void onValueChanged(int newValue) {
      // Changes made by adjustSlider itself are skipped, since it clears updatingSliders while it
      // sets the value.
      if (tab.updatingSliders) {
          if (tab.goldSlider.getValue() + tab.woodSlider.getValue() + tab.ironSlider.getValue() + tab.stoneSlider.getValue() > tab.donationLimit) {
              tab.adjustSlider(tab.goldSlider, tab.stoneSlider.getValue() + tab.woodSlider.getValue() + tab.ironSlider.getValue());
          }
      }
    }
}
