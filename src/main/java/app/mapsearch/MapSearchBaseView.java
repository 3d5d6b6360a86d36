/*
 * Shared base for map search list tabs: it shows search results in a list with a centered empty
 * message over it, runs pickers that write the chosen entry into an edit field, and binds each
 * result row. onChildLayoutReady registers this view as the controller's update listener. Later
 * results come back through onResult, which stores them in searchResults and refreshes the list.
 * Row binding runs bindViews first and then a fixed chain of bind methods that subclasses override
 * one column at a time, all writing into the row fields that bindViews just filled. Row bitmaps
 * are read through a shared pool, and a recycled entry is decoded again.
 */
package app.mapsearch;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.SharedBitmapPool;

import java.io.IOException;
import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity.SearchResultsItem;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberUtils;

import app.dialogs.PickerDialog;
import app.map.holdings.HoldingsController;
import app.map.render.BitmapPool;
import app.mvc.model.Presenter;
import app.mvc.view.BaseTabChild;

public abstract class MapSearchBaseView<E extends Serializable, C extends Presenter, LI extends Serializable> extends BaseTabChild<E, C, LI> implements HoldingsController.HoldingsResultListener {
    public BitmapPool imageCache;
    /**
     * The row view fields point at the views of whichever row was bound last; bindViews reassigns
     * them on every bindItemView call.
     */
    public URLImageView avatarImage;
    public TextView typeLabel;
    public ImageView arrowImage;
    public TextView emptyView;
    public TextView distanceValue;
    public TextView levelValue;
    public TextView nameValue;
    public TextView typeValue;
    public ColonTextView distanceLabel;
    public ColonTextView levelLabel;
    public ColonTextView nameLabel;
    public ImageView holdingImage;
    public ImageView resourceImage;
    /**
     * Drawable shown in every row's holding icon; subclasses set it when a type is picked, and it
     * stays 0 until then.
     */
    public int typeIconRes;
    /**
     * Last results delivered to onResult; null when the response carried none.
     */
    public SearchResultsItem[] searchResults;

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_global_map_search;
    }

    /**
     * Called after the user confirms a picker entry, once its index is stored on the edit field;
     * subclasses update the field and start a search here.
     */
    public abstract void onTypePicked(EditText editText, PickerDialogValue pickerDialogValue);

    @Override
    public void onChildLayoutReady(View layout) {
        super.onChildLayoutReady(layout);
        // Registering here is what routes search responses to onResult.
        this.controller.setUpdateListener(this);
        this.imageCache = SharedBitmapPool.get();
        this.listView.setDividerHeight(0);
        this.emptyView = new TextView(getContext());
        // Starts blank, so no message shows before the first search answers.
        this.emptyView.setText("");
        // MATCH_PARENT on both sides and centered gravity together center the message over the
        // whole list area. The margins are in raw pixels.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.emptyView.setGravity(Gravity.CENTER);
        layoutParams.setMargins(5, 5, 5, 5);
        this.emptyView.setLayoutParams(layoutParams);
        ((IORelativeLayout) layout).addView(this.emptyView);
    }

    @Override
    public void onResult(Bundle originalBundle, Object data) {
        // Other response types are ignored. A null result array shows the no-results text, while a
        // non-null one, even an empty one, clears the message.
        if (data instanceof MapSearchByFilterEntity) {
            this.searchResults = ((MapSearchByFilterEntity) data).getSearchResults();
            if (this.searchResults != null) {
                this.emptyView.setText("");
            } else {
                this.emptyView.setText(R.string.no_results_found);
            }
            refreshData2();
        }
    }

    /**
     * Builds one picker entry per value, labelled by the value's own text or name and keyed by its
     * index, so the index later stored on the field is the value's position in selectableValues.
     * The label source is chosen from the array type or its first element: strings, filter
     * options, sub-option values or alliances at war.
     */
    public final void showTypePicker(String title, Object[] selectableValues, final EditText editText) {
        int i;
        int selectedItem = 0;
        PickerDialogValue[] pickerDialogValues = new PickerDialogValue[selectableValues.length];
        int selectableValuesLength = selectableValues.length;
        if (selectableValues instanceof String[]) {
            for (i = 0; i < selectableValuesLength; i++) {
                pickerDialogValues[i] = new PickerDialogValue((String) selectableValues[i], i);
            }
        } else if (selectableValues.length <= 0 || !(selectableValues[0] instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem)) {
            if ((selectableValues.length > 0 && (selectableValues[0] instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem))) {
                for (i = 0; i < selectableValuesLength; i++) {
                    pickerDialogValues[i] = new PickerDialogValue(((MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem) selectableValues[i]).getName(), i);
                }
            } else {
                if (selectableValues instanceof MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem[]) {
                    for (i = 0; i < selectableValuesLength; i++) {
                        pickerDialogValues[i] = new PickerDialogValue(((MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem) selectableValues[i]).getName(), i);
                    }
                }
            }
        } else {
            for (i = 0; i < selectableValuesLength; i++) {
                pickerDialogValues[i] = new PickerDialogValue(((MapSearchTabDetailsEntity.FiltersItem.OptionsItem) selectableValues[i]).getName(), i);
            }
        }
        // The last picked index is kept as a tag on the edit field so that reopening the picker
        // preselects it; an index outside the array falls back to 0, e.g. tag 7 with five values
        // preselects the first entry.
        Object tag = editText.getTag(R.id.SEARCH_SELECTED_TAG);

        if (tag != null) {
            selectedItem = (Integer) tag;
            if (selectedItem < 0 || selectedItem >= selectableValuesLength) {
                selectedItem = 0;
            }
        }
        PickerDialog pickerDialog = DialogFactory.createMessagePickerDialog(title, R.string.attack_select, pickerDialogValues, selectedItem, new MessageDialog.ButtonListener() {
            @Override
            public final void onDialogButton(MessageDialog messageDialog, Bundle primaryButtonValues, int checkedOptionsMask) {
                // Only an entry with text counts as a pick; its index is stored on the field
                // first, then the subclass is told.
                PickerDialogValue value = (PickerDialogValue) primaryButtonValues.getParcelable("result");
                if (value.text != null) {
                    editText.setTag(R.id.SEARCH_SELECTED_TAG, value.value);
                    onTypePicked(editText, value);
                }
            }
        });
        // The dialog's arguments are read, extended with the measuring flag and written back
        // before showing.
        Bundle args = pickerDialog.getArguments();
        args.putBoolean("shouldMeasureString", true);
        pickerDialog.setArguments(args);
        pickerDialog.addDismissListener(new MessageDialog.DismissListener() {
            @Override
            public final void onDismissed(DialogInterface dialog) {
                // Every dismissal, picked or cancelled, re-enables the view root.
                enableViewRoot();
            }
        });
        pickerDialog.show(mCallbackSafeFragmentManager, "search_all_players");
    }

    /**
     * Must run before any bind method, since those write through the row fields rather than the
     * layout.
     */
    public final void bindViews(View layout) {
        this.arrowImage = (ImageView) layout.findViewById(R.id.arrow);
        this.avatarImage = (URLImageView) layout.findViewById(R.id.player_profile_avatar);
        this.resourceImage = (ImageView) layout.findViewById(R.id.image);
        this.holdingImage = (ImageView) layout.findViewById(R.id.holding_type_image);
        this.distanceLabel = (ColonTextView) layout.findViewById(R.id.distance);
        this.distanceValue = (TextView) layout.findViewById(R.id.distance_value);
        this.nameLabel = (ColonTextView) layout.findViewById(R.id.name);
        this.nameValue = (TextView) layout.findViewById(R.id.name_value);
        this.typeLabel = (TextView) layout.findViewById(R.id.type);
        this.typeValue = (TextView) layout.findViewById(R.id.type_value);
        this.levelLabel = (ColonTextView) layout.findViewById(R.id.level);
        this.levelValue = (TextView) layout.findViewById(R.id.level_value);
    }

    @Override
    public void bindItemView(View layout, int position, LI item) {
        // The bind steps run in this order for each row; subclasses override single steps, and
        // bindIcon reads only the shared typeIconRes.
        bindViews(layout);
        SearchResultsItem searchItem = (SearchResultsItem) item;
        bindAvatar(layout, searchItem);
        bindName(layout, searchItem);
        bindType(layout, searchItem);
        bindLevel(layout, searchItem);
        bindDistance(layout, searchItem);
        bindIcon(layout);
    }

    public void bindDistance(View layout, SearchResultsItem item) {
        // Distance is shown as a whole number through the shared formatter.
        this.distanceValue.setText(NumberUtils.wholeFormat.format(item.getDistance()));
    }

    public void bindIcon(View layout) {
        this.holdingImage.setImageResource(this.typeIconRes);
    }

    public void bindAvatar(View layout, SearchResultsItem item) {
        // Each row first gets the avatar shown and the resource image hidden, because a subclass
        // may have swapped them on this reused row.
        this.avatarImage.setVisibility(View.VISIBLE);
        this.resourceImage.setVisibility(View.INVISIBLE);
        // With a null or empty URL the avatar is hidden, so a reused row shows no earlier image.
        if (item.getAvatarUrl() == null || item.getAvatarUrl().isEmpty()) {
            this.avatarImage.setVisibility(View.INVISIBLE);
            return;
        }
        getActivity();
        this.avatarImage.loadImageSized(item.getAvatarUrl(), -1, -1, this.avatarImage.getContext());
    }

    public void bindName(View layout, SearchResultsItem item) {
        this.nameValue.setText(item.getName());
        // Names always use the clickable player color.
        this.nameValue.setTextColor(getResources().getColor(R.color.ClickablePlayerColor));
    }

    public void bindType(View layout, SearchResultsItem item) {
        this.typeLabel.setText(R.string.alliance);
        // Alliance names get the clickable alliance color and rows without one get a white dash;
        // both branches set the color, so a reused row never keeps the other one.
        if (item.getAllianceName() != null) {
            this.typeValue.setText(item.getAllianceName());
            this.typeValue.setTextColor(getResources().getColor(R.color.ClickableAllianceColor));
            return;
        }
        this.typeValue.setText("-");
        this.typeValue.setTextColor(getResources().getColor(R.color.TextColorWhite));
    }

    public void bindLevel(View layout, SearchResultsItem item) {
        // The level column shows points, whole-number formatted.
        this.levelLabel.setText(R.string.points);
        this.levelValue.setText(NumberUtils.wholeFormat.format(item.getPoints()));
    }

    @Override
    public void onItemClicked(View view, int position, LI item) {
        // Tapping a row opens the position screen at the item's map coordinates.
        SearchResultsItem searchItem = (SearchResultsItem) item;
        int xCoord = searchItem.getX();
        int yCoord = searchItem.getY();
        this.controller.openPositionScreen(xCoord, yCoord);
    }

    /**
     * Returns the pooled bitmap while it is usable. A null from a failed decode is returned as is,
     * and a recycled bitmap forces a reload that drops the pool entry and decodes again.
     */
    public final Bitmap getCachedBitmap(String imagePath) {
        Bitmap bitmap = loadBitmap(imagePath, false);
        if (bitmap == null || !bitmap.isRecycled()) {
            return bitmap;
        }
        return loadBitmap(imagePath, true);
    }

    /**
     * With forceNew the pool entry is removed and the lookup skipped. A freshly decoded bitmap is
     * stored in the pool under its path, the pool is also passed to the decoder, and a decode
     * IOException is logged and yields null.
     */
    public final Bitmap loadBitmap(String imagePath, boolean forceNew) {
        Bitmap bitmap;
        if (forceNew) {
            this.imageCache.remove(imagePath);
            bitmap = null;
        } else {
            bitmap = (Bitmap) this.imageCache.get(imagePath);
        }
        if (bitmap == null) {
            try {
                bitmap = BitmapLoader.decodeBitmap(imagePath, DisplayUtils.getDensityDpi(), this.imageCache, true);
                if (bitmap != null) {
                    this.imageCache.put(imagePath, bitmap);
                }
            } catch (IOException e) {
                Log.e("GlobalMapSearchView", "Could not decode drawable", e);
            }
        }
        return bitmap;
    }
}
