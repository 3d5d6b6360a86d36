/*
 * Shows the holdings that can send resources to the depot station as a list, one row per holding
 * with its wood, iron and stone, capacity left and a transport button, plus a footer of wood,
 * iron, stone and all buttons. Applying params starts the transport load through
 * CaldeNorTransportAsyncService, whose callback wraps the controller's callback. The controller is
 * pointed back at this fragment when the layout is ready. Rows and footer buttons hand this
 * fragment to their listener classes, which read model, params and controller through the static
 * accessors. LockedFeatureHelper greys and locks the footer while the SHORTCUTS reward is locked.
 */
package app.caldenor;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import androidx.print.ColorMatrices;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.caldenor.CaldeNorTransportAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.util.DrawableUtils;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.NumberUtils;

import app.callbacks2.CaldeNorTransportCallback;
import app.callbacks2.CaldeNorTransportController;
import app.callbacks2.MissionsPersonalTabCallback;
import wellevia.WelleViaBase;
import wellevia.WelleViaCallbacks;
import app.mvc.model.Presenter;
import results.ResultDispatcher.HoldingsResultListener;
import app.mvc.view.BaseTabChild;
import app.map.holdings.HoldingsController;

public class CaldeNorTransportFragment extends BaseTabChild<CaldeNorTransportEntity, CaldeNorTransportController, Object> implements
        HoldingsController.HoldingsResultListener
{
    public ImageButton woodButton;
    public ImageButton ironButton;
    public ImageButton stoneButton;
    public ImageButton allButton;
    /**
     * One listener instance is shared by all four footer buttons, so the same object can be
     * re-attached after the lock state changes.
     */
    public final ButtonClickListener clickListener = new ButtonClickListener(this);

    public CaldeNorTransportFragment()
    {
        baseFooterLayout = R.layout.footer_depot_station_transport;
    }

    // Static accessors for the listener classes, which cannot reach the inherited protected fields.
    public static Serializable getModelForAll(CaldeNorTransportFragment fragment)
    {
        return fragment.model;
    }

    public static Serializable getModelForIron(CaldeNorTransportFragment fragment)
    {
        return fragment.model;
    }

    public static Serializable getModelForStone(CaldeNorTransportFragment fragment)
    {
        return fragment.model;
    }

    public static Serializable getModelForWood(CaldeNorTransportFragment fragment)
    {
        return fragment.model;
    }

    public static Bundle getParams(CaldeNorTransportFragment fragment)
    {
        return fragment.params;
    }

    public static Presenter getControllerForTransport(CaldeNorTransportFragment fragment)
    {
        return (Presenter) fragment.controller;
    }

    public static Presenter getControllerForItem(CaldeNorTransportFragment fragment)
    {
        return (Presenter) fragment.controller;
    }

    public static ViewGroup getFooterView(CaldeNorTransportFragment fragment)
    {
        return fragment.baseViewFooter;
    }

    @Override
    public void applyParams(Bundle params)
    {
        // The base class stores the params first; the transport load follows and its result
        // reaches this fragment through the controller's callback.
        super.applyParams(params);
        Class serviceClass = CaldeNorTransportAsyncService.class;
        CaldeNorTransportController controller = this.controller;
        ((CaldeNorTransportAsyncService) AsyncServiceFactory.createAsyncService(
                serviceClass, new CaldeNorTransportCallback(controller.callback))).loadTransport();
    }

    @Override
    public boolean shouldHandleBack()
    {
        return true;
    }

    @Override
    public boolean isSettlementView()
    {
        return true;
    }

    @Override
    public String getEmptyMessage()
    {
        // Pairs with loadItems: when every depot station is busy and holdings exist, the list gets
        // no items and this busy text is shown; otherwise the no-provinces text covers an empty or
        // null holdings array.
        return model.isAllDepotStationsBusy() && model.getHoldings() != null ?
                getStringRes(R.string.depot_station_busy) :
                getStringRes(R.string.depot_station_transport_no_provinces);
    }

    @Override
    public Object[] loadItems()
    {
        // Returning null while all stations are busy forces the empty state even though holdings
        // are present.
        return model.isAllDepotStationsBusy() && model.getHoldings() != null ? null : model.getHoldings();
    }

    @Override
    public int getLayoutResForViewType(int type)
    {
        return R.layout.list_item_depot_station_transport;
    }

    @Override
    public void bindItemView(View itemView, int ignored, Object itemModel)
    {
        // Rows are given the view type's single layout, so every item is a HoldingsItem.
        HoldingsItem item = (HoldingsItem) itemModel;
        TextView nameView = (TextView) itemView.findViewById(R.id.depot_station_transport_province_name);
        nameView.setText(item.getName());
        HoldingsItem.Resources resources = item.getResources();
        setFormattedLongText(R.id.depot_station_transport_wood, resources.getWood(), itemView);
        setFormattedLongText(R.id.depot_station_transport_iron, resources.getIron(), itemView);
        setFormattedLongText(R.id.depot_station_transport_stone, resources.getStone(), itemView);
        TextView capacityView = (TextView) itemView.findViewById(R.id.depot_station_transport_capacity_left_value);
        capacityView.setText(NumberUtils.wholeFormat.format(item.getCapacityLeft()));
        Button transportButton = (Button) itemView.findViewById(R.id.depot_station_transport_button);
        // A new listener is attached on every bind so a reused row view always acts on the item it
        // now shows.
        transportButton.setOnClickListener(new HoldingsItemClickListener(this, item));
    }

    @Override
    public void onChildLayoutReady(View rootView)
    {
        super.onChildLayoutReady(rootView);
        // Links the controller to this fragment so its callbacks can update this view.
        controller.view = this;
        // The list stays hidden until the transport data arrives; onListUpdated later removes the
        // loading view.
        hideList();
        woodButton = (ImageButton) rootView.findViewById(R.id.depot_station_footer_wood);
        ironButton = (ImageButton) rootView.findViewById(R.id.depot_station_footer_iron);
        stoneButton = (ImageButton) rootView.findViewById(R.id.depot_station_footer_stone);
        allButton = (ImageButton) rootView.findViewById(R.id.depot_station_footer_all);
        woodButton.setOnClickListener(clickListener);
        ironButton.setOnClickListener(clickListener);
        stoneButton.setOnClickListener(clickListener);
        allButton.setOnClickListener(clickListener);
    }

    /**
     * Only a BaseEntity result is handled: its messages are shown, then personal missions are
     * reloaded through a tab callback on the controller's callback.
     */
    @Override
    public void onResult(Bundle params, Object result)
    {
        if(result != null && result instanceof BaseEntity)
        {
            BaseEntity entity = (BaseEntity) result;
            showModelMessages(entity);
            Class serviceClass = MissionsPersonalService.class;
            CaldeNorTransportController controller = this.controller;
            ((MissionsPersonalService) AsyncServiceFactory.createAsyncService(
                    serviceClass, new MissionsPersonalTabCallback(controller.callback))).loadPersonalMissions();
        }
    }

    @Override
    public void onRefreshUi()
    {
        // Footer visibility is only touched once holdings are loaded. When only transport-all is
        // allowed the three single-resource buttons are hidden and the all button stays.
        if(model.getHoldings() != null)
        {
            if(model.isTransportAllOnly())
            {
                woodButton.setVisibility(View.GONE);
                ironButton.setVisibility(View.GONE);
                stoneButton.setVisibility(View.GONE);
            }
            else
            {
                woodButton.setVisibility(View.VISIBLE);
                ironButton.setVisibility(View.VISIBLE);
                stoneButton.setVisibility(View.VISIBLE);
            }
        }
        super.onRefreshUi();
    }

    @Override
    public void onListUpdated()
    {
        hideLoadingView();
        super.onListUpdated();
    }

    @Override
    public WelleViaCallbacks createWelleViaManager()
    {
        return new LockedFeatureHelper();
    }

    /**
     * Formats a long value with NumberUtils.wholeFormat into the TextView with the given id under
     * root.
     */
    public static void setFormattedLongText(int id, long value, View root)
    {
        TextView textView = (TextView) root.findViewById(id);
        textView.setText(NumberUtils.wholeFormat.format(value));
    }

    /**
     * Ties the footer buttons to the SHORTCUTS reward, the only reward it loads.
     */
    public final class LockedFeatureHelper extends WelleViaBase
    {
        @Override
        public LevelsReward[] loadRewards()
        {
            return new LevelsReward[]
                    {
                            LevelsReward.SHORTCUTS
                    };
        }

        @Override
        public void init()
        {

        }

        @Override
        public void applyLockState(LevelsReward reward, GlobalData.LockedFeatureInfo lockedFeatureInfo, boolean isLocked)
        {
            // Nothing changes when another reward is reported or the footer is hidden.
            if(reward == LevelsReward.SHORTCUTS && !isFooterHidden())
            {
                colorButton(woodButton, isLocked);
                colorButton(ironButton, isLocked);
                colorButton(stoneButton, isLocked);
                colorButton(allButton, isLocked);
                View padlock = getFooterView(CaldeNorTransportFragment.this).findViewById(R.id.padlock_circle);
                setViewVisibility(padlock, isLocked);
                if(isLocked)
                {
                    // While locked, the buttons and the padlock view are handed to setupLockDialog
                    // with the fragment manager.
                    setupLockDialog(reward, lockedFeatureInfo, getFragmentManager(),
                            woodButton, ironButton, stoneButton, allButton, padlock);
                }
                else
                {
                    // Once unlocked, the shared click listener is attached to all four buttons
                    // again.
                    woodButton.setOnClickListener(clickListener);
                    ironButton.setOnClickListener(clickListener);
                    stoneButton.setOnClickListener(clickListener);
                    allButton.setOnClickListener(clickListener);
                }
            }
        }

        // Applies the locked or unlocked look to the button's icon.
        private void colorButton(ImageView button, boolean isLocked)
        {
            if(button != null)
            {
                Drawable drawable = button.getDrawable();
                if(drawable != null)
                {
                    if(isLocked)
                    {
                        // Null buttons and buttons without a drawable are skipped.
                        DrawableUtils.setGrayscale(drawable);
                    }
                    else
                    {
                        // A saturation of 1.0 gives full colour, undoing the grayscale. mutate()
                        // keeps the filter from affecting other drawables that share the same
                        // state.
                        ColorMatrix matrix = ColorMatrices.withSaturation(1.0F);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                        drawable.mutate().setColorFilter(filter);
                    }
                }
            }
        }
    }

    // Shrinks the pressed button; ScaleResetListener scales it back afterwards.
    public static void animateButtonPress(CaldeNorTransportFragment fragment, final ImageButton button)
    {
        // The button shrinks to 70% over 70 ms. The reset listener holds only a weak reference, so
        // a pending animation does not keep the button alive.
        final WeakReference<ImageButton> buttonRef = new WeakReference<>(button);
        button.animate().scaleX(0.7f).scaleY(0.7f).setDuration(70).setListener(new ScaleResetListener(buttonRef)).start();
    }
}
