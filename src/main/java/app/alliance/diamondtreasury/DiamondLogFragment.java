/*
 * Shows the alliance diamond treasury log as an endlessly scrolled list of member rows, 20 per
 * page, starting at page 1. loadPage2 asks the treasury actions service for a page. onResult then
 * appends that page's members to items and refreshes, or sets endReached once a page comes back
 * with null or zero members. onRefreshUi instead rebuilds items from the current model, loadItems
 * hands a copy of items to the list, and bindItemView fills each row. When onResult receives a
 * ranking player entity instead, it opens a player dialog.
 */
package app.alliance.diamondtreasury;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.core.CountRows;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import app.chat.ui.RankingPlayersDialog;

import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.EndlessScrollFragment;
import org.pelrirel.android.v6.util.NumberUtils;

import app.alliance.treasury.AllianceDiamondTreasuryController;
import app.alliance.treasury.TreasuryOwnerCallback;
import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.ranking.callbacks.RankingSubcontroller;

public class DiamondLogFragment extends EndlessScrollFragment implements HoldingsController.HoldingsResultListener {
    /**
     * Rows in display order, shared by two writers: onResult appends pages to it, and onRefreshUi
     * replaces every row with the model's members.
     */
    public final LinkedList<AllianceDiamondTreasuryDiamondLogEntity.MembersItem> items = new LinkedList<>();
    /**
     * Set to true once a page arrives with null or zero members, and isLoading2 reports it to the
     * base class. Nothing in this class sets it back to false, so onRefreshUi leaves it as it is.
     */
    public boolean endReached;

    // Gives the player click listener access to this fragment's controller.
    public static Presenter getController(DiamondLogFragment fragment) {
        // The cast assumes the fragment's controller is a Presenter; any other type throws a
        // ClassCastException here.
        return (Presenter) fragment.controller;
    }

    @Override
    public final int getStartPage() {
        return 1;
    }

    @Override
    public final int getVisibleItemCount() {
        return 20;
    }

    @Override
    public final boolean isLoading2() {
        // Returns endReached, so the base scrolling logic sees true only after an empty or
        // member-less page has come back.
        return this.endReached;
    }

    @Override
    public final void loadPage2(int page) {
        AllianceDiamondTreasuryController controller = (AllianceDiamondTreasuryController) this.controller;
        // A new async service is built on every call. Its answer is delivered through a
        // TreasuryOwnerCallback made from the controller and the controller's own callback.
        AllianceDiamondsTreasuryActionsService allianceDiamondsTreasuryActionsService = (AllianceDiamondsTreasuryActionsService) AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new TreasuryOwnerCallback(controller, controller.callback));
        allianceDiamondsTreasuryActionsService.loadDiamondsLog(page);
    }

    @Override
    public final void onResult(Bundle bundle, Object result) {
        // Runs before the type checks, so texts are refreshed for every result, including results
        // of neither handled type.
        onLanguageChanged();
        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity rankingPlayersDialogEntity = (RankingPlayersDialogEntity) result;
            BasePresenter rankingSubcontroller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(RankingPlayersDialog.class);
            // The ranking subcontroller takes the host activity as its callback, so the activity
            // must implement Presenter.PresenterCallback.
            rankingSubcontroller.callback = (Presenter.PresenterCallback) getActivity();
            DialogFactory.createDialog(RankingPlayersDialog.class, rankingPlayersDialogEntity, rankingSubcontroller, bundle, null).show(getFragmentManager(), "playerDialog");
            return;
        }
        if (result instanceof AllianceDiamondTreasuryDiamondLogEntity) {
            AllianceDiamondTreasuryDiamondLogEntity allianceDiamondTreasuryDiamondLogEntity = (AllianceDiamondTreasuryDiamondLogEntity) result;
            showModelMessages(allianceDiamondTreasuryDiamondLogEntity);
            // On an error message the page is dropped, and neither items nor endReached changes.
            if (AbstractView.hasErrorMessage(allianceDiamondTreasuryDiamondLogEntity)) {
                return;
            }
            AllianceDiamondTreasuryDiamondLogEntity.MembersItem[] members = allianceDiamondTreasuryDiamondLogEntity.getMembers();
            // A null or empty member array marks the end of the log. For example, if page 3
            // returns no members, endReached becomes true and items keeps only the rows from pages
            // 1 and 2.
            if (members == null) {
                this.endReached = true;
                return;
            }
            int length = members.length;
            if (length == 0) {
                this.endReached = true;
                return;
            }
            // Each page is appended after the rows already held, in the order the server sent.
            for (int i = 0; i < length; i++) {
                this.items.add(members[i]);
            }
            // Reached only when rows were added, so error results and end-of-list results trigger
            // no refresh.
            refreshData2();
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Endless mode is switched on after the super call. The fragment then registers as the
        // controller's updateListener, which requires the controller to be an
        // AllianceDiamondTreasuryController.
        this.endless = true;
        ((AllianceDiamondTreasuryController) this.controller).updateListener = this;
    }

    @Override
    public final void onRefreshUi() {
        // Clearing first drops rows gathered from earlier pages, so only the model's members
        // remain; a null member array leaves the list empty.
        this.items.clear();
        AllianceDiamondTreasuryDiamondLogEntity.MembersItem[] members = ((AllianceDiamondTreasuryDiamondLogEntity) this.model).getMembers();
        if (members != null) {
            for (AllianceDiamondTreasuryDiamondLogEntity.MembersItem membersItem : members) {
                this.items.add(membersItem);
            }
        }
        // The super call comes after items is rebuilt, so the base refresh works with the new
        // rows.
        super.onRefreshUi();
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_alliance_diamond_treasury_diamond_log;
    }

    @Override
    public final String getEmptyMessage() {
        return getStringRes(R.string.diamond_log_empty_text);
    }

    @Override
    public final Object[] loadItems() {
        LinkedList<AllianceDiamondTreasuryDiamondLogEntity.MembersItem> linkedList = this.items;
        // Returns an array copy, so the array handed out does not change when later pages are
        // appended to items.
        return linkedList.toArray(new AllianceDiamondTreasuryDiamondLogEntity.MembersItem[linkedList.size()]);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.alliance_dimonds_treasury_diamond_log_title);
    }

    @Override
    public final void bindItemView(View view, int position, Object item) {
        int color;
        AllianceDiamondTreasuryDiamondLogEntity.MembersItem membersItem = (AllianceDiamondTreasuryDiamondLogEntity.MembersItem) item;
        TextView textView = (TextView) view.findViewById(R.id.diamond_log_player_name);
        textView.setText(membersItem.getName());
        if (textView.getTag() == null) {
            // The view's original text colors are stored in its tag on its first bind only. A
            // reused row that was recolored for a clickable name can then get them back in the
            // else branch.
            textView.setTag(textView.getTextColors());
        }
        // Positive player ids get underline, link color and a click listener. Zero or negative ids
        // have all three removed, because a reused row may still carry them from an earlier item.
        if (membersItem.getPlayerId() > 0) {
            // underline clickable player names
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView.setTextColor(getResources().getColor(R.color.ClickablePlayerColor));
            textView.setOnClickListener(new OpenPlayerClickListener(this, membersItem));
        } else {
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            textView.setTextColor((ColorStateList) textView.getTag());
            textView.setOnClickListener(null);
            textView.setClickable(false);
        }
        TextView textView2 = (TextView) view.findViewById(R.id.diamond_log_lbl);
        // Type 2 is shown as donated in green, and every other type as drawn in red. The same
        // color is then applied to the count.
        String string = membersItem.getType() == 2 ? getString(R.string.alliance_dimonds_treasury_diamond_log_donated) : getString(R.string.alliance_dimonds_treasury_diamond_log_drawn);
        if (membersItem.getType() == 2) {
            color = R.color.TextColorGreen;
        } else {
            color = R.color.TextColorRed;
        }
        int color2 = getResources().getColor(color);
        textView2.setTextColor(color2);
        textView2.setText(string);
        TextView textView3 = (TextView) view.findViewById(R.id.diamond_log_count);
        textView3.setTextColor(color2);
        Integer count = membersItem.getCount();
        ((TextView) CountRows.showCountAndFind(NumberUtils.wholeFormat, count, textView3, view, R.id.diamond_log_time)).setText(membersItem.getTime());
    }
}
