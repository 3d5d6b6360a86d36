/*
 * Clamps the iron slider after a change so the four slider values together stay within the tab's
 * donation limit.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import org.pelrirel.android.v6.custom.view.CustomSlider;

final class IronSliderListener implements CustomSlider.ValueChangedListener {
	final DonateTab tab;

    IronSliderListener(DonateTab _tab) {
        tab = _tab;
    }

    @Override
    public final void onValueChanged(int newValue) {
      if (tab.updatingSliders) {
          // Example: limit 500, gold 200, wood 100, stone 0 and iron moved to 300 gives 600, so
          // iron is reset to 500 minus 300, which is 200.
          if (tab.goldSlider.getValue() + tab.woodSlider.getValue() + tab.ironSlider.getValue() + tab.stoneSlider.getValue() > tab.donationLimit) {
              tab.adjustSlider(tab.ironSlider, tab.woodSlider.getValue() + tab.goldSlider.getValue() + tab.stoneSlider.getValue());
          }
      }
    }
}
