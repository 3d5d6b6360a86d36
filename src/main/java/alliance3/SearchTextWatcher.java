/*
 * Debounces the invite screen's search field: each edit restarts a two-second timer for the
 * screen's delayed task, and whether the text is empty decides which controls show.
 */
package alliance3;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class SearchTextWatcher implements TextWatcher {
    public final AllianceInviteView screen;

    public SearchTextWatcher(AllianceInviteView screen) {
        this.screen = screen;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Handler h = screen.handler;
        // Removing the pending run first means continued typing restarts the 2000 ms wait, so the
        // task runs once, two seconds after the last edit.
        h.removeCallbacks(screen.delayedTask);
        h.postDelayed(screen.delayedTask, 2000);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if (text.length() > 0) {
            screen.clearButton.setVisibility(View.VISIBLE);
            return;
        }
        // Empty text also hides the result list and the no-result message, not just the clear
        // button.
        screen.clearButton.setVisibility(View.GONE);
        screen.resultList.setVisibility(View.GONE);
        screen.noResultText.setVisibility(View.GONE);
    }
}
