/*
 * Click listener: each click calls onResumeHook on the given VillageInactiveView.
 */
package app.zalbetec;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
  public final VillageInactiveView inactiveView;

  public ViewClickListener(VillageInactiveView inactiveView) {
    this.inactiveView = inactiveView;
  }

  @Override
  public final void onClick(View v) {
    inactiveView.onResumeHook();
  }
}
