/*
 * Shows one alliance's description tab: an avatar, colour-formatted description text and a footer
 * whose buttons depend on whose alliance it is and on the model's report and ban flags.
 * onChildLayoutReady must run first; it binds the views and builds the footer layout that
 * onRefreshUi later fills from the model. For another alliance, applyParams starts an async load
 * whose result goes to the controller's callback. Static accessors hand the model and controller
 * to the separate click and dialog listener classes.
 */
package dalnoTo;

import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import alliance.controller.AllianceDescriptionController;
import alliance.controller.AllianceDescriptionLoadCallback;

import alliance.description.DalnoToFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.util.ViewUtils;

import app.mvc.model.Presenter;

import app.mvc.view.TabChildFragment;

/**
 * Present the alliance description
 */
@ViewForked(DalnoToFragment.class)
public class DalnoToView extends
        TabChildFragment<DalnoToEntity, AllianceDescriptionController> {

    /**
     * Set only by OwnDalnoToView in its initViewLayout. It decides which footer
     * buttons refreshData builds and whether applyParams requests a load.
     */
    public boolean isOwnAlliance;
    /**
     * Bound in onChildLayoutReady; buttonsLayout is created there once and refilled on every
     * refresh.
     */
    public URLImageView avatarImage;
    public TextView descriptionText;
    public TwoColumnsLayout buttonsLayout;

    /**
     * lifecycleEnabled stays false here; OwnDalnoToView turns it on.
     */
    public DalnoToView() {
        lifecycleEnabled = false;
    }

    /**
     * The dialog's choices go to ReportDialogResultListener and its dismissal to
     * ReportDialogDismissListener, both given this view; the fragment tag is the class name.
     */
    public static void showReportDialog(final DalnoToView aView) {
        // -1 leaves out the option for what was already reported
        MessageDialog dialog = DialogFactory.createMessageDialog(
                aView.getStringRes(R.string.alliance_description_report_title), null,
                aView.model.isAvatarReported ? -1
                        : R.string.alliance_description_report_avatar,
                aView.model.isDescriptionReported ? -1
                        : R.string.alliance_description_report_description,
                new ReportDialogResultListener(aView));
        dialog.addDismissListener(new ReportDialogDismissListener(aView));
        dialog.show(aView.getFragmentManager(), "DalnoToView");
    }

    /**
     * These accessors let listener classes reach the view's model and controller; the ones typed
     * Presenter cast the controller or return it directly.
     */
    public static Presenter controllerOfReport(DalnoToView aView) {
        return (Presenter) aView.controller;
    }

    public static Serializable modelForReport(DalnoToView aView) {
        return aView.model;
    }

    public static Serializable modelForReportCheck(DalnoToView aView) {
        return aView.model;
    }

    public static Serializable modelForDiplomacy(DalnoToView aView) {
        return aView.model;
    }

    public static Presenter controllerOfDiplomacy(DalnoToView aView) {
        return (Presenter) aView.controller;
    }

    public static Serializable modelForReportDialog(DalnoToView aView) {
        return aView.model;
    }

    public static Presenter controllerOfAvatarReport(
            DalnoToView aView) {
        return aView.controller;
    }

    public static Presenter controllerOfDescriptionReport(
            DalnoToView aView) {
        return aView.controller;
    }

    @Override
    public void onChildLayoutReady(View view) {
        avatarImage = (URLImageView) view.findViewById(R.id.alliance_description_avatar);
        descriptionText = (TextView) view.findViewById(R.id.alliance_description_text);
        buttonsLayout = new TwoColumnsLayout(getActivity(), null);
    }

    @Override
    public final void onRefreshUi() {
        // onRefreshUi reads model fields without a null check, so it relies on a model having been
        // set before the refresh.
        String url = model.avatarUrl;

        // The dp200 dimension is converted to pixels and cut to an int; the same number sizes the
        // image view and the requested load, so the bitmap matches what is shown.
        int size = (int) getResources().getDimension(R.dimen.dp200);
        ImageView imgView = (ImageView) avatarImage.findViewById(R.id.url_image_view_img);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgView.getLayoutParams();
        params.height = size;
        params.width = size;
        imgView.setLayoutParams(params);

        // A banned avatar shows a fixed drawable and its URL is never loaded.
        if (model.isAvatarBanned) {
            avatarImage.setImageResourceId(R.drawable.img_avatar_alliance_ban_big);
        } else {
            getActivity();
            avatarImage.loadImageSized(url, size, size, getContext());
        }

        Spanned textSpanned = ViewUtils.parseColoredHtml(model.description);
        descriptionText.setText(textSpanned);

        // A null description and an empty one both count as having no description.
        boolean hasDescription = (model.description != null && !model.description.isEmpty());
        // Another alliance with nothing written gets no footer at all.
        if (!hasDescription && !isOwnAlliance) {
            hideFooter();
        } else {
            ArrayList<View> buttons = new ArrayList<>();
            // For another alliance the button needs a description that is not banned; for your own
            // alliance it needs at least one of avatar or description still unreported.
            if ((!isOwnAlliance && hasDescription && !model.isDescriptionBanned)
                    || (isOwnAlliance
                        && (!model.isAvatarReported || !model.isDescriptionReported))) {
                IOButton editReportButton = new IOButton(getActivity());

                String reportButtonText;
                // Own alliance always gets the report-abuse text here, even with a description,
                // because of the !isOwnAlliance test.
                if (hasDescription && !isOwnAlliance) {
                    reportButtonText = getStringRes(R.string.alliance_description_update);
                } else {
                    reportButtonText = getStringRes(R.string.alliance_description_report_abuse);
                }

                editReportButton.setText(reportButtonText);
                // The listener gets hasDescription so it can tell the two button roles apart.
                editReportButton.setOnClickListener(new DescriptionReportClickListener(this, hasDescription));
                buttons.add(editReportButton);
            }
            // Diplomacy is offered only for your own alliance when it has a description.
            if (isOwnAlliance && hasDescription) {
                IOButton diplomacyButton = new IOButton(getActivity());
                diplomacyButton.setText(R.string.alliance_description_diplomacy);
                diplomacyButton.setOnClickListener(new DescriptionDiplomacyClickListener(this));
                buttons.add(diplomacyButton);
            }

            // Example: another alliance with description "abc", not banned, gives one button, so
            // the footer is shown.
            if (buttons.size() > 0) {
                buttonsLayout.setViews(buttons);
                addFooterView(buttonsLayout);
                showFooter();
            } else if (!hasDescription
                    && isOwnAlliance
                    && model.isAvatarReported && model.isDescriptionReported) {
                TextView reportedView = new TextView(getActivity());
                reportedView.setText(getStringRes(R.string.alliance_description_already_reported));
                reportedView.setGravity(Gravity.CENTER);
                buttons.add(reportedView);
                buttonsLayout.setViews(buttons);
                addFooterView(buttonsLayout);
                showFooter();
            } else {
                // Reached e.g. for your own alliance with no description and only one flag
                // reported, where no button was added.
                hideFooter();
            }
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        // Returning false means this view does not take over back presses.
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_alliance_description;
    }

    @Override
    public final void applyParams(Bundle bundle) {
        super.applyParams(bundle);
        // Own-alliance views skip this load; only other alliances request their description, with
        // results routed through controller.callback.
        if (!isOwnAlliance) {
            Object aService = AsyncServiceFactory.createAsyncService(DalnoToAsyncService.class,
                    new AllianceDescriptionLoadCallback(controller.callback));

            ((DalnoToAsyncService)aService).loadAllianceDescrption();
        }
    }

    @Override
    public final String getTitle() {
        // The tab title comes from a string resource.
        return getStringRes(R.string.alliance_description);
    }
}
