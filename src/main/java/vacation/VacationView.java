/*
 * Drives a vacation-mode screen built on a village base view. bindViews looks up the widgets and
 * wires the stop button, so it must run before refreshViewContent or onLocaleChanged write to
 * those fields. refreshViewContent either redirects or shows the diamonds and then the leave
 * button or the end date. On every refresh it also arms a one-shot timed-diamonds countdown and
 * updates the unread badge. When that countdown ends the layout is disabled and the view reloaded;
 * onMenuItemSelected maps menu ids to controller navigation.
 */
package vacation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callbacks.ViewLoader;
import zalbetec.VillageBaseView;
import timer.CountdownTimer;

import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberUtils;

@ViewForked(value = VacationViewForked.class)
public class VacationView extends VillageBaseView<VillageEntity, ViewLoader> implements CountdownTimer.CountdownListener {
    public TextView diamondsAmountText;
    public TextView endDateText;
    public TextView diamondsInfoText;
    public TextView vacationModeText;
    public TextView notificationText;
    public IOButton stopVacationButton;

    /**
     * Re-applies every localized string after the base handler; the title is set only when the
     * device is not a tablet.
     */
    @Override
    public void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);

        if (!DisplayUtils.isTablet(getActivity())) {
            setTitle(getStringRes(R.string.vacation_mode));
        }

        diamondsInfoText.setText(getStringRes(R.string.realm_over_diamonds_info));
        vacationModeText.setText(getStringRes(R.string.vacation_mode_message));
        notificationText.setText(getStringRes(R.string.vacation_mode_notification));
        stopVacationButton.setText(getStringRes(R.string.vacation_mode_leave));
    }

    /**
     * Only the timed-diamonds id is handled: the layout is disabled and the timer cancelled before
     * the controller reloads the view.
     */
    @Override
    public void onCountdownFinished(int id) {
        if (id == R.id.temp_diamonds_time) {
            disableLayout();
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            controller.reloadView();
        }
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.vacation_mode);
    }

    @Override
    public void bindViews(final View parent) {
        super.bindViews(parent);
        diamondsAmountText = (TextView) parent.findViewById(R.id.vacation_diamonds_amount);
        endDateText = (TextView) parent.findViewById(R.id.vacation_end_date);
        diamondsInfoText = (TextView) parent.findViewById(R.id.vacation_diamonds_text);
        vacationModeText = (TextView) parent.findViewById(R.id.vacation_mode_text);
        notificationText = (TextView) parent.findViewById(R.id.vacation_mode_notification);

        stopVacationButton = (IOButton) parent.findViewById(R.id.stop_vacation_button);
        // A click plays the sound and disables the layout before asking the controller to stop
        // vacation, so the button cannot trigger a second request meanwhile.
        stopVacationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playClickSound();
                disableLayout();
                controller.stopVacation();
            }
        });

        animateMargin(animatedView, animationTarget, false);
    }

    @Override
    public void refreshViewContent() {
        // Set before the base refresh, so the base class and this method read the same user from
        // the singleton.
        UserSingleton.getInstance().user = model.getUser();
        super.refreshViewContent();

        if (model.isRedirectRequired()) {
            controller.redirect();
        } else {
            if (model.getResources() != null) {
                final int diamonds = model.getResources().getDiamonds();
                diamondsAmountText.setText(NumberUtils.wholeFormat.format(Integer.valueOf(diamonds)));
                // Tablets also pass the same amount to setupDiamondsInfo.
                if (DisplayUtils.isTablet(getActivity())) {
                    setupDiamondsInfo(diamonds);
                }
            }

            // Offering to leave takes priority over the end date. If neither case holds nothing
            // changes, and no branch hides the button or end date again, so views shown by an
            // earlier refresh stay visible.
            if (model.canLeaveVacation()) {
                notificationText.setVisibility(View.GONE);
                stopVacationButton.setVisibility(View.VISIBLE);
            } else if (model.getVacationEndDate() != null) {
                notificationText.setVisibility(View.VISIBLE);
                endDateText.setText(model.getVacationEndDate());
                endDateText.setVisibility(View.VISIBLE);
            }
        }
        // Runs even after a redirect. The timer is created once; the old tick is removed before
        // the new one is added, so each refresh replaces the deadline. For example, 45 seconds
        // left becomes 45000 ms.
        final VillageEntity.TimedDiamonds diamonds = model.getTimedDiamonds();
        if (diamonds != null && diamonds.getDiamonds() > 0) {
            if (countdownTimer == null) {
                countdownTimer = new CountdownTimer(this);
                countdownTimer.repeating = false;
            }
            final long milliseconds = diamonds.getTimeLeft() * 1000;
            countdownTimer.remove(timedDiamondsTime.getId());
            countdownTimer.add(new CountdownTimer.CountdownTick(timedDiamondsTime.getId(), milliseconds, timedDiamondsTime));
            timedDiamondsCount.setText(NumberUtils.wholeFormat.format(Integer.valueOf(diamonds.getDiamonds())));
            timedDiamondsLayout.setVisibility(View.VISIBLE);
        } else if (timedDiamondsLayout != null && timedDiamondsLayout.getVisibility() != View.GONE) {
            timedDiamondsLayout.setVisibility(View.GONE);
        }

        final int unreadMessages = model.getUnreadMessages();
        // A count of 0 or less makes the badge INVISIBLE, keeping its space in the layout.
        if (unreadMessages > 0) {
            messagesBadge.setText(String.valueOf(unreadMessages));
            messagesBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.view_vacation;
    }

    /**
     * Ids without a case, such as 14, only re-enable the layout. For id 10, supported views are
     * reset before the controller receives params and supportedViews.
     */
    @Override
    public void onMenuItemSelected(int id) {
        switch (id) {
            case 12:
                controller.openHelp();
                break;
            case 13:
                controller.openRealmInfo();
                break;
            case 10:
                resetSupportedViews();

                controller.changeRealm(params, supportedViews);
                break;
            case 11:
                logoutAndRestart(false);
                break;
            case 16:
                controller.openMessages();
                break;
            case 15:
                Bundle bundle = new Bundle();
                bundle.putBoolean("has_promotion_bonus", model.hasPromotionBonus());
                controller.openPremium(bundle);
                break;
            case 9:
                controller.openSettings();
                break;
            default:
                enableLayout();
                break;
        }
    }
}
