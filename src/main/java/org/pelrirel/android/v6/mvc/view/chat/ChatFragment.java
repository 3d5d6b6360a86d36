/*
 * Builds a tabbed chat screen with a world tab that is always present, plus alliance and officers
 * tabs only when their chat ids are non-empty. Each tab is a ChatTabView tagged with chatTab 1, 2
 * or 3, and the tab adapter reads that tag back to choose the tab title. Once the open animation
 * ends, the current tab starts loading. The keyboard workaround, when present, gets a listener
 * that schedules a ScrollToLastRunnable on the current tab's list when the keyboard appears.
 */
package org.pelrirel.android.v6.mvc.view.chat;

import android.animation.Animator;
import android.view.View;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.widget.KeyboardPaddingAdjuster;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class ChatFragment extends TabHostFragment {
    @Override
    public final String getTitle() {
        return getStringRes(R.string.chat_title);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        // Tabs are added in the order world, alliance, officers, and the chatTab number set on
        // each is the only thing createTabView uses to pick its title.
        List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>();
        ChatTabView worldTabView = new ChatTabView();
        worldTabView.chatTab = 1;
        tabs.add(worldTabView);

        // A null or empty id leaves that tab out, so a player with neither id gets a single world
        // tab.
        if (ChatIds.allianceChatId != null && !ChatIds.allianceChatId.equals("")) {
            ChatTabView allianceChatTabView = new ChatTabView();
            allianceChatTabView.chatTab = 2;
            tabs.add(allianceChatTabView);
        }

        if (ChatIds.officersChatId != null && !ChatIds.officersChatId.equals("")) {
            ChatTabView officersChatTabView = new ChatTabView();
            officersChatTabView.chatTab = 3;
            tabs.add(officersChatTabView);
        }

        TabAdapter adapter = new TabAdapter(tabs) {
            @Override
            public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
                ChatTabView tabHolder = (ChatTabView) item;

                String title;
                // Any chatTab other than 1 or 2 falls through to the officers title.
                if (tabHolder.chatTab == 1) {
                    title = getStringRes(R.string.world_chat);
                }
                else if (tabHolder.chatTab == 2) {
                    title = getStringRes(R.string.alliance_chat);
                }
                else {
                    title = getStringRes(R.string.officers_chat);
                }

                return createTabButton(title);
            }
        };

        return adapter;
    }

    public final boolean isAnimating() {
        return isAnimating;
    }

    @Override
    public final void onTabResult(int tabTargetId, Serializable result) {
        // A null result from a tab is replaced by this fragment's model before being passed to
        // super.
        if (result == null) {
            result = model;
        }

        super.onTabResult(tabTargetId, result);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        // Loading is held back until the animation finishes; with no selected tab nothing starts.
        if (currentTab != null) {
            ChatTabView chatTabView = (ChatTabView) currentTab;
            chatTabView.startLoading();
        }
    }

    @Override
    public final void onViewResumed() {
        super.onViewResumed();

        // The workaround may be null when setupBugWorkaround did not create one, so padding is
        // reset only when it exists.
        if (androidBug5497Workaround != null) {
            androidBug5497Workaround.resetPadding(this);
        }
    }

    /**
     * Strong reference to the listener; the workaround holds it only weakly, so without this field
     * it could be garbage collected and keyboard callbacks would stop.
     */
    private KeyboardPaddingAdjuster.KeyboardVisibilityListener keyboardListener;

    @Override
    protected final void setupBugWorkaround() {
        super.setupBugWorkaround();

        if (androidBug5497Workaround != null) {
            // The fragment holds the listener; the workaround sees it through a WeakReference.
            keyboardListener = new KeyboardPaddingAdjuster.KeyboardVisibilityListener() {
                @Override
                public final void onKeyboardVisible() {
                    if (currentTab != null) {
                        ChatTabView chatTabView = (ChatTabView) currentTab;
                        // The list or its adapter may not exist yet, in which case nothing is
                        // scheduled; otherwise the runnable runs 500 ms later on the list's view.
                        if (chatTabView.recyclerView != null && chatTabView.adapter != null) {
                            chatTabView.recyclerView.postDelayed(new ScrollToLastRunnable(chatTabView), 500L);
                        }
                    }
                }
            };
            androidBug5497Workaround.keyboardListener = new WeakReference<KeyboardPaddingAdjuster.KeyboardVisibilityListener>(keyboardListener);
        }
    }
}
