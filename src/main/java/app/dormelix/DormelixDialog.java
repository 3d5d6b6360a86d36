/*
 * onCreate reads the target coordinates and holding id from the fragment arguments and creates the
 * empty button list. Subclasses then fill that list through getButtons2. initViews writes the
 * coordinate, distance and points rows and shows the player and alliance rows only for non-null
 * names. It gives those rows fixed ids so their clicks land in the same onClick as the buttons.
 * Each onClick case starts an async service whose callback forwards results to config.callback.
 */
package app.dormelix;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import app.dialogs.GlobalMapDialog;

import galdavex.WeldaTecCallback;
import galdavex.AttackCallback;
import galdavex.ForwardCallback;
import galdavex.PrivateConversationCallback;
import galdavex.SendSpiesCallback;
import galdavex.TitledUserCallback;
import galdavex.DormelixCallbackController;
import galdavex.DormelixTributeBundleCallback;

/**
 * Base for dormelix popups. Subclasses supply the data and add buttons with addButton. onClick
 * dispatches on the view id, which is either a button id or an id set on the name rows.
 */
public abstract class DormelixDialog<E extends Serializable> 
            extends GlobalMapDialog<E, DormelixCallbackController> {

    /**
     * Map coordinates taken from the x and y arguments in onCreate; missing keys read as 0.
     */
    public int  targetX;
    public int  targetY;
    /**
     * Target id for the take-away attack, read from the holdingId argument.
     */
    public String holdingId;

    /**
     * Created empty in onCreate, so addButton works only after onCreate has run.
     */
    public ArrayList<GlobalMapButton> globalMapButtons;
    /**
     * Kept so onClick can read holdingId, and so the go-there case can add dormelixId to the same
     * bundle.
     */
    public Bundle arguments;

    public abstract int getDormelixId();
    public abstract int getDistance();
    public abstract int getAllianceId();
    public abstract String getAllianceName();
    public abstract int getPlayerId();
    public abstract String getPlayerName();
    public abstract String getHoldingName();
    public abstract int getAlliancePoints();

    /**
     * Lowercases with the locale of the app's language, so casing follows that language's rules;
     * MyDormelixDialog overrides this to keep the name unchanged.
     */
    public String getSearchName() {
        Locale locale = new Locale(PelriRelV6App.language);
        return getHoldingName().toLowerCase(locale);
    }

    @Override
    public void initViews(View view) {
        adjustPadding();

        TextView xView = view.findViewById(R.id.dormelix_x);
        DecimalFormat wholeFormat = NumberUtils.wholeFormat;
        xView.setText(wholeFormat.format(Integer.valueOf(targetX)));
        TextView yView = view.findViewById(R.id.dormelix_y);
        yView.setText(wholeFormat.format(Integer.valueOf(targetY)));

        TextView distanceView = view.findViewById(R.id.dormelix_distance);
        distanceView.setText(wholeFormat.format(Integer.valueOf(getDistance())));

        // The player and alliance rows stay hidden unless the subclass returns a name.
        // component_divider is shown as soon as any of the three optional rows appears.
        if (getPlayerName() != null) {
            view.findViewById(R.id.component_divider).setVisibility(View.VISIBLE);
            view.findViewById(R.id.dormelix_user_name_layout).setVisibility(View.VISIBLE);
            
            String playerName = getPlayerName();
            TextView nameView = rootLayout.findViewById(R.id.tvName);
            nameView.setText(playerName);
            // The view's id is replaced with 22 so a click on the name reaches onClick as the
            // player case; the alliance row below gets 21 in the same way.
            nameView.setId(22);
            ViewUtils.setClickableStyle(getActivity(), nameView, this, true);
        }

        if (getAllianceName() != null) {
            view.findViewById(R.id.component_divider).setVisibility(View.VISIBLE);
            view.findViewById(R.id.dormelix_alliance_layout).setVisibility(View.VISIBLE);
            
            TextView allianceView = view.findViewById(R.id.dormelix_alliance);
            allianceView.setText(getAllianceName());
            allianceView.setId(21);
            
            ViewUtils.setClickableStyle(getActivity(), allianceView, this, false);
        }

        // The alliance points row is shown for every dormelix except the player's own.
        if (!(this instanceof MyDormelixDialog)) {
            view.findViewById(R.id.component_divider).setVisibility(View.VISIBLE);
            view.findViewById(R.id.dormelix_alliance_points_layout).setVisibility(View.VISIBLE);
            
            TextView alliancePointsView = view.findViewById(R.id.dormelix_alliance_points);
            alliancePointsView.setText(wholeFormat.format(Integer.valueOf(getAlliancePoints())));
        }

        // The title passed in buildArguments is empty; the visible title is set here from
        // getSearchName.
        setTitle(getSearchName());
    }

    @Override
    public final Bundle buildArguments() {
        Bundle args = new Bundle();
        
        args.putInt("layout_r_id", R.layout.dialog_dormelix);
        args.putString("title_txt", "");
        
        return args;
    }

    @Override
    public List<GlobalMapButton> getButtons2() {
        return this.globalMapButtons;
    }

    /**
     * Each button gets this dialog as its click listener together with the given id, so a tap
     * arrives in onClick under that id.
     */
    public final void addButton(int id, String title) {
        GlobalMapButton button = new GlobalMapButton(getActivity(), title, DormelixDialog.this, id);
        globalMapButtons.add(button);
    }

    @Override
    public final void onClick(View view) {
        // The base handler runs first for every click. Ids not listed in the switch do nothing
        // more here.
        super.onClick(view);
        int item = view.getId();
        switch (item) {
            case 15: // BOOKMARK
                String id = arguments.getString("holdingId");
                AsyncServiceFactory.getTerrainService(new ForwardCallback(config, config.callback))
                        .addBookmark(id, targetX, targetY);
                // Only this case and case 19 dismiss the dialog; the other cases leave it open
                // while their requests run.
                dismiss();
                break;
            case 19: // GO THERE (dormelix tribute)
                // The dormelix id is written into the dialog's own arguments bundle, and that bundle
                // is passed to the tribute callback.
                arguments.putInt("dormelixId", getDormelixId());
                DormelixTributeAsyncService tributeService = AsyncServiceFactory
                        .createAsyncService(DormelixTributeAsyncService.class,
                                new DormelixTributeBundleCallback(arguments, config.callback));
                tributeService.load(getDormelixId());
                dismiss();
                break;
            case 20: // SPY
                int playerId = getPlayerId();
                int dormelixId = getDormelixId();
                Bundle spyData = new Bundle();
                // The same holding type 6 is sent in the take-away bundle of case 25.
                spyData.putInt("holdingType", 6);
                AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                        new SendSpiesCallback(spyData, config.callback)).loadSendSpies(playerId, dormelixId);
                break;
            case 21: // ALLIANCE
                WeldaTecAsyncService allianceService = AsyncServiceFactory
                            .createAsyncService(WeldaTecAsyncService.class, 
                                    new WeldaTecCallback(getAllianceId(), config.callback));
                allianceService.loadMembers(getAllianceId());
                break;
            case 22: // PLAYER NAME
                ProfileAsyncService profileService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, 
                        new TitledUserCallback(getPlayerId(), getPlayerName(), config.callback));
                profileService.loadOtherProfile(getPlayerId());
                break;
            case 23: // SEND MESSAGE
                MessagesPrivateAsyncService messagesPrivateAsyncService = 
                        AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, 
                                new PrivateConversationCallback(getPlayerId(), getPlayerName(), config.callback));
                
                messagesPrivateAsyncService.openPrivateMessageThread(getPlayerId(), 1);
                break;
            case 25: // ENEMY TAKE AWAY
                Bundle annexData = new Bundle();
                // The attack target is holdingId from the arguments, not getDormelixId.
                annexData.putString("attack_target_id", holdingId);
                annexData.putInt("attack_holding_type", 6);
                annexData.putBoolean("attack_from_global_map", true);
                annexData.putBoolean("turn_into_dormelix_attack_annex", true);
                annexData.putInt("attack_type", 3);
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                    new AttackCallback(annexData, config.callback)).load();
                break;
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalMapButtons = new ArrayList<>();
        // getArguments must return a bundle here, or the reads below fail.
        arguments = getArguments();
        targetX = arguments.getInt("x");
        targetY = arguments.getInt("y");
        holdingId = arguments.getString("holdingId");
        arguments.getString("subId");
    }
}
