/*
 * Shows a map dialog for another player's holding: coordinates, distance, alliance, owner, points
 * and an optional special resource, plus a list of action buttons. initViews copies x, y,
 * holdingId and holdingType from the arguments into fields that onClick later uses. getButtons2
 * stores availableActions from the data and then runs six add hooks; here only the message hook
 * adds a button, and the others are left to subclasses. onClick maps each view id to an async
 * service call routed to the config's callback and dismisses the dialog after every id it handles.
 */
package map.allyenemy.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding.AllyEnemyService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import app.alvira.AllianceInviteCallback;
import app.alvira.WeldaTecCallback;
import app.alvira.AttackCallback;
import app.alvira.ControllerHolder;
import app.alvira.EspionageCallback;
import app.alvira.PrivateConversationCallback;
import app.alvira.SetStandingCallback;
import app.alvira.SimpleResultCallback;
import app.alvira.UserProfileCallback;
import app.dialogs.GlobalMapDialog;
import app.mvc.model.BasePresenter;

public class AllyEnemyHoldingDialog extends GlobalMapDialog<AllyEnemyHoldingsEntity, ControllerHolder> {
    
    /**
     * The four location fields are filled in initViews and read again in onClick.
     */
    public int mapX;
    public int mapY;
    public String holdingId;
    public int holdingType;
    /**
     * Stays null until getButtons2 finds actions in the data, which is why the subclass hooks
     * check for null.
     */
    public AllyEnemyHoldingsEntity.AvailableActions availableActions;
    
    @Override
    public final Bundle buildArguments() {
        return android.support.v4.media.ListItemsAndBundles.intAndStringBundle(R.layout.view_map_ally_enemy_holding, "title_txt", "",
                "layout_r_id_scrollable");
    }
    
    @Override
    public final void initViews(View v) {
        // The data is checked before the arguments are read, so a success-only answer closes the
        // dialog without touching any view.
        adjustPadding();
        if (data.getSuccess()) {
            dismiss();
            return;
        }
        // If a key is missing, Bundle.getInt gives 0 and getString gives null, so those defaults
        // flow into the attack and spy requests.
        Bundle arguments = getArguments();
        mapX = arguments.getInt("x");
        mapY = arguments.getInt("y");
        holdingId = arguments.getString("holdingId");
        holdingType = arguments.getInt("holdingType");
        
        setTitle(data.getHoldingName());
        ((TextView) v.findViewById(R.id.x)).setText(String.valueOf(mapX));
        ((TextView) v.findViewById(R.id.y)).setText(String.valueOf(mapY));
        ((TextView) v.findViewById(R.id.tvDistance)).setText(String.valueOf(data.getDistance()));
    
        String allianceName = data.getAllianceName();
        TextView tvAlliance = ((TextView) v.findViewById(R.id.tvAlliance));
        // A null or empty alliance name shows the placeholder text and leaves the view
        // unclickable.
        if (allianceName != null && allianceName.length() != 0) {
            tvAlliance.setText(allianceName);
            // Changing the id to 21 makes a tap on the alliance name reach the alliance case in
            // onClick. It also means findViewById with R.id.tvAlliance no longer finds this view.
            tvAlliance.setId(21);
            ViewUtils.setClickableStyle(getActivity(), tvAlliance, this, false);
        }
        else {
            tvAlliance.setText(getString(R.string.map_missing_alliance_name));
        }
    
        String userName = data.getUserName();
        TextView tvUserName = ((TextView) v.findViewById(R.id.tvName));
        if (userName != null && userName.length() != 0) {
            tvUserName.setText(userName);
            // Id 22 makes a tap on the owner's name reach the profile case in onClick.
            tvUserName.setId(22);
            ViewUtils.setClickableStyle(getActivity(), tvUserName, this, true);
        }
        else {
            tvUserName.setText(getString(R.string.map_missing_alliance_name));
        }
    
        Integer points = data.getPoints();
        String formattedValue = NumberUtils.wholeFormat.format(points);
        ((TextView) v.findViewById(R.id.points_txt)).setText(formattedValue);
        
        TextView nameTextView = v.findViewById(R.id.dialog_special_resource_name);
        TextView bonusTextView = v.findViewById(R.id.dialog_special_resource_bonus);
        // Without a special resource, both texts are set to GONE and no image is shown.
        if (data.getSpecialResource() != null) {
            AllyEnemyHoldingsEntity.SpecialResource specialResource = data.getSpecialResource();
            nameTextView.setText(specialResource.getName());
            bonusTextView.setText(specialResource.getDescription());
            nameTextView.setVisibility(View.VISIBLE);
            bonusTextView.setVisibility(View.VISIBLE);
            showSpecialResourceImage(specialResource.specialResourceNameId);
        } else {
            nameTextView.setVisibility(View.GONE);
            bonusTextView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // The user and alliance ids are read before the switch, for every click, including ids
        // that fall to the default case.
        int id = v.getId();
        int userId = data.getUserId();
        int allianceId = data.getAllianceId();
        switch (id) {
            case 18: {
                BasePresenter presenter = config;
                String targetId = holdingId;
                int type = holdingType;
                Bundle bundle = new Bundle();
                bundle.putString("attack_target_id", targetId);
                bundle.putInt("attack_type", type);
                // The holding type is added under a second key only for types 3, 4 and 5. Type 4
                // sets both attack_type and attack_holding_type to 4, while type 1 sets only
                // attack_type.
                if (type == 3 || type == 5 || type == 4) {
                    bundle.putInt("attack_holding_type", type);
                }
                bundle.putBoolean("attack_from_global_map", true);
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                        new AttackCallback(bundle, presenter.callback)).load();
                dismiss();
                break;
            }
            case 20:
                // From a special settlement type, spying is allowed only on holding types 21 and
                // 22. Any other target shows an error dialog, and the dialog is dismissed in both
                // cases.
                if (PelriRelV6App.isSpecialSettlementType(PelriRelV6App.currentVillageType)
                   && holdingType != 22
                   && holdingType != 21) {
                    DialogFactory.createErrorDialog(R.string.spy_wrong_province_context_message)
                            .show(getFragmentManager(), "error_dialog");
                }
                else {
                    int holdingNumber = NameLookups.holdingIdToInt(holdingId);
                    String recipient = data.getUserName();
                    BasePresenter presenter = config;
                    int type = holdingType;
                    int x = mapX;
                    int y = mapY;
                    Bundle bundle = new Bundle();
                    bundle.putInt("holdingType", type);
                    bundle.putString("userName", recipient);
                    bundle.putBoolean("attack_from_global_map", true);
                    SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(
                            SendSpiesAsyncService.class, new EspionageCallback(bundle, presenter.callback));
                    // The spy request depends on the kind of holding being targeted
                    if (type == 1 || type == 2) {
                        // Types 1 and 2 are spied on by user id alone, while types 7, 21 and 22
                        // use the holding number and map coordinates.
                        service.loadSendSpies(userId);
                    } else if (type == 7) {
                        service.loadSendSpiesNPC(holdingNumber, x, y);
                    } else if (type == 21) {
                        service.loadSendSpiesRallyPoint(holdingNumber, x, y);
                    } else if (type == 22) {
                        service.loadSendSpiesCastle(holdingNumber, x, y);
                    } else {
                        // Every other type sends both the owner's user id and the holding number.
                        service.loadSendSpies(userId, holdingNumber);
                    }
                }
                dismiss();
                break;
            case 23: {
                String recipient = data.getUserName();
                BasePresenter presenter = config;
                // Opens the private message thread with the owner's user id, passing 1 as the
                // second argument.
                AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
                        new PrivateConversationCallback(userId, recipient, presenter.callback))
                        .openPrivateMessageThread(userId, 1);
                dismiss();
                break;
            }
            case 15: {
                ControllerHolder holder = config;
                // The bookmark goes through the terrain service, and its SimpleResultCallback
                // reports to the holder's callback.
                AsyncServiceFactory.getTerrainService(new SimpleResultCallback(holder, holder.callback))
                        .addBookmark(holdingId, mapX, mapY);
                dismiss();
                break;
            }
            case 21: {
                BasePresenter presenter = config;
                // Reached by tapping the alliance name; it calls loadMembers with the owner's
                // alliance id.
                AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class,
                        new WeldaTecCallback(allianceId, presenter.callback)).loadMembers(allianceId);
                dismiss();
                break;
            }
            case 22: {
                String profileName = data.getUserName();
                BasePresenter presenter = config;
                // Reached by tapping the owner's name; it loads that user's profile by id.
                AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                        new UserProfileCallback(userId, profileName, presenter.callback)).loadOtherProfile(userId);
                dismiss();
                break;
            }
            case 28: {
                BasePresenter presenter = config;
                AsyncServiceFactory.createAsyncService(SetStandingAsyncService.class,
                        new SetStandingCallback(presenter.callback)).load(allianceId);
                dismiss();
                break;
            }
            case 29: {
                ControllerHolder holder = config;
                int invitedUserId = data.getUserId();
                // Reads the user id again from data, the same value as userId above.
                AsyncServiceFactory.createAsyncService(AllyEnemyService.class,
                        new AllianceInviteCallback(holder, holder.callback)).sendInvitation(invitedUserId);
                dismiss();
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public final List<GlobalMapButton> getButtons2() {
        // If the data has no actions, the previous availableActions is kept, and on a first call
        // it stays null. The order of the hook calls sets the order of the buttons in the returned
        // list.
        if (data.getAvailableActions() != null) {
            availableActions = data.getAvailableActions();
        }
        ArrayList<GlobalMapButton> btns2 = new ArrayList<>();
        addAttackButton(btns2);
        addSpyButton(btns2);
        addMessageButton(btns2);
        addBookmarkButton(btns2);
        addInviteButton(btns2);
        addDiplomacyButton(btns2);
        return btns2;
    }
    
    /**
     * Empty in this class, so the attack, spy, bookmark, invite and diplomacy buttons appear only
     * when a subclass adds them.
     */
    public void addAttackButton(ArrayList<GlobalMapButton> btns2) {}
    
    public void addSpyButton(ArrayList<GlobalMapButton> btns2) {}
    
    public void addBookmarkButton(ArrayList<GlobalMapButton> btns2) {}
    
    public void addInviteButton(ArrayList<GlobalMapButton> btns2) {}
    
    /**
     * The base class adds the message button with id 23 unconditionally.
     */
    public void addMessageButton(ArrayList<GlobalMapButton> btns2) {
        btns2.add(new GlobalMapButton(getActivity(), getString(R.string.dialog_send_message), this, 23));
    }
    
    public void addDiplomacyButton(ArrayList<GlobalMapButton> btns2) {}
}
