package app.dailyquests2;

import android.view.View;

/**
 * On click, disables the fragment's view root and layout before calling finishAll, so no further
 * input reaches the screen while it finishes.
 */
public final class DailyQuestsClickListener implements View.OnClickListener {
    public final DailyQuestsFragment host;

    public DailyQuestsClickListener(DailyQuestsFragment dailyQuestsFragment) {
        this.host = dailyQuestsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.host.disableViewRoot();
        this.host.disableLayout();
        DailyQuestsFragment.finishAll(this.host);
    }
}
