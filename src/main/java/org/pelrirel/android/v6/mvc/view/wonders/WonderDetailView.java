/*
 * Shows one wonder from a WonderEntity: a header with picture, level badge, owner, description, an
 * activation checkbox and a build or upgrade price, followed by a list of the wonder's owners.
 * onChildLayoutReady looks up the header views and must run before onRefreshUi, which fills them
 * from the model on each refresh. loadItems and bindItemView feed the owners list through
 * BaseListFragment. Taps on the picture, checkbox and button each call onUserAction and then a
 * WonderController method with the wonder's id or map coordinates.
 */
package org.pelrirel.android.v6.mvc.view.wonders;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.wonders.WonderController;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class WonderDetailView extends BaseListFragment {

    private LinearLayout avatarLayout;
    private RelativeLayout levelsLayout;
    private TextView upperLevelText;
    private TextView lowerLevelText;
    private TextView ownerLabel;
    private TextView ownerNameText;
    private TextView descriptionText;
    private LinearLayout checkboxLayout;
    private TextView listTitleText;
    private CheckBox activeCheckBox;
    private View titleSeparator;
    private TextView buildPriceText;
    private Button upgradeButton;

    /**
     * Copied from the wonder on each refresh; together they decide whether the owner label and
     * name are shown.
     */
    private int currentMaxLevel;
    private int ownLevelValue;

    public WonderDetailView() {
        // Set in the constructor so the footer layout is chosen before any layout callback runs.
        baseFooterLayout = R.layout.footer_wonder;
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        avatarLayout = (LinearLayout) view.findViewById(R.id.wonder_avatar_image);
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserAction();
                // The model is read at click time, so the tap uses the coordinates from the latest
                // refresh; they are strings, and Integer.parseInt throws NumberFormatException if
                // one is not a plain integer.
                WonderEntity entity = (WonderEntity) model;
                WonderEntity.Wonder.MapCoordinates mapCoordinates = entity.wonder.mapCoordinates;
                if (mapCoordinates != null) {
                    ((WonderController) controller).openMap(
                            Integer.parseInt(mapCoordinates.x), Integer.parseInt(mapCoordinates.y));
                }
            }
        });
        levelsLayout = (RelativeLayout) view.findViewById(R.id.wonder_levels);
        upperLevelText = (TextView) view.findViewById(R.id.wonder_upper_level);
        lowerLevelText = (TextView) view.findViewById(R.id.wonder_lower_level);
        ownerLabel = (TextView) view.findViewById(R.id.wonder_owner_text);
        ownerNameText = (TextView) view.findViewById(R.id.wonder_owner_name);
        descriptionText = (TextView) view.findViewById(R.id.wonder_description);
        checkboxLayout = (LinearLayout) view.findViewById(R.id.wonder_checkbox_and_text);
        activeCheckBox = (CheckBox) view.findViewById(R.id.wonder_checkbox);
        listTitleText = (TextView) view.findViewById(R.id.wonder_list_title);
        titleSeparator = view.findViewById(R.id.wonder_list_title_separator);
        buildPriceText = (TextView) view.findViewById(R.id.wonder_build_price);
        upgradeButton = (Button) view.findViewById(R.id.wonder_build_upgrade);

        ((TextView) listView.getEmptyView()).setText("");
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        WonderEntity entity = (WonderEntity) model;
        final WonderEntity.Wonder wonder = entity.wonder;

        int avatarIcon = IconResources.getWonderPictureIcon(wonder.id, 2);
        avatarLayout.setBackgroundResource(avatarIcon);

        currentMaxLevel = wonder.currentMaxLevel;
        String upperText = LanguageUtils.formatText("%d", currentMaxLevel);
        upperLevelText.setText(upperText);

        ownLevelValue = wonder.ownLevel;
        String lowerText = LanguageUtils.formatText("%d", ownLevelValue);
        lowerLevelText.setText(lowerText);
        int stateImage = wonder.stateImage;
        int levelsBackground = IconResources.getWonderLevelIcon(stateImage);
        levelsLayout.setBackgroundResource(levelsBackground);

        // A stateImage of 4 hides the upper level number, and the same value also drives the
        // checkbox below.
        if (stateImage == 4) {
            upperLevelText.setVisibility(View.GONE);
        } else {
            upperLevelText.setVisibility(View.VISIBLE);
        }

        viewTitle.setText(wonder.name);
        ownerNameText.setText(wonder.ownerName);
        descriptionText.setText(wonder.description);
        listTitleText.setText(entity.wonderTitle);

        int ownersVisibility = View.VISIBLE;
        // Owner label and name are hidden only when both levels are zero or below; for example a
        // max level of 0 with an own level of 2 still shows them.
        if (currentMaxLevel <= 0 && ownLevelValue <= 0) {
            ownersVisibility = View.GONE;
        }
        ownerLabel.setVisibility(ownersVisibility);
        ownerNameText.setVisibility(ownersVisibility);

        int listVisibility = View.GONE;
        // A null or empty owners array hides the list title and its separator.
        if (entity.wonderOwners != null && entity.wonderOwners.length > 0) {
            listVisibility = View.VISIBLE;
        }
        listTitleText.setVisibility(listVisibility);
        titleSeparator.setVisibility(listVisibility);

        // The listener is removed before setChecked so the programmatic check does not fire
        // activateWonder; it is attached again below only when the checkbox row is visible.
        activeCheckBox.setOnCheckedChangeListener(null);
        if (stateImage == 4) {
            activeCheckBox.setChecked(true);
        } else {
            activeCheckBox.setChecked(false);
        }

        // The row is hidden only when activation is not allowed and stateImage is not 4; with
        // stateImage 4 it stays visible and checked even if canActivateWonder is false.
        if (!entity.canActivateWonder && stateImage != 4) {
            checkboxLayout.setVisibility(View.GONE);
        } else {
            checkboxLayout.setVisibility(View.VISIBLE);
            // Any change of the box, to checked or unchecked, sends the same activateWonder call
            // with the wonder id.
            activeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onUserAction();
                    ((WonderController) controller).activateWonder(wonder.id);
                }
            });
        }

        WonderEntity.Wonder.Resource res = wonder.resource;
        int resId;
        // Resource types 1 to 4 map to the gold, wood, iron and stone icons.
        switch (res.type) {
            case 2:
                resId = R.drawable.img_res_wood;
                break;
            case 3:
                resId = R.drawable.img_res_iron;
                break;
            case 4:
                resId = R.drawable.img_res_stone;
                break;
            case 1:
                resId = R.drawable.img_res_gold;
                break;
            default:
                resId = -1;
                break;
        }
        // In right-to-left layouts the icon goes in the left slot and otherwise in the right slot,
        // so either way it follows the amount in reading order.
        if (LanguageUtils.isRightToLeft()) {
            buildPriceText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        } else {
            buildPriceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
        String buildPrice = NumberFormatter.formatObject(res.amount);
        buildPriceText.setText(buildPrice);

        // An own level of zero or below labels the button as a build, and anything higher as an
        // upgrade.
        if (wonder.ownLevel <= 0) {
            String buttonText = getStringRes(R.string.wonders_build);
            upgradeButton.setText(buttonText);
        } else {
            String buttonText = getStringRes(R.string.upgrade);
            upgradeButton.setText(buttonText);
        }
        // One flag drives both the price color, red when resources are short, and whether the
        // button can be pressed.
        boolean isSufficientResource = wonder.isSufficientResource;
        int amountColor = isSufficientResource ? getResources().getColor(R.color.TextColorInDefaultBackground)
                : getResources().getColor(R.color.TextColorRed);
        buildPriceText.setTextColor(amountColor);
        upgradeButton.setEnabled(isSufficientResource);
        // The listener is replaced on every refresh and captures that refresh's wonder, so a tap
        // builds the wonder currently shown.
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserAction();
                ((WonderController) controller).buildWonder(wonder.id);
            }
        });
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        // Returns null; the visible title is set from the wonder name in onRefreshUi instead.
        return null;
    }

    @Override
    public int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_wonder_owners;
    }

    @Override
    public int getHeaderLayoutRes() {
        return R.layout.header_wonder;
    }

    @Override
    public Object[] loadItems() {
        WonderEntity entity = (WonderEntity) model;
        // The owners array is the list content, the same array that decides the title's visibility
        // in onRefreshUi.
        return entity.wonderOwners;
    }

    @Override
    public void bindItemView(View view, int position, Object item) {
        WonderEntity.WonderOwnersItem ownersItem = (WonderEntity.WonderOwnersItem) item;
        String userName = ownersItem.userName;
        TextView ownerNameList = (TextView) view.findViewById(R.id.wonder_owner_name_list);
        ownerNameList.setText(userName);
        // The player's own entry gets blue name text.
        if (ownersItem.isOwn) {
            ownerNameList.setTextColor(getResources().getColor(R.color.TextColorBlue));
        }
        boolean isActive = ownersItem.isActive;
        int level = ownersItem.level;

        String levelTitle = getStringRes(R.string.level);
        TextView ownerLevel = (TextView) view.findViewById(R.id.wonder_owner_level);
        String levelText;
        // Active owners get the active text appended: for level 5 the text is the level title, " 5
        // - " and the active text, otherwise just the level title and " 5".
        if (isActive) {
            String activeText = getStringRes(R.string.wonder_active_text);
            levelText = LanguageUtils.formatText("%s %d - %s", levelTitle, level, activeText);
        } else {
            levelText = LanguageUtils.formatText("%s %d", levelTitle, level);
        }
        ownerLevel.setText(levelText);
    }
}
