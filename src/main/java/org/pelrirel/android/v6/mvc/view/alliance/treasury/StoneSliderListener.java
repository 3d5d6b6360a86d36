/*
 * Runs when the stone slider moves and, only while updatingSliders is true, pulls stone back to
 * the donation limit minus the other three sliders if the total went over.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import org.pelrirel.android.v6.custom.view.CustomSlider;

final class StoneSliderListener implements CustomSlider.ValueChangedListener {
	final DonateTab tab;

    StoneSliderListener(DonateTab _tab) {
        tab = _tab;
    }

    @Override
    public final void onValueChanged(int newValue) {
      if (tab.updatingSliders) {
          if (tab.goldSlider.getValue() + tab.woodSlider.getValue() + tab.ironSlider.getValue() + tab.stoneSlider.getValue() > tab.donationLimit) {
              tab.adjustSlider(tab.stoneSlider, tab.woodSlider.getValue() + tab.goldSlider.getValue() + tab.ironSlider.getValue());
          }
      }
    }
}
