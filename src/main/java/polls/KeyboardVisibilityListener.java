package polls;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;

/**
 * Toggles the reward and remaining-character views as the soft keyboard opens or closes. It acts
 * only on open-answer polls (type 1).
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PollsFragment fragment;

    public KeyboardVisibilityListener(PollsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        PollsFragment fragment = this.fragment;
        // Does nothing until the view exists and a poll of type 1 is loaded. All three accessors
        // return the same model.
        if (fragment.getView() != null && PollsFragment.getPollModelForLayout(fragment) != null && ((PollsEntity) PollsFragment.getPollModelForPoll(fragment)).poll != null && ((PollsEntity) PollsFragment.getPollModelForType(fragment)).poll.type == 1) {
            View rootView = fragment.getView();
            boolean isKeyboardOpen = false;
            // From API 36 on, the keyboard is read from the IME window insets. Below that, a
            // height gap of at least 100 px between the window root and this view, not counting
            // the status and navigation bars, counts as open. For example, a root of 1920 px and a
            // view of 1200 px give 720 less the bar heights, so the keyboard is treated as open.
            if (Build.VERSION.SDK_INT >= 36) {
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(rootView);
                if (insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    isKeyboardOpen = true;
                }
            } else {
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(rootView);
                int barsHeight = 0;
                if (insets != null) {
                    Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    barsHeight = bars.top + bars.bottom;
                }
                if (rootView.getRootView().getHeight() - rootView.getHeight() - barsHeight >= 100) {
                    isKeyboardOpen = true;
                }
            }

            if (isKeyboardOpen) {
                // While typing, the rewards give way to the character counter.
                fragment.diamondRewardText.setVisibility(View.GONE);
                fragment.goldRewardText.setVisibility(View.GONE);
                fragment.charsLeftText.setVisibility(View.VISIBLE);
                fragment.charsNumText.setVisibility(View.VISIBLE);
            } else {
                fragment.diamondRewardText.setVisibility(View.VISIBLE);
                // The gold reward stays hidden in both states; open-answer polls never show it.
                fragment.goldRewardText.setVisibility(View.GONE);
                fragment.charsLeftText.setVisibility(View.GONE);
                fragment.charsNumText.setVisibility(View.GONE);
            }
        }
    }
}
