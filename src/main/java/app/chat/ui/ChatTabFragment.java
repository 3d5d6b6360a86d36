/*
 * Hosts the chat screen as a tab set and keeps its banner and scrolling behaviour in step with the
 * tabs. createTabAdapter always builds a world tab, adds alliance and officers tabs when their
 * chat ids are non-empty, and labels each button by the tab's chat type. Layout and tab-bar setup
 * show or hide a top banner taken from the app-wide chat confirmation, and a layout with no model
 * is rendered with a null one. A keyboard listener installed during the workaround setup scrolls
 * the current tab to its last message, and the end of an animation makes the current tab request
 * ignored users.
 */
package app.chat.ui;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;
import org.pelrirel.android.v6.mvc.view.chat.ScrollToLastItemTask;

import org.pelrirel.android.v6.custom.widget.KeyboardPaddingAdjuster;

import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import app.mvc.model.Presenter;

public class ChatTabFragment extends TabHostFragment {

    /**
     * A null result entity is replaced by the fragment's current model, so the parent receives a
     * non-null value whenever a model exists.
     */
    @Override
    public final void onResult(Serializable entity, int resultCode) {
        super.onResult(entity != null ? entity : model, resultCode);
    }

    /**
     * Kept in a field because the workaround holds only a weak reference; without this strong
     * reference the listener could be garbage-collected and stop firing.
     */
    private KeyboardPaddingAdjuster.KeyboardVisibilityListener keyboardListener;

    @Override
    protected final void setupBugWorkaround() {
        super.setupBugWorkaround();
        // When the parent setup leaves the workaround null, no keyboard listener is installed at
        // all.
        if (androidBug5497Workaround != null) {
            // The fragment holds the keyboard listener; the workaround sees it through a weak reference.
            keyboardListener = new KeyboardPaddingAdjuster.KeyboardVisibilityListener() {
                @Override
                public void onKeyboardVisible() {
                    if (currentTab != null) {
                        // The cast relies on every tab built in createTabAdapter being a
                        // ChatTabView.
                        ChatTabView chatTab = (ChatTabView) currentTab;
                        View contentView = chatTab.getView();
                        // The scroll is skipped while the tab's view or message list is not yet
                        // created, and otherwise posted on the content view with a 500 ms delay.
                        if (contentView != null && chatTab.messagesList != null) {
                            contentView.postDelayed(new ScrollToLastItemTask(chatTab), 500L);
                        }
                    }
                }
            };
            androidBug5497Workaround.listenerRef = new WeakReference<KeyboardPaddingAdjuster.KeyboardVisibilityListener>(keyboardListener);
        }
    }

    @Override
    public final void initViewLayout(View view) {
        super.initViewLayout(view);
        TextView header = (TextView) view.findViewById(R.id.top_info_message);

        // The banner shows only when this store condition holds, exactly one tab exists and a
        // confirmation is present; every other case hides it.
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC) && adapter.tabs.size() == 1) {
            VillageEntity.ChatConfirmation confirmation = PelriRelV6App.chatConfirmation;
            if (confirmation != null) {
                header.setText(confirmation.getBanner());
                header.setVisibility(View.VISIBLE);
            } else {
                header.setVisibility(View.GONE);
            }
        } else {
            header.setVisibility(View.GONE);
        }
        // The chat opens without data, so no model comes to render it: it renders without one.
        if (model == null) {
            updateModel(null);
        }
    }

    @Override
    public final TabAdapter createTabAdapter() {
        // Tabs are added in the order world, alliance, officers, and that order is the order of
        // their buttons.
        ArrayList<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<>();

        final ChatTabView world = new ChatTabView();
        world.chatType = 1;
        tabs.add(world);

        // A null or empty id leaves the tab out, so the adapter has one to three tabs; with an
        // alliance id and an empty officers id there are two.
        if (ChatTabConfig.allianceChatId != null && !ChatTabConfig.allianceChatId.equals("")) {
            ChatTabView alliance = new ChatTabView();
            alliance.chatType = 2;
            tabs.add(alliance);
        }

        if (ChatTabConfig.officersChatId != null && !ChatTabConfig.officersChatId.equals("")) {
            ChatTabView officers = new ChatTabView();
            officers.chatType = 3;
            tabs.add(officers);
        }

        return new TabAdapter(tabs) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> child) {
                ChatTabView tab = (ChatTabView) child;
                int idResource;
                // Type 1 gets the world label and 2 the alliance label; any other value, 3
                // included, falls through to the officers label.
                switch (tab.chatType) {
                    case 1:
                        idResource = R.string.world_chat;
                        break;
                    case 2:
                        idResource = R.string.alliance_chat;
                        break;
                    default:
                    case 3:
                        idResource = R.string.officers_chat;
                        break;
                }
                return createTabButton(getStringRes(idResource));
            }
        };
    }

    @Override
    public final void onViewShown() {
        // The keyboard workaround is attached each time the view is shown: super.onViewShown()
        // resumes the view, which runs setupBugWorkaround() (overridden above).
        super.onViewShown();
    }

    @Override
    public final void inflateTabBar() {
        super.inflateTabBar();
        // Unlike initViewLayout there is no tab-count check here, and a null confirmation leaves
        // the banner's visibility as the layout set it.
        VillageEntity.ChatConfirmation confirmation = PelriRelV6App.chatConfirmation;
        if (confirmation != null) {
            TextView topInfoText = (TextView) tabBarContainer.findViewById(R.id.top_info_message);
            String messageString = confirmation.getBanner();
            if (messageString != null) {
                topInfoText.setText(messageString);
                topInfoText.setVisibility(View.VISIBLE);
            } else {
                topInfoText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Ignored users are requested only after the animation finishes and only when a tab is
        // current.
        if (currentTab != null) {
            ((ChatTabView) currentTab).requestIgnoredUsers();
        }
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.chat_title);
    }

    /**
     * Exposes the inherited animation flag to callers outside the fragment hierarchy.
     */
    public final boolean isAnimatingNow() {
        return isAnimating;
    }
}
