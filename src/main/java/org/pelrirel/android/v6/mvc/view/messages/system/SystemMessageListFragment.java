/*
 * Shows one category of system messages as a paged list and routes taps on its rows to screens
 * opened through MessagesController. Pages hold five items each and are numbered from 1. Each
 * item's messageType picks one of five row layouts: four military summaries built by
 * bindAttackSummary, and a text row whose wording, arrow and read styling depend on templateId.
 * getTitle reads the category from the "categoryId" argument, and loadPage asks the controller for
 * that category's page. Results arrive through onViewResult, or from the model in onRefreshUi, and
 * are stored in items4, which loadItems hands to the list. A static flag blocks a second tap from
 * starting another action until the view resumes or the tap opens nothing.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.messages2.MessagesController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.PagedListFragment;
import org.pelrirel.android.v6.mvc.view.inventory2.ChestDialog;
import org.pelrirel.android.v6.mvcfork.action.CommandButtonView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberFormatter;
import com.google.android.gms.internal.firebase_auth_api.NameLookups;
import org.pelrirel.android.v6.util.NameUtils;

/**
 * onChildLayoutReady registers this fragment as the controller's update listener, so page results
 * are delivered to its onViewResult.
 */
@ViewForked(CommandButtonView.class)
public class SystemMessageListFragment extends PagedListFragment implements MapController.ViewResultListener {

    /**
     * The flag is static, so every instance shares it. onItemClicked sets it before dispatching to
     * the controller and ignores further taps while it is true. It is cleared in onViewResumed,
     * for templates that have no action, and for the template 47 keys that open nothing.
     */
    public static boolean actionInProgress = false;

    /**
     * Category id, assigned only in getTitle from the "categoryId" argument. loadPage sends it to
     * the controller, so until getTitle has run it keeps the default 0.
     */
    public int category;
    /**
     * Items of the page most recently received, taken from the model in onRefreshUi or from
     * onViewResult. loadItems returns this array and getItemViewTypeAt indexes into it.
     */
    private MessagesSystemCategoryEntity.ItemsItem[] items4;
    /**
     * Copied from the entity's isLast on each update and returned by isLoading2.
     */
    private boolean isLast;

    /**
     * Fills a reused row for one item. The four military message types share the header from
     * bindAttackSummary and show their detail block only while unread, setting it to GONE once the
     * message is read. Every other type falls to the text row, whose layout
     * getLayoutResForViewType chose for the same messageType.
     */
    @Override
    public final void bindItemView(View view, int position, Object item2) {
        // Items come from items4, so each one is a system category item.
        final MessagesSystemCategoryEntity. ItemsItem item=(MessagesSystemCategoryEntity. ItemsItem)item2;

        switch (item.messageType) {
            case ONLY_POINTS:
                bindAttackSummary(view, item);

                RelativeLayout onlyPointsLayout = (RelativeLayout) view.findViewById(R.id.points_layout);
                // Visibility is set in both branches because rows are reused and may still carry
                // the state of an earlier item.
                if (item.isRead) {
                    onlyPointsLayout.setVisibility(View.GONE);
                } else {
                    onlyPointsLayout.setVisibility(View.VISIBLE);
                    setFormattedValue(R.id.points_text_view, item.data.points, view);
                    setFormattedValue(R.id.military_points_text_view, item.data.militaryPoints, view);
                }

                break;
            // Unread chest reports show the closed chest icon for the report's chest category.
            // Tapping the icon opens the chest dialog for this item, and the listener is set again
            // on every bind so it points at the current item.
            case CHEST_AND_POINTS:
                bindAttackSummary(view, item);

                RelativeLayout chestLayout = (RelativeLayout) view.findViewById(R.id.chest_and_points_layout);
                if (item.isRead) {
                    chestLayout.setVisibility(View.GONE);
                } else {
                    chestLayout.setVisibility(View.VISIBLE);
                    setFormattedValue(R.id.points_text_view, item.data.points, view);
                    setFormattedValue(R.id.military_points_text_view, item.data.militaryPoints, view);

                    ImageView chestImageView = (ImageView) view.findViewById(R.id.chest_image_view);
                    chestImageView.setImageResource(IconResources.getClosedChestCategoryIcon(item.data.chestCategoryId));

                    chestImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openChestsDialog(item);
                        }
                    });
                }

                break;
            // Resource reports spread six values over two rows, and both rows are hidden together
            // once the message is read.
            case RESOURCES_AND_POINTS:
                bindAttackSummary(view, item);

                LinearLayout resourcesAndPointsFirstRow = (LinearLayout) view.findViewById(R.id.resources_and_points_first_row);
                LinearLayout resourcesAndPointsSecondRow = (LinearLayout) view.findViewById(R.id.resources_and_points_second_row);

                if (item.isRead) {
                    resourcesAndPointsFirstRow.setVisibility(View.GONE);
                    resourcesAndPointsSecondRow.setVisibility(View.GONE);
                } else {
                    resourcesAndPointsFirstRow.setVisibility(View.VISIBLE);
                    resourcesAndPointsSecondRow.setVisibility(View.VISIBLE);

                    setFormattedValue(R.id.wood_text_view, item.data.resources.wood, view);
                    setFormattedValue(R.id.iron_text_view, item.data.resources.iron, view);
                    setFormattedValue(R.id.stone_text_view, item.data.resources.stone, view);
                    setFormattedValue(R.id.gold_text_view, item.data.resources.gold, view);
                    setFormattedValue(R.id.points_text_view, item.data.points, view);
                    setFormattedValue(R.id.military_points_text_view, item.data.militaryPoints, view);
                }

                break;
            // Pillage reports add the lost population and the gold to the two points values.
            case PILLAGE_AND_POINTS:
                bindAttackSummary(view, item);

                RelativeLayout pillageAndPointsLayout = (RelativeLayout) view.findViewById(R.id.pillage_and_points_layout);
                if (item.isRead) {
                    pillageAndPointsLayout.setVisibility(View.GONE);
                } else {
                    pillageAndPointsLayout.setVisibility(View.VISIBLE);
                    setFormattedValue(R.id.points_text_view, item.data.points, view);
                    setFormattedValue(R.id.military_points_text_view, item.data.militaryPoints, view);
                    setFormattedValue(R.id.population_text_view, item.data.lostPopulation, view);
                    setFormattedValue(R.id.gold_text_view, item.data.resources.gold, view);
                }

                break;
            // Text row for all other message types. It shows the time, wording chosen by
            // templateId, an arrow only for templates that open something on tap, and an envelope
            // icon with white text while unread.
            default:
                TextView text_time = (TextView) view.findViewById(R.id.message_time);

                text_time.setText(item.time);

                // Get the text of the message
                TextView text_content = (TextView) view.findViewById(R.id.message_text);
                // The template id chooses the wording here and, further down, whether the arrow is
                // shown.
                int templateId = item.templateId;
                Resources res = getResources();
                MessagesSystemCategoryEntity.ItemsItem.Data message = item.data;
                // Fallback wording. It survives only in the templates that append it to the server
                // text, because every other branch, the default included, replaces it.
                String text = res.getString(R.string.msg_tap_here);
                String allianceName = message.allianceName;

                // Templates that have a local string resource format it with fields from the
                // message data. Any template not listed shows the server's text unchanged.
                switch (templateId) {
                    case 101:
                        text = String.format(res.getString(R.string.msg_alliance_invitation),
                                message.inviterPosition, message.userName);
                        break;
                    case 102:
                        text = String.format(res.getString(R.string.msg_alliance_war_declare),
                                allianceName, message.alliedAllianceName);
                        break;
                    case 104:
                        // NameUtils turns the standing value into a readable name before it is
                        // formatted into the sentence.
                        String standingsLegend = NameUtils.getStandingType(message.standings, res);
                        text = String.format(res.getString(R.string.msg_alliance_change_standings),
                                allianceName, standingsLegend);
                        break;
                    // These templates show the server text followed by an ellipsis, with the tap
                    // prompt on a new line. For example, the text "Gift sent" becomes "Gift sent
                    // ...", a line break, and then the msg_tap_here string.
                    case 112:
                    case 124:
                    case 44:
                    case 500:
                    case 501:
                        text = String.format("%s ...\n%s", message.text, text);
                        break;
                    // For this espionage template, only a report with a dynasty marriage gets the
                    // local wording with the user name. Other reports show the server text, and
                    // their row gets no arrow.
                    case 300:
                        text = message.hasDynastyMarriage ? String.format(res.getString(R.string.msg_espionage_dynasty_marriage), message.userName) : message.text;
                        break;
                    // The server text and the tap prompt are joined by one space on the same line.
                    case 1101:
                    case 451:
                        text = String.format("%s %s", message.text, text);
                        break;
                    // For this expansion template, the message key picks the wording. Build keys,
                    // taken keys and province annex keys each have their own string, and all are
                    // formatted with the location name.
                    case 47:
                        if (message.messageKey.equals("message.trading_post_build_successfully") || message.messageKey.equals("message.colony_build_successfully") ||
                                message.messageKey.equals("message.military_post_build_successfully")) {
                            text = String.format(res.getString(R.string.msg_expansion_success_build),
                                    message.locationName);
                        } else if (message.messageKey.equals("message.trading_post_taken_successfully") || message.messageKey.equals("message.colony_taken_successfully") ||
                                message.messageKey.equals("message.military_post_taken_successfully")) {
                            text = String.format(res.getString(R.string.msg_expansion_category),
                                    message.locationName);
                        } else if (message.messageKey.equals("message.province_taken_successfully_bonuses") || message.messageKey.equals("message.province_taken_successfully_annex_peace")
                                || message.messageKey.equals("message.province_taken_successfully_annex_force")) {
                            text = String.format(res.getString(R.string.msg_expansion_annex),
                                    message.locationName);
                        } else {
                            // Any other template 47 key shows the server text.
                            text = message.text;
                        }
                        break;
                    // In battle reports, defender province types 7 and 8 use the NPC wording,
                    // which leaves out the defender name. bindHoldingInfo also hides the holding
                    // for these same two types.
                    case 201:
                    case 202:
                        if (message.defenderProvinceType == 7 || message.defenderProvinceType == 8) { // NPC province
                            text = String.format(res.getString(R.string.msg_miliatery_category_npc),
                                    message.attackerName, message.locationName, message.winnerName);
                        } else {
                            text = String.format(res.getString(R.string.msg_military_category),
                                    message.attackerName, message.defenderName, message.locationName, message.winnerName);
                        }
                        break;
                    case 220:
                        text = String.format(res.getString(R.string.msg_other_lotary),
                                message.ticketNumber);
                        break;
                    case 407:
                        text = String.format(res.getString(R.string.msg_great_people_category),
                                message.greatPersonName);
                        Log.e("SystemMessagesCrash","The whole message is-> "+text+" , the message string -> "+res.getString(R.string.msg_great_people_category)+
                                " the great person name is -> "+message.greatPersonName);
                        break;
                    case 410:
                        text = String.format(res.getString(R.string.msg_great_people_pending_marriage),
                                message.userName, message.greatPersonName);
                        break;
                    case 409:
                        text = String.format(res.getString(R.string.msg_great_people_aristocrat_expired),
                                message.greatPersonName);
                        break;
                    // The emperor death message names the old emperor, the new emperor and the new
                    // heir from getNewHeirName. Template 405 uses only the last two names.
                    case 403:
                        text = String.format(res.getString(R.string.msg_emperor_death),
                                message.emperorName, message.newEmperorName, message.getNewHeirName());
                        break;
                    case 405:
                        text = String.format(res.getString(R.string.msg_dead_dynasty),
                                message.newEmperorName, message.getNewHeirName());
                        break;
                    case 480:
                        text = String.format(res.getString(R.string.msg_other_babysit),
                                message.userName);
                        break;
                    case 450:
                        text = String.format(res.getString(R.string.msg_army_arrival_category),
                                message.locationName);
                        break;
                    default:
                        text = message.text;
                        break;
                }

                text_content.setText(text);

                // Get downlist arrow
                ImageView arrowView = (ImageView) view.findViewById(R.id.list_item_arrow);
                // The arrow stays hidden unless the template is listed below. The list, with its
                // two conditional cases, matches the templates for which onItemClicked opens a
                // screen through the controller, so the arrow marks the rows that lead somewhere.
                int viewStatus = View.GONE;
                message = item.data;
                boolean hasDynastyMarriage = message.hasDynastyMarriage;

                switch (templateId) {
                    // Same condition as the tap: only reports with a dynasty marriage open the
                    // failed espionage screen.
                    case 300:
                        if (hasDynastyMarriage) {
                            viewStatus = View.VISIBLE;
                        }

                        break;
                    // Every template 47 key except the three taken keys shows the arrow, matching
                    // the keys for which onItemClicked calls openExpansion.
                    case 47:
                        String messageKey = message.messageKey;
                        if (!messageKey.equals("message.trading_post_taken_successfully") && !messageKey.equals("message.colony_taken_successfully") &&
                                !messageKey.equals("message.military_post_taken_successfully")) {
                            viewStatus = View.VISIBLE;
                        }
                        break;
                    case 44:
                    case 101:
                    case 102:
                    case 104:
                    case 112:
                    case 113:
                    case 115:
                    case 124:
                    case 127:
                    case 201:
                    case 202:
                    case 220:
                    case 402:
                    case 403:
                    case 405:
                    case 406:
                    case 407:
                    case 410:
                    case 450:
                    case 451:
                    case 480:
                    case 500:
                    case 501:
                    case 700:
                    case 1101:
                        viewStatus = View.VISIBLE;
                        break;
                }

                arrowView.setVisibility(viewStatus);

                // Get the message icon - letter or envelope
                FrameLayout framLayout = (FrameLayout) view.findViewById(R.id.letter);

                // The read state sets both the envelope icon and the text color. Both branches set
                // them because the row may be reused from an item in the other state.
                if (item.isRead) {
                    framLayout.setVisibility(View.GONE);
                    text_content.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
                } else {
                    framLayout.setVisibility(View.VISIBLE);
                    text_content.setTextColor(getResources().getColor(R.color.TextColorWhite));
                }

                // The shared private conversation layout has a player name field, which system
                // messages never show.
                TextView playerName = (TextView) view.findViewById(R.id.message_player_name);
                playerName.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Handles a tap on a row, after the base class has handled it. Four templates are settled
     * before the guard: 300 without a dynasty marriage does nothing, 410 with an inactive marriage
     * shows a toast, and 126 and 128 show a notice. Any other tap goes ahead only while
     * actionInProgress is false, and it sets the flag so a second tap is ignored until the view
     * resumes. Templates with no matching case clear the flag again at once.
     */
    @Override
    public final void onItemClicked(View view, int position, Object item2) {
        final MessagesSystemCategoryEntity.ItemsItem item = (MessagesSystemCategoryEntity.ItemsItem)item2;
        // The base class sees every tap, including the taps that return early below.
        super.onItemClicked(view, position, item);
        final int templateId = item.templateId;
        if ((templateId == 300 && item.data != null && !item.data.hasDynastyMarriage)) {
            return;
        }
        // An expired marriage shows a toast and returns before the guard is set, so later taps
        // still work.
        if (templateId == 410 && !item.data.stillActive) {
            showToastRes(R.string.msg_expired_marriage);
            return;
        }
        if (templateId == 128) {
            showAllianceRefuseInfo();
            return;
        }
        if (templateId == 126) {
            showAllianceApplicationInfo();
            return;
        }
        if (!actionInProgress) {
            actionInProgress = true;
            // This fragment expects its controller to be a MessagesController, and every call
            // below relies on that cast.
            MessagesController controller = (MessagesController) this.controller;
            // The fields are read once up front. Each case below uses only the ones its screen
            // needs.
            MessagesSystemCategoryEntity.ItemsItem.Data message = item.data;
            String text = message.text;
            int reportId = message.reportId;
            int messageId = item.messageId;
            int greatPersonId = message.greatPersonId;
            boolean isAlive = message.isAlive;
            boolean hasDynastyMarriage = message.hasDynastyMarriage;

            // Each template maps to one controller screen, opened with the message id, report id,
            // user id, great person id or location that the screen needs.
            switch (templateId) {
                case 101:
                    controller.openAllianceInvitation(messageId);
                    break;
                case 102:
                    controller.openFreeWar(messageId);
                    break;
                case 104:
                    // Show the allianceRelations dialog
                    controller.openAllianceRelations(item.messageId);
                    break;
                case 112:
                    controller.openProfileTab(message.userId);
                    break;
                case 113:
                case 115:
                    controller.openCurrentPolls();
                    break;
                case 124:
                    controller.openAllianceArmyArrival(messageId, text);
                    break;
                case 127:
                    controller.openWeldaTec();
                    break;
                // Battle reports open by report id, not by message id.
                case 201:
                case 202:
                    controller.openRalleNex(reportId);
                    break;
                case 220:
                    controller.openInventoryTabs();
                    break;
                case 300:
                    if (hasDynastyMarriage) {
                        controller.openUnsuccessfulDynastyEspionage(messageId);
                    }
                    break;
                case 402:
                case 403:
                case 405:
                    controller.openFamilyTree();
                    break;
                // Both great person templates open the same profile with the isAlive flag. Only
                // the last two boolean arguments differ: true then false for 406, false then true
                // for 407.
                case 406:
                    controller.openGreatPersonProfile(greatPersonId, isAlive, true, false);
                    break;
                case 407:
                    controller.openGreatPersonProfile(greatPersonId, isAlive, false, true);
                    break;
                case 410:
                    controller.openPendingMarriages();
                    break;
                case 1101:
                    controller.openTaldarelHistory();
                    break;
                case 450:
                    controller.openArmyArrival(messageId, message.locationName);
                    break;
                // The taken keys have no expansion screen, so the guard is released and
                // enableLayout is called right away instead of waiting for a resume.
                case 47:
                    // Opens the expansions dialog
                    String messageKey = message.messageKey;

                    if (!messageKey.equals("message.trading_post_taken_successfully") && !messageKey.equals("message.colony_taken_successfully") &&
                            !messageKey.equals("message.military_post_taken_successfully")) {
                        controller.openExpansion(messageId);
                    } else {
                        actionInProgress = false;
                        enableLayout();
                    }

                    break;
                case 500:
                case 501:
                    controller.openAllianceDonation(messageId, text);
                    break;
                case 451:
                    controller.openAutomobilizedArmy(messageId);
                    break;
                case 44:
                    controller.openTelviDex(messageId);
                    break;
                case 480:
                    controller.openBabysitInvitation(messageId, message.userId, message.inviteId);
                    break;
                case 700:
                    controller.loadInventoryChest();
                    break;
                // There is no screen for this template, so the guard is released at once.
                default:
                    actionInProgress = false;
                    break;
            }
        }
    }

    /**
     * Returns the array stored by the last update, or null before any update.
     */
    @Override
    public final Object[] loadItems() {
        return items4;
    }

    /**
     * Opens a chest info dialog for a chest report. The title comes from the chest category's
     * name, the icon is the open chest variant, and the report's resources and population are
     * passed as int extras. Any button dismisses the dialog, and only the button reported with
     * view id 2 also opens the inventory chest through the controller.
     */
    private void openChestsDialog(MessagesSystemCategoryEntity.ItemsItem item) {
        MessagesSystemCategoryEntity.ItemsItem.Data data = item.data;
        Bundle bundle = new Bundle();
        int chestCategoryId = data.chestCategoryId;
        int chestIcon = IconResources.getOpenChestCategoryIcon(chestCategoryId);
        bundle.putString("title_txt", getStringRes(NameLookups.chestNameRes(chestCategoryId)));
        bundle.putInt("layout_r_id", R.layout.dialog_chest_info);
        bundle.putInt("chest_icon", chestIcon);
        bundle.putBoolean("can_open", true);
        bundle.putString("btn_text", getStringRes(R.string.view_title_inventory));
        MessagesSystemCategoryEntity.ItemsItem.Data.Resources resources = data.resources;
        bundle.putInt("chest_wood", (int) resources.wood);
        bundle.putInt("chest_iron", (int) resources.iron);
        bundle.putInt("chest_stone", (int) resources.stone);
        bundle.putInt("chest_gold", (int) resources.gold);
        bundle.putInt("chest_population", (int) resources.population);
        DialogFactory.createDialog(ChestDialog.class, bundle, new ConfigurableDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfigurableDialog dialog, Bundle resultBundle, int viewId) {
                if (viewId == 2) {
                    ((MessagesController) controller).openInventoryChest();
                }
                dialog.dismiss();
            }
        }).show(getFragmentManager(), "chest_dialog");
    }

    /**
     * Five items per page, and loadPage requests each page.
     */
    @Override
    public final int getItemsPerPage() {
        return 5;
    }

    /**
     * Asks the controller for one page of the current category. Results are handled in
     * onViewResult, the listener registered in onChildLayoutReady.
     */
    @Override
    public final void loadPage(int pageNumber) {
        ((MessagesController) controller).openSystemCategoryMessages(category, pageNumber);
    }

    /**
     * Takes the items and isLast from the model, then scrolls to the last item before the base
     * refresh. A missing or empty list skips the scroll, which would otherwise aim at index -1.
     */
    @Override
    public final void onRefreshUi() {
        items4 = ((MessagesSystemCategoryEntity) model).items;
        isLast = ((MessagesSystemCategoryEntity) model).isLast;

        if (items4 != null && items4.length > 0) {
            listView.setSelection(items4.length - 1);
        }

        super.onRefreshUi();
    }

    /**
     * Registers this fragment for controller results, then removes the dividers and hides the tap
     * highlight with a transparent selector.
     */
    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);

        ((MessagesController) controller).setUpdateListener(this);

        clearDivider();

        listView.setSelector(android.R.color.transparent);
    }

    /**
     * Reports the isLast value of the latest page.
     */
    @Override
    public final boolean isLoading2() {
        return isLast;
    }

    /**
     * Page numbering starts at 1 rather than 0.
     */
    @Override
    public final int getFirstPageIndex() {
        return 1;
    }

    /**
     * Five row kinds: the four military layouts plus the text row used for every other type.
     */
    @Override
    public final int getViewTypeCount2() {
        return 5;
    }

    /**
     * The row kind is the numeric value of the item's messageType, which getLayoutResForViewType
     * turns back into the enum.
     */
    @Override
    public final int getItemViewTypeAt(int position) {
        MessagesSystemCategoryEntity.ItemsItem item = items4[position];
        return item.messageType.value;
    }

    /**
     * Maps a view type back to its layout. Any type other than the four military ones uses the
     * private conversation layout as the text row, and the default branch of bindItemView fills
     * its views.
     */
    @Override
    public final int getLayoutResForViewType(int viewType) {
        MessagesSystemCategoryEntity.ItemsItem.SystemMessageType systemMessageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.fromValue(viewType);
        int layoutId;

        switch (systemMessageType) {
            case ONLY_POINTS:
                layoutId = R.layout.list_item_messages_military_only_points;
                break;
            case RESOURCES_AND_POINTS:
                layoutId = R.layout.list_item_messages_military_resources_and_points;
                break;
            case PILLAGE_AND_POINTS:
                layoutId = R.layout.list_item_messages_military_pillage_and_points;
                break;
            case CHEST_AND_POINTS:
                layoutId = R.layout.list_item_messages_military_chest_and_points;
                break;
            default:
                layoutId = R.layout.list_item_messages_private_conversation;
                break;
        }

        return layoutId;
    }

    /**
     * Fills the header shared by the four military layouts. The icon comes from the battle type
     * and the direction. The status text depends on direction and result: an outgoing loss shows
     * attack_failed, and an incoming win shows the defence success string. The status is green for
     * a win and red for a loss. Time, names and holdings are white while unread and take the
     * default color once read.
     */
    private void bindAttackSummary(View view, MessagesSystemCategoryEntity.ItemsItem item) {
        ImageView attackTypeImageView = (ImageView) view.findViewById(R.id.attack_type_image);
        attackTypeImageView.setImageResource(IconResources.getBattleIcon(item.data.battleType, item.data.isOutgoing));

        String attackStatusText;
        if (item.data.isOutgoing) {
            if (item.data.isWinner) {
                attackStatusText = getStringRes(R.string.military_report_battle_result_success);
            } else {
                attackStatusText = getStringRes(R.string.attack_failed);
            }
        } else {
            if (item.data.isWinner) {
                attackStatusText = getStringRes(R.string.military_report_battle_result_defence_success);
            } else {
                attackStatusText = getStringRes(R.string.defence_failed);
            }
        }

        int attackStatusColorId;
        if (item.data.isWinner) {
            attackStatusColorId = R.color.TextColorGreen;
        } else {
            attackStatusColorId = R.color.TextColorRed;
        }

        int attackStatusColor = getResources().getColor(attackStatusColorId);
        TextView attackStatusTextView = (TextView) view.findViewById(R.id.attack_status_text_view);
        attackStatusTextView.setText(attackStatusText);
        attackStatusTextView.setTextColor(attackStatusColor);

        int textColorInDefaultBackgroundId;
        if (item.isRead) {
            textColorInDefaultBackgroundId = R.color.TextColorInDefaultBackground;
        } else {
            textColorInDefaultBackgroundId = R.color.TextColorWhite;
        }

        int textColor = getResources().getColor(textColorInDefaultBackgroundId);

        TextView timeTextView = (TextView) view.findViewById(R.id.time_text_view);
        timeTextView.setTextColor(textColor);
        timeTextView.setText(item.time);

        TextView attackerNameTextView = (TextView) view.findViewById(R.id.attacker_name_text_view);
        attackerNameTextView.setTextColor(textColor);

        TextView defenderNameTextView = (TextView) view.findViewById(R.id.defender_name_text_view);
        defenderNameTextView.setTextColor(textColor);

        // Only the enemy is named. The name goes in the defender slot when this side attacked and
        // in the attacker slot when it defended, and the unused slot is hidden.
        if (item.data.isOutgoing) {
            attackerNameTextView.setVisibility(View.GONE);
            defenderNameTextView.setVisibility(View.VISIBLE);
            defenderNameTextView.setText(item.data.enemyName);
        } else {
            defenderNameTextView.setVisibility(View.GONE);
            attackerNameTextView.setVisibility(View.VISIBLE);
            attackerNameTextView.setText(item.data.enemyName);
        }

        // Both holdings are bound, and each view hides itself when its holding is missing or is of
        // type 7 or 8.
        DrawableSizeTextView attackerProvinceTextView = (DrawableSizeTextView) view.findViewById(R.id.attacker_province_text_view);
        bindHoldingInfo(item.data.attackerHolding, attackerProvinceTextView, textColor);

        DrawableSizeTextView defenderProvinceTextView = (DrawableSizeTextView) view.findViewById(R.id.defender_province_text_view);
        bindHoldingInfo(item.data.defenderHolding, defenderProvinceTextView, textColor);
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    /**
     * Besides returning the title, this stores the category id that loadPage uses. A missing
     * argument bundle is replaced by an empty one, so getInt yields 0. Category 0, like any id not
     * listed, falls back to the general system messages title.
     */
    @Override
    public final String getTitle() {
        if (params == null) {
            params = new Bundle();
        }

        category = params.getInt("categoryId");
        int titleId;

        switch (category) {
            case 2:
                titleId = R.string.msg_espionage;
                break;
            case 3:
                titleId = R.string.msg_premium;
                break;
            case 5:
                titleId = R.string.msg_army_arrival;
                break;
            case 6:
                titleId = R.string.msg_transactions;
                break;
            case 7:
                titleId = R.string.msg_alliance;
                break;
            case 8:
                titleId = R.string.msg_gamemaster;
                break;
            case 9:
                titleId = R.string.msg_army_mobilization;
                break;
            case 11:
                titleId = R.string.msg_expansion;
                break;
            case 12:
                titleId = R.string.msg_presents;
                break;
            case 13:
                titleId = R.string.msg_others;
                break;
            case 15:
                titleId = R.string.msg_festivals;
                break;
            case 16:
                titleId = R.string.msg_alliance_military;
                break;
            case 17:
                titleId = R.string.msg_deposit;
                break;
            case 19:
                titleId = R.string.msg_great_people;
                break;
            case 1:
                titleId = R.string.msg_military;
                break;
            default:
                titleId = R.string.messages_home_system;
                break;
        }

        return getStringRes(titleId);
    }

    /**
     * Shows a notice for template 126 instead of opening a screen.
     */
    public void showAllianceApplicationInfo() {
        String message = getStringRes(R.string.system_message_alliance_application_info);
        showNoticeMessage(message);
    }

    /**
     * Shows a notice for template 128 instead of opening a screen.
     */
    public void showAllianceRefuseInfo() {
        String message = getStringRes(R.string.system_message_alliance_refuse_info);
        showNoticeMessage(message);
    }

    /**
     * Returning to this view releases the tap guard, so the screen opened by the last tap no
     * longer blocks new taps.
     */
    @Override
    public final void onViewResumed() {
        super.onViewResumed();
        actionInProgress = false;
    }

    /**
     * Receives controller results. Any non-null update stops the loader and shows its messages,
     * but only an error-free MessagesSystemCategoryEntity replaces the list. forceRecreateViews,
     * isLast and items4 are all set before refreshData2 and the adapter update, so loadItems
     * already returns the new array. A null update changes nothing.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object update,
            Bundle param) {
        if (update != null) {
            stopLoader();
            showModelMessages((BaseEntity) update);

            if (!hasErrorMessage((BaseEntity) update)
                    && update instanceof MessagesSystemCategoryEntity) {
                forceRecreateViews = true;
                MessagesSystemCategoryEntity categoryEntity = (MessagesSystemCategoryEntity)update;
                isLast =categoryEntity.isLast;
                this.items4 = categoryEntity.items;
                refreshData2();
                adapter4.setItems(categoryEntity.items);
            }
        }
    }

    /**
     * Shows a value in compact number form and makes its view visible, so a view hidden for an
     * earlier item appears again.
     */
    private static void setFormattedValue(int textViewId, long value, View parentView) {
        TextView textView = (TextView) parentView.findViewById(textViewId);
        textView.setVisibility(View.VISIBLE);
        textView.setText(NumberFormatter.formatCompact(value));
    }

    /**
     * Shows a holding as its village pictogram and number. A missing holding, or one of type 7 or
     * 8, hides the view. For type 22, the number is replaced by a string resource looked up by
     * name: number 3 reads str_alliance_castle_short_3, so each such number needs a matching
     * string resource in the app package.
     */
    private void bindHoldingInfo(MessagesSystemCategoryEntity.ItemsItem.Data.Holding holding, DrawableSizeTextView provinceTextView, int textColor) {
        provinceTextView.setTextColor(textColor);
        // A report whose data has no such holding shows no pictogram or number for it.
        if (holding == null) {
            provinceTextView.setVisibility(View.GONE);
            return;
        }
        int holdingType = holding.type;
        if (holdingType == 8 || holdingType == 7) {
            provinceTextView.setVisibility(View.GONE);
        } else {
            provinceTextView.setVisibility(View.VISIBLE);
            int pictogramResId = IconResources.getVillageIcon(holdingType);
            provinceTextView.setLeftDrawable(getResources().getDrawable(pictogramResId));
            String holdingNumber = Integer.toString(holding.number);
            // Alliance castles are shown by their localized short name
            if (holdingType == 22) {
                String stringIdName = String.format("str_alliance_castle_short_%1$d", holding.number);
                int id = getResources().getIdentifier(stringIdName, "string", getActivity().getPackageName());
                holdingNumber = getResources().getString(id);
            }
            provinceTextView.setText(holdingNumber);
        }
    }
}
