/*
 * Runs a fortune wheel screen. An adapter builds the prize sectors, spins are requested from an
 * async service, and a child claim fragment is shown over a snapshot of the wheel whenever a prize
 * is pending. Spin results come in through onResult, which updates the model, marks the winning
 * sector and refreshes the two sliding tabs below the wheel. A TabManager slides the tab
 * containers between a resting position and a base position. Each tab binds its own views, timers
 * and chest icons from the model. Layout input is disabled during spins, dialogs and animations
 * and is re-enabled from dismiss listeners, animation ends or the success paths. The views bound
 * in onChildLayoutReady must exist before onRefreshUi, refreshTabs or the tabs use them, and
 * onDestroyView releases them again.
 */
package app.wheel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import dailyquests.WheelOfFortuneController;
import dailyquests.WheelOfFortuneSpinCallback;
import timer.CountdownTimer;
import app.drawable.FrameAnimationDrawable;
import app.lifecycle.AdProvider;
import app.lifecycle.Lifecycle;
import app.lifecycle.LifecycleDispatcher;
import app.map.holdings.HoldingsController;
import viewtree.GlobalLayoutRegistrar;
import app.ui.adapter.ViewHolderArrayAdapter;
import premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.wheeloffortune.RotaryWheelSelector;
import org.pelrirel.android.v6.custom.view.wheeloffortune.WheelOfFortune;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

public class WheelOfFortuneFragment extends AbstractView<WheelOfFortuneEntity, WheelOfFortuneController> implements RotaryWheelSelector.SpinListener, View.OnClickListener, HoldingsController.HoldingsResultListener, WheelClaimFragment.WheelListener {
    /**
     * True from the moment a claim fragment is being added until dismissClaimScreen removes it. It
     * is reset when the add fails, so onViewShown can try again instead of stacking a second claim
     * screen.
     */
    public boolean claimShown;
    /**
     * Holds the prize passed to the latest showClaimScreen call. It is set in the same step that
     * marks the claim screen as shown.
     */
    public WheelOfFortuneEntity.WheelPrize pendingPrize;
    public WheelOfFortune wheel;
    public TextView diamondsText;
    public WheelAdapter adapter;
    public TabManager tabManager;
    /**
     * This is the platform's medium animation duration, read in onChildLayoutReady. After a claim,
     * restorePrizeSector waits this long before the prize icon moves back.
     */
    public int animationTime;
    public Handler handler;
    /**
     * Kept so that onDestroyView can remove the hint runnable before its 4 second delay runs out.
     */
    public WheelHintRunnable hintRunnable;
    public ImageView arrowRight;
    public ImageView arrowLeft;
    public FrameAnimationDrawable arrowRightDrawable;
    public FrameAnimationDrawable arrowLeftDrawable;
    /**
     * Tells the next doSpin to call respin() instead of spin(). onRespin sets it, and doSpin
     * clears it right after sending either request.
     */
    public boolean respin = false;
    /**
     * A single instance per fragment. It is the handle given to LifecycleDispatcher.detachAll when
     * the claim screen is dismissed and each time the view is shown.
     */
    public final WheelCallbacks callbacks;
    /**
     * Starts false and becomes true on the first onViewShown.
     */
    public boolean initialized;

    /**
     * Creates the per-fragment lifecycle callbacks once. The initialized flag stays false until
     * the view is first shown.
     */
    public WheelOfFortuneFragment() {
        WheelCallbacks wheelCallbacks = new WheelCallbacks();
        new WeakReference<WheelOfFortuneFragment>(this);
        callbacks = wheelCallbacks;
        initialized = false;
    }

    /**
     * Adds the claim fragment on top of a bitmap of the wheel's current look. The wheel must
     * already have a nonzero size, because Bitmap.createBitmap rejects a zero width or height.
     * Nothing happens when there is no activity or no callback-safe fragment manager, and
     * claimShown then keeps its old value.
     */
    public final void showClaimScreen(WheelOfFortuneEntity.WheelPrize prize) {
        onLanguageChanged();

        if (getActivity() != null && (mCallbackSafeFragmentManager != null)) {
            WheelClaimFragment fragment = new WheelClaimFragment();
            // The claim fragment gets the controller for video ads and a weak reference back to
            // this fragment. It can reach the listener callbacks that way without keeping this
            // fragment alive.
            fragment.videoAdManager = controller;
            fragment.listenerRef = new WeakReference<>(this);
            // Input stays blocked while the claim screen is up. onClaimFinished and onRespin
            // decide when it comes back.
            disableLayout();

            claimShown = true;
            pendingPrize = prize;
            // The snapshot uses the wheel's laid-out size, so it matches the area the claim screen
            // covers.
            int height = wheel.getHeight();
            int width = wheel.getWidth();

            // Snapshot of the wheel shown behind the claim screen.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            wheel.draw(canvas);

            // The claim arguments carry whether a respin is possible, the respin cost, and the
            // prize amount and description. The video multiplier is only added when the model has
            // a video bonus, so the claim fragment sees no such key otherwise.
            Bundle args = new Bundle();
            args.putParcelable("WHEEL_BITMAP", bitmap);
            args.putBoolean("CAN_RESPIN", model.canRespin());
            args.putInt("REPSIN_COST", model.getRespinCost());
            args.putLong("REWARD_AMOUNT", prize.getAmount());
            args.putString("arg_reward_description", prize.getDescription());
            args.putBoolean("arg_ad_video_intent", false);
            if (model.getVideoBonus() != null) {
                args.putInt("arg_ad_video_multiplier", model.getVideoBonus().multiplier);
            }
            // When the incoming params carry the handled_by_village flag, all of them are copied
            // in. Bundle.putAll replaces any key already set above with the params' value.
            if (params != null && params.getBoolean("handled_by_village")) {
                args.putAll(params);
            }
            fragment.setArguments(args);

            try {
                final FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Any claim screen left over from an earlier call is removed in the same
                // transaction as the new add. Only the new fragment then holds the CLAIM_SCREEN
                // tag.
                final Fragment prev = fm.findFragmentByTag("CLAIM_SCREEN");
                if (prev != null) {
                    transaction.remove(prev);
                }
                // Custom animations only apply to operations added after this call, so it has to
                // come before add.
                transaction.setCustomAnimations(R.anim.base_fade_in, R.anim.base_fade_out);
                transaction.add(R.id.wheel_claim_container, fragment, "CLAIM_SCREEN");
                transaction.commit();
                // The transaction runs at once, so the claim screen exists before this method
                // returns. A commit after state is saved throws; it is logged and claimShown is
                // cleared so the claim screen can be shown again later.
                fm.executePendingTransactions();

            } catch (IllegalStateException e) {
                e.printStackTrace();
                claimShown = false;
            }
        }
    }

    /**
     * Called by the wheel's spin listener. Input is blocked and a spin or respin request goes out
     * through an async service. The outcome comes back through the spin callback built from the
     * controller, not as a return value here.
     */
    @Override
    public final void doSpin() {
        disableLayout();
        WheelOfFortuneAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                WheelOfFortuneAsyncService.class, new WheelOfFortuneSpinCallback(controller, controller.callback));
        if (respin) {
            asyncService.respin();
        } else {
            asyncService.spin();
        }
        // Cleared right after the request, so a later spin is a normal one unless onRespin sets
        // the flag again.
        respin = false;
        // Slides the second tab, the spin points tab, into view. Passing false leaves layout
        // enabling to whoever handles the spin result.
        tabManager.selectTab(1, false, null);
    }

    @Override
    public final void onPrizeSelected(int prizeIndex) {
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.AD_PLATFORM) &&
                (model.getVideoBonus() != null) && model.getVideoBonus().isAvailable()) {
            controller.sendStats(1, 1, null);
            onClaim();
            return;
        }
        showClaimScreen(model.getWheel()[prizeIndex]);
    }

    @Override
    public final void onClaimFinished(boolean isDoubleClaimed) {
        disableLayout();
        dismissClaimScreen();
        RotaryWheelSelector selector = wheel.wheel;
        if (selector != null) {
            restorePrizeSector(selector, animationTime, new WheelAnimationEndListener(this, isDoubleClaimed));
        }
    }

    /**
     * Brings the prize's sector back as it was before the prize was shown: its neighbours and its amount fade back in
     * and its icon returns into the sector. The end listener hears the amount's fade; without a prize nothing animates.
     */
    private static void restorePrizeSector(RotaryWheelSelector selector, int delay, Animator.AnimatorListener endListener) {
        int count = selector.sectorCount;
        // A negative reward means no sector holds a prize, so there is nothing to restore.
        if (selector.reward >= 0) {
            View selectedItem = selector.getChildAt(selector.reward);
            int selected = selector.reward;
            // The neighbours wrap around the ring. With 16 sectors, reward 0 gives previous 15 and
            // next 1, and reward 15 gives previous 14 and next 0.
            int previous = selected == 0 ? count - 1 : selected - 1;
            int next = selected == count - 1 ? 0 : selected + 1;
            View amount = selectedItem.findViewById(R.id.tv_wheel_prize_amount);
            // The fades start 50 ms after the given delay. With the delay of 0 used by onRespin,
            // they start after 50 ms.
            long startDelay = delay + 50;
            // Fade the neighbouring sectors and the amount back in, then shrink the prize icon.
            selector.getChildAt(previous).animate().alpha(1f).setStartDelay(startDelay)
                    .setInterpolator(new AccelerateInterpolator()).setDuration(400L).start();
            selector.getChildAt(next).animate().alpha(1f).setStartDelay(startDelay)
                    .setInterpolator(new AccelerateInterpolator()).setDuration(400L).start();
            // The amount's animator is reused between calls. Passing a null listener, as onRespin
            // does, replaces any end listener left there by an earlier claim.
            amount.animate().alpha(1f).setStartDelay(startDelay).setListener(endListener)
                    .setInterpolator(new AccelerateInterpolator()).setDuration(400L).start();
            // The icon goes back to the Y saved by the selector and to the 0.65 resting scale that
            // bindView gives sector icons. Setting a null listener stops an old listener on this
            // reused animator from firing again.
            selectedItem.findViewById(R.id.iv_wheel_prize_icon).animate().setStartDelay(delay).setDuration(350L)
                    .setListener(null).y(selector.savedIconY).scaleX(0.65f).scaleY(0.65f).start();
        }
    }

    @Override
    public final boolean onRespin() {
        disableLayout();
        if (model.getDiamondsLeft() < model.getRespinCost()) {
            MessageDialog dialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class,
                    NotEnoughDiamondsDialog.buildArguments(model.getRespinCost(), (int) model.getDiamondsLeft()),
                    new MessageDialog.ButtonListener() {
                        @Override
                        public final void onDialogButton(MessageDialog dialog, Bundle args, int button) {
                            // Only the button with id 111 leads to the diamond purchase. Any other
                            // button just closes the dialog.
                            if (button != 111) {
                                return;
                            }
                            ((WheelOfFortuneController) controller).loadBuyDiamonds();
                        }
                    });
            dialog.addDismissListener(new MessageDialog.DismissListener() {
                @Override
                public final void onDismissed(DialogInterface dialog) {
                    enableLayout();
                }
            });
            dialog.show(getFragmentManager(), "not_enough_diamonds");
            return false;
        }
        enableLayout();
        dismissClaimScreen();
        // Set before the wheel turns, so the doSpin that the wheel triggers sends a respin request
        // instead of a normal spin.
        respin = true;
        RotaryWheelSelector selector = wheel.wheel;
        if (selector != null) {
            // The last prize's sector comes back, as after a claim, before the wheel turns to the next one.
            restorePrizeSector(selector, 0, null);
            selector.spin(1);
        }

        return true;
    }

    /**
     * Removes the tagged claim fragment, or does nothing if there is none. Executing the
     * transaction at once keeps claimShown in step with the fragment manager. An
     * IllegalStateException, thrown for a commit after state is saved, is logged and leaves
     * claimShown true.
     */
    public final void dismissClaimScreen() {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("CLAIM_SCREEN");
            if (fragment == null) {
                return;
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.base_fade_in, R.anim.base_fade_out);
            transaction.remove(fragment);
            transaction.commit();
            fragmentManager.executePendingTransactions();
            claimShown = false;
            LifecycleDispatcher.detachAll(callbacks);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRefreshUi() {
        int sector = model.getCurrentSector();

        adapter.setItems(model.getWheel());
        wheel.setSector(sector);
        wheel.setEnabled(model.canSpin());
        wheel.setGrayscale(!model.canSpin() && !model.hasReward());
        if (model.hasReward()) {
            wheel.setReward(model.getCurrentSector());
            showClaimScreen(model.getWheel()[model.getCurrentSector()]);
        }
        refreshTabs();

        // The wheel hidden in onChildLayoutReady is made visible 10 ms after this refresh, posted
        // on the wheel's own message queue.
        wheel.postDelayed(new Runnable() {
            @Override
            public final void run() {
                wheel.setVisibility(View.VISIBLE);
            }
        }, 10L);
    }

    @Override
    public final void onChildLayoutReady(View viewRoot) {
        resetBackgroundPadding();
        // The icon height per sector comes from the vertical sector bitmap's height divided by
        // 2.8. For example, a 700 px bitmap gives 250 px sectors, and bindView scales every prize
        // icon to that height.
        int wheelHeight = BitmapLoader.loadBitmapById(getResources(),
                R.drawable.wheel_of_fortune_sector_vertical, true, 480, 2).getHeight();

        adapter = new WheelAdapter(getActivity(), null);
        // One flag per sector for the 16-sector wheel that onResult's index conversion assumes. A
        // true flag makes the next bind animate that sector's content swap.
        adapter.spunSectors = new boolean[16];
        adapter.sectorHeight = wheelHeight / 2.8f;
        wheel = viewRoot.findViewById(R.id.wheel_of_fortune);
        wheel.setVisibility(View.INVISIBLE);
        wheel.setListener(this);
        wheel.setAdapter(adapter);

        arrowRight = viewRoot.findViewById(R.id.wheel_hint_arrow_right);
        // The layout drawable must be an AnimationDrawable, or the cast throws. Wrapping it in
        // FrameAnimationDrawable lets clearHint stop each arrow's frames.
        arrowRightDrawable = new FrameAnimationDrawable((AnimationDrawable) arrowRight.getDrawable());
        arrowRight.setImageDrawable(arrowRightDrawable);

        arrowLeft = viewRoot.findViewById(R.id.wheel_hint_arrow_left);
        arrowLeftDrawable = new FrameAnimationDrawable((AnimationDrawable) arrowLeft.getDrawable());
        arrowLeft.setImageDrawable(arrowLeftDrawable);

        ImageButton info = viewRoot.findViewById(R.id.wheel_btn_info);
        info.setOnClickListener(this);

        diamondsText = viewRoot.findViewById(R.id.tv_wheel_diamonds);

        // onDestroyView clears both the inflater and the tab list. They are restored here, so a
        // recreated view gets a working inflater and fresh tab objects.
        TabManager manager = tabManager;
        if (manager.inflater == null) {
            manager.inflater = getActivity().getLayoutInflater();
        }
        if (manager.tabs.isEmpty()) {
            manager.tabs.add(new GenerateTab());
            manager.tabs.add(new SpinPointsTab());
        }
        View fadeImage = viewRoot.findViewById(R.id.wheel_tab_fade);
        ArrayList<Tab> tabs = manager.tabs;
        // Each tab's container is found by that tab's button id, and its content layout is
        // inflated into the content group. The header starts hidden and fully transparent until
        // selectTab reveals it.
        for (int i = 0, size = tabs.size(); i < size; i++) {
            Tab tab = tabs.get(i);

            ViewGroup container = viewRoot.findViewById(tab.getButtonId());

            // Setup header
            View header = container.findViewById(R.id.wheel_tab_header);
            // The header's click listener receives the manager and this tab's index.
            header.setOnClickListener(new ChestSlotClickListener(manager, i));
            header.setVisibility(View.GONE);
            header.setAlpha(0f);

            // Setup content
            ViewGroup content = container.findViewById(R.id.wheel_tab_content);
            manager.inflater.inflate(tab.getLayoutRes(), content);

            tab.container = container;
            tab.header = container.findViewById(R.id.wheel_tab_header);

            TextView title = container.findViewById(R.id.tv_wheel_tab_title);
            title.setText(tab.getTitleRes());

            tab.arrow = container.findViewById(R.id.wheel_tab_arrow);
            tab.content = container.findViewById(R.id.wheel_tab_content);
            tab.bindViews(container);

            // Only the first tab's container gets the height listener, which also receives its
            // header, the fade image and the registrar that registered it.
            if (i == 0) {
                // Waits for the layout of the first tab container.
                GlobalLayoutRegistrar registrar = new GlobalLayoutRegistrar(container.getViewTreeObserver());
                registrar.addListener(new ChestHeightListener(manager, container, header, fadeImage, registrar));
            }
        }
        // Tells the next refreshTabs to run its one-time pass, which places the tab arrows and
        // schedules the wheel spin starter.
        manager.ready = true;

        animationTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        // The hint is posted once per fragment. onDestroyView removes pending callbacks but keeps
        // the handler, so a recreated view does not post a second hint.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(hintRunnable = new WheelHintRunnable(this), 4000L);
        }
    }

    @Override
    public final void onViewPaused() {
        // Lifecycle listeners are stopped before the base class pauses the view.
        LifecycleDispatcher.stopAll(getActivity());
        super.onViewPaused();
    }

    @Override
    public final void setupBackground(ViewGroup parent) {
        viewBackground = parent.findViewById(R.id.view_background);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.title_wheel_of_fortune);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LifecycleDispatcher.pauseAll(getActivity());
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        if ((model != null) && model.hasReward() && isAdded() && !claimShown) {
            showClaimScreen(model.getWheel()[model.getCurrentSector()]);
        }
        if (!initialized) {
            initialized = true;
        }
        LifecycleDispatcher.detachAll(callbacks);
        LifecycleDispatcher.destroyAll(getActivity());
    }

    public final int getSystemUiFlags() {
        return 4;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AdProvider adProvider = (AdProvider) LifecycleDispatcher.listeners.get(4);
        adProvider.handleActivityResult();

        FragmentManager fm = getChildFragmentManager();
        if (fm != null) {
            Fragment fragment = fm.findFragmentByTag("CLAIM_SCREEN");
            if (fragment != null) {
                ((WheelClaimFragment) fragment).handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.view_wheel_of_fortune;
    }

    @Override
    public final void onClick(View view) {
        disableLayout();
        if (view.getId() == R.id.wheel_btn_info) {
            FragmentManager fm = getFragmentManager();
            if (getActivity() != null && fm.findFragmentByTag("notice_dialog") == null) {
                MessageDialog messageDialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.NOTICE,
                        R.string.wheel_info, null);

                messageDialog.addDismissListener(new WheelDismissListener(this));
                messageDialog.show(fm, "notice_dialog");
            }
        } else {
            enableLayout();
        }
    }

    /**
     * Hides the spin hint: both hint arrows stop their frame animation and disappear.
     */
    public final void clearHint() {
        arrowRightDrawable.stop();
        arrowRight.setVisibility(View.GONE);
        arrowLeftDrawable.stop();
        arrowLeft.setVisibility(View.GONE);
    }

    /**
     * Refreshes the wheel's centre text with the spins left and the diamond counter, then each tab
     * from the model. Only the first call after onChildLayoutReady, while ready is true, registers
     * arrow-position listeners and starts the wheel spin starter after one second with input
     * blocked.
     */
    public final void refreshTabs() {
        wheel.setCenterText(String.valueOf(model.getSpinsLeft()));
        diamondsText.setText(NumberUtils.wholeFormat.format(model.getDiamondsLeft()));
        TabManager manager = tabManager;
        ArrayList<Tab> tabs = manager.tabs;
        for (int i = 0, size = tabs.size(); i < size; i++) {
            Tab tab = tabs.get(i);
            tab.updateTab(model);
            if (manager.ready) {
                GlobalLayoutRegistrar registrar = new GlobalLayoutRegistrar(tab.container.getViewTreeObserver());
                registrar.addListener(new ArrowPositionListener(tab, registrar));
            }
        }

        if (manager.ready) {
            disableLayout();
            new Handler(Looper.getMainLooper()).postDelayed(new WheelSpinStarter(manager), 1000L);
            // Cleared so later refreshes only update tab content and do not reposition arrows or
            // start the wheel again.
            manager.ready = false;
        }
    }

    @Override
    public final void onResult(Bundle bundle, Object o) {
        Log.d("BAM current sector", String.valueOf(model.getCurrentSector()));
        WheelOfFortuneSpinEntity entity = (WheelOfFortuneSpinEntity) o;
        Log.d("BAM win sector", String.valueOf(entity.getWin()));
        model.applySpin(entity);
        // The wheel counts its sectors in the opposite direction.
        wheel.setReward(16 - entity.getWin());
        model.setHasBonus(entity.getClaimBonus() != null);
        refreshTabs();
        onLanguageChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.updateListener = this;
        ArrayList<Tab> tabs = new ArrayList<>();
        tabs.add(new GenerateTab());
        tabs.add(new SpinPointsTab());
        tabManager = new TabManager(getActivity(), tabs);
    }

    @Override
    public final void onDestroy() {
        LifecycleDispatcher.resumeAll(getActivity());
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        TabManager manager = tabManager;
        if (manager != null) {
            manager.inflater = null;
            ArrayList<Tab> tabs = manager.tabs;
            if (tabs != null) {
                for (int i = 0, size = tabs.size(); i < size; i++) {
                    tabs.get(i).dismiss();
                }
                tabs.clear();
            }
        }
        super.onDestroyView();
        if (handler != null) {
            if (hintRunnable != null) {
                handler.removeCallbacks(hintRunnable);
            }
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A sliding panel below the wheel. onChildLayoutReady fills in its container, header, content
     * and arrow. baseY is where the container sits while the tab is selected.
     */
    public abstract class Tab {

        /** The fragment this tab belongs to; the tab's listeners act on it. */
        public final WheelOfFortuneFragment owner = WheelOfFortuneFragment.this;

        public ViewGroup container;
        public boolean active;
        public float baseY;
        public ImageView arrow;
        public View content;
        public View header;

        /**
         * Drops the view references so the tab does not hold a destroyed view tree. Subclasses
         * extend it to release their own views and timers.
         */
        public void dismiss() {
            container = null;
            arrow = null;
            content = null;
            header = null;
        }

        public void setInactive() {
            active = false;
        }

        public void setActive() {
            active = true;
        }

        public abstract int getButtonId();

        public abstract void bindViews(ViewGroup container);

        public abstract int getLayoutRes();

        public abstract int getTitleRes();

        public abstract void updateTab(WheelOfFortuneEntity entity);
    }

    /**
     * Moves the tab containers. The selected tab goes to its baseY and every other tab goes to
     * restY, which all inactive tabs share.
     */
    public final class TabManager {

        /** The fragment whose tabs this manager slides; its listeners refresh it. */
        public final WheelOfFortuneFragment fragment = WheelOfFortuneFragment.this;

        public float restY;
        public boolean ready = false;
        public LayoutInflater inflater;
        public final ArrayList<Tab> tabs;

        public TabManager(FragmentActivity activity, ArrayList<Tab> tabs) {
            inflater = activity.getLayoutInflater();
            this.tabs = tabs;
        }

        /**
         * Selects the tab at index p. When enableUI is true, input is blocked at the start and
         * re-enabled when the last movement ends. An index outside the list leaves no tab active,
         * so every tab goes to rest.
         */
        public final void selectTab(int p, boolean enableUI, Animator.AnimatorListener callback) {
            boolean started = false;
            Tab active = null;
            if (enableUI) {
                disableLayout();
            }
            for (int i = 0, size = tabs.size(); i < size; i++) {
                Tab tab = tabs.get(i);
                if (i == p) {
                    active = tab;
                } else {
                    tab.setInactive();
                    // A container already at restY is not animated. Its content is hidden at once
                    // and its header fades in over 200 ms.
                    float initial = tab.container.getY();
                    if (initial != restY) {
                        started = true;
                        // The slide to rest takes 700 ms with an anticipate-overshoot curve, and
                        // the tab's arrow turns 180 degrees at the same time. The caller's
                        // callback is passed only to this end listener, so it is not used when no
                        // inactive tab moves.
                        ObjectAnimator initialize = ObjectAnimator.ofFloat(tab.container, View.Y, initial, restY)
                                .setDuration(700);
                        initialize.setInterpolator(new AnticipateOvershootInterpolator(0.8f));
                        initialize.addUpdateListener(new TabUpdateListener4(tab));
                        initialize.addListener(new RefreshAfterEndListener(this, callback, enableUI));
                        initialize.start();
                        tab.arrow.animate()
                                .setDuration(700)
                                .setInterpolator(new AnticipateOvershootInterpolator())
                                .rotationBy(180f);
                    } else {

                        final View header = tab.header;
                        ViewUtils.animateAlpha(tab.content, 0f, 0, null);
                        ViewUtils.animateAlpha(header, 1f, 200,
                                new ShowOnStartListener(header));
                    }
                }
            }

            if (active != null) {

                final View header = active.header;
                // The active tab's header fades out and is hidden when the fade ends, while its
                // content fades in.
                ViewUtils.animateAlpha(header, 0f, 0, new HideOnAnimationEnd(header));
                ViewUtils.animateAlpha(active.content, 1f, 200, null);

                // A container away from its baseY slides there. FinishAfterAnimation takes over
                // re-enabling input, so the method returns early.
                if (active.container.getY() != active.baseY) {
                    active.container.animate()
                            .setInterpolator(new AnticipateOvershootInterpolator(0.8f))
                            .setDuration(700)
                            .setListener(new FinishAfterAnimation(this, active, enableUI))
                            .y(active.baseY);
                    active.arrow.animate()
                            .setDuration(700)
                            .setInterpolator(new AnticipateOvershootInterpolator())
                            .rotationBy(180f);
                    return;
                }
                // Input comes back here only when nothing moved. If an inactive tab slid, its end
                // listener handles it.
                if (enableUI && !started) {
                    enableLayout();
                }
            }
        }

        /**
         * Watches a tab's slide to rest. On the first frame where Y grows past the previous frame,
         * it brings the tab to the front, lays the container out again, swaps content for header
         * and unregisters itself. For example, frames of 300, 290 and then 310 trigger it at 310.
         * A previous value of exactly 0 counts as no previous frame.
         */
        public final class TabUpdateListener4 implements ValueAnimator.AnimatorUpdateListener {

            public float lastValue;
            public final Tab tab;

            public TabUpdateListener4(Tab tab) {
                this.tab = tab;
            }

            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (lastValue != 0 && value > lastValue) {
                    if (tab.container != null) {
                        tab.container.bringToFront();
                        viewContainer.requestLayout();
                        viewContainer.invalidate();
                        final View header = tab.header;
                        ViewUtils.animateAlpha(tab.content, 0f, 0, null);
                        ViewUtils.animateAlpha(header, 1f, 200,
                                new ShowViewAnimatorListener(header));
                        animation.removeUpdateListener(this);
                    }
                }
                lastValue = value;
            }
        }
    }

    /**
     * Adds nothing to its base class. Its instance serves as the handle passed to
     * LifecycleDispatcher.detachAll.
     */
    public static final class WheelCallbacks extends Lifecycle.LifecycleBase {
    }

    public static final class WheelAdapter extends ViewHolderArrayAdapter<WheelOfFortuneEntity.WheelPrize> {
        public float sectorHeight;
        public boolean[] spunSectors;

        public WheelAdapter(Context context, WheelOfFortuneEntity.WheelPrize[] items) {
            super(context, items);
        }

        @Override
        public final int getItemLayout(int position) {
            return R.layout.item_wheel_of_fortune;
        }

        @Override
        public final void bindView(
                View itemView, WheelOfFortuneEntity.WheelPrize item, int adapterPosition, int position, ViewGroup parent) {
            boolean[] arrangement = spunSectors;
            final TextView tvAmount = (TextView) ViewUtils2.findChildCached(R.id.tv_wheel_prize_amount, itemView);
            final ImageView ivIcon = (ImageView) ViewUtils2.findChildCached(R.id.iv_wheel_prize_icon, itemView);
            final View overlay = ViewUtils2.findChildCached(R.id.wheel_item_overlay, itemView);
            overlay.setTag(R.id.WHEEL_SECTOR_POSITION_TAG, position);
            if (item.isDisabled()) {
                overlay.setBackgroundResource(R.drawable.wheel_of_fortune_sector_vertical_grey);
                overlay.getBackground().setAlpha(180);
                overlay.setOnTouchListener(null);
                overlay.setAlpha(1f);
                tvAmount.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
            } else {

                Bitmap bitmap = null;

                overlay.setOnTouchListener(null);
                tvAmount.setVisibility(View.VISIBLE);
                ivIcon.setVisibility(View.VISIBLE);
                overlay.setAlpha(0f);

                WheelOfFortuneEntity.PrizeType prizeType = item.getType();
                if (prizeType == WheelOfFortuneEntity.PrizeType.DIAMONDS) {
                    bitmap = BitmapFactory.decodeResource(parent.getContext().getResources(), R.drawable.img_premium_diamond);
                } else if (prizeType == WheelOfFortuneEntity.PrizeType.ARMY) {

                    String urlEnding = item.getReward().getCode().toLowerCase();
                    bitmap = BitmapLoader.getUnitBitmap(urlEnding, true);
                } else if (prizeType == WheelOfFortuneEntity.PrizeType.RESOURCES) {

                    int resource = IconResources.getRewardResourceIcon(item.getReward().toString().toLowerCase());
                    bitmap = BitmapFactory.decodeResource(parent.getContext().getResources(), resource);
                }
                // The icon is scaled to the sector height and keeps its aspect ratio. For example,
                // a 200x100 bitmap with a 250 px sector height gives a scale of 2.5 and a 500x250
                // image.
                int h = (int) sectorHeight;
                float scale = (float) h / bitmap.getHeight();
                int w = (int) (((float) bitmap.getWidth()) * scale);
                Bitmap scaledImage = Bitmap.createScaledBitmap(bitmap, w, h, true);
                // The pivot sits at the bottom centre of the icon, so the 0.65 scale and the
                // restore animation shrink it toward its base.
                ivIcon.setPivotX(scaledImage.getWidth() / 2);
                ivIcon.setPivotY(scaledImage.getHeight());

                String text = NumberUtils.formatAbbreviated(item.getAmount());
                // A sector flagged in spunSectors turns its old icon and amount 180 degrees and
                // shrinks them to zero over 250 ms after a 90 ms delay. The swap listeners then
                // set the new bitmap and text. The flag is cleared, so the next bind sets the
                // content directly.
                if (arrangement[position]) {
                    ivIcon.animate().rotationBy(180).scaleX(0).scaleY(0).setDuration(250).setStartDelay(90)
                            .setListener(new BitmapSwapListener(ivIcon, scaledImage));
                    tvAmount.animate().rotationBy(180).scaleX(0).scaleY(0).setDuration(250).setStartDelay(90)
                            .setListener(new TextSwapListener(tvAmount, text));
                    arrangement[position] = false;
                } else {
                    ivIcon.setImageBitmap(scaledImage);
                    ivIcon.setScaleX(0.65f);
                    ivIcon.setScaleY(0.65f);
                    tvAmount.setText(text);
                }
            }
        }
    }

    public final class GenerateTab extends Tab {
        public Button generateButton;
        public TextView costText;
        public TextView freeSpinTimeText;
        public TextView dailyBonusText;
        public CountdownTimer countdown;
        public ImageView smallIcon;
        public ImageView firstDivider;

        /**
         * Also cancels the free-spin countdown so it stops updating a released view.
         */
        @Override
        public final void dismiss() {
            super.dismiss();
            generateButton = null;
            costText = null;
            freeSpinTimeText = null;
            dailyBonusText = null;
            if (countdown != null) {
                countdown.cancel();
                countdown = null;
            }
        }

        @Override
        public final int getButtonId() {
            return R.id.wheel_tab_generate_new;
        }

        @Override
        public final void bindViews(ViewGroup container) {
            smallIcon = container.findViewById(R.id.wheel_small);
            firstDivider = (ImageView) container.findViewById(R.id.first_vertical_divider);
            generateButton = container.findViewById(R.id.btn_wheel_generate_new);
            generateButton.setOnClickListener(new WheelRollClickListener(GenerateTab.this));
            costText = container.findViewById(R.id.tv_wheel_generate_new_cost);
            freeSpinTimeText = container.findViewById(R.id.tv_wheel_free_spin_time_left);
            countdown = new CountdownTimer(new WheelDataLoadListener(this));
            dailyBonusText = container.findViewById(R.id.tv_daily_bonus);
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.view_wheel_tab_generate_new;
        }

        @Override
        public final int getTitleRes() {
            return R.string.wheel_tab_generate_new;
        }

        @Override
        public final void updateTab(WheelOfFortuneEntity entity) {
            generateButton.setEnabled(entity.isCanGenerate());
            costText.setText(NumberUtils.wholeFormat.format(model.getGenerateCost()));
            dailyBonusText.setText(String.valueOf(model.getDailyBonus()) + "%");

            // Removing tick 214 before adding it keeps one free-spin tick per countdown. The time
            // left is in seconds, so 90 becomes 90000 ms.
            countdown.remove(214);
            countdown.add(new CountdownTimer.CountdownTick(
                    214,
                    model.getTimeLeft() * 1000L,
                    freeSpinTimeText));
            if (!entity.isCanGenerate()) {
                generateButton.setVisibility(View.GONE);
                costText.setVisibility(View.GONE);
                smallIcon.setVisibility(View.GONE);
                firstDivider.setVisibility(View.GONE);
            } else {
                generateButton.setVisibility(View.VISIBLE);
                costText.setVisibility(View.VISIBLE);
                smallIcon.setVisibility(View.VISIBLE);
                firstDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows spin-point progress toward a row of chests above labelled steps. The chest that the
     * current points have reached wobbles again and again while this tab is active.
     */
    public final class SpinPointsTab extends Tab {
        public int currentProgress;
        public int minMarginLeft;
        public int marginRight;
        public LinearLayout stepsContainer;
        public LinearLayout chestsContainer;
        public TextView progressText;
        public ProgressBar progressBar;

        public Handler handler;
        public Animator animator;

        // Replays the glow of the active chest every 5 seconds.
        public final Runnable pulseRunnable = new Runnable() {

            // Runs again every 5 seconds for as long as an animator exists. setInactive, dismiss
            // and updateTab cancel it with removeCallbacks.
            @Override
            public final void run() {
                if (animator != null) {
                    animator.start();
                    handler.postDelayed(pulseRunnable, 5000L);
                }
            }
        };

        @Override
        public final void dismiss() {
            super.dismiss();
            if (handler != null) {
                handler.removeCallbacks(pulseRunnable);
            }
            progressBar = null;
            chestsContainer = null;
            stepsContainer = null;
            progressText = null;
        }

        @Override
        public final int getButtonId() {
            return R.id.wheel_tab_spin_points;
        }

        @Override
        public final void bindViews(ViewGroup container) {
            Resources resources = getActivity().getResources();
            minMarginLeft = resources.getDimensionPixelOffset(R.dimen.wheel_progress_text_min_margin_left);
            marginRight = resources.getDimensionPixelOffset(R.dimen.wheel_progress_text_margin_right);
            progressBar = container.findViewById(R.id.wheel_chests_progress);
            GlobalLayoutRegistrar progressBarTreeObserver = new GlobalLayoutRegistrar(progressBar.getViewTreeObserver());
            // The width listener receives this tab and its registrar.
            progressBarTreeObserver.addListener(new ViewWidthListener(this, progressBarTreeObserver));
            stepsContainer = (LinearLayout) container.findViewById(R.id.wheel_steps_container);
            chestsContainer = (LinearLayout) container.findViewById(R.id.wheel_chests_container);
            progressText = (TextView) container.findViewById(R.id.wheel_progress_tv);
            handler = new Handler(Looper.getMainLooper());
            animator = null;
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.view_wheel_tab_spin_points;
        }

        @Override
        public final void setInactive() {
            super.setInactive();
            handler.removeCallbacks(pulseRunnable);
        }

        @Override
        public final void setActive() {
            super.setActive();
            handler.removeCallbacks(pulseRunnable);
            if (animator != null) {
                handler.postDelayed(pulseRunnable, 2500L);
            }
        }

        @Override
        public final int getTitleRes() {
            return R.string.wheel_tab_spin_points;
        }

        @Override
        public final void updateTab(WheelOfFortuneEntity entity) {
            if (WheelOfFortuneFragment.this.getActivity() != null) {
                animator = null;
                WheelOfFortuneEntity.Chest[] chests = entity.getChests();
                final int max = entity.getSpinPointsPerDay() * chests.length;
                final int progress = entity.getSpinPoints();
                final GlobalLayoutRegistrar progressBarTreeObserver = new GlobalLayoutRegistrar(progressBar.getViewTreeObserver());
                progressBarTreeObserver.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        ProgressBar bar = progressBar;
                        if (bar != null) {
                            ObjectAnimator animation = ObjectAnimator.ofInt(bar, "progress", progress);
                            animation.setDuration(500L);
                            animation.start();
                        }
                        // The listener is removed through the registrar while that observer is
                        // alive. Otherwise it is removed from the progress bar's current observer.
                        if (progressBarTreeObserver.viewTreeObserver.isAlive()) {
                            progressBarTreeObserver.removeListener(this);
                            return;
                        }
                        View view = progressBar;
                        if (view != null) {
                            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                            if (viewTreeObserver == null) {
                                throw new NullPointerException("A not null instance of ViewTreeObserver required");
                            }
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                    }
                });
                progressBar.setMax(max);
                final GlobalLayoutRegistrar progressBarTreeObserverText = new GlobalLayoutRegistrar(progressText.getViewTreeObserver());
                progressBarTreeObserverText.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        View text = progressText;
                        if (text != null) {
                            // The values are all ints, so the division truncates. With
                            // currentProgress 600, progress 250 and max 500 the result is 300. A
                            // 60 px text and an 8 px right margin then give x = 232, which is
                            // raised to minMarginLeft if smaller. A zero max makes the integer
                            // division throw.
                            float xPos = currentProgress * progress / max - (text.getWidth() + marginRight);
                            int minX = minMarginLeft;
                            float targetX = xPos < minX ? minX : xPos;
                            progressText.animate().x(targetX).setStartDelay(100L).setDuration(500L)
                                    .setInterpolator(new OvershootInterpolator(1.2f));
                        }
                        if (progressBarTreeObserverText.viewTreeObserver.isAlive()) {
                            progressBarTreeObserverText.removeListener(this);
                            return;
                        }
                        View view = progressText;
                        if (view != null) {
                            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                            if (viewTreeObserver == null) {
                                throw new NullPointerException("A not null instance of ViewTreeObserver required");
                            }
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                    }
                });
                progressText.setText(String.valueOf(progress));
                boolean stepsChanged = false;

                // The step and chest views are built again when the chest row is empty or its
                // child count differs from the chest count. Otherwise the existing views are
                // reused.
                if (chestsContainer.getChildCount() == 0) {
                    stepsChanged = true;
                }
                if (!(stepsChanged || chests.length == chestsContainer.getChildCount())) {
                    chestsContainer.removeAllViews();
                    stepsContainer.removeAllViews();
                    stepsChanged = true;
                }
                // Integer division then minus one. For example, 250 points at 100 per day give
                // chest index 1, and fewer than 100 points give -1, which matches no chest.
                double activeChest = entity.getSpinPoints() / entity.getSpinPointsPerDay() - 1;
                // Index -1 is the starting step, which has no chest.
                for (int i = -1; i < chests.length; i++) {
                    TextView tvStep;
                    if (stepsChanged) {
                        tvStep = new TextView(getActivity());
                        LinearLayout.LayoutParams stepParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        stepsContainer.addView(tvStep, stepParams);
                        tvStep.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        tvStep.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                        tvStep.setTextColor(0xFFFFFFFF);
                    } else {
                        tvStep = ((TextView) stepsContainer.getChildAt(i + 1));
                    }
                    // Step labels are multiples of the daily points, so 100 per day labels the
                    // steps 0, 100, 200 and so on.
                    tvStep.setText(String.valueOf(entity.getSpinPointsPerDay() * (i + 1)));
                    if (i == -1) {
                        // The starting slot holds an invisible closed chest with the same weight
                        // as the others, so chest columns line up with their step labels.
                        if (stepsChanged) {
                            ImageView ivClosed = new ImageView(getActivity());
                            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            chestsContainer.addView(ivClosed, ivParams);
                            setChestIcon(ivClosed, R.drawable.close_common, false, null, i + 1);
                            ivClosed.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        ImageView imageView;
                        WheelOfFortuneEntity.Chest chest = chests[i];
                        if (stepsChanged) {
                            imageView = new ImageView(getActivity());
                            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            chestsContainer.addView(imageView, ivParams);
                        } else {
                            imageView = ((ImageView) chestsContainer.getChildAt(i));
                        }
                        boolean glow;
                        int progressStep = i + 1;
                        int iconRes;
                        // The chest the current points have reached shows its open icon and gets
                        // the wobble animator, which the pulse runnable replays. Every other chest
                        // shows its closed icon.
                        if (i == activeChest) {
                            iconRes = IconResources.getOpenChestIcon(chest.getCategoryId());
                            animator = AnimationsUtil.createWobble(imageView, false, 1.15f, 0);
                            glow = true;
                        } else {
                            iconRes = IconResources.getChestIcon(chest.getCategoryId());
                            glow = false;
                        }
                        setChestIcon(imageView, iconRes, glow, chest, progressStep);
                    }
                }
                // Any pending pulse is cancelled first. A new one is posted after 2.5 s only when
                // this tab is active and a chest wobbles.
                handler.removeCallbacks(pulseRunnable);
                if (active && animator != null) {
                    handler.postDelayed(pulseRunnable, 2500L);
                }
            }
        }

        public final void setChestIcon(ImageView iv, int resId, boolean glow, final WheelOfFortuneEntity.Chest chest, final int index) {
            // The view's tag caches the resource id it shows, so the bitmap is decoded and scaled
            // only when the id changes. The scale is 45 percent, so a 200x160 icon becomes 90x72.
            int currentResId = iv.getTag() == null ? 0 : (Integer) iv.getTag();
            if (currentResId != resId) {
                Resources resources = getResources();
                Bitmap iconBmp = BitmapFactory.decodeResource(resources, resId);
                float scalePer = 0.45f;
                iv.setImageBitmap(Bitmap.createScaledBitmap(iconBmp, (int) (((float) iconBmp.getWidth()) * scalePer), (int) (((float) iconBmp.getHeight()) * scalePer), true));
                iv.setTag(resId);
            }
            // Only real chests get a click listener. The starting placeholder has none.
            if (chest != null) {
                final boolean finalGlow = glow;
                final int finalResId = resId;
                iv.setOnClickListener(new ChestClickListener(finalResId, index, SpinPointsTab.this, chest, finalGlow));
            }
        }

        public final class ChestClickListener implements View.OnClickListener {

            public final SpinPointsTab tab;
            public final int iconRes;
            public final boolean enabled;
            public final WheelOfFortuneEntity.Chest chest;
            public final int index;

            public ChestClickListener(int iconRes, int index, SpinPointsTab tab, WheelOfFortuneEntity.Chest chest, boolean enabled) {
                this.tab = tab;
                this.iconRes = iconRes;
                this.enabled = enabled;
                this.chest = chest;
                this.index = index;
            }

            @Override
            public final void onClick(View v) {
                WheelOfFortuneFragment fragment = WheelOfFortuneFragment.this;
                FragmentManager fm1 = fragment.getFragmentManager();
                if (fragment.getActivity() != null && fm1.findFragmentByTag("dialog_chest") == null) {
                    fragment.disableLayout();
                    Bundle b = new Bundle();
                    b.putInt("layout_r_id_scrollable", R.layout.dialog_wheel_chest);
                    b.putInt("title_txt_id", R.string.quests_reward);
                    b.putInt("positive_bnt_txt_id", R.string.inventory_claim_chest);
                    b.putInt("negative_btn_txt_id", R.string.close);
                    ChestDialogListener2 dialogListener = new ChestDialogListener2(this.iconRes, this.index, tab, chest, enabled);
                    DialogFactory.applyTypeDefaults(DialogScreen.DialogType.TWO_BUTTONS, b);
                    MessageDialog dialog = DialogFactory.createMessageDialog(b, dialogListener);
                    dialog.addDismissListener(new WheelDismissListener2(this.tab));
                    dialog.show(fm1, "dialog_chest");
                }
            }
        }
    }
}
