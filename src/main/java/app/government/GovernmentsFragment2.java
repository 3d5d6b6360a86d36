/*
 * Tab host for the government screen, with one tab per government type and a header holding the
 * current government's icon, an info button and a progress bar for extra bonus effects.
 * applyParams starts loading the governments entity. On the first load, refreshData selects the
 * current government's tab; when the current government is 10, or when anarchy data appears, it
 * rebuilds the tabs into a three-tab anarchy layout with a countdown. onResult keeps the header
 * icon and title in step with the selected tab. Tapping the progress bar's image sends a request
 * to open additional bonuses, with a bundle whose keys match those GovernmentEffectsFragment reads
 * from its params.
 */
package app.government;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import app.mvc.model.Presenter;
import governments2.BonusEffectsBundleCallback;
import governments2.GenericCallback;
import governments2.GovernmentsSelector;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.AutoResizeTextView;
import org.pelrirel.android.v6.custom.view.goverments.GovermentProgressBar;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.governments.GovernmentsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class GovernmentsFragment2 extends TabHostFragment implements View.OnClickListener {

    /**
     * Inflated in inflateHeader without being attached, then inserted at the top of the tab bar
     * header in initViewLayout, so inflateHeader has to run first.
     */
    public View headerView;
    public GovermentProgressBar progressBar;
    public ImageView headerImage;
    /**
     * Set in initViewLayout so that refreshData selects a tab from the model only once.
     */
    public boolean firstLoad;
    /**
     * Anarchy end time on the SystemClock.elapsedRealtime scale, set by startTimer.
     */
    public long endTime;
    /**
     * Read from params in onCreate. It picks the initial header icon, the progress bar's
     * government and the tab count, and is the map key for the name in onClick.
     */
    public int currentGovernment;

    @Override
    public void onResult(Serializable data, int currentTab) {
        // A null result reuses the current model.
        super.onResult(data != null ? data : model, currentTab);
        // during anarchy the tab position is mapped to a government type
        if (((GovernmentsEntity) model).getAnarchyData() != null) {
            GovernmentsEntity.AnarchyData anarchy = ((GovernmentsEntity) model).getAnarchyData();
            if (currentTab == 0) {
                currentTab = anarchy.previousGovernment;
            } else if (currentTab == 1) {
                currentTab = 10;
            } else {
                currentTab = anarchy.nextGovernment;
            }
        }

        // Governments are keyed by id as a string, such as "4".
        Map<String, GovernmentsEntity.Government> items = ((GovernmentsEntity) model).getGovernments();
        if (items != null) {
            headerImage.setImageResource(IconResources.getGovernmentHeaderIcon(currentTab));
            setTitleText(items.get(String.valueOf(currentTab)).getName());
        }
    }

    @Override
    public void handleMessages(BaseEntity entity) {
        // Messages and error are cleared after showing, so a later handling of this entity finds
        // nothing left to show.
        super.showModelMessages(entity);
        entity.setMessages(null);
        entity.setError(null);
    }

    @Override
    public void inflateHeader(LayoutInflater inflater, ViewGroup parent) {
        super.inflateHeader(inflater, parent);
        headerView = inflater.inflate(R.layout.governments_header, parent, false);
    }

    @Override
    public void initViewLayout(View view) {
        super.initViewLayout(view);
        // Index 0 puts the government header above the base tab bar content.
        tabBarHeader.addView(headerView, 0);
        progressBar = (GovermentProgressBar) headerView.findViewById(R.id.progress_holder);
        progressBar.setOnImageClickListener(this);
        headerImage = (ImageView) headerView.findViewById(R.id.governments_header_image);
        headerImage.setImageResource(IconResources.getGovernmentHeaderIcon(currentGovernment));
        View innerViews = headerView.findViewById(R.id.governments_header_info);
        // Same dialog as showInfoDialog: the model's info text under the default title, after
        // which the layout is re-enabled.
        innerViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final GovernmentsFragment2 fragment = GovernmentsFragment2.this;
                Serializable data = fragment.model;
                if (data == null) {
                    return;
                }
                String msg = ((GovernmentsEntity) data).getInfo();
                String dialogTitle = fragment.getStringRes(R.string.dialog_title_default);
                DialogFactory.createDialog(DialogScreen.DialogType.SETTINGS, dialogTitle, msg, null)
                        .show(fragment.getFragmentManager(), "Info");
                fragment.enableViewRoot();
                fragment.enableLayout();
            }
        });

        firstLoad = true;
        // The title is stretched to full width with a fixed 28dp height and 23sp text, and
        // AutoResizeTextView may shrink it down to 10.
        ViewGroup vtc = (ViewGroup) view.findViewById(R.id.view_title_container);
        vtc.getChildAt(0).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        ViewGroup.LayoutParams lll = viewTitle.getLayoutParams();

        lll.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lll.height = getResources().getDimensionPixelSize(R.dimen.dp28);
        viewTitle.setLayoutParams(lll);
        viewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        ((AutoResizeTextView) viewTitle).setMinTextSize(10);
    }

    @Override
    public void refreshData() {
        super.refreshData();

        // On the first model only, anarchy (id 10) rebuilds the tabs with a countdown; any other
        // id selects that government's tab and header.
        if (firstLoad && model != null) {
            firstLoad = false;
            int tab = ((GovernmentsEntity) model).getCurrentGovernment();
            if (tab == 10) {
                // anarchy: rebuild the tabs with the countdown
                startTimer();
            } else {
                onResult(model, tab);
            }
        } else if (model != null && ((GovernmentsEntity) model).getAnarchyData() != null && adapter.tabs.size() != 3) {
            // anarchy data arrived after the regular tabs were built
            startTimer();
        }

        if (model instanceof GovernmentsEntity) {
            GovernmentsEntity.AdditionalBonusses bonuses = ((GovernmentsEntity) model).getAdditionalBonusses();
            // The progress bar is hidden during the tutorial or when no bonus data came back.
            if (bonuses != null && !isInTutorial) {
                progressBar.update(bonuses.getCurrentPoints(), bonuses.getTargetPoints(), currentGovernment);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public TabHostFragment.TabAdapter createTabAdapter() {
        int max = currentGovernment;

        ArrayList<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<>();

        // The loop is inclusive, so count 4 gives five tabs for ids 0 to 4 and count 2 gives three
        // tabs for ids 0 to 2. The smaller set is used only while no model has loaded and the
        // starting government is 10.
        int count = model == null && max == 10 ? 2 : 4;

        for (int i = 0; i <= count; i++) {
            GovernmentsFragment fragment = new GovernmentsFragment();
            fragment.governmentId = i;
            tabs.add(fragment);
        }

        if (model instanceof GovernmentsEntity) {
            GovernmentsEntity entity = (GovernmentsEntity) model;
            GovernmentsEntity.AnarchyData anarchy = entity.getAnarchyData();
            // With anarchy data, the tabs are replaced by exactly three: previous government,
            // anarchy (10) and next government, matching the mapping in onResult.
            if (anarchy != null) {
                tabs = new ArrayList<>();

                GovernmentsFragment fragment = new GovernmentsFragment();
                fragment.governmentId = anarchy.previousGovernment;
                tabs.add(fragment);

                fragment = new GovernmentsFragment();
                fragment.governmentId = 10;
                tabs.add(fragment);

                fragment = new GovernmentsFragment();
                fragment.governmentId = anarchy.nextGovernment;
                tabs.add(fragment);
            }
        }

        return new TabHostFragment.TabAdapter(tabs) {
            @Override
            public View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
                // Each tab button shows the icon for that tab's government id.
                GovernmentsFragment gp = (GovernmentsFragment) tab;
                int type = gp.governmentId;
                int resId = IconResources.getGovernmentIcon(type, false);
                return createTabButtonWithIcon(resId, null);
            }
        };
    }

    @Override
    public void applyParams(Bundle params) {
        super.applyParams(params);
        disableLayout();
        disableLayout();
        // The governments entity is requested as soon as params are applied, and the selector's
        // callback receives the result.
        AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class,
                new GenericCallback(((GovernmentsSelector) controller).callback))
                .loadGovernments();
    }

    @Override
    public void onClick(View v) {
        if (model == null) {
            return;
        }
        disableLayout();
        disableLayout();
        // Clicks arrive from the progress bar's image; any other id only re-enables the layout.
        if (v.getId() == R.id.image_current_goverment) {
            if (!(model instanceof GovernmentsEntity)) {
                return;
            }
            int type = ((GovernmentsEntity) model).getCurrentGovernment();
            boolean isAnarchy = type == 10;
            GovernmentsEntity.AdditionalBonusses bonuses = ((GovernmentsEntity) model).getAdditionalBonusses();
            // Bonus effects cannot open during anarchy or when they are absent or unavailable. A
            // toast explains which case applies, and the layout is re-enabled.
            if ((bonuses == null || !bonuses.isAvailable()) || isAnarchy) {
                int msgResId;
                if (isAnarchy) {
                    msgResId = R.string.bonus_effects_anachy_message;
                } else {
                    msgResId = R.string.bonus_effects_unavailable_message;
                }
                showImageToast(getString(msgResId), R.drawable.img_system_messages_negative, 0);
                enableViewRoot();
                enableLayout();
                return;
            }
            // The name comes from the field currentGovernment, while the id sent comes from the
            // model's current government.
            GovernmentsEntity.Government g = ((GovernmentsEntity) model).getGovernments().get(String.valueOf(currentGovernment));
            GovernmentsSelector selector = (GovernmentsSelector) controller;

            String current = g.getName();
            String info = ((GovernmentsEntity) model).getInfo();
            // These keys must match exactly the ones GovernmentEffectsFragment reads in
            // onChildLayoutReady.
            Bundle bundle = new Bundle();
            bundle.putInt("currentGovernment", type);
            bundle.putString("currentGovermentName", current);
            bundle.putString("government_info", info);
            AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class,
                    new BonusEffectsBundleCallback(bundle, selector.callback))
                    .openAdditinalBonusses();
        } else {
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so it is already set when base setup runs.
        if (params != null) {
            currentGovernment = params.getInt("currentGovernment");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleText() {
        // The base title is empty; the real title is set per tab through setTitleText in onResult.
        return "";
    }

    public void startTimer() {
        // Seconds become milliseconds: 3600 seconds left gives endTime = now + 3,600,000 on the
        // elapsed-realtime clock, which does not jump with wall-clock changes.
        long time = ((GovernmentsEntity) model).getAnarchyData().timeLeft * 1000L;
        endTime = SystemClock.elapsedRealtime() + time;
        // createTabAdapter now sees the anarchy data and returns the three-tab set.
        adapter = createTabAdapter();
        for (int i = 0; i < adapter.tabs.size(); i++) {
            AbstractView<?, ?> fragment = (AbstractView<?, ?>) adapter.getTab(i);
            // Each tab page reports global layout to this fragment.
            fragment.addGlobalLayoutListener(this);
        }
        // Old buttons are removed before the bar is rebuilt from the new adapter; then tab 1, the
        // anarchy tab, is selected.
        tabBarLayout.removeAllViews();
        populateTabBar();
        bindTabs();
        onResult(model, 1);
    }

    @Override
    public void setTitleText(String text) {
        // The minimum text size is set again after each text change.
        viewTitle.setText(text);
        ((AutoResizeTextView) viewTitle).setMinTextSize(10);
    }

    /**
     * Static form of the header info click handler; it does nothing until the model has loaded.
     */
    public static void showInfoDialog(GovernmentsFragment2 fragment) {
        if (fragment.model == null) {
            return;
        }
        String msg = ((GovernmentsEntity) fragment.model).getInfo();
        String dialogTitle = fragment.getStringRes(R.string.dialog_title_default);
        DialogFactory.createDialog(DialogScreen.DialogType.SETTINGS, dialogTitle, msg, null)
                .show(fragment.getFragmentManager(), "Info");
        fragment.enableViewRoot();
        fragment.enableLayout();
    }
}
