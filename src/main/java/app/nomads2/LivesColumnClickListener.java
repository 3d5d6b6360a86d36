/*
 * Shows the lives-title tooltip anchored to the clicked view; the ranking fragment attaches it to
 * its third column header.
 */
package app.nomads2;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewUtils;

public final class LivesColumnClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      ViewUtils.showTooltip(R.string.nomad_lives_title, view);
   }
}
