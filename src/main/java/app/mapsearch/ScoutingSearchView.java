/*
 * Scouting tab of map search: the user picks one of five target kinds, each mapped to a search
 * option and a row icon, and the controller runs the search. Results reach the inherited onResult,
 * and loadItems hands them to the list. The picked index in selectedType then steers row binding.
 * Special resources replace the avatar with a resource image and show bonuses instead of alliance
 * and points, while rally points show a masked alliance avatar. Separately, onRefreshUi shows the
 * time left for scouting reports with a countdown timer that is started once and reused.
 */
package app.mapsearch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import timer.CountdownTimer;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity.SearchResultsItem;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity.ReportsInfo;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;
import org.pelrirel.android.v6.util.BitmapLoader;

import app.spy.EspionageTabsFragment;
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController;
import app.mvc.model.BasePresenter;

public class ScoutingSearchView extends MapSearchBaseView<MapSearchTabScoutingEntity, MapSearchController, SearchResultsItem>
        implements CountdownTimer.CountdownListener {
    public EditText typeEdit;
    public TextView timerText;
    /**
     * Created on the first refresh that has time remaining, then reused.
     */
    public CountdownTimer scoutingTimer;
    /**
     * Index of the last picked type, 0 to 4 in picker order; 0 before any pick.
     */
    public int selectedType;
    public final ClickHandler clickHandler = new ClickHandler();

    public final class ClickHandler extends AbstractView<MapSearchTabScoutingEntity, MapSearchController>.SafeClickListener {

        @Override
        public final void onSafeClick(View view) {
            ScoutingSearchView scoutingView = ScoutingSearchView.this;
            if (view.getId() == R.id.type_edit) {
                // The label order fixes the index that onTypePicked maps to an option: 0 special
                // resources, 1 colonies, 2 military posts, 3 trade posts, 4 rally point.
                scoutingView.showTypePicker(scoutingView.getStringRes(R.string.select_type), new String[]{scoutingView.getStringRes(R.string.special_resources), scoutingView.getStringRes(R.string.colonies), scoutingView.getStringRes(R.string.military_posts), scoutingView.getStringRes(R.string.trade_posts), scoutingView.getStringRes(R.string.rally_point)}, scoutingView.typeEdit);
            } else if (view.getId() == R.id.scouting) {
                // Opens the espionage screen on its scouting tab
                scoutingView.controller.loadScoutingTab();
            }
        }
    }

    @Override
    public final SearchResultsItem[] loadItems() {
        // Returns the array stored by the base onResult, which is null before any results.
        return this.searchResults;
    }

    @Override
    public final void onCountdownFinished(int contentCode) {
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.view_map_search_scouting_forked;
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        super.onChildLayoutReady(layout);
        EditText editText = (EditText) layout.findViewById(R.id.type_edit);
        this.typeEdit = editText;
        // Long clicks are disabled on the field; a tap opens the type picker through clickHandler.
        editText.setLongClickable(false);
        this.typeEdit.setOnClickListener(this.clickHandler);
        this.timerText = (TextView) layout.findViewById(R.id.timer);
        ((Button) layout.findViewById(R.id.scouting)).setOnClickListener(this.clickHandler);
    }

    @Override
    public final void onRefreshUi() {
        // Missing report info falls through to the not available text at the end.
        ReportsInfo r = ((MapSearchTabScoutingEntity) model).getReportsInfo();
        if (r != null) {
            int secs = r.getSecondsLeft();
            // When no time is left, the report's status text is shown if present, otherwise not
            // available.
            if (secs <= 0) {
                String statusText = r.getStatusText();
                if (statusText == null) {
                    this.timerText.setText(R.string.not_available);
                    return;
                } else {
                    this.timerText.setText(statusText);
                    return;
                }
            }
            // The timer is started once and kept across refreshes.
            if (this.scoutingTimer == null) {
                this.scoutingTimer = new CountdownTimer(this);
                this.scoutingTimer.start();
            }
            // The tick with code 1 is replaced rather than added to, so the text follows only the
            // latest time. Seconds become milliseconds, e.g. 90 gives 90000.
            this.scoutingTimer.remove(1);
            this.scoutingTimer.add(new CountdownTimer.CountdownTick(1, secs * 1000, this.timerText));
            return;
        }
        this.timerText.setText(R.string.not_available);
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.view_map_search_scouting_footer;
    }

    @Override
    public final void onTypePicked(EditText editText, PickerDialogValue value) {
        // The index is kept so the row binders can branch on it.
        this.selectedType = value.value;
        editText.setText(value.text);
        SearchParams params = new SearchParams();
        // The filter is the same for every type. Only the option differs per picker entry.
        params.filter = 6;
        // Each picker entry selects a holding icon and a search type
        switch (this.selectedType) {
            case 0:
                this.typeIconRes = 0;
                params.option = 14;
                break;
            case 1:
                this.typeIconRes = R.drawable.img_side_menu_provincies_number_1;
                params.option = 16;
                break;
            case 2:
                this.typeIconRes = R.drawable.img_side_menu_military_post;
                params.option = 17;
                break;
            case 3:
                this.typeIconRes = R.drawable.img_side_menu_trade_post;
                params.option = 18;
                break;
            case 4:
                this.typeIconRes = R.drawable.img_side_menu_rally_point;
                params.option = 15;
                break;
        }

        // Example: picking military posts sets the military post icon and sends filter 6 with
        // option 17; the leading 3 is passed to the controller as given.
        this.controller.searchWithParams(3, new SearchParams[]{params});
    }

    @Override
    public final void bindAvatar(View layout, SearchResultsItem item) {
        // Special resource rows with a nonzero resource id show that resource's image from the
        // global map images, read through the bitmap pool. A zero id falls through to the base
        // avatar.
        if (this.selectedType == 0 && item.getSpecialResource() != 0) {
            String imagePath = BitmapLoader.getGlobalMapImagePath(String.format("special_resource/special_resource_%1$s.png", item.getSpecialResource()));
            this.resourceImage.setImageBitmap(getCachedBitmap(imagePath));
            this.avatarImage.setVisibility(View.INVISIBLE);
            this.resourceImage.setVisibility(View.VISIBLE);
        } else if (this.selectedType == 4) {
            this.avatarImage.setVisibility(View.VISIBLE);
            this.resourceImage.setVisibility(View.INVISIBLE);
            // Rally point rows always show the big alliance avatar, drawn masked by the small
            // profile frame mask.
            this.avatarImage.setImageResourceId(R.drawable.img_avatar_alliance_big);
            URLImageView urlImageView = this.avatarImage;
            Resources resources = urlImageView.getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.img_avatar_alliance_big);
            Resources resources2 = this.avatarImage.getResources();
            Bitmap createMaskedBitmap = BitmapFactory.decodeResource(resources2, R.drawable.img_frame_mask_profile_small);
            urlImageView.imageView.setMaskedBitmap(bitmap, createMaskedBitmap);
        } else {
            super.bindAvatar(layout, item);
        }
    }

    @Override
    public final void bindType(View layout, SearchResultsItem item) {
        // Special resource rows show bonuses in the type column; other types keep the alliance
        // column.
        if (this.selectedType == 0) {
            this.typeLabel.setText(R.string.bonuses);
            this.typeValue.setText(item.getBonuses());
            return;
        }
        super.bindType(layout, item);
    }

    @Override
    public final void bindName(View layout, SearchResultsItem item) {
        // The label is looked up from the layout directly. Its visibility is set in both branches
        // because rows are reused across type changes.
        ColonTextView nameLabel = (ColonTextView) layout.findViewById(R.id.name);
        if (this.selectedType == 0) {
            nameLabel.setVisibility(View.GONE);
            this.nameValue.setText(item.getName());
            return;
        }
        nameLabel.setVisibility(View.VISIBLE);
        super.bindName(layout, item);
    }

    @Override
    public final void bindLevel(View layout, SearchResultsItem item) {
        // Type 0 hides the level column. Other types make it visible again before the base writes
        // points, since a reused row may still be hidden.
        if (this.selectedType == 0) {
            this.levelLabel.setVisibility(View.INVISIBLE);
            this.levelValue.setVisibility(View.INVISIBLE);
            return;
        }
        this.levelLabel.setVisibility(View.VISIBLE);
        this.levelValue.setVisibility(View.VISIBLE);
        super.bindLevel(layout, item);
    }
}
