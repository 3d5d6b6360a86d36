/*
 * Shows the commercial itinerary screen for the current settlement, with a centered upgrade button
 * in the footer. Once the parent layout is ready, the button is built and wired so that a tap
 * shows the loader and asks the controller for the build screen. Each UI refresh labels the
 * settlement with its icon and name and, at max itinerary level, disables and relabels the button.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.commerce.RoadItineraryController;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.util.IconResources;

public class UpgradeItineraryFragment extends RoadsItinerariesView {
    private Button upgradeButton;

    public UpgradeItineraryFragment() {
        autoRefresh = false;
    }

    @Override
    public final void onChildLayoutReady(View childLayout) {
        super.onChildLayoutReady(childLayout);

        Context context = getActivity();
        String upgradeBtnText = getStringRes(R.string.commercial_itinerary_upgrade_itinerary);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent means the XML root's layout params are not applied, so
        // params are set in code on the next lines.
        Button btn = (Button) inflater.inflate(R.layout.simple_button, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        btn.setLayoutParams(params);
        Resources r = getResources();
        // 10dp converted to pixels, rounded
        int padding = (int) (r.getDisplayMetrics().density * 10.0F + 0.5F);
        btn.setPadding(padding, 0, padding, 0);
        btn.setText(upgradeBtnText);
        // The field lets onRefreshUi reach the button, so that method needs this one to have run
        // first.
        upgradeButton = btn;

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader is shown before the request so the tap gives feedback while the build
                // screen loads.
                startLoader();
                controller.loadBuildScreen();
            }
        });

        baseViewFooter.addView(upgradeButton);
        showFooter();

    }

    @Override
    protected final boolean shouldShowSettlementInfo() {
        return true;
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();

        int img = IconResources.getVillageIcon(PelriRelV6App.getCurrentSettlementType());
        settlementInfo.setCompoundDrawablesWithIntrinsicBounds(img, 0, 0, 0);
        String text = PelriRelV6App.getCurrentSettlementName();
        settlementInfo.setText(text);
        settlementInfo.setVisibility(View.VISIBLE);

        RoadsItinerariesEntity entity = model;
        // Nothing in this class re-enables the button, so it stays disabled once max level is
        // seen.
        if (entity.isCurrentItineraryMaxLevel) {
            upgradeButton.setEnabled(false);
            upgradeButton.setText(getStringRes(R.string.imperial_road_max_level));
        }

    }

    @Override
    public final void setupTitle(ViewGroup layout) {
        super.setupTitle(layout);

    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.commercial_itinerary);
    }

    @Override
    public final void onRefresh(Bundle bundle) {
        super.onRefresh(bundle);
        // Itinerary data is fetched after the parent has handled the bundle.
        controller.loadCommercialItinerary();
    }

}
