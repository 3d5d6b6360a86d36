/*
 * Shows one category of system messages as an endless-scroll list and opens a message's detail
 * screen through an async service when it is tapped. loadPage2 asks MessagesSystemAsyncService for
 * a page, and the reply comes back through onResult, which replaces the items and hands them to
 * the adapter; onRefreshUi instead pulls the items from the current model. Each row's layout
 * follows its SystemMessageType: the four military types get a header from bindItemHeader plus
 * stat rows, and every other type gets the text layout, whose body is built from the numeric
 * message code. The static isOpeningMessage flag is set when a tap starts a request and cleared in
 * onViewShown, so taps made in between are ignored.
 */
package alliance.messages;

import org.pelrirel.android.v6.mvc.view.bank.BankScreen;
import app.callback3.AllianceArmyArrivalCallback;
import app.callback3.AllianceDonationAsyncCallback;
import app.callback3.AllianceDonationCallback;
import app.callback3.AllianceInvitationController;
import app.callback3.WeldaTecCallback;
import app.callback3.AllianceRelationsCallback;
import app.callback3.AutomobilizedArmyCallback;
import app.callback3.BabysitInvitationCallback;
import app.callback3.TaldarelCallback;
import app.callback3.ExpansionCallback;
import app.callback3.FamilyTreeCallback;
import app.callback3.ForwardingResultCallback;
import app.callback3.FreeWarCallback;
import app.callback3.GenericResultCallback;
import app.callback3.InventoryChestCallback;
import app.callback3.MessageAllianceInvitationCallback;
import app.callback3.MessageEspionageCallback;
import app.callback3.RalleNexCallback;
import app.callback3.TelviDexCallback;
import app.callback3.OtherSetsCallback;
import app.callback3.ProfileCallback;
import app.callback3.SystemCategoryCallback;
import forked.MessagesSystemViewFork;
import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;
import app.mvc.model.Presenter;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.service.calendar.CalendarService;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAllianceRelationsAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.EndlessScrollFragment;
import org.pelrirel.android.v6.mvc.view.ScrollToPositionRunnable;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Fragment that is both the message list and the HoldingsController.HoldingsResultListener whose
 * onResult receives reloaded category entities. It is linked to MessagesSystemViewFork through the
 * ViewForked annotation.
 */
@ViewForked(MessagesSystemViewFork.class)
public class MessagesSystemCategoryView extends
        EndlessScrollFragment implements HoldingsController.HoldingsResultListener {

    /**
     * Set from params inside getTitle, so it stays 0 until getTitle has run. loadPage2 sends it as
     * the category to request, and onItemClicked hands it to RalleNexCallback.
     */
    public int categoryId;
    /**
     * Current rows, indexed by adapter position in getItemViewTypeAt and returned by loadItems.
     * onRefreshUi fills it from the model and onResult fills it from a fresh entity, and it may be
     * null before either has run.
     */
    public MessagesSystemCategoryEntity.ItemsItem[] items;
    /**
     * Copied from the entity alongside items, and returned by isLoading as the list's loading
     * state.
     */
    public boolean hasBonusFlag;
    // Blocks further taps while a message is being opened.
    public static boolean isOpeningMessage;

    /**
     * Gives the controller a back reference to this view so its callbacks can reach the list. The
     * list stays hidden until data arrives, and a transparent selector means a tapped row shows no
     * highlight.
     */
    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        ((AllianceInvitationController) controller).view = this;
        hideList();
        listView.setSelector(android.R.color.transparent);
    }

    /**
     * Items and flag are read from the model before super.onRefreshUi(), so that the base class
     * refills the list from the new array rather than the previous one.
     */
    @Override
    public final void onRefreshUi() {
        this.items = ((MessagesSystemCategoryEntity) this.model).getItems();
        this.hasBonusFlag = ((MessagesSystemCategoryEntity) this.model).hasBonusFlag();

        // The guard keeps positionToScroll from becoming -1 when the list is null or empty.
        if (this.items != null && this.items.length > 0) {
            final int positionToScroll = this.items.length - 1;
            // Scrolls to the last item, e.g. index 19 for 20 items. It is posted 200 ms later
            // rather than run now, so it runs after super.onRefreshUi() below has filled the list.
            this.listView.postDelayed(new ScrollToPositionRunnable(this, positionToScroll), 200);
        }

        super.onRefreshUi();
    }

    /**
     * Returning false leaves the back press to the base class or the activity.
     */
    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    /**
     * Static accessor that casts the controller to Presenter, which throws ClassCastException if
     * the controller is of another type.
     */
    public static Presenter getControllerOf(MessagesSystemCategoryView view) {
        return (Presenter) view.controller;
    }

    /**
     * Runs each time the view is shown again, for example after returning from an opened message.
     */
    @Override
    public final void onViewShown() {
        super.onViewShown();
        // Clearing the flag here allows new taps once the user is back on this list.
        isOpeningMessage = false;
    }

    /**
     * Null results are ignored. Any other result hides the progress and shows the entity's model
     * messages, but only an error-free MessagesSystemCategoryEntity replaces the list, so other
     * entity types end after their messages are shown.
     */
    @Override
    public final void onResult(Bundle resultData, final Object result) {
        if (result != null) {
            hideProgress();
            showModelMessages((BaseEntity) result);
            if (!AbstractView.hasErrorMessage((BaseEntity) result)) {
                if (result instanceof MessagesSystemCategoryEntity) {
                    // Set before refreshList so rows are rebuilt rather than reused, because the
                    // new items may need different layouts for the same positions.
                    this.forceRecreateViews = true;
                    MessagesSystemCategoryEntity messagesSystemCategoryEntity
                            = (MessagesSystemCategoryEntity) result;
                    this.hasBonusFlag = messagesSystemCategoryEntity.hasBonusFlag();
                    this.items = messagesSystemCategoryEntity.getItems();
                    this.refreshList();
                    // The adapter gets the same entity's items, so the adapter positions and
                    // this.items, which getItemViewTypeAt reads, refer to the same rows.
                    this.adapter.setItems(messagesSystemCategoryEntity.getItems());
                }
            }
        }
    }

    /**
     * Hands the current array to the base class and may return null when nothing has loaded yet.
     */
    @Override
    public final Object[] loadItems() {
        return this.items;
    }

    /**
     * Turns a view type number back into a SystemMessageType and then into a layout. For example,
     * view type 3 becomes CHEST_AND_POINTS and so the military chest layout. Any other number,
     * including 0, keeps DEFAULT and gets the private-conversation layout. The numbers here must
     * match what getViewType returns in getItemViewTypeAt.
     */
    @Override
    public final int getLayoutResForViewType(int viewType) {
        MessagesSystemCategoryEntity.ItemsItem.SystemMessageType messageType =
                MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.DEFAULT;

        switch (viewType) {
            case 1:
                messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.
                        RESOURCES_AND_POINTS;
                break;
            case 2:
                messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.
                        ONLY_POINTS;
                break;
            case 3:
                messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.
                        CHEST_AND_POINTS;
                break;
            case 4:
                messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.
                        PILLAGE_AND_POINTS;
                break;
        }

        switch (messageType) {
            case DEFAULT:
            default:
                return R.layout.list_item_messages_private_conversation;
            case RESOURCES_AND_POINTS:
                return R.layout.list_item_messages_military_resources_and_points;
            case ONLY_POINTS:
                return R.layout.list_item_messages_military_only_points;
            case CHEST_AND_POINTS:
                return R.layout.list_item_messages_military_chest_and_points;
            case PILLAGE_AND_POINTS:
                return R.layout.list_item_messages_military_pillage_and_points;
        }
    }

    /**
     * Five types: DEFAULT plus the four military types that getLayoutResForViewType maps to their
     * own layouts.
     */
    @Override
    public final int getViewTypeCount2() {
        return 5;
    }

    /**
     * Reads this.items directly, so the position must be valid in the array the adapter was given.
     */
    @Override
    public final int getItemViewTypeAt(int position) {
        MessagesSystemCategoryEntity.ItemsItem item = this.items[position];
        return item.getSystemMessageType().getViewType();
    }

    /**
     * A fixed count reported to the base class, whatever the length of items.
     */
    @Override
    public final int getVisibleItemCount() {
        return 5;
    }

    /**
     * The base class sees the entity's bonus flag as the loading state, so a true flag reports the
     * list as loading.
     */
    @Override
    public final boolean isLoading() {
        return this.hasBonusFlag;
    }

    /**
     * Requests one page of categoryId. SystemCategoryCallback gets both the controller and its
     * callback, and the results come back through that callback.
     */
    @Override
    public final void loadPage2(int page) {
        AllianceInvitationController messagesController = (AllianceInvitationController) this.controller;
        AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                new SystemCategoryCallback(messagesController, messagesController.callback))
                .openSystemCategoryMessages(this.categoryId, page);
    }

    /**
     * Paging starts at page 1, so the first loadPage2 call asks for page 1.
     */
    @Override
    public final int getStartPage() {
        return 1;
    }

    /**
     * Besides building the title, this sets categoryId from params, and loadPage2 depends on that.
     * A missing Bundle is replaced by an empty one, whose getInt gives 0. Category 0 and any id
     * without a case, such as 4, 10 or 14, keep the messages_home_system caption. For example,
     * categoryId 2 gives msg_espionage.
     */
    @Override
    public final String getTitle() {
        int captionId = R.string.messages_home_system;
        if (params == null) {
            params = new Bundle();
        }

        this.categoryId = params.getInt("categoryId");
        switch (categoryId) {
            case 1:
                captionId = R.string.msg_military;
                break;
            case 2:
                captionId = R.string.msg_espionage;
                break;
            case 3:
                captionId = R.string.msg_premium;
                break;
            case 5:
                captionId = R.string.msg_army_arrival;
                break;
            case 6:
                captionId = R.string.msg_transactions;
                break;
            case 7:
                captionId = R.string.msg_alliance;
                break;
            case 19:
                captionId = R.string.msg_great_people;
                break;
            case 8:
                captionId = R.string.msg_gamemaster;
                break;
            case 9:
                captionId = R.string.msg_army_mobilization;
                break;
            case 11:
                captionId = R.string.msg_expansion;
                break;
            case 12:
                captionId = R.string.msg_presents;
                break;
            case 13:
                captionId = R.string.msg_others;
                break;
            case 15:
                captionId = R.string.msg_festivals;
                break;
            case 16:
                captionId = R.string.msg_alliance_military;
                break;
            case 17:
                captionId = R.string.msg_deposit;
                break;
            default:
                break;
        }
        return getStringRes(captionId);
    }

    /**
     * The four military types draw the header and then show their stat rows only when the message
     * is unread; read messages hide the stats. Every other type falls to the text branch, which
     * formats the body from the numeric message code. The military branches read item.data without
     * a check, so those items need data set.
     */
    @Override
    public final void bindItemView(View view, int position, Object obj) {
        MessagesSystemCategoryEntity.ItemsItem item = (MessagesSystemCategoryEntity.ItemsItem) obj;

        MessagesSystemCategoryEntity.ItemsItem.SystemMessageType messageType = item.getSystemMessageType();
        switch (messageType) {
            case RESOURCES_AND_POINTS:
                bindItemHeader(view, item);

                // Both rows are hidden or shown together, so a read message collapses to its
                // header alone.
                LinearLayout resourceAndPointsRow1 = view.findViewById(R.id.resources_and_points_first_row);
                LinearLayout resourceAndPointsRow2 = view.findViewById(R.id.resources_and_points_second_row);

                if (item.isRead) {
                    resourceAndPointsRow1.setVisibility(View.GONE);
                    resourceAndPointsRow2.setVisibility(View.GONE);
                } else {
                    resourceAndPointsRow1.setVisibility(View.VISIBLE);
                    resourceAndPointsRow2.setVisibility(View.VISIBLE);

                    // Each stat goes through setStatText, which makes its TextView visible again
                    // and formats the value with the shared whole-number format.
                    setStatText(R.id.wood_text_view, item.data.getLoot().getWood(), view);
                    setStatText(R.id.iron_text_view, item.data.getLoot().getIron(), view);
                    setStatText(R.id.stone_text_view, item.data.getLoot().getStone(), view);
                    setStatText(R.id.gold_text_view, item.data.getLoot().getGold(), view);
                    setStatText(R.id.points_text_view, item.data.points, view);
                    setStatText(R.id.military_points_text_view, item.data.militaryPoints, view);
                }

                break;
            case ONLY_POINTS:
                bindItemHeader(view, item);

                RelativeLayout pointsLayout = view.findViewById(R.id.points_layout);
                if (item.isRead) {
                    pointsLayout.setVisibility(View.GONE);
                } else {
                    pointsLayout.setVisibility(View.VISIBLE);

                    setStatText(R.id.points_text_view, item.data.points, view);
                    setStatText(R.id.military_points_text_view, item.data.militaryPoints, view);
                }

                break;
            case CHEST_AND_POINTS:
                bindItemHeader(view, item);

                RelativeLayout chestAndPointsLayout = view.findViewById(R.id.chest_and_points_layout);

                if (item.isRead) {
                    chestAndPointsLayout.setVisibility(View.GONE);
                } else {
                    chestAndPointsLayout.setVisibility(View.VISIBLE);

                    setStatText(R.id.points_text_view, item.data.points, view);
                    setStatText(R.id.military_points_text_view, item.data.militaryPoints, view);

                    // The icon depends on the chest type. Its click listener carries the item, so
                    // tapping the chest opens that item's chest info without opening the message
                    // itself.
                    ImageView chestImageView = view.findViewById(R.id.chest_image_view);
                    chestImageView.setImageResource(IconResources.getClosedChestCategoryIcon(item.data.getChestType()));
                    chestImageView.setOnClickListener(new ChestInfoClickListener(this, item));
                }

                break;
            case PILLAGE_AND_POINTS:
                bindItemHeader(view, item);

                RelativeLayout pillageAndPointsLayout = view.findViewById(R.id.pillage_and_points_layout);

                if (item.isRead) {
                    pillageAndPointsLayout.setVisibility(View.GONE);
                } else {
                    pillageAndPointsLayout.setVisibility(View.VISIBLE);

                    setStatText(R.id.points_text_view, item.data.points, view);
                    setStatText(R.id.military_points_text_view, item.data.militaryPoints, view);
                    // Pillage rows show population and gold in place of the four resources used by
                    // RESOURCES_AND_POINTS.
                    setStatText(R.id.population_text_view, item.data.getPopulation(), view);
                    setStatText(R.id.gold_text_view, item.data.getLoot().getGold(), view);
                }

                break;
            case DEFAULT:
            default:
                ((TextView) view.findViewById(R.id.message_time)).setText(item.time);

                TextView messageBody = view.findViewById(R.id.message_text);

                int messageCode = item.messageType;
                Resources res = this.getResources();

                // Stays empty when data is null, so such a row shows a blank body.
                String translatedMessage = "";

                MessagesSystemCategoryEntity.ItemsItem.Data data = item.data;
                if (data != null) {
                    // Appended for codes whose rows can be tapped to open a detail screen.
                    String tapHere = res.getString(R.string.msg_tap_here);

                    switch (messageCode) {
                        case 44: // 44 = telviDex
                        case 112: // 112 = alliance election
                        case 124: // 124 = allianceArmyArrival
                        case 500: // 500, 501 = alliance donation
                        case 501:
                            // For example, data.text "Army ready" becomes "Army ready ...", then a
                            // line break, then the tap-here string.
                            translatedMessage = data.text + " ...\n" + tapHere;
                            break;
                        case 102: // 102 = warDeclaration
                            translatedMessage = String.format(res.getString(R.string.msg_alliance_war_declare),
                                    data.allianceName,
                                    data.getTargetAllianceName());
                            break;
                        case 47: // 47 = expansion
                            // The three "taken" keys share one template, and so do the three
                            // "build" and the three "province" keys. Any other key shows the
                            // server text.
                            if (data.messageKey.equals("message.trading_post_taken_successfully")
                                    || data.messageKey.equals("message.colony_taken_successfully")
                                    || data.messageKey.equals("message.military_post_taken_successfully")) {
                                translatedMessage = String.format(res.getString(R.string.msg_expansion_category),
                                        data.getHoldingName());
                            } else if (data.messageKey.equals("message.trading_post_build_successfully")
                                    || data.messageKey.equals("message.colony_build_successfully")
                                    || data.messageKey.equals("message.military_post_build_successfully")) {
                                translatedMessage = String.format(res.getString(R.string.msg_expansion_success_build),
                                        data.getHoldingName());
                            } else if (data.messageKey.equals("message.province_taken_successfully_bonuses")
                                    || data.messageKey.equals("message.province_taken_successfully_annex_peace")
                                    || data.messageKey.equals("message.province_taken_successfully_annex_force")) {
                                translatedMessage = String.format(res.getString(R.string.msg_expansion_annex),
                                        data.getHoldingName());
                            } else {
                                translatedMessage = data.text;
                            }
                            break;
                        case 220: // inventory lotary
                            translatedMessage = String.format(res.getString(R.string.msg_other_lotary),
                                    data.getPrize());
                            break;
                        case 101: // 101 = allianceInvitation
                            translatedMessage = String.format(res.getString(R.string.msg_alliance_invitation),
                                    data.getInviterName(),
                                    data.userName);
                            break;
                        case 104: // 104 = changeStandings
                            translatedMessage = String.format(res.getString(R.string.msg_alliance_change_standings),
                                    data.allianceName,
                                    NameLookups.standingName(res, data.getRelation()));
                            break;
                        case 201: // 201, 202 = military report
                        case 202:
                            // Operation types 7 and 8 use the template whose resource name ends in
                            // npc, which takes three arguments and no defender name; every other
                            // operation uses the four-argument template.
                            if (data.getOperationType() == 7 || data.getOperationType() == 8) {
                                translatedMessage = String.format(res.getString(R.string.msg_miliatery_category_npc),
                                        data.attackerName,
                                        data.getHoldingName(),
                                        data.getOutcome());
                            } else {
                                translatedMessage = String.format(res.getString(R.string.msg_military_category),
                                        data.attackerName,
                                        data.defenderName,
                                        data.getHoldingName(),
                                        data.getOutcome());
                            }
                            break;
                        case 300: // 300 = espionage
                            // Only dynasty-marriage espionage gets a template. Other espionage
                            // reports show the server text, and onItemClicked does not open them.
                            if (data.isDynastyMarriage()) {
                                translatedMessage = String.format(
                                        res.getString(R.string.msg_espionage_dynasty_marriage),
                                        data.userName);
                            } else {
                                translatedMessage = data.text;
                            }
                            break;
                        case 403:
                            // emperorDeath
                            translatedMessage = String.format(res.getString(R.string.msg_emperor_death),
                                    data.emperorName,
                                    data.getDynastyName(),
                                    data.getDeathYear());
                            break;
                        case 405:
                            // dead dynasty
                            translatedMessage = String.format(res.getString(R.string.msg_dead_dynasty),
                                    data.getDynastyName(),
                                    data.getDeathYear());
                            break;
                        case 409: // 409 = aristocratExpired
                            translatedMessage = String.format(res.getString(R.string.msg_great_people_aristocrat_expired),
                                    data.greatPersonName);
                            break;
                        case 410: // 410 = pendingMarriage
                            translatedMessage = String.format(res.getString(R.string.msg_great_people_pending_marriage),
                                    data.userName,
                                    data.greatPersonName);
                            break;
                        case 407: // 407 = pendingToCourtPerson
                            translatedMessage = String.format(res.getString(R.string.msg_great_people_category),
                                    data.greatPersonName);


                            // Logs the formatted text, the raw template and the great person name
                            // at error level each time such a row is bound.
                            Log.e("SystemMessagesCrash", "The whole message is-> " + translatedMessage + " , the message string -> "
                                            + res.getString(R.string.msg_great_people_category) + " the great person name is -> " + data.greatPersonName);
                            break;
                        case 450: // 450 = armyArrival
                            translatedMessage = String.format(res.getString(R.string.msg_army_arrival_category),
                                    data.getHoldingName());
                            break;
                        case 1101: // taldarelTerminated
                            // Unlike codes 44 and 500, there is no ellipsis or line break, just a
                            // single space before the tap-here string.
                            translatedMessage = data.text + " " + tapHere;
                            break;
                        case 1430:
                            translatedMessage = data.text;
                            break;
                        case 480: //babysitProposal
                            translatedMessage = String.format(res.getString(R.string.msg_other_babysit),
                                    data.userName);
                            break;
                        case 451: // automobilized army
                            translatedMessage = data.text + " " + tapHere;
                            break;
                        // When isValidData holds, an HTML anchor is built from the link URL and
                        // link text. If the raw text contains the link text, every occurrence is
                        // replaced by the anchor: "See news now" with link text "news" becomes
                        // "See <a href=\"u\">news</a> now". Non-empty text without the link text
                        // is followed by <br/> and then the anchor, and null or empty text leaves
                        // the anchor alone.
                        default: // unclassifiedMessage
                            String messageLinkUrl = data.getLinkUrl();
                            String messageLinkText = data.getLinkText();
                            if (MessagesSystemUtils.isValidData(data)) {
                                translatedMessage = LocaleManager.formatLocalized("<a href=\"%s\">%s</a>", messageLinkUrl, messageLinkText);
                                String rawMessage = data.text;
                                if (rawMessage != null && rawMessage.contains(messageLinkText)) {
                                    translatedMessage = rawMessage.replace(messageLinkText, translatedMessage);
                                } else if (rawMessage != null && !rawMessage.equals("")) {
                                    translatedMessage = LocaleManager.formatLocalized("%s<br/>%s", rawMessage, translatedMessage);
                                }
                            } else {
                                // Without valid link data, the server text is shown as is.
                                translatedMessage = data.text;
                            }
                            break;
                    }
                }

                // Whenever isValidData holds, the body is parsed as HTML for any message code, not
                // only the default case. LinkMovementMethod is what makes the anchors respond to
                // taps. Otherwise the text is set literally and links stay inert.
                if (MessagesSystemUtils.isValidData(item.data)) {
                    messageBody.setLinksClickable(true);
                    messageBody.setMovementMethod(LinkMovementMethod.getInstance());
                    messageBody.setText(Html.fromHtml(translatedMessage));
                } else {
                    messageBody.setLinksClickable(false);
                    messageBody.setText(translatedMessage);
                }

                // The arrow marks rows that onItemClicked opens. The always-visible codes here,
                // plus the conditional 300 and 47 cases, are the same codes and conditions as the
                // switch in onItemClicked, so keep the two in step. Codes 126 and 128 respond to
                // taps with a notice but get no arrow.
                ImageView infoArrowView = view.findViewById(R.id.list_item_arrow);
                data = item.data;
                if (data != null) {
                    boolean hasNestedItems = data.isDynastyMarriage();
                    switch (messageCode) {
                        case 44: // move army
                        case 52: // deposits
                        case 101: // 101 = allianceInvitation
                        case 102: // 102 = warDeclaration
                        case 104: // 104 = changeStandings
                        case 112: // 112 = alliance election
                        case 113: // polls
                        case 115: // polls
                        case 124: // 124 = allianceArrival
                        case 127: // alliance members
                        case 201: // military report
                        case 202: // military report
                        case 220: // inventory
                        case 402:
                        case 403:
                        case 405:
                        case 406:
                        case 407:
                        case 410:
                        case 450: // army arrives
                        case 451:
                        case 480: // babysit
                        case 500: // donation
                        case 501: // donation
                        case 700: // chest
                        case 1101: // taldarel terminated
                        case 1109: // realm info
                        case 1402:
                            infoArrowView.setVisibility(View.VISIBLE);
                            break;
                        case 300: //espionage
                            // Matches onItemClicked, which returns early for espionage that is not
                            // a dynasty marriage.
                            if (hasNestedItems) {
                                infoArrowView.setVisibility(View.VISIBLE);
                            } else {
                                infoArrowView.setVisibility(View.GONE);
                            }
                            break;
                        case 47: // expansion
                            // Taken-holding expansion messages open nothing, so their arrow is
                            // hidden. The other expansion keys can be opened.
                            if (data.messageKey.equals("message.trading_post_taken_successfully")
                                    || data.messageKey.equals("message.colony_taken_successfully")
                                    || data.messageKey.equals("message.military_post_taken_successfully")) {
                                infoArrowView.setVisibility(View.GONE);
                            } else {
                                infoArrowView.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            // unclassifiedMessage
                            infoArrowView.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    infoArrowView.setVisibility(View.GONE);
                }

                // The letter badge and white text mark unread rows, and read rows fall back to the
                // default-background text colour.
                final FrameLayout letter = view.findViewById(R.id.letter);
                if (item.isRead) {
                    letter.setVisibility(View.GONE);
                    messageBody.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
                } else {
                    letter.setVisibility(View.VISIBLE);
                    messageBody.setTextColor(getResources().getColor(R.color.TextColorWhite));
                }

                // Hidden on every system row bound by this branch.
                TextView playerName = view.findViewById(R.id.message_player_name);
                playerName.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The early exits run in order before the isOpeningMessage check, so they neither wait on nor
     * set the flag. These are: plain espionage does nothing, an inactive pending marriage shows an
     * error, and 128 and 126 show notices. After that the flag is set, and it is cleared again
     * only when data is null or the code opens nothing. Otherwise it stays set until onViewShown
     * runs.
     */
    @Override
    public final void onItemClicked(View view, int position, Object obj) {
        MessagesSystemCategoryEntity.ItemsItem item = (MessagesSystemCategoryEntity.ItemsItem) obj;
        int messageType = item.messageType;
        if (messageType == 300
                && item.data != null
                && !item.data.isDynastyMarriage()) {
            return;
        }

        if (messageType == 410 && item.data != null && !item.data.isMarriageActive()) {
            showErrorCodeDialog(R.string.msg_expired_marriage);
            return;
        }

        if (messageType == 128) {
            this.showRefuseInfo();
            return;
        }

        if (messageType == 126) {
            showApplicationInfo();
            return;
        }

        // A second tap while a request is pending is dropped here.
        if (isOpeningMessage) {
            return;
        }
        isOpeningMessage = true;

        AllianceInvitationController messagesController = (AllianceInvitationController) this.controller;
        // The category is passed to RalleNexCallback along with the report bundle.
        final int category = categoryId;
        final int id = item.getId();

        MessagesSystemCategoryEntity.ItemsItem.Data data = item.data;
        // No request starts, so the flag is cleared at once, or every later tap would be ignored
        // until the view is shown again.
        if (data == null) {
            isOpeningMessage = false;
            return;
        }

        // Values read once from data and passed to the callbacks and services below.
        final String from = data.text;
        final int reportId = data.reportId;
        final int senderId = data.getPersonId();
        final boolean isFamilyMember = data.isFamilyMember();
        final boolean hasNestedItems = data.isDynastyMarriage();
        switch (messageType) {
            case 44: // move army
                AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                        new TelviDexCallback(messagesController.callback))
                        .openTelviDex(id);
                break;
            case 47: // expansion
                // Taken-holding messages have nothing to open, so the flag is cleared here just as
                // it is for unmatched codes.
                if (data.messageKey.equals("message.trading_post_taken_successfully")
                        || data.messageKey.equals("message.colony_taken_successfully")
                        || data.messageKey.equals("message.military_post_taken_successfully")) {
                    // nothing to open for a taken holding
                    isOpeningMessage = false;
                } else {
                    AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                            new ExpansionCallback(messagesController.callback))
                            .openExpansion(id);
                }
                break;
            case 52: // deposits finished - open the bank deposits tab
                // Tab index 1 reaches BankScreen through the bundle given to
                // AsyncServiceCallbackForView.
                Bundle bundle = new Bundle();
                bundle.putInt("arg_selected_tab", 1);
                AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService.class,
                        new AsyncServiceCallbackForView(messagesController.callback, BankScreen.class, bundle))
                        .loadDeposits();
                break;
            case 101: //allianceInvitation
                AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                        new MessageAllianceInvitationCallback(id, messagesController.callback))
                        .openAllianceInvitation(id);
                break;
            case 102: // warDeclaration
                AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                        new FreeWarCallback(messagesController.callback))
                        .loadFreeWar(id);
                break;
            case 104: //mailChangeStandings
                AsyncServiceFactory.createAsyncService(MessagesSystemAllianceRelationsAsyncService.class,
                        new AllianceRelationsCallback(id, messagesController.callback))
                        .loadAllianceRelations(id);
                break;
            case 112: // alliance election
                // The election is loaded through the controller, using the target id from data,
                // rather than through an async service built here.
                messagesController.loadElection(data.getTargetId());
                break;
            case 113: // polls
            case 115: // polls
                AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class,
                        new GenericResultCallback(messagesController.callback))
                        .loadCurrentPolls();
                break;
            case 124: // allianceArrival
                AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                        new AllianceArmyArrivalCallback(messagesController.callback, from))
                        .openAllianceArmyArrival(id);
                break;
            case 127: // loadWeldaTec
                AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class,
                        new WeldaTecCallback(messagesController.callback))
                        .loadMembers();
                break;
            case 201: // attackReport
            case 202: // defenseReport
                // The report id goes both into the bundle handed to RalleNexCallback and into the
                // request itself.
                Bundle reportBundle = new Bundle();
                reportBundle.putInt("military_report_id", reportId);
                AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class,
                        new RalleNexCallback(category, reportBundle, messagesController.callback))
                        .loadRalleNexResult(reportId);
                break;
            case 220: // inventory
                AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
                        new AsyncServiceCallbackForView(messagesController.callback, InventoryTabsFragment.class))
                        .loadInventory();
                break;
            case 300: //espionage
                // The early return at the top means only dynasty-marriage reports reach this case,
                // so the request always starts here.
                if (hasNestedItems) {
                    AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                            new MessageEspionageCallback(id, messagesController.callback))
                            .loadUnsuccessfulDynastyEspionage(id);
                }
                break;
            case 402:
            case 403: // emperor death
            case 405: // dynasty is dead
                AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
                        new FamilyTreeCallback(messagesController.callback))
                        .loadFamilyTree();
                break;
            case 406: // profile
                // The two profile cases differ in their two leading boolean arguments to
                // ProfileCallback and in the service method they call.
                AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                        new ProfileCallback(messagesController.callback, true, false, isFamilyMember, senderId))
                        .loadProfile(senderId);
                break;
            case 407: // pendingToCourtPerson
                AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                        new ProfileCallback(messagesController.callback, false, true, isFamilyMember, senderId))
                        .loadPendingToCourtPersonProfile(senderId);
                break;
            case 410: // GP pending marriage
                AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
                        new OtherSetsCallback(messagesController.callback))
                        .pendingMarriages();
                break;
            case 450: // army arrives
            case 1402:
                // Codes 450 and 1402 share this request, and the holding name is passed to
                // AllianceDonationCallback.
                AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                        new AllianceDonationCallback(messagesController.callback, data.getHoldingName()))
                        .openArmyArrival(id);
                break;
            case 451: // automobilized army
                AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                        new AutomobilizedArmyCallback(messagesController.callback))
                        .openAutomobilizedArmy(id);
                break;
            case 480: // babysit
                // The babysit request sends the message id together with the target id and state
                // id from data.
                int childId = data.getTargetId();
                int stateId = data.getStateId();
                AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                        new BabysitInvitationCallback(messagesController.callback))
                        .openBabysitInvitation(id, childId, stateId);
                break;
            case 500: // donation
            case 501: // donation
                AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                        new AllianceDonationAsyncCallback(messagesController.callback, from))
                        .openAllianceDonation(id);
                break;
            case 700: // chest
                AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
                        new InventoryChestCallback(messagesController.callback))
                        .loadInventory();
                break;
            case 1101: // taldarelTerminated
                AsyncServiceFactory.createAsyncService(TaldarelAsyncService.class,
                        new TaldarelCallback(messagesController.callback))
                        .capitulateHistoryLoad();
                break;
            case 1109: // realm info
                AsyncServiceFactory.createAsyncService(CalendarService.class,
                        new ForwardingResultCallback(messagesController.callback))
                        .loadRealmInfo();
                break;
            default:
                // Codes without a handler start no request, so the flag is released.
                isOpeningMessage = false;
                break;
        }
    }

    /**
     * The mission icon is chosen by the attack type string ("siege", "pillage", or anything else)
     * and by whether the user attacked. The status text depends on both attacker role and success,
     * but its green or red colour depends on success alone. Time, names and holdings use the
     * read-state colour. The opponent's name goes in the defender slot when the user attacked, and
     * in the attacker slot otherwise.
     */
    public final void bindItemHeader(View view, MessagesSystemCategoryEntity.ItemsItem item) {
        ImageView attackTypeImage = view.findViewById(R.id.attack_type_image);
        switch (item.data.getAttackType()){
            case "siege":
                attackTypeImage.setImageResource(item.data.isAttacker() ? R.drawable.img_missions_5 : R.drawable.img_missions_2);
                break;
            case "pillage":
                attackTypeImage.setImageResource(item.data.isAttacker() ? R.drawable.img_missions_4 : R.drawable.img_missions_1);
                break;
            default:
                attackTypeImage.setImageResource(item.data.isAttacker() ? R.drawable.img_missions_6 : R.drawable.img_missions_3);
                break;
        }

        String status;
        if(item.data.isAttacker()){
            status = getStringRes(item.data.isSuccessful() ? R.string.military_report_battle_result_success :  R.string.attack_failed);
        } else{
            status = getStringRes(item.data.isSuccessful() ? R.string.military_report_battle_result_defence_success : R.string.defence_failed);
        }

        int colorRes = item.data.isSuccessful() ? R.color.TextColorGreen : R.color.TextColorRed;
        int color = ContextCompat.getColor(view.getContext(), colorRes);

        TextView attackStatusTextView = view.findViewById(R.id.attack_status_text_view);
        attackStatusTextView.setText(status);
        attackStatusTextView.setTextColor(color);

        // The colour is reused for the time, both names and both holding labels.
        colorRes = item.isRead ? R.color.TextColorInDefaultBackground : R.color.TextColorWhite;
        color = ContextCompat.getColor(view.getContext(), colorRes);

        TextView timeTextView = view.findViewById(R.id.time_text_view);
        timeTextView.setTextColor(color);
        timeTextView.setText(item.time);

        TextView attackerNameTextView = view.findViewById(R.id.attacker_name_text_view);
        attackerNameTextView.setTextColor(color);

        TextView defenderNameTextView = view.findViewById(R.id.defender_name_text_view);
        defenderNameTextView.setTextColor(color);

        if(item.data.isAttacker()){
            attackerNameTextView.setVisibility(View.GONE);

            defenderNameTextView.setVisibility(View.VISIBLE);
            defenderNameTextView.setText(item.data.getOpponentName());
        } else{
            defenderNameTextView.setVisibility(View.GONE);

            attackerNameTextView.setVisibility(View.VISIBLE);
            attackerNameTextView.setText(item.data.getOpponentName());
        }

        DrawableSizeTextView attackerProvinceTextView = view.findViewById(R.id.attacker_province_text_view);
        setHoldingText(item.data.attackerHolding, attackerProvinceTextView, color);

        DrawableSizeTextView defenderProvinceTextView = view.findViewById(R.id.defender_province_text_view);
        setHoldingText(item.data.defenderHolding, defenderProvinceTextView, color);
    }

    /**
     * Holding types 8, 7 and 12 hide the label. Other types show an icon and the holding number,
     * except type 22, which looks up a string named from the number. For example, number 3 gives
     * "str_alliance_castle_short_3". getIdentifier returns 0 when no such string exists, and
     * getString(0) then throws Resources.NotFoundException, so each number that can arrive needs a
     * matching string.
     */
    public final void setHoldingText(MessagesSystemCategoryEntity.ItemsItem.Data.Holding toHolding, DrawableSizeTextView textView, int color){
        textView.setTextColor(color);

        int type = toHolding.type;
        if (type != 8 &&
                type != 7 &&
                type != 12) {
            textView.setVisibility(View.VISIBLE);

            // Type 10 uses the resource-deposit pictogram instead of
            // IconResources.getTopBarIcon.
            int drawableResId = type == 10 ?
                    R.drawable.img_pictogram_topbar_resource_deposit :
                    IconResources.getTopBarIcon(type);

            textView.setLeftDrawable(drawableResId);

            String holdingName = Integer.toString(toHolding.number);

            if(type == 22){
                String allianceCastleStringId = LocaleManager.formatLocalized
                        ("str_alliance_castle_short_%1$d", toHolding.number);
                int resourceId = getResources().getIdentifier(allianceCastleStringId, "string",
                        getActivity().getPackageName());
                holdingName = getResources().getString(resourceId);
            }

            textView.setText(holdingName);
        } else{
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Forces the view visible and shows the stat formatted by NumberUtils.wholeFormat.
     */
    public static void setStatText(int viewId, long stat, View view) {
        TextView textView = (TextView) view.findViewById(viewId);
        textView.setVisibility(View.VISIBLE);
        String concatenatedStatistic = NumberUtils.wholeFormat.format(stat);
        textView.setText(concatenatedStatistic);
    }

    /**
     * Shown by onItemClicked for code 128 instead of opening a screen.
     */
    public void showRefuseInfo() {
        showNotice(getStringRes(
                R.string.system_message_alliance_refuse_info));
    }

    /**
     * Shown by onItemClicked for code 126 instead of opening a screen.
     */
    public void showApplicationInfo() {
        showNotice(getStringRes(
                R.string.system_message_alliance_application_info));
    }
}
