/*
 * Shows the two marketing-mail consents along with the reward for agreeing, and sends the chosen
 * consents to the privacy service. The layout callback finds the views and links the controller
 * back to this view. The refresh callback copies the model's settings into the checkboxes and
 * reward texts. Check changes keep the claim button enabled only while a box is ticked. A claim
 * disables the layout until the service's answer reaches onResult, which leaves the screen on
 * success or re-enables it otherwise.
 */
package app.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.MarketingEntity;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PrivacySettingsWidget;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import app.gdpr.AgreeSettingsCallback;
import app.gdpr.MarketingController;
import app.map.holdings.HoldingsController;

public class MarketingFragment extends AbstractView<MarketingEntity, MarketingController> implements CompoundButton.OnCheckedChangeListener,
View.OnClickListener, HoldingsController.HoldingsResultListener {

    public CheckBox gameRelatedCheck;

    public CheckBox thirdPartyCheck;

    public IOButton claimButton;

    public TextView rewardInfo;

    public TextView rewardAmount;

    @Override
    public final int getViewId() {
        return R.layout.marketing_layout;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.marketing_title);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        gameRelatedCheck = view.findViewById(R.id.cb_game_related);
        gameRelatedCheck.setOnCheckedChangeListener(this);

        thirdPartyCheck = view.findViewById(R.id.cb_third_party);
        thirdPartyCheck.setOnCheckedChangeListener(this);

        claimButton = view.findViewById(R.id.claim);
        claimButton.setOnClickListener(this);
        // Starts disabled and becomes usable only when onRefreshUi or a check change finds a
        // ticked box.
        claimButton.setEnabled(false);

        rewardInfo = view.findViewById(R.id.reward_info);
        rewardAmount = view.findViewById(R.id.reward_amount);
        controller.view = this;
    }

    @Override
    public final void onRefreshUi() {
        PrivacySettingsWidget settings = model.getPrivacySettings();
        // With no settings in the model, the views keep their current state, including the
        // disabled claim button.
        if (settings != null) {
            PrivacySettingsWidget.SettingItem gameRelatedSetting = settings.getFirstSetting();
            PrivacySettingsWidget.SettingItem thirdPartySetting = settings.getSecondSetting();
            gameRelatedCheck.setChecked(gameRelatedSetting.isValue());
            thirdPartyCheck.setChecked(thirdPartySetting.isValue());
            // For example, if the first setting is true and the second false, only the
            // game-related box is ticked and the button is enabled; if both are false, it stays
            // disabled. setChecked also fires onCheckedChanged when a value changes, and that
            // reaches the same result.
            claimButton.setEnabled(gameRelatedSetting.isValue() || thirdPartySetting.isValue());
            int reward = settings.getHoursIncome();
            rewardInfo.setText(getString(R.string.marketing_second_info, reward));
            // The reward count is shown with a space on each side.
            rewardAmount.setText(LocaleManager.formatLocalized(" %d ", reward));
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both boxes are read, not isChecked, because this one listener serves both boxes and
        // either tick is enough.
        claimButton.setEnabled(gameRelatedCheck.isChecked() || thirdPartyCheck.isChecked());
    }

    @Override
    public final void onClick(View v) {
        disableLayout();
        disableLayout();
        if (v.getId() == R.id.claim) {
            ArrayList<Integer> consents = new ArrayList<>();
            if (gameRelatedCheck.isChecked()) {
                // Ids 3 and 8 are the same ids PrivacyFragment sends for these two mail settings.
                consents.add(3);
            }
            if (thirdPartyCheck.isChecked()) {
                consents.add(8);
            }
            if (consents.size() > 0) {
                GDPRService gdprService = AsyncServiceFactory.createAsyncService(GDPRService.class, new AgreeSettingsCallback(controller, controller.callback));
                gdprService.agreeSettings(consents);
            } else {
                // When nothing is ticked, no request is sent, so the layout disabled above is
                // restored at once.
                enableViewRoot();
                enableLayout();
            }
        } else {
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public final void onResult(Bundle extras, Object result) {
        // Results of any other type are ignored, which leaves the layout disabled.
        if (result != null && result instanceof RequestResultEntity) {
            RequestResultEntity entity = (RequestResultEntity) result;
            showModelMessages(entity);
            if (entity.isSuccess()) {
                // On success the screen is left; on failure it stays open and usable for another
                // try.
                returnToDispatcher();
            } else {
                enableViewRoot();
                enableLayout();
            }
        }
    }
}
