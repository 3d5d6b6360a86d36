/*
 * Displays the screen shown while a village is in vacation mode, on top of the inactive-village
 * base view. initChildViews and the setup hooks find or create the widgets kept in the public
 * fields, and onRefreshUi and updateVacationViews later read those fields, so they must be set
 * before a refresh runs. onRefreshUi fills the widgets from the model, or asks the controller to
 * load the current village when the model reports success. A one-shot countdown tracks timed
 * diamonds; when it ends, the view disables input and reloads the village. Footer and panel taps
 * arrive as integer tags that onSideElementSelected maps to controller navigations.
 */
package vacation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.VaultCallback;
import app.callbacks.ViewLoader;
import app.zalbetec.ButtonTouchListener;
import app.zalbetec.VillageInactiveView;
import app.controller.ScreenNavigator;
import session.ReloadState;
import timer.CountdownTimer;

import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.village.entity.VillageModel;

@ViewForked(value = org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView.class)
public class VacationModeView extends VillageInactiveView<VillageEntity, ViewLoader> implements CountdownTimer.CountdownListener {
    public Button mVacationButton;
    /**
     * Returned by addMenuItem in setupFooter, so onRefreshUi can show or hide the change-realm
     * entry for each model.
     */
    public View mChangeRealmItem;
    public ImageButton mNewMessageImage;
    public TextView mEndDateText;
    public TextView mNotificationBadge;

    @Override
    public void updateMenuLabels(HorizontalScrollMenu menu) {
        super.updateMenuLabels(menu);
        // The indexes match the tags passed to addMenuItem in setupFooter, so each label lands on
        // the item that onSideElementSelected later dispatches by the same id.
        menu.setItemText(R.string.menu_item_premium, 1);
        menu.setItemText(R.string.menu_item_realm_info, 6);
        menu.setItemText(R.string.menu_item_change_realm, 2);
        menu.setItemText(R.string.menu_item_logout, 3);
        menu.setItemText(R.string.menu_item_help, 5);

        ((TextView) viewRoot.findViewById(R.id.vacation_mode_text)).setText(R.string.vacation_mode_message);
        ((TextView) viewRoot.findViewById(R.id.vacation_mode_notification)).setText(R.string.vacation_mode_notification);
        ((Button) viewRoot.findViewById(R.id.vacation_mode_button)).setText(R.string.vacation_mode_leave);
        // This runs again after the texts are reset, because the reset above overwrites the
        // notification text that updateVacationViews replaces when vacation can be stopped.
        updateVacationViews();
    }

    @Override
    public void onCountdownFinished(int id) {
        // Only the timed-diamonds tick reacts; any other id that finishes is ignored.
        if (id == R.id.temp_diamonds_time) {
            // Input is disabled and the timer cancelled before the reload, so no taps or further
            // ticks land on this view while the village loads.
            disableLayout();
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }
            controller.loadVillageFlagged();
        }
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.vacation_mode);
    }

    @Override
    public void onRefreshUi() {
        // The shared user id is set before anything else, so later code sees the current model's
        // user.
        UserSingleton.getInstance().userId = model.getUserId();

        if (villageView != null) {
            // The village view gets a model built from the rules id and village type, with an
            // empty list and a fixed image path, not the village's own data.
            VillageModel villageModel = new VillageModel(model.getRulesId(), model.getVillageType(), new LinkedList<>(), "/stage_3/b_1.jpg", false);
            villageView.applyModel(villageModel);
        }

        // On success the widget updates are skipped and the controller moves on, but the
        // timed-diamonds block below still runs in both branches.
        if (model.getSuccess()) {
            controller.loadCurrentVillage3();
        } else {
            ImageView news = mNewMessageImage;
            if (model.hasNews()) {
                news.setImageResource(R.drawable.img_news_glow);
            } else {
                news.setImageResource(R.drawable.img_news);
            }

            updateVacationViews();

            if (model.getVacationModeEndDate() != null) {
                String endDate = model.getVacationModeEndDate();
                mEndDateText.setText(endDate);
            }

            // For example, 3 unread messages shows "3"; zero hides the badge with INVISIBLE, which
            // keeps its space in the layout.
            int messages = model.getUnreadMessagesCount();
            if (messages > 0) {
                mNotificationBadge.setText(String.valueOf(messages));
                mNotificationBadge.setVisibility(View.VISIBLE);
            } else {
                mNotificationBadge.setVisibility(View.INVISIBLE);
            }

            VillageEntity.Resources resources = model.getResources();
            if (resources != null) {
                int diamonds = resources.getAvailableDiamonds();
                diamondText.setText(String.valueOf(diamonds));
            }

            // GONE removes the footer entry from the layout entirely when the model offers no
            // realm change.
            if (model.getHasChangeRealm()) {
                mChangeRealmItem.setVisibility(View.VISIBLE);
            } else {
                mChangeRealmItem.setVisibility(View.GONE);
            }
        }

        final VillageEntity.TimedDiamonds diamonds = model.getTimedDiamonds();
        if (diamonds != null && diamonds.getDiamonds() > 0) {
            // The timer is created once and reused across refreshes; it is set to not repeat, so
            // the single tick ends in onCountdownFinished.
            if (pendingRequest == null) {
                pendingRequest = new CountdownTimer(this);
                pendingRequest.repeating = false;
            }
            // The time left is converted from seconds to milliseconds, e.g. 90 becomes 90000.
            final long milliseconds = diamonds.getTimeLeft() * 1000;
            // The old tick for this id is removed first, so a refresh replaces the countdown
            // instead of adding a second one.
            pendingRequest.remove(tempDiamondsTime.getId());
            pendingRequest.add(new CountdownTimer.CountdownTick(tempDiamondsTime.getId(), milliseconds, tempDiamondsTime));
            tempDiamondsCount.setText(NumberUtils.wholeFormat.format(Integer.valueOf(diamonds.getDiamonds())));
            tempDiamondsGroup.setVisibility(View.VISIBLE);
        } else if (tempDiamondsGroup.getVisibility() != View.GONE) {
            tempDiamondsGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // The static flag is cleared before the reload, so a later restore does not reload again.
        if (ReloadState.requested) {
            ReloadState.requested = false;
            disableLayout();
            controller.loadVillageFlagged();
        }
    }

    @Override
    public int getInactiveContentLayoutId() {
        return R.layout.vacation_mode_view;
    }

    @Override
    public void initChildViews(View view) {
        mEndDateText = (TextView) view.findViewById(R.id.vacation_mode_end_date);

        mVacationButton = (Button) view.findViewById(R.id.vacation_mode_button);
        mVacationButton.setOnClickListener(new VacationButtonListener(this));

        mNewMessageImage = (ImageButton) view.findViewById(R.id.inactive_village_news);
    }

    @Override
    public void setupLeftPanel(View panel, app.zalbetec.DiamondClickListener listener) {
        TextView settings = (TextView) panel.findViewById(R.id.label_panel_left);
        settings.setText(R.string.menu_item_settings);
        settings.setVisibility(View.VISIBLE);
        ImageView setImg = (ImageView) panel.findViewById(R.id.footer_left_icon);
        setImg.setOnClickListener(listener);
        setImg.setVisibility(View.VISIBLE);
        setImg.setImageResource(R.drawable.img_menu_settings);
        // Tag 4 is dispatched to the settings screen by onSideElementSelected.
        setImg.setTag(4);
        setImg.setOnTouchListener(new ButtonTouchListener(this));
    }

    @Override
    public void setupFooter(HorizontalScrollMenu bar, app.zalbetec.DiamondClickListener listener) {
        // The tags 1, 6, 2, 5 and 3 route to premium, calendar, change realm, help and logout in
        // onSideElementSelected.
        bar.addMenuItem(R.string.menu_item_premium, R.drawable.img_menu_premium, 1, listener);
        bar.addMenuItem(R.string.menu_item_realm_info, R.drawable.calendar_bottom_bar, 6, listener);
        mChangeRealmItem = bar.addMenuItem(R.string.menu_item_change_realm, R.drawable.img_switch_realm, 2, listener);
        bar.addMenuItem(R.string.menu_item_help, R.drawable.img_menu_help, 5, listener);
        bar.addMenuItem(R.string.menu_item_logout, R.drawable.img_logout, 3, listener);
    }

    @Override
    public void setupRightPanel(View panel, app.zalbetec.DiamondClickListener listener) {
        ImageView messagesImg = (ImageView) panel.findViewById(R.id.footer_right_icon_msg);
        messagesImg.setOnClickListener(listener);
        // Tag 0 is dispatched to the messages screen by onSideElementSelected.
        messagesImg.setTag(0);
        messagesImg.setOnTouchListener(new ButtonTouchListener(this));
        mNotificationBadge = (TextView) panel.findViewById(R.id.messages_badge);
    }

    @Override
    public void onSideElementSelected(int id) {
        // Each id matches a tag given in setupFooter or the side panels; any id without a case
        // re-enables the layout instead of navigating.
        switch (id) {
            case 5:
                controller.loadHelp();
                break;
            case 6:
                controller.loadCalendar();
                break;
            case 2:
                scanObbFiles();

                controller.loadZendaZo(params, supportedViews);
                break;
            case 3:
                logoutAndRestart(false);
                break;
            case 0:
                controller.loadMessages();
                break;
            case 1:
                Bundle bundle = new Bundle();
                // The premium home screen receives the model's promotion-bonus state under the
                // "has_promotion_bonus" key.
                bundle.putBoolean("has_promotion_bonus", model.hasPromotionBonus());
                controller.loadPremiumHome(bundle);
                break;
            case 4:
                controller.loadSettings();
                break;
            default:
                enableLayout();
                break;
        }
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // Preloads the premium vault
        PremiumAsyncService service = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class, new VaultCallback(controller.navigationListener));
        service.loadVault();
    }

    /**
     * When stopping vacation is allowed, this shows the leave button, hides the message and end
     * date, and replaces the notification with the end description. When it is not allowed, only
     * the button is hidden; the other views keep their current state.
     */
    public final void updateVacationViews() {
        boolean isActive = model.getCanStopVacationMode();
        final int visibility = isActive ? View.VISIBLE : View.GONE;
        mVacationButton.setVisibility(visibility);
        if (isActive) {
            ((TextView) viewRoot.findViewById(R.id.vacation_mode_text)).setVisibility(View.GONE);
            mEndDateText.setVisibility(View.GONE);
            ((TextView) viewRoot.findViewById(R.id.vacation_mode_notification)).setText(R.string.vacation_mode_end_description);
        }
    }
}
