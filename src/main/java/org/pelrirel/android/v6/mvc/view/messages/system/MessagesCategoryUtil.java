/*
 * Turns a system message item into its preview text and into the controller action a tap should
 * start, both chosen by a numeric message type id. getMessageText reads fields from the item's
 * data and fills localized format strings from Resources, falling back to the raw data text for
 * unlisted types. loadAdditionalInformation reads the same data and calls one controller method
 * per type, or clears the static click flag on MessagesSystemCategoryView when no case matches.
 * The two switches share the type constants at the end of the class but cover different sets of
 * ids, so a type can have custom text and no action, or the reverse.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.content.res.Resources;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessagesSystemCategoryController;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.util.NameUtils;

/**
 * Holds only static methods and constants, so no state is kept between calls.
 */
public class MessagesCategoryUtil {

    /**
     * Builds the preview text for one message. The result starts empty and every branch, default
     * included, assigns it, so the returned value is whatever that branch formats. The format
     * strings come from res, so the number and order of arguments passed to String.format must
     * match the placeholders in each string resource.
     */
    public static String getMessageText(MessagesSystemCategoryEntity.ItemsItem item, int messageTypeId,
                                        Resources res) {

        String result = "";
        MessagesSystemCategoryEntity.ItemsItem.Data data = item.getData();
        // Fetched once up front and appended as a tap prompt after the message text by the
        // transfer, donation, mobilize and Taldarel cases.
        String threeDots = res.getString(R.string.msg_tap_here);
        // Read before the switch because two cases, war declaration and relation offer, pass it as
        // the first format argument.
        String allianceName = data.getAllianceName();
        switch (messageTypeId) {
            case UNSUCCESSFUL_ESPIONAGE_ID:
                // A failed espionage against a dynasty-married player shows the marriage string
                // filled with the user name; otherwise the server text is shown as is.
                if (data.getHasDynastyMarriage()) {
                    result = String.format(
                            res.getString(R.string.msg_espionage_dynasty_marriage),
                            data.getUserName());
                } else {
                    result = data.getText();
                }
                break;
            case MILITARY_POST_ARMY_TRANSFER:
            case ARMY_ARRIVAL_IN_CASTLE_ID:
            case DONATE_ARMY_TO_ALLIANCE_ID:
            case PARTIALLY_ARMY_DONATION_TO_ALLIANCE_ID:
                // For the text "Troops sent" this yields "Troops sent ...", then a newline, then
                // the tap prompt.
                result = String.format("%s ...\n%s", data.getText(), threeDots);
                break;
            case MILITARY_REPORT_ID:
            case ALLIANCE_MILITARY_REPORT_ID:

                // A defender province type of 7 uses the NPC format with three arguments and
                // leaves out the defender name; every other type uses the four-argument format
                // that includes it.
                if (data.getDefenderProvinceType() == 7) {
                    result = String.format(res.getString(R.string.msg_miliatery_category_npc),
                            data.getAttackerName(), data.getLocationName(),
                            data.getWinnerName());
                } else {
                    result = String.format(
                            res.getString(R.string.msg_military_category), data.getAttackerName(),
                            data.getDefenderName(), data.getLocationName(),
                            data.getWinnerName());
                }
                break;
            case EXPANSION_ID:
                // The message key picks one of three texts: taken, built or annexed. Each group
                // lists its trading post, colony and military post keys, or its three province
                // keys, and any other key falls back to the raw text.
                if (data.getMessageKey().equals("message.trading_post_taken_successfully") ||
                        data.getMessageKey().equals("message.colony_taken_successfully") ||
                        data.getMessageKey().equals("message.military_post_taken_successfully")) {
                    result = String.format(res.getString(R.string.msg_expansion_category),
                            data.getLocationName());
                } else if (data.getMessageKey().equals("message.trading_post_build_successfully") ||
                        data.getMessageKey().equals("message.colony_build_successfully") ||
                        data.getMessageKey().equals("message.military_post_build_successfully")) {
                    result = String.format(res.getString(R.string.msg_expansion_success_build),
                            data.getLocationName());
                } else if (data.getMessageKey().equals("message.province_taken_successfully_bonuses") ||
                        data.getMessageKey().equals("message.province_taken_successfully_annex_peace") ||
                        data.getMessageKey().equals("message.province_taken_successfully_annex_force")) {
                    result = String.format(res.getString(R.string.msg_expansion_annex),
                            data.getLocationName());
                } else {
                    result = data.getText();
                }
                break;
            case ARMY_ARRIVAL_ID:
                result = String.format(res.getString(R.string.msg_army_arrival_category),
                        data.getLocationName());
                break;
            case AUTO_MOBILIZE_ARMY_ID:
            case TALDAREL_ID:
                // Unlike the transfer cases, these join the text and the tap prompt with a single
                // space and no dots or newline.
                result = String.format("%s %s", data.getText(), threeDots);
                break;
            case ALLIANCE_INVITATION_ID:
                result = String.format(res.getString(R.string.msg_alliance_invitation),
                        data.getInviterPosition(), data.getUserName());
                break;
            case ALLIANCE_DECLARE_WAR_ID:
                result = String.format(
                        res.getString(R.string.msg_alliance_war_declare),
                        allianceName, data.getAlliedAllianceName());
                break;
            case ALLIANCE_RELATION_OFFER_ID:
                String standing = res.getString(R.string.msg_alliance_change_standings);
                // NameUtils turns the numeric standings into a label, which fills the second slot
                // after the alliance name.
                String standingType = NameUtils.getStandingType(data.getStandings(), res);
                result = String.format(standing, allianceName,
                        standingType);
                break;
            case LUCK_GAME_ID:
                String lotary = res.getString(R.string.msg_other_lotary);
                result = String.format(lotary, data.getTicketNumber());
                break;
            case PARTNER_FRIEND_JOINED_FROM_INVITE:
                result = data.getText();
                break;
            case DEAD_DYNASTY_ID:
                result = String.format(res.getString(R.string.msg_dead_dynasty),
                        data.getNewEmperorName(), data.getNewHeirName());
                break;
            case NEW_GREAT_PEOPLE_ID:
                result = String.format(res.getString(R.string.msg_great_people_category),
                        data.getGreatPersonName());
                break;
            case ARISTOCRAT_EXPIRE_ID:
                result = String.format(res.getString(R.string.msg_great_people_aristocrat_expired),
                        data.getGreatPersonName());
                break;
            case PENDING_MERIAGE_ID:
                // Passes the user name before the great person name.
                result = String.format(res.getString(R.string.msg_great_people_pending_marriage),
                        data.getUserName(), data.getGreatPersonName());
                break;
            case NEW_HEIR_ID:
                // A new heir reuses the emperor death string with the old emperor, the new emperor
                // and the new heir, in that order.
                result = String.format(
                        res.getString(R.string.msg_emperor_death),
                        data.getEmperorName(), data.getNewEmperorName(),
                        data.getNewHeirName());
                break;
            case ALLIANCE_APPLICATION_ACCEPT:
                result = data.getText();
                break;
            case BABYSIT_INVITATION_ID:
                result = String.format(
                    res.getString(R.string.msg_other_babysit),
                    data.getUserName()
                );
                break;
            // Types without their own branch, such as the palace death and poll ids, show the
            // server text unchanged.
            default:
                result = data.getText();
                break;
        }
        return result;
    }

    /**
     * Routes a tap on one message to the controller call for its type, passing ids taken from the
     * item and its data. All the data fields are read before the switch, even those that only one
     * case needs.
     */
    public static void loadAdditionalInformation(MessagesSystemCategoryEntity.ItemsItem item,
                                                 int messageTypeId, MessagesSystemCategoryController controller) {

        MessagesSystemCategoryEntity.ItemsItem.Data data = item.getData();
        String text = data.getText();
        int reportId = data.getReportId();
        int messageId = item.getMessageId();
        int greatPersonId = data.getGreatPersonId();
        boolean isAlive = data.getIsAlive();
        boolean isMarried = data.getHasDynastyMarriage();
        switch (messageTypeId) {
            case DEAD_DYNASTY_ID:
            case NEW_HEIR_ID:
            case PALACE_PERSON_DEATH_ID:
                controller.loadFamilyTree();
                break;
            case UNSUCCESSFUL_ESPIONAGE_ID:
                // Unmarried targets open nothing, and unlike the default branch this path leaves
                // the click flag untouched.
                if (isMarried) {
                    controller.openUnsuccessfulDynastyEspionage(messageId);
                }
                break;
            case MILITARY_REPORT_ID: 
            case ALLIANCE_MILITARY_REPORT_ID:
                // The report cases pass the report id from the data rather than the message id.
                controller.openRalleNex(reportId);
                break;
            case AUTO_MOBILIZE_ARMY_ID:
                controller.openArmyMobilization(messageId);
                break;
            case ALLIANCE_INVITATION_ID:
                controller.openAllianceInvitation(messageId);
                break;
            case ALLIANCE_POLL_CREATED_ID:
            case ALLIANCE_POLL_ENDED_ID:
                controller.openPolls();
                break;
            case ALLIANCE_DECLARE_WAR_ID:
                controller.startFreeWar(messageId);
                break;
            case ALLIANCE_RELATION_OFFER_ID:
                // item.getMessageId() is the same value already held in messageId.
                controller.openAllianceRelations(item.getMessageId());
                break;
            case EXPANSION_ID:
                controller.openExpansionDetails(messageId);
                break;
            case PENDING_TO_COURT_ARISTOCRAT_ID:
                // The aristocrat and newborn cases call the same profile method and differ only in
                // the two trailing flags: false, true here and true, false for a newborn.
                controller.openGreatPersonProfile(greatPersonId, isAlive, false, true);
                break;
            case BABYSIT_INVITATION_ID:
                controller.openBabysitInvitation(
                    messageId,
                    data.getUserId(),
                    data.getInviteId()
                );
                break;
            case NEWBORN_CHILD_ID:
                controller.openGreatPersonProfile(greatPersonId, isAlive, true, false);
                break;
            case PENDING_MERIAGE_ID:
                controller.openPendingMerriages();
                break;
            case LUCK_GAME_ID:
                controller.openInventory();
                break;
            case MILITARY_POST_ARMY_TRANSFER:
                controller.openTelviDex(messageId);
                break;
            case DONATE_ARMY_TO_ALLIANCE_ID:
            case PARTIALLY_ARMY_DONATION_TO_ALLIANCE_ID:
                // Both donation types pass the message text along with the id; the castle arrival
                // case below does the same.
                controller.openAllianceDonation(messageId, text);
                break;
            case ARMY_ARRIVAL_ID:
                // The location name is stored under the name army and passed as the second
                // argument of openArmyArrival.
                String army = data.getLocationName();
                controller.openArmyArrival(messageId, army);
                break;
            case ARMY_ARRIVAL_IN_CASTLE_ID:
                controller.openAllianceArmyArrival(messageId, text);
                break;
            case TALDAREL_ID:
                controller.loadTaldarelHistory();
                break;
            case ALLIANCE_APPLICATION_ACCEPT:
                controller.openAllianceMenu();
                break;
            case PARTNER_FRIEND_JOINED_FROM_INVITE:
                controller.openReward();
                break;
            default:
                // Types that reach this branch, such as the aristocrat expiry id 409, call no
                // controller method and only reset this static flag on the view.
                MessagesSystemCategoryView.clickOnce = false;
                break;
        }
    }

    /**
     * Message type ids carried by each item. Only UNSUCCESSFUL_ESPIONAGE_ID is visible outside the
     * class.
     */
    public static final int UNSUCCESSFUL_ESPIONAGE_ID = 300;
    private static final int MILITARY_POST_ARMY_TRANSFER = 44;
    private static final int MILITARY_REPORT_ID = 201;
    private static final int ALLIANCE_MILITARY_REPORT_ID = 202;
    private static final int EXPANSION_ID = 47;
    private static final int ARMY_ARRIVAL_ID = 450;
    private static final int ARMY_ARRIVAL_IN_CASTLE_ID = 124;
    private static final int ALLIANCE_INVITATION_ID = 101;
    private static final int ALLIANCE_DECLARE_WAR_ID = 102;
    private static final int ALLIANCE_RELATION_OFFER_ID = 104;
    private static final int LUCK_GAME_ID = 220;
    private static final int PARTNER_FRIEND_JOINED_FROM_INVITE = 700;
    private static final int NEW_HEIR_ID = 403;
    private static final int PALACE_PERSON_DEATH_ID = 402;
    private static final int DEAD_DYNASTY_ID = 405;
    private static final int NEWBORN_CHILD_ID = 406;
    /**
     * NEW_GREAT_PEOPLE_ID and PENDING_TO_COURT_ARISTOCRAT_ID share 407. getMessageText switches on
     * the first and loadAdditionalInformation on the second, so a 407 message shows the great
     * people text and opens the profile with flags false, true.
     */
    private static final int NEW_GREAT_PEOPLE_ID = 407;
    private static final int PENDING_TO_COURT_ARISTOCRAT_ID = 407;
    private static final int ARISTOCRAT_EXPIRE_ID = 409;
    private static final int PENDING_MERIAGE_ID = 410;
    private static final int AUTO_MOBILIZE_ARMY_ID = 451;
    private static final int DONATE_ARMY_TO_ALLIANCE_ID = 500;
    private static final int PARTIALLY_ARMY_DONATION_TO_ALLIANCE_ID = 501;
    private static final int TALDAREL_ID = 1101;
    private static final int ALLIANCE_POLL_CREATED_ID = 113;
    private static final int ALLIANCE_POLL_ENDED_ID = 115;
    private static final int ALLIANCE_APPLICATION_ACCEPT = 127;
    private static final int BABYSIT_INVITATION_ID = 480;

}
