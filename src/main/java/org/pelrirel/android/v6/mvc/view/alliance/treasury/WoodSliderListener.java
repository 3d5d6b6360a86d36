/*
 * Guards the shared donation limit for the wood slider; an overshooting total makes adjustSlider
 * set wood to the limit minus the gold, iron and stone values, or to zero.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import org.pelrirel.android.v6.custom.view.CustomSlider;

final class WoodSliderListener implements CustomSlider.ValueChangedListener {
	final DonateTab tab;

    WoodSliderListener(DonateTab _tab) {
        tab = _tab;
    }

    @Override
    public final void onValueChanged(int newValue) {
      if (tab.updatingSliders) {
          if (tab.goldSlider.getValue() + tab.woodSlider.getValue() + tab.ironSlider.getValue() + tab.stoneSlider.getValue() > tab.donationLimit) {
              tab.adjustSlider(tab.woodSlider, tab.stoneSlider.getValue() + tab.goldSlider.getValue() + tab.ironSlider.getValue());
          }
      }
    }
}
