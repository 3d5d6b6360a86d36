/*
 * Shows a calendar realm's header above a tab host holding features, end-of-era and realms tabs.
 * The header is inflated in inflateHeader, then attached and its child views looked up in
 * onChildLayoutReady, so refreshViewContent can only fill it after that. Each refresh either hides
 * the era views for an endless realm or fills them and starts a one-second countdown to the era's
 * end. When the countdown finishes it calls refreshView again. The single countdownTimer field is
 * cancelled before each replacement and when the view is destroyed, so at most one timer updates
 * the header at a time.
 */
package app.realm2;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.util.NumberUtils;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

public class RealmInfoFragment extends TabHostFragment {
    public View header;
    public TextView realmNameView;
    public TextView eraEndsView;
    public TextView timeLeftView;
    public TextView willEndAtView;
    public ImageButton infoButton;

    /**
     * Only live countdown; it is replaced on every non-endless refresh and cancelled in
     * onDestroyView.
     */
    public CountDownTimer countdownTimer;

    @Override
    public final String getTitle() {
        return getString(R.string.realm_info_title);
    }

    @Override
    public final void onItemResult(Serializable data, int flag) {
        // A null result is replaced by the model already shown before it is passed up.
        super.onItemResult(data != null ? data : model, flag);
    }

    @Override
    public final void inflateHeader(LayoutInflater inflater, ViewGroup container) {
        super.inflateHeader(inflater, container);
        // Inflated without a parent; it is attached to tabBarHeader later in onChildLayoutReady,
        // and the view fields below stay null until then.
        header = inflater.inflate(R.layout.realm_info_header, null);
    }

    @Override
    public final void onDestroyView() {
        // Stops pending ticks so onTick doesn't write to timeLeftView after the view hierarchy is
        // gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public final void onChildLayoutReady(View v) {
        super.onChildLayoutReady(v);

        // Index 0 puts the realm header before anything already in tabBarHeader.
        tabBarHeader.addView(header, 0);

        realmNameView = (TextView) header.findViewById(R.id.realm_name);
        eraEndsView = (TextView) header.findViewById(R.id.era_ends);
        timeLeftView = (TextView) header.findViewById(R.id.time_left);
        willEndAtView = (TextView) header.findViewById(R.id.will_end_at);
        infoButton = (ImageButton) header.findViewById(R.id.info_btn);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Shows a notice dialog with the rules text through the callback-safe fragment
                // manager, tagged "info".
                DialogFactory.createTitledDialog(DialogScreen.DialogType.NOTICE, getString(R.string.rules),
                        getString(R.string.calendar_info), null)
                        .show(mCallbackSafeFragmentManager, "info");
            }
        });
    }

    @Override
    public final void refreshViewContent() {
        super.refreshViewContent();
        if (model != null) {
            CalendarEntity realm = (CalendarEntity) model;
            realmNameView.setText(realm.getRealmName());

            // Cancelled first so repeated refreshes don't leave an older timer ticking next to the
            // new one.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }

            // Endless realms have no era end, so the era texts, the info button, the countdown and
            // the second child of tabBar are all hidden; the other branch makes each of them
            // visible again.
            if (realm.isEndless()) {
                eraEndsView.setVisibility(View.GONE);
                willEndAtView.setVisibility(View.GONE);
                infoButton.setVisibility(View.GONE);
                timeLeftView.setVisibility(View.GONE);
                tabBar.getChildAt(1).setVisibility(View.GONE);
            } else {
                timeLeftView.setVisibility(View.VISIBLE);
                infoButton.setVisibility(View.VISIBLE);
                tabBar.getChildAt(1).setVisibility(View.VISIBLE);
                int era = realm.getEraNum();
                String endsInText = getString(R.string.era_ends, era);
                eraEndsView.setVisibility(View.VISIBLE);
                eraEndsView.setText(endsInText);

                String willEndAtDateText = getString(R.string.era_ends_on) + ":\n" + realm.getEndDate();
                willEndAtView.setVisibility(View.VISIBLE);
                willEndAtView.setText(willEndAtDateText);

                // getRemainingTime is multiplied by 1000, so it is taken as seconds; a value of
                // 3600 gives a one-hour countdown ticking every second.
                countdownTimer = new CountDownTimer(realm.getRemainingTime() * 1000L, 1000L) {
                    @Override
                    public final void onTick(long millisUntilFinished) {
                        // Integer division drops the partial second: 90500 ms shows as 90 seconds.
                        long leftSeconds = millisUntilFinished / 1000;
                        String timeLeftText = NumberUtils.formatDurationWithActivity(leftSeconds,
                                getActivity());
                        timeLeftView.setText(timeLeftText);
                    }

                    @Override
                    public final void onFinish() {
                        // When the era runs out, the whole view is reloaded with the same params
                        // instead of being left at zero.
                        refreshView(params);
                    }
                };
                countdownTimer.start();
            }
        }
    }

    @Override
    public final TabAdapter createTabAdapter() {
        ArrayList<TabContent<?, ?>> tabs = new ArrayList<>();
        tabs.add(new FeaturesTab());
        tabs.add(new EndOfEraTab());
        tabs.add(new RealmsTab());

        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
                // Titles are chosen by tab type; a tab of any other type gets a null title.
                String title = null;
                if (tab instanceof FeaturesTab) {
                    title = getString(R.string.realm_info_tab_features);
                } else if (tab instanceof EndOfEraTab) {
                    title = getString(R.string.realm_info_tab_end_of_era);
                } else if (tab instanceof RealmsTab) {
                    title = getString(R.string.realm_info_tab_realms);
                }
                return createTabButton(title);
            }
        };
    }
}
