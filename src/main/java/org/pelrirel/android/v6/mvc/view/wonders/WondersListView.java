/*
 * Lists all wonders, each with a picture and a badge showing current maximum and own level, plus a
 * rules button that opens a message dialog with the wonders rules text. Rows come from the wonders
 * array of the WondersListEntity through loadItems and bindItemView, and a tapped row asks the
 * WondersListController to open that wonder by its id.
 */
package org.pelrirel.android.v6.mvc.view.wonders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.wonders.WondersListController;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;

public class WondersListView extends BaseListFragment {

    public WondersListView() {
        // Set in the constructor so the footer layout is chosen before any layout callback runs.
        baseFooterLayout = R.layout.footer_wonders_rules;
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        clearDivider();
        Button rules = (Button) view.findViewById(R.id.wonders_rules);
        rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserAction();
                // Each tap builds a new dialog with no dialog type, the rules title and the
                // wonders rules text, and shows it under the tag "rules_text".
                DialogFactory.createResMessageDialog(DialogScreen.DialogType.NONE, R.string.rules,
                        R.string.wonders_rules_text).show(getFragmentManager(), "rules_text");
            }
        });
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_wonders;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.wonders_title);
    }

    @Override
    public Object[] loadItems() {
        WondersListEntity listEntity = (WondersListEntity) model;
        return listEntity.wonders;
    }

    @Override
    public void bindItemView(View view, int position, Object item) {
        WondersListEntity.WondersItem wondersItem = (WondersListEntity.WondersItem) item;

        String title = wondersItem.name;
        ((TextView) view.findViewById(R.id.list_item_text)).setText(title);

        ((ImageView) view.findViewById(R.id.list_item_img)).setBackgroundResource(IconResources.getWonderPictureIcon(
                wondersItem.id, 1
        ));

        TextView upperLevel = ((TextView) view.findViewById(R.id.list_item_upper_level));
        upperLevel.setText(LanguageUtils.formatText("%d", wondersItem.currentMaxLevel));

        TextView downLevel = ((TextView) view.findViewById(R.id.list_item_down_level));
        downLevel.setText(LanguageUtils.formatText("%d", wondersItem.ownLevel));
        RelativeLayout levelsLayout = (RelativeLayout) view.findViewById(R.id.list_item_wonder_levels);
        // The badge background follows stateImage, and stateImage 4 hides the upper number, the
        // same rule WonderDetailView applies.
        int stateImage = wondersItem.stateImage;
        levelsLayout.setBackgroundResource(IconResources.getWonderLevelIcon(stateImage));

        if (stateImage == 4) {
            upperLevel.setVisibility(View.GONE);
        } else {
            upperLevel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClicked(View view, int position, Object item) {
        WondersListEntity.WondersItem wonder = (WondersListEntity.WondersItem) item;
        // The base handling runs first with the cast item, then the controller opens the wonder by
        // its id.
        super.onItemClicked(view, position, wonder);
        ((WondersListController) controller).openWonder(wonder.id);
    }
}
