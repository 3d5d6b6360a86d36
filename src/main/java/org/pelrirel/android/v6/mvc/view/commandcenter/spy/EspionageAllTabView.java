/*
 * Shows espionage targets in a paged list with a footer holding a search button and a retreat-all
 * button. getItems joins the model's users, independent cities and alliances, then appends the
 * rows from later pages kept in itemsToAdd. When the last row of the current page scrolls into
 * view, the controller is asked for the next page, and updateReceived appends that page and
 * redraws the list. onRefreshUi resets the page counter and clears the appended rows, so a new
 * model starts again at page 0. Retreat-all asks for confirmation first, and each row's spy button
 * carries its item as the view tag.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageAllTabController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageTabItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.UIUtils;

public class EspionageAllTabView extends
        TabListView<EspionageAllTabEntity, EspionageAllTabController, IEspionageTabItem> implements View.OnClickListener,
        GlobalMapController.OnUpdateReceivedListener, AbsListView.OnScrollListener {

    private Button retreatAllButton;
    /**
     * Zero-based index of the last page requested. It is reset in onRefreshUi and incremented
     * before each load request.
     */
    private int currentPage;
    /**
     * Taken from whichever entity was applied last, either the refreshed model or a page just
     * received. While it is true, onScroll requests nothing.
     */
    private boolean isLastPage;
    /**
     * True while the list is in any non-idle scroll state. onScroll is gated on it, so no pages
     * are requested while the list is idle.
     */
    private boolean isScrolling;
    /**
     * Rows from pages after the first. It stays null until the first page update arrives and is
     * emptied, not discarded, on refresh.
     */
    private List<IEspionageTabItem> itemsToAdd;
    /**
     * Must be set through setParent before any update arrives, because updateReceived dereferences
     * it straight away.
     */
    private TabHostView parent;
    private static final int LAYOUT_R_ID = R.layout.component_espionage_tab_list_item;
    /**
     * Page size used in onScroll to find the index of the last row on the current page.
     */
    private static final int ITEMS_IN_PAGE_COUNT = 20;

    /**
     * Registers this view as the scroll listener and as the controller's update listener, so
     * paging and retreat results reach updateReceived.
     */
    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        setOnScrollListener(this);
        controller.setUpdateReceivedListener(this);
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        // The order matters: the counter and last-page flag come back to the first page before the
        // appended rows are cleared, so the next scroll asks for page 1.
        currentPage = 0;
        updateIsLastPage(model);
        if (itemsToAdd != null) {
            itemsToAdd.clear();
        }
        // The footer is hidden for settlement types 21 and 22.
        if (PelriRelV6App.getCurrentSettlementType() == 22
                || PelriRelV6App.getCurrentSettlementType() == 21) {
            hideFooter();
        }
        if (getItems() != null) {
            int length = getItems().length;
        }
    };

    @Override
    protected void prepareItem(View view, int position, IEspionageTabItem item) {

        // Each setter looks up its own child views in the row, so a recycled row is fully
        // overwritten for the new item.
        setName(view, item);
        setPoints(view, item);
        setDistance(view, item);
        setSentSpies(view, item);
        setButton(view, item);

    }

    private void setButton(View view, IEspionageTabItem item) {
        Button spyButt = (Button) view.findViewById(R.id.espionage_spy_btn);
        String spyMissionTxt;
        // Type 3 gets the single-mission label and every other type gets the all-missions label.
        // The tag is reset on every bind, so a recycled button always points at its current item.
        if (item.getType() == 3) {
            spyMissionTxt = getStringRes(R.string.command_center_espionage_spy_mission_button);
            spyButt.setText(spyMissionTxt);
        } else {
            spyMissionTxt = getStringRes(R.string.command_center_espionage_all_spy_missions_button);
            spyButt.setText(spyMissionTxt);
        }
        spyButt.setTag(item);
        spyButt.setOnClickListener(this);
    }

    private void setSentSpies(View view, IEspionageTabItem item) {
        TextView spiesTxtV = (TextView) view.findViewById(R.id.espionage_sent_spies_txt_v);
        int sentSpies = item.getSpyCount();
        UIUtils.setFormattedValue(sentSpies, spiesTxtV);

    }

    private void setDistance(View view, IEspionageTabItem item) {
        TextView distanceTxtV = (TextView) view.findViewById(R.id.espionage_distance_txt_v);
        int distance = item.getDistance();
        UIUtils.setFormattedValue(distance, distanceTxtV);
    }

    private void setPoints(View view, IEspionageTabItem item) {
        ColonTextView labelTxtV = (ColonTextView) view.findViewById(R.id.espionage_points_lbl_txt_v);
        TextView textTxtV = (TextView) view.findViewById(R.id.espionage_points_txt_v);
        // Type 3 rows show a level instead of points.
        if (item.getType() == 3) {
            setNPCLevel(item, labelTxtV, textTxtV);
        } else {
            setPoints(item, labelTxtV, textTxtV);
        }
    }

    private void setPoints(IEspionageTabItem item, ColonTextView labelTxtV, TextView textTxtV) {
        // For type 1 both the points label and value are hidden. Any other type shows its
        // formatted points.
        if (item.getType() != 1) {
            String pointsLblTxt = getStringRes(R.string.command_center_espionage_tab_points_lbl);
            labelTxtV.setText(pointsLblTxt);
            labelTxtV.setVisibility(View.VISIBLE);
            textTxtV.setVisibility(View.VISIBLE);
            int points = item.getPoints();
            UIUtils.setFormattedValue(points, textTxtV);
        } else {
            labelTxtV.setVisibility(View.GONE);
            textTxtV.setVisibility(View.GONE);
        }
    }

    private void setNPCLevel(IEspionageTabItem item, ColonTextView labelTxtV, TextView textTxtV) {
        String levelLblTxt = getStringRes(R.string.command_center_espionage_tab_level_lbl);
        labelTxtV.setText(levelLblTxt);
        labelTxtV.setVisibility(View.VISIBLE);
        textTxtV.setVisibility(View.VISIBLE);
        int level = item.getLevel();
        textTxtV.setText(String.valueOf(level));
    }

    private void setName(View view, IEspionageTabItem item) {
        // The -1 here means no icon. Type 3 and unknown types keep it, so setNameIcon hides the
        // image. Unknown types also get an empty name.
        int drawableId = -1;
        String name = "";
        switch (item.getType()) {
        case 2:
            // Type 2 picks one of two icons depending on the abandoned flag.
            boolean isAbandonedEmpire = item.isAbandonedEmpire();
            if (isAbandonedEmpire) {
                drawableId = R.drawable.img_player_state_7;
            } else {
                drawableId = R.drawable.img_player_state_10;
            }
            name = item.getName();
            break;
        case 1:
            drawableId = R.drawable.img_player_state_9;
            name = item.getName();
            break;
        case 3:
            name = getStringRes(R.string.command_center_espionage_tab_npc_name);
            break;
        default:
            break;
        }
        setNameIcon(view, drawableId);
        TextView nameTxtV = (TextView) view.findViewById(R.id.espionage_name_txt_v);
        nameTxtV.setText(name);
    }

    private void setNameIcon(View view, int drawableId) {
        ImageView nameImageV = (ImageView) view.findViewById(R.id.espionage_icon_name_img_v);
        if (drawableId != -1) {
            nameImageV.setVisibility(View.VISIBLE);
            nameImageV.setImageResource(drawableId);
        } else {
            nameImageV.setVisibility(View.GONE);
        }

    }

    @Override
    protected IEspionageTabItem[] getItems() {
        // Builds a new list on every call, in the fixed order users, cities, alliances, then
        // appended pages. That order sets the row positions that onScroll's page arithmetic counts
        // against.
        List<IEspionageTabItem> items = new LinkedList<IEspionageTabItem>();
        addArrayToList(model.getUsers(), items);
        addArrayToList(model.getIndependentCities(), items);
        addArrayToList(model.getAlliances(), items);
        if (itemsToAdd != null) {
            items.addAll(itemsToAdd);
        }
        return items.toArray(new IEspionageTabItem[items.size()]);
    }

    private void addArrayToList(IEspionageTabItem[] items, List<IEspionageTabItem> itemsList) {
        // A null or empty array adds nothing.
        if (items != null && items.length != 0) {
            for (IEspionageTabItem item : items) {
                itemsList.add(item);
            }
        }
    }

    @Override
    protected String getEmptyListMsg() {
        String msg = getStringRes(R.string.command_center_espionage_tab_empty_list_msg);
        return msg;
    }

    @Override
    protected int getListItemViewLayoutId() {
        return R.layout.component_espionage_tab_list_item;
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.espionage_search_button:
            controller.openPlayersSearch();
            break;
        case R.id.espionage_retreat_all_btn:
            // Only the confirmation is shown here. The retreat itself runs in onDialogPrimary once
            // the user confirms.
            String confirmMsg = getStringRes(R.string.command_center_retreat_all_spies_confirm_msg);
            showConfirmationMessage(confirmMsg);
            break;
        case R.id.espionage_spy_btn:
            IEspionageTabItem item = (IEspionageTabItem) v.getTag();
            // A spy button without an item tag is treated as a programming error, and an
            // IllegalArgumentException is thrown.
            if (item == null) {
                throw new IllegalArgumentException("Tag not set");
            }
            int id = item.getId();
            int type = item.getType();
            controller.openEspionage(id, type);
            break;

        default:
            break;
        }

    }

    @Override
    public void onDialogPrimary(ConfigurableDialog dialogFactory) {
        super.onDialogPrimary(dialogFactory);
        // The button is hidden at once, without waiting for the result. retreatAllButton is
        // assigned in setFooterListeners, so the footer must have been bound by then. The success
        // toast comes later through updateReceived.
        controller.retreatAllSpies();
        retreatAllButton.setVisibility(View.GONE);
    }

    protected int getFooterViewLayoutId() {
        return R.layout.component_espionage_tab_footer;
    }

    @Override
    protected void setFooterListeners(View view) {
        super.setFooterListeners(view);
        Button searchButton = (Button) view.findViewById(R.id.espionage_search_button);
        searchButton.setOnClickListener(this);
        retreatAllButton = (Button) view.findViewById(R.id.espionage_retreat_all_btn);
        retreatAllButton.setOnClickListener(this);
    }

    @Override
    public void refresh(Bundle params) {
        super.refresh(params);
        controller.reloadEspionage();
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle params) {
        // The loading dialog is hidden for every update type, before the update is inspected.
        getParent().hideLoadingDialog();
        if (update instanceof RetreatAllSpiesEntity) {
            RetreatAllSpiesEntity result = (RetreatAllSpiesEntity) update;
            // A failed retreat shows no message here.
            if (result.getSuccess()) {
                showToastRes(R.string.command_center_successful_retreat_all_spies);
            }
        }
        if (update instanceof EspionageAllTabEntity) {
            // Created lazily on the first page received.
            if (itemsToAdd == null) {
                itemsToAdd = new LinkedList<IEspionageTabItem>();
            }
            EspionageAllTabEntity modelToAdd = (EspionageAllTabEntity) update;
            updateIsLastPage(modelToAdd);
            if (modelToAdd.getUsers() != null) {
                addArrayToList(modelToAdd.getUsers(), itemsToAdd);
            }
            if (modelToAdd.getIndependentCities() != null) {
                addArrayToList(modelToAdd.getIndependentCities(), itemsToAdd);
            }
            if (modelToAdd.getAlliances() != null) {
                addArrayToList(modelToAdd.getAlliances(), itemsToAdd);
            }
            // Redraws the list, and getItems then includes the rows just appended.
            refreshListView();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both count as scrolling.
        if (scrollState == SCROLL_STATE_IDLE) {
            isScrolling = false;
        } else {
            isScrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // request the next page once the last item of the current page becomes visible
        if (!isLastPage && isScrolling) {
            // Worked example: with currentPage 0 the page holds 20 rows. If firstVisibleItem is 12
            // and visibleItemCount is 8, bottomIndex is 19, which equals 20 - 1, so page 1 is
            // requested. The threshold then moves to index 39. The check is an exact match, so it
            // fires only on a callback where that exact index is the last visible row.
            int pageItemCounts = (currentPage + 1) * ITEMS_IN_PAGE_COUNT;
            int bottomIndex = firstVisibleItem + (visibleItemCount - 1);
            if (bottomIndex == pageItemCounts - 1) {
                // The pre-increment moves the threshold before the request goes out, so repeated
                // callbacks at the same position do not ask for the same page again.
                controller.loadMoreEspionageItems(++currentPage);
            }
        }

    }

    /**
     * Called with the base model on refresh and with each received page, so the newest source
     * decides whether paging continues.
     */
    private void updateIsLastPage(EspionageAllTabEntity modelToAdd) {
        isLastPage = modelToAdd.getIsLastPage();
    }

    public TabHostView getParent() {
        return parent;
    }

    public void setParent(TabHostView parent) {
        this.parent = parent;
    }

}
