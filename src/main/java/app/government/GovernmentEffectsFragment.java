/*
 * Shows a timed offer of extra government bonus effects as a scrolling list: a title row with a
 * live countdown, then a positive and a negative block, each made of a section header, its bonus
 * lines and a generate action. onChildLayoutReady wires the list, adapter and CountdownTimer and
 * reads the launch parameters, and onRefreshUi rebuilds the rows from the model. Clicks open info
 * dialogs or send generate or set requests through GovernmentsAsyncService. The view closes itself
 * when the offer's time is used up, when the model reports active bonuses, or when the countdown
 * finishes.
 */
package app.government;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import java.lang.ref.Reference;
import java.util.ArrayList;

import timer.CountdownTimer;
import governments2.BonusEffectsCallback;
import governments2.BonusEffectsReloadCallback;
import governments2.GovernmentsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.governments.GovernmentsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * The fragment is the click listener for its own buttons and for buttons in the adapter's rows,
 * and it is the countdown listener that closes the view.
 */
public class GovernmentEffectsFragment
        extends AbstractView<GovernmentsBonusEffectsEntity, GovernmentsController>
        implements View.OnClickListener, CountdownTimer.CountdownListener {

    /**
     * Set in onChildLayoutReady; onRefreshUi dereferences it, so the layout must be ready before
     * any refresh.
     */
    public EffectsAdapter adapter;
    /**
     * Owned by the fragment; onDestroyView cancels it and sets it to null.
     */
    public CountdownTimer timer;
    public ImageView headerImage;
    public View headerInfo;

    /**
     * Both stay null when no params are given; infoText fills the header info dialog and
     * governmentName is put into the title row.
     */
    public String infoText, governmentName;
    /**
     * Chooses the header icon; 0 when no params are given.
     */
    public int currentGovernment;

    @Override
    public void onChildLayoutReady(View view) {
        headerImage = (ImageView) view.findViewById(R.id.governments_header_image);
        headerInfo = view.findViewById(R.id.governments_header_info);
        headerInfo.setOnClickListener(this);

        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));

        // The fragment is passed as the countdown listener, so a finished countdown reaches
        // onCountdownFinished.
        timer = new CountdownTimer(this);
        // The adapter routes row clicks to the fragment and registers the title row's countdown
        // tick with the timer, so both links are set before it is attached.
        EffectsAdapter adapter = new EffectsAdapter();
        adapter.fragment = this;
        adapter.listener = timer;
        recycler.setAdapter(this.adapter = adapter);

        // Only present keys replace the defaults; a missing key gives "" or 0.
        if (params != null) {
            infoText = params.getString("government_info", "");
            governmentName = params.getString("currentGovermentName", "");
            currentGovernment = params.getInt("currentGovernment", 0);
        }
        // Runs even without params, in which case the icon for government 0 is used.
        headerImage.setImageResource(IconResources.getGovernmentHeaderIcon(currentGovernment));

        view.findViewById(R.id.set_btn).setOnClickListener(this);
    }

    @Override
    public void onRefreshUi() {
        // With no model the list stays empty and the adapter is cleared.
        ArrayList<EffectItem> items = new ArrayList<>();

        if (model != null) {
            long timerStart = model.leftTime;
            // Nothing is left to offer once time is up or bonuses are already active, so the view
            // closes and returns before the adapter is touched.
            if (timerStart <= 0 || model.hasActiveBonuses) {
                closeView();
                return;
            }

            // Example: two positive and one negative bonus give eight rows in this order: title,
            // section, bonus, bonus, action, section, bonus, action.
            String title = getString(R.string.set_bonus_effects_title, governmentName);
            TitleItem titleItem = new TitleItem(title);
            // Stored in the unit the model gives; the adapter multiplies it by 1000 to get
            // milliseconds.
            titleItem.timeLeft = timerStart;
            items.add(titleItem);
            items.add(new SectionItem(model.positiveInfo, true));
            String[] bonusses = model.positiveBonuses;
            if (bonusses != null) {
                for (String bonus : bonusses) {
                    items.add(new BonusItem(bonus, true));
                }
            }
            // A price above 0 makes the row show the paid button; 0 or less shows the free button.
            items.add(new ActionItem(model.pricePositive, true));

            items.add(new SectionItem(model.negativeInfo, false));
            bonusses = model.negativeBonuses;
            if (bonusses != null) {
                for (String bonus : bonusses) {
                    items.add(new BonusItem(bonus, false));
                }
            }
            items.add(new ActionItem(model.priceNegative, false));
        }

        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    @Override
    public int getViewId() {
        return R.layout.goverment_effects_view;
    }

    @Override
    public void inflateFooter(LayoutInflater inflater, ViewGroup container) {
        baseFooterLayout = R.layout.goverment_effects_footer;
        super.inflateFooter(inflater, container);
    }

    @Override
    public void inflateHeader(LayoutInflater inflater, ViewGroup container) {
        baseHeaderLayout = R.layout.governments_header;
        super.inflateHeader(inflater, container);
    }

    @Override
    public boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Without a model nothing is disabled and the click is ignored.
        if (model == null) {
            return;
        }
        // Input is blocked before the branch runs; only the dialog branches and the fallback
        // re-enable it here, and the service branches return with it still blocked.
        disableLayout();
        disableLayout();
        if (view.getId() == R.id.governments_header_info) {
            String msg = infoText;
            DialogFactory.createMessageDialog(R.drawable.img_system_messages_neutral, getString(R.string.dialog_title_default), msg)
                    .show(getFragmentManager(), "Info");
            enableViewRoot();
            enableLayout();
        } else if (view.getId() == R.id.text) {
            // The tag is the section's info text, set in onBindViewHolder on section headers.
            String bonus = (String) view.getTag();
            String msg = getString(R.string.bonus_effects_all_title);
            // Produces the localized "title:", a blank line, then the section text.
            msg = LocaleManager.formatLocalized("%s:\n\n%s", msg, bonus);
            DialogFactory.createMessageDialog(R.drawable.img_system_messages_neutral, getString(R.string.dialog_title_default), msg)
                    .show(getFragmentManager(), "Info");
            enableViewRoot();
            enableLayout();
        } else if (view.getId() == R.id.generate_btn) {
            // The tag is the Boolean the adapter stored; true sends 1 and false sends 0.
            boolean positive = (boolean) view.getTag();
            AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class,
                    new BonusEffectsCallback(controller.callback))
                    .generateAdditinalBonusses(positive ? 1 : 0);
        } else if (view.getId() == R.id.generate_payed_btn) {
            boolean positive = (boolean) view.getTag();
            int price;
            if (positive) {
                price = model.pricePositive;
            } else {
                price = model.priceNegative;
            }
            // An equal balance is enough: with a price of 50, 50 diamonds sends the request, while
            // a price of 60 shows the shortfall dialog with 60 and 50.
            if (price <= model.availableDiamonds) {
                AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class,
                        new BonusEffectsCallback(controller.callback))
                        .generateAdditinalBonusses(positive ? 1 : 0);
            } else {
                showNotEnoughDiamonds(price, model.availableDiamonds);
            }
        } else if (view.getId() == R.id.set_btn) {
            // Uses the reload callback instead of the plain one passed with the generate requests.
            AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class,
                    new BonusEffectsReloadCallback(controller.callback))
                    .setAdditinalBonusses();
        } else {
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter's link to the timer is cleared before the timer is cancelled and dropped.
        if (adapter != null) {
            adapter.listener = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public String getTitle() {
        return getString(R.string.bonus_effects);
    }

    @Override
    public void onCountdownFinished(int actionId) {
        closeView();
    }

    /**
     * Maps each row model to one of four layouts through the view type numbers returned by
     * getItemViewType.
     */
    public final static class EffectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public GovernmentEffectsFragment fragment;
        public CountdownTimer listener;
        public ArrayList<EffectItem> items;

        @NonNull
        @Override
        public RecyclerView.ViewHolder
        onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final RecyclerView.ViewHolder holder;
            switch (viewType) {
                case 1:
                    holder = new TitleHolder(inflater.inflate(R.layout.goverment_effects_title, parent, false));
                    break;
                case 2:
                    holder = new SectionHolder(inflater.inflate(R.layout.goverment_effects_section, parent, false));
                    break;
                case 3:
                    holder = new ItemHolder(inflater.inflate(R.layout.goverment_effects_item, parent, false));
                    break;
                case 4:
                    holder = new ActionHolder(inflater.inflate(R.layout.goverment_effects_action, parent, false));
                    break;
                // Any unknown type falls back to the title layout.
                default:
                    holder = new TitleHolder(inflater.inflate(R.layout.goverment_effects_title, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final GovernmentEffectsFragment fragment = this.fragment;
            final EffectItem item = items.get(position);
            if (holder instanceof TitleHolder) {
                final TitleHolder holder1 = (TitleHolder) holder;
                final TitleItem item1 = (TitleItem) item;

                TextView text = holder1.text, timer = holder1.timer;

                text.setText(item1.text);

                // Seconds become milliseconds, for example 90 becomes 90000.
                long timerLeft = item1.timeLeft * 1000L;

                // time already ran out: notify the listener right away
                if (timerLeft <= 0) {
                    // The listener is held through a Reference and is called only while its
                    // referent is still alive; here that referent is the fragment, so an expired
                    // title closes the view.
                    Reference listenerRef = listener.listenerRef;
                    if (listenerRef != null && listenerRef.get() != null) {
                        ((CountdownTimer.CountdownListener) listenerRef.get()).onCountdownFinished(0);
                    }
                }
                // Any earlier tick under the same id is removed first, so binding the title again
                // does not leave two ticks updating the same view.
                listener.remove(R.id.timer);
                if (timerLeft > 0) {
                    timer.setText(LogAndTimeFormat.formatTimeSpan(timerLeft, true, true));
                    timer.setVisibility(View.VISIBLE);
                    // The tick takes over updating this TextView from the starting value shown
                    // above.
                    listener.add(new CountdownTimer.CountdownTick(R.id.timer, timerLeft, timer));
                } else {
                    timer.setVisibility(View.GONE);
                }

            } else if (holder instanceof SectionHolder) {
                final TextView text = ((SectionHolder) holder).text;
                final SectionItem item1 = (SectionItem) item;
                if (item1.positive) {
                    text.setText(R.string.positive);
                } else {
                    text.setText(R.string.negative);
                }
                // Clicks on the header give the fragment this info text through the tag.
                text.setTag(item1.text);
                text.setOnClickListener(fragment);
            } else if (holder instanceof ItemHolder) {
                final TextView text = ((ItemHolder) holder).text;
                final BonusItem item1 = (BonusItem) item;

                int icon;
                if (item1.positive) {
                    icon = R.drawable.daily_quests_icon_checked;
                } else {
                    icon = R.drawable.img_cancel_icon;
                }

                // In right-to-left locales the icon goes at the end and the text aligns right;
                // otherwise the icon leads and the text aligns left.
                if (LocaleManager.isRtl) {
                    text.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            icon, 0
                    );
                    text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    text.setCompoundDrawablesWithIntrinsicBounds(
                            icon,
                            0, 0, 0
                    );
                    text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                text.setText(item1.text);
            } else if (holder instanceof ActionHolder) {
                final ActionHolder holder1 = (ActionHolder) holder;
                final TextView price = holder1.priceText;
                final IOButton generate = holder1.generateButton,
                        generatePayed = holder1.generatePayedButton;
                final ActionItem item1 = (ActionItem) item;

                final int cost = item1.price;
                final boolean positive = item1.positive;

                // Only one of the two buttons is visible and clickable; the hidden one has its
                // listener removed so it cannot send a request.
                if (cost > 0) {
                    generatePayed.setVisibility(View.VISIBLE);
                    generatePayed.setOnClickListener(fragment);
                    generate.setVisibility(View.GONE);
                    generate.setOnClickListener(null);

                    Integer priceValue = item1.price;
                    // The price is shown with the shared whole-number format.
                    price.setText(NumberUtils.wholeFormat.format(priceValue));
                    price.setVisibility(View.VISIBLE);

                } else {
                    generatePayed.setVisibility(View.GONE);
                    generatePayed.setOnClickListener(null);
                    generate.setVisibility(View.VISIBLE);
                    generate.setOnClickListener(fragment);

                    price.setVisibility(View.GONE);
                }

                // Both buttons carry the flag because either one may be the visible button after
                // the row is bound again.
                generatePayed.setTag(positive);
                generate.setTag(positive);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // SectionItem and ActionItem extend BonusItem, so they must be tested before BonusItem
            // or they would be given type 3; TitleItem and any other item get 1.
            EffectItem current = items.get(position);
            if (current instanceof SectionItem) {
                return 2;
            } else if (current instanceof ActionItem) {
                return 4;
            } else if (current instanceof BonusItem) {
                return 3;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            // Items stay null until the first refresh, and the list is then empty.
            if (items == null) {
                return 0;
            }
            return items.size();
        }
    }

    /**
     * Holds the row text, which is null for action rows.
     */
    public static abstract class EffectItem {
        public final String text;

        public EffectItem(String text) {
            this.text = text;
        }
    }

    public final static class TitleItem extends EffectItem {
        /**
         * Remaining time in the model's unit; 0 or less makes the adapter fire the countdown
         * listener and hide the timer.
         */
        public long timeLeft;

        public TitleItem(String text) {
            super(text);
        }
    }

    /**
     * Reuses the positive flag from BonusItem to pick the header label; its text is the info shown
     * on click.
     */
    public final static class SectionItem extends BonusItem {
        public SectionItem(String text, boolean positive) {
            super(text, positive);
        }
    }

    /**
     * Carries the generate price and no text; the flag tells onClick which price and which request
     * flag to use.
     */
    public final static class ActionItem extends BonusItem {
        public final int price;

        public ActionItem(int price, boolean positive) {
            super(null, positive);
            this.price = price;
        }
    }

    /**
     * The flag picks the checked or cancel icon for bonus rows.
     */
    public static class BonusItem extends EffectItem {
        public final boolean positive;

        public BonusItem(String text, boolean positive) {
            super(text);
            this.positive = positive;
        }
    }

    /**
     * Each holder looks up its child views once, when it is created.
     */
    public final static class SectionHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public SectionHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
        }
    }

    public final static class TitleHolder extends RecyclerView.ViewHolder {
        public final TextView text, timer;

        public TitleHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            timer = view.findViewById(R.id.timer);
        }
    }

    public final static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ItemHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
        }
    }

    /**
     * Holds both generate buttons and the price label; onBindViewHolder shows one button at a
     * time.
     */
    public final static class ActionHolder extends RecyclerView.ViewHolder {
        public final IOButton generateButton, generatePayedButton;
        public final TextView priceText;

        public ActionHolder(View view) {
            super(view);
            generateButton = view.findViewById(R.id.generate_btn);
            generatePayedButton = view.findViewById(R.id.generate_payed_btn);
            priceText = view.findViewById(R.id.price);
        }
    }
}
