/*
 * Calls the fragment's onRefreshUi when run, so a refresh that arrived before the UI was built can
 * be retried later.
 */
package org.pelrirel.android.v6.mvc.view.village;

final class DelayedRefreshRunnable
  implements Runnable
{
  private final VillageHoldingsFragment fragment;
  
  DelayedRefreshRunnable(VillageHoldingsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    this.fragment.onRefreshUi();
  }
}
