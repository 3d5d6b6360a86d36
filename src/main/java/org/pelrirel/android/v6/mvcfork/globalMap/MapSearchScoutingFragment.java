/*
 * Drives the scouting tab of the global map search. It has a type picker whose choice runs a
 * filter search at once, a button that requests the scouting tab again through the
 * MapSearchController, and a timer for the next report. onFilterSelected records the pick in
 * scoutingType and sends the search, and the bind overrides read scoutingType to draw special
 * resource and rally point rows differently from the base layout. onRefreshUi reads reportsInfo
 * from the model and either starts a CountdownManager countdown on the timer text or shows the
 * last report time or "N/A".
 */
package org.pelrirel.android.v6.mvcfork.globalMap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController;
import org.pelrirel.android.v6.util.ImageUtil;

public class MapSearchScoutingFragment extends GlobalMapSearchBaseFragment implements CountdownManager.ExpiryListener {

    /**
     * Position of the last picked type, 0 to 4 in picker order. It is 0 before any pick, so rows
     * then bind as special resources.
     */
    private int scoutingType;

    /**
     * Created on the first refresh that has a positive wait, then reused; this fragment is its
     * expiry listener.
     */
    private CountdownManager countdown;
    private TextView timerText;

    EditText typeEdit;
    private Button scoutingButton;

    AbstractView<MapSearchTabScoutingEntity, MapSearchController>.ViewClickListener listener = new ViewClickListener() {
        @Override
        public final void onInnerClick(View view) {
            switch (view.getId()) {
                case R.id.type_edit:
                    // The order must match typeNames and the option mapping in onFilterSelected.
                    String[] optionsType = {
                            getStringRes(R.string.special_resources),
                            getStringRes(R.string.colonies),
                            getStringRes(R.string.military_posts),
                            getStringRes(R.string.trade_posts),
                            getStringRes(R.string.rally_point)
                    };
                    showFilterPicker(getStringRes(R.string.select_type), optionsType, typeEdit);
                    break;
                case R.id.scouting:
                    ((MapSearchController) controller).loadScoutingTab();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public final Object[] loadItems() {
        return searchResults;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.view_map_search_scouting_forked;
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.view_map_search_scouting_footer;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);

        typeEdit = (EditText) view.findViewById(R.id.type_edit);
        typeEdit.setLongClickable(false);

        typeEdit.setOnClickListener(listener);

        timerText = (TextView) view.findViewById(R.id.timer);

        scoutingButton = (Button) view.findViewById(R.id.scouting);
        scoutingButton.setOnClickListener(listener);
    }

    @Override
    public final void onRefreshUi() {
        MapSearchTabScoutingEntity.ReportsInfo reportsInfo = ((MapSearchTabScoutingEntity) model).reportsInfo;
        // Without reports info the timer shows N/A.
        if (reportsInfo != null) {
            int timeToNextReport = reportsInfo.timeToNextReport;
            // One manager serves every refresh; subscribe starts its tick loop. Key 1 is
            // unsubscribed before subscribing, so only one timer subscriber holds that key.
            // Seconds become milliseconds, e.g. 90 gives 90000; values above 2,147,483 seconds
            // overflow int.
            if (timeToNextReport > 0) {
                if (countdown == null) {
                    countdown = new CountdownManager(this);
                }
                int millis = timeToNextReport * 1000;
                countdown.unsubscribe(1);
                CountdownManager.Subscriber subscriber = new CountdownManager.Subscriber(millis, 1, timerText);
                countdown.subscribe(subscriber);
            } else {
                // With no wait left, the last report timestamp is shown as it was received, or N/A
                // when it is absent.
                String lastTimestamp = reportsInfo.lastReportTimestamp;
                if (lastTimestamp == null) {
                    timerText.setText("N/A");
                } else {
                    timerText.setText(lastTimestamp);
                }
            }
        } else {
            timerText.setText("N/A");
        }
    }

    @Override
    protected final void bindAvatar(View detailsRow, MapSearchByFilterEntity.SearchResultsItem item) {
        // Special resource rows with an image id show a map image in the placeholder; those
        // without an id fall through to the base avatar.
        if (scoutingType == 0 && item.specialResImageId != null) {
            // Example: image id "7" gives special_resource/special_resource_7.png.
            String typeUrl = String.format("special_resource/special_resource_%1$s.png", item.specialResImageId);
            String picSrc = ImageUtil.getGlobalMapImagePath(typeUrl);
            Bitmap navPoint = loadBitmap(picSrc);
            avatarPlaceholder.setImageBitmap(navPoint);
            avatarView.setVisibility(View.INVISIBLE);
            avatarPlaceholder.setVisibility(View.VISIBLE);
        } else if (scoutingType == 4) {
            avatarView.setVisibility(View.VISIBLE);
            avatarPlaceholder.setVisibility(View.INVISIBLE);
            avatarView.setImageResourceId(R.drawable.img_avatar_alliance_big);
            URLImageView urlImageView = avatarView;
            Resources resources = urlImageView.getResources();
            Bitmap frontbm = BitmapFactory.decodeResource(resources, R.drawable.img_avatar_alliance_big);
            Bitmap maskbm = BitmapFactory.decodeResource(resources, R.drawable.img_frame_mask_profile_small);
            urlImageView.imageView.setMaskedBitmap(frontbm, maskbm);
        } else {
            super.bindAvatar(detailsRow, item);
        }
    }

    @Override
    protected final void bindName(View view, MapSearchByFilterEntity.SearchResultsItem item) {
        // Finds the label inside this row's view instead of using a shared field.
        ColonTextView nameLabel = (ColonTextView) view.findViewById(R.id.name);
        if (scoutingType == 0) {
            nameLabel.setVisibility(View.GONE);
            nameValue.setText(item.name);
        } else {
            nameLabel.setVisibility(View.VISIBLE);
            super.bindName(view, item);
        }
    }

    @Override
    protected final void bindLevel(View view, MapSearchByFilterEntity.SearchResultsItem item) {
        if (scoutingType == 0) {
            // INVISIBLE keeps the level row's space in the layout.
            levelLabel.setVisibility(View.INVISIBLE);
            levelValue.setVisibility(View.INVISIBLE);
        } else {
            levelLabel.setVisibility(View.VISIBLE);
            levelValue.setVisibility(View.VISIBLE);
            super.bindLevel(view, item);
        }
    }

    @Override
    protected final void bindAlliance(View view, MapSearchByFilterEntity.SearchResultsItem item) {
        if (scoutingType == 0) {
            // Special resources reuse the type row to show the bonus text.
            typeLabel.setText(R.string.bonuses);
            typeValue.setText(item.bonus);
        } else {
            super.bindAlliance(view, item);
        }
    }

    @Override
    protected final void onFilterSelected(EditText editText, PickerDialogValue value) {
        // Stored before the search, so the rows of the coming result bind for this type.
        scoutingType = value.value;
        int[] typeNames = {R.string.special_resources, R.string.colonies, R.string.military_posts,
                R.string.trade_posts, R.string.rally_point};
        // The text comes from resources by position rather than from value.text; a value outside 0
        // to 4 throws here before any search is sent.
        editText.setText(typeNames[value.value]);
        SearchParams params = new SearchParams();
        params.filter = 6;

        // The options do not follow picker order: rally point (4) is 15, while colonies through
        // trade posts (1 to 3) are 16 to 18. Example: military posts (2) sets the military post
        // icon and sends filter 6, option 17.
        switch (value.value) {
            case 0:
                iconRes = 0;
                params.option = 14;
                break;
            case 1:
                iconRes = R.drawable.img_side_menu_provincies_number_1;
                params.option = 16;
                break;
            case 2:
                iconRes = R.drawable.img_side_menu_military_post;
                params.option = 17;
                break;
            case 3:
                iconRes = R.drawable.img_side_menu_trade_post;
                params.option = 18;
                break;
            case 4:
                iconRes = R.drawable.img_side_menu_rally_point;
                params.option = 15;
                break;
        }
        ((MapSearchController) controller).searchWithParams(3, new SearchParams[]{params});
    }

    /**
     * Nothing happens here when a countdown key expires.
     */
    @Override
    public final void onExpired(int key) {
    }
}
