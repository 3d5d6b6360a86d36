/*
 * Shows a village whose account is in vacation mode: the village picture, the end date, the news
 * icon, the unread-message badge, the diamonds and an optional leave-vacation button, with footer
 * and menu taps routed to the MainViewController. The menu and panel setup methods tag each item
 * with an integer that onSideButtonClicked maps back to an action, so those tags and the switch
 * cases must stay in step. onRefreshUi either starts loading the current village when the model
 * reports success, or fills the vacation widgets from the model. setupRightPanel and
 * setupBottomMenu must run before onRefreshUi, because messagesBadge and changeRealmItem are
 * assigned there and used without null checks.
 */
package org.pelrirel.android.v6.mvc.view.login.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.mvc.controller.login.MainViewController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import app.login.BaseVillageView;
import app.login.SideButtonClickListener;
import org.pelrirel.village.entity.VillageModel;

@ViewForked(VacationModeView.class)
public class VacationModeView2 extends BaseVillageView<VillageEntity, MainViewController> {

    private Button vacationButton;
    private TextView endDateText;
    private TextView messagesBadge;
    /**
     * Returned by addMenuItem in setupBottomMenu; onRefreshUi shows it or removes it from the
     * layout according to getHasChangeRealm.
     */
    private View changeRealmItem;
    private ImageButton newsButton;

    @Override
    public int getLayoutId3() {
        return R.layout.vacation_mode_view;
    }

    @Override
    public void onSideButtonClicked(int item) {
        // The item values are the tags given in setupRightPanel (0), setupBottomMenu (1, 2, 3, 5)
        // and setupLeftPanel (4); any other value goes to onOtherMenuItem.
        switch (item) {
            case 0:
                controller.showMessages();
                break;
            case 1:
                Bundle bundle = new Bundle();
                // The model's second-purchase bonus flag goes to the premium screen under the key
                // has_promotion_bonus.
                bundle.putBoolean("has_promotion_bonus", ((VillageEntity) model).getHasSecondPurchaseBonus());
                ((MainViewController) controller).showPremiumHome(bundle);
                break;
            case 2:
                hideMenu();
                ((MainViewController) controller).showZendaZo(params, supportedViews);
                break;
            case 3:
                logout();
                break;
            case 4:
                controller.loadSettings();
                break;
            case 5:
                controller.showHelp();
                break;
            default:
                onOtherMenuItem();
                break;
        }
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.vacation_mode);
    }

    @Override
    public void setupViews(View root) {
        endDateText = (TextView) root.findViewById(R.id.vacation_mode_end_date);
        vacationButton = (Button) root.findViewById(R.id.vacation_mode_button);
        vacationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader is shown and the layout disabled before the leave request, so the
                // screen is blocked while the request is pending.
                startLoader();
                disableLayout();
                ((MainViewController) controller).leaveVacationMode();
            }
        });
        newsButton = (ImageButton) root.findViewById(R.id.inactive_village_news);
    }

    @Override
    public void onRefreshUi() {
        // Set before super.onRefreshUi, so the singleton already holds this model's user id during
        // the base refresh.
        UserSingleton.getInstance().loginStatus = model.getUserId();
        super.onRefreshUi();

        if (villageView != null) {
            // A new VillageModel is built from the model's rules id and village type, with an
            // empty list and a fixed background path.
            VillageModel village = new VillageModel(model.getRulesId(), model.getVillageType(), new LinkedList<>(), "/stage_3/b_1.jpg", false);
            villageView.applyModel(village);
        }

        // On success the view only starts loading the current village and updates none of its own
        // widgets.
        if (model.getSuccess()) {
            controller.loadCurrentVillage();
        } else {

            if (model.getHasNews()) {
                newsButton.setImageResource( R.drawable.img_news_glow);
            } else {
                newsButton.setImageResource( R.drawable.img_news);
            }

            updateStopButton();

            // A null end date leaves whatever text endDateText already shows.
            if (model.getVacationModeEndDate() != null) {
                String vacationModeEndDate = model.getVacationModeEndDate();
                endDateText.setText(vacationModeEndDate);
            }


            int unreadMessagesCount = model.getUnreadMessagesCount();
            // A count of zero or less hides the badge but keeps its space, since it is set
            // INVISIBLE rather than GONE.
            if (unreadMessagesCount > 0) {
                messagesBadge.setText(String.valueOf(unreadMessagesCount));
                messagesBadge.setVisibility(View.VISIBLE);
            } else {
                messagesBadge.setVisibility(View.INVISIBLE);
            }

            VillageEntity.Resources resources = model.getResources();
            if (resources != null) {
                int diamonds = resources.getAvailableDiamonds();
                setDiamonds(diamonds);
            }

            if (model.getHasChangeRealm()) {
                changeRealmItem.setVisibility(View.VISIBLE);
            } else {
                changeRealmItem.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Called from onRefreshUi and from setFooterLabels; setFooterLabels resets the vacation texts
     * first, so calling this afterwards reapplies the stop-mode texts when stopping is allowed.
     */
    private void updateStopButton() {
        int visibility = model.getCanStopVacationMode() ? View.VISIBLE : View.GONE;
        vacationButton.setVisibility(visibility);

        // When vacation mode can be stopped, hide the end date and show the end description instead.
        if (model.getCanStopVacationMode()) {
            ((TextView) viewRoot.findViewById(R.id.vacation_mode_text)).setVisibility(View.GONE);
            endDateText.setVisibility(View.GONE);
            ((TextView) viewRoot.findViewById(R.id.vacation_mode_notification)).setText(R.string.vacation_mode_end_description);
        }
    }

    @Override
    public void setupBottomMenu(HorizontalScrollMenu horizontalMenu, SideButtonClickListener menuItemListener) {
        horizontalMenu.addMenuItem(R.string.menu_item_premium, R.drawable.img_menu_premium, 1, menuItemListener);
        // Only the change-realm item is kept, because onRefreshUi toggles its visibility.
        changeRealmItem = horizontalMenu.addMenuItem(R.string.menu_item_change_realm, R.drawable.img_switch_realm, 2, menuItemListener);
        horizontalMenu.addMenuItem(R.string.menu_item_help, R.drawable.img_menu_help, 5, menuItemListener);
        horizontalMenu.addMenuItem(R.string.menu_item_logout, R.drawable.img_logout, 3, menuItemListener);
    }

    //Bottom menu items
    @Override
    public void setupLeftPanel(View root, SideButtonClickListener menuItemListener) {
        TextView settingsLabel = (TextView) root.findViewById(R.id.label_panel_left);
        settingsLabel.setText(R.string.menu_item_settings);
        settingsLabel.setVisibility(View.VISIBLE);
        ImageView settingsItem = (ImageView) root.findViewById(R.id.footer_left_icon);
        settingsItem.setOnClickListener(menuItemListener);
        settingsItem.setVisibility(View.VISIBLE);
        settingsItem.setImageResource(R.drawable.img_menu_settings);
        // Tag 4 makes a tap on the settings icon reach loadSettings through onSideButtonClicked.
        settingsItem.setTag(4);
        addFooterButton(settingsItem);
    }

    @Override
    public void setupRightPanel(View root, SideButtonClickListener menuItemListener) {
        ImageView messagesItem = (ImageView) root.findViewById(R.id.footer_right_icon_msg);
        messagesItem.setOnClickListener(menuItemListener);
        // Tag 0 routes a tap on the messages icon to showMessages.
        messagesItem.setTag(0);
        addFooterButton(messagesItem);
        messagesBadge = (TextView) root.findViewById(R.id.messages_badge);
    }

    @Override
    public void setFooterLabels(HorizontalScrollMenu horizontalMenu) {
        super.setFooterLabels(horizontalMenu);
        // The items are relabelled by the same integer tags used in setupBottomMenu.
        horizontalMenu.setItemText(R.string.menu_item_premium, 1);
        horizontalMenu.setItemText(R.string.menu_item_change_realm, 2);
        horizontalMenu.setItemText(R.string.menu_item_logout, 3);
        horizontalMenu.setItemText(R.string.menu_item_help, 5);
        ((TextView) viewRoot.findViewById(R.id.vacation_mode_text)).setText(R.string.vacation_mode_message);
        ((TextView) viewRoot.findViewById(R.id.vacation_mode_notification)).setText(R.string.vacation_mode_notification);
        ((Button) viewRoot.findViewById(R.id.vacation_mode_button)).setText(R.string.vacation_mode_leave);
        // Runs after the texts above are reset, so the end description replaces the default
        // notification whenever vacation mode can be stopped.
        updateStopButton();
    }
}
