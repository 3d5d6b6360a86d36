/*
 * Shows the end-of-realm alliance ranking: a list of alliances with rank, name, influence
 * percentage and castle count, plus a diamonds total, an info message, some bottom-menu buttons
 * and an unread-messages badge. onChildLayoutReady finds the views, adds a header row to the list
 * and attaches the adapter. applyParams then asks the controller to load data for the current
 * realm. onRefreshUi copies the loaded model into the views. A row tap or a bottom-menu code hands
 * navigation to the controller, and results come back through onResult, which can open a ranking
 * alliances dialog.
 */
package app.login;

import app.util.BundleFactory;
import app.flow.NavigationPresenter;
import app.flow.ProfileCallback;
import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.push.PushTokenManager;
import app.ranking.callbacks.RankingBase;
import app.ui.adapter.ViewHolderArrayAdapter;
import app.dialogs.BaseLoadingDialog;
import ranking.RankingAlliancesDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

@ViewForked(ZalbeTecView.class)
public class ZalbeTecFragment3 extends VillageBaseFragment<ZalbeTecEntity, NavigationPresenter> implements AdapterView.OnItemClickListener, HoldingsController.HoldingsResultListener {

    public AllianceAdapter adapter;
    public TextView controlTabView;
    public TextView diamondsView;
    public TextView rankingInfoView;
    public TextView allyTabView;
    public TextView castlesTabView;

    /**
     * Binds one alliance per row. The row id it reports comes from the alliance id, which is what
     * onItemClick receives and uses to decide whether to open an alliance.
     */
    public final class AllianceAdapter extends ViewHolderArrayAdapter {

        public AllianceAdapter(FragmentActivity activity) {
            super(activity, null);
        }

        @Override
        public final int getItemLayout(int dunno) {
            return R.layout.end_realm_list_item;
        }

        @Override
        public final void bindView(View view, Object item, int position, int realPosition, ViewGroup parent) {
            ZalbeTecEntity.AllianceItem allianceItem = (ZalbeTecEntity.AllianceItem) item;
            final View item_view = ViewUtils2.findChildCached(R.id.end_realm_item_root, view);
            // Alternates row backgrounds: positions 0, 2, 4 get the gold tint. Odd rows set
            // resource 0, which removes the background, so a recycled view that was gold does not
            // stay gold.
            if (realPosition % 2 == 0) {
                item_view.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                item_view.setBackgroundResource(0);
            }
            // Rank is shown 1-based, e.g. realPosition 0 displays "1".
            CharSequence text = String.valueOf(realPosition + 1);
            final TextView n_text_view = (TextView) ViewUtils2.findChildCached(R.id.end_realm_n, view);
            n_text_view.setText(text);
            text = allianceItem.name;
            TextView ally_text_view = (TextView) ViewUtils2.findChildCached(R.id.end_realm_ally, view);
            ally_text_view.setText(text);
            ally_text_view.setTextColor(ContextCompat.getColor(ZalbeTecFragment3.this.getActivity(), R.color.ClickableAllianceColor));
            text = allianceItem.getInfluence();
            TextView control_text_view = (TextView) ViewUtils2.findChildCached(R.id.end_realm_control, view);
            // The influence string gets a percent sign appended, e.g. "42" becomes "42%".
            control_text_view.setText(text + "%");
            Integer castles = allianceItem.getCastleCount();
            text = NumberUtils.wholeFormat.format(castles);
            TextView castles_text_view = (TextView) ViewUtils2.findChildCached(R.id.end_realm_castles, view);
            castles_text_view.setText(text);
        }

        @Override
        public final long getItemId(int position) {
            ZalbeTecEntity.AllianceItem alliance = (ZalbeTecEntity.AllianceItem) getItem(position);
            return Long.valueOf(alliance.getId());
        }

    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        diamondsView = (TextView) view.findViewById(R.id.realm_over_diamonds_amount);
        rankingInfoView = (TextView) view.findViewById(R.id.realm_over_ranking_info_msg);
        IOListView lv = (IOListView) view.findViewById(R.id.realm_over_ranking);
        lv.setOnItemClickListener(this);
        LayoutInflater inflater = getLayoutInflater();
        // The header is inflated without a parent. Its three tab labels are kept in fields so
        // onLocaleChanged can retitle them later.
        final View headerView = inflater.inflate(R.layout.end_realm_listview_header, null, false);
        allyTabView = (TextView) headerView.findViewById(R.id.tab_ally);
        controlTabView = (TextView) headerView.findViewById(R.id.tab_control);
        castlesTabView = (TextView) headerView.findViewById(R.id.tab_castles);
        // The header is added before setAdapter, since ListView on older Android levels accepts
        // header views only before an adapter is set. Because of the header, the list wraps the
        // adapter, and the header row reports id -1 on click.
        lv.addHeaderView(headerView);
        adapter = new AllianceAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setDivider(null);
        addMenuItems(bottomMenu, clickListener, true);
        controller.updateListener = this;
        // Push setup runs only when the params carry "send_register_and_device" and the push
        // preference is not turned off. A missing preference counts as enabled.
        if (params != null) {
            if (params.containsKey("send_register_and_device")
                    && PreferenceHelper.getBoolean("is_push_Notification_enabled", true)) {
                PushTokenManager.checkPlayServices(getActivity());
            }
        }
        resetBackgroundPadding();
    }

    @Override
    public final void onRefreshUi() {
        // Set before super.onRefreshUi(), so the base refresh already sees the new user status.
        UserSingleton.getInstance().userStatus = model.getUserStatus();
        super.onRefreshUi();
        diamondsView.setText(NumberUtils.wholeFormat.format(model.getAvailableDiamonds()));
        // Tablets also pass the diamond count to setDiamondCount, in addition to the text view
        // above.
        if (DisplayUtils.isTablet(getActivity())) {
            setDiamondCount(model.getAvailableDiamonds());
        }
        final String rankingInfoMsg = model.getMessage();
        // A null message leaves whatever text the info view already had.
        if (rankingInfoMsg != null) {
            rankingInfoView.setText(rankingInfoMsg);
        }
        adapter.setItems(model.getAlliances());
        if (model.isCastlesButtonVisible()) {
            castlesButton.setVisibility(View.VISIBLE);
        } else {
            castlesButton.setVisibility(View.GONE);
        }
        if (model.isHasChangeRealm()) {
            changeRealmButton.setVisibility(View.VISIBLE);
        } else {
            changeRealmButton.setVisibility(View.GONE);
        }
        int messagesCount = model.getUnreadMessagesCount();
        // Any positive count is shown, e.g. 3 displays "3". Zero or less makes the badge
        // INVISIBLE, which keeps its space in the layout.
        if (messagesCount > 0) {
            messagesBadge.setText(String.valueOf(messagesCount));
            messagesBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.view_realm_over;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is the alliance id from getItemId. The header row reports -1, so it fails the
        // positive check and a header tap does nothing.
        int allianceId = (int) id;
        if (allianceId > 0) {
            // The layout is disabled while the alliance loads, and onResult calls enableLayout
            // again.
            disableLayout();
            controller.openAlliance(allianceId);
        }
    }

    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        // The realm comes from the app-wide realmId, not from the params bundle.
        int realmId = PelriRelV6App.realmId;
        controller.loadZalbeTec(realmId);

    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.end_realm);
    }

    // viewId is the bottom menu item code
    @Override
    public final void onMenuItemClicked(int viewId) {
        // Each matched code starts a controller action and returns at once. Only unmatched codes
        // reach enableViewRoot here.
        switch (viewId) {
            case 6: {
                Bundle bundle = BundleFactory.withBoolean("from_end_realm_view", true);
                controller.loadInfluenceCastles(bundle);
                return;
            }
            case 10:
                // scanObbFiles runs first, and the current params and supportedViews are then
                // passed along to the controller.
                scanObbFiles();
                controller.loadZendaZo(params, supportedViews);
                return;
            case 8:
                controller.loadSettings();
                return;
            case 7: {
                // The profile is loaded through a profile service with its own ProfileCallback
                // wrapping the controller's callback, rather than through a controller method.
                ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                        new ProfileCallback(controller.callback));
                profileAsyncService.loadMyProfile();
                return;
            }
            case 9:
                controller.loadMessages();
                return;
            case 12:
                controller.loadHelp();
                return;
            case 13:
                controller.openRankingHome();
                return;
            case 11:
                logoutAndRestart(false);
                return;
            case 16:
                controller.loadCalendar();
                return;
            default:
                enableViewRoot();
                break;

        }
    }

    @Override
    public final void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);

        // The tab labels exist only after onChildLayoutReady has inflated the header. A locale
        // change before that finds them null and skips them.
        if (allyTabView != null) {
            allyTabView.setText(getStringRes(R.string.alliance));
        }
        if (controlTabView != null) {
            controlTabView.setText(getStringRes(R.string.end_realm_controlled));
        }
        if (castlesTabView != null) {
            castlesTabView.setText(getStringRes(R.string.end_realm_castles));
        }
    }

    @Override
    public final void onResult(Bundle inputData, Object result) {
        // The layout is re-enabled first, matching the disableLayout call in onItemClick, so the
        // screen is usable whether the result succeeded or failed.
        enableLayout();
        BaseEntity entity = (BaseEntity) result;
        showModelMessages(entity);
        // On an error entity the view root is re-enabled and nothing else happens. Entities other
        // than RankingAlliancesDialogEntity likewise end after their messages are shown.
        if (AbstractView.hasErrorMessage(entity)) {
            enableViewRoot();
            return;
        }
        if (result instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity rankingAlliancesEntity = (RankingAlliancesDialogEntity) result;
            // A presenter is built for the dialog class and gets the host activity as its
            // callback, so the activity must implement Presenter.PresenterCallback.
            BasePresenter presenter = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
            presenter.callback = (Presenter.PresenterCallback) getActivity();
            BaseLoadingDialog dialog = DialogFactory.createDialog(RankingAlliancesDialog.class,
                    rankingAlliancesEntity, presenter, inputData, null);
            // A DialogCloseListener is attached so this fragment is involved when the dialog is
            // dismissed. The dialog is shown under the "playerDialog" tag.
            DialogCloseListener listener = new DialogCloseListener(this);
            dialog.addDismissListener(listener);
            dialog.show(getFragmentManager(), "playerDialog");

        }

    }
}
