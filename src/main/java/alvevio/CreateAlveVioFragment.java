/*
 * Fragment for a creation screen with up to six talent slots, adding a fifth and sixth slot to its
 * base screen. onViewCreated gathers the six slot views into talentViews, and onBindViews shows
 * only as many as getTalentCount allows. submitAlveVio checks every required choice: missing ones
 * get a glow on glowView and onSelectionIncomplete is called. When nothing is missing, the chosen
 * ids go through CreateAlveVioAsyncService, and a CreateAlveVioCallback bound to the controller
 * receives the result. getTalentCount prefers the model's slot count and otherwise maps the
 * itemType parameter.
 */
package alvevio;

import android.graphics.Rect;
import android.os.BaseBundle;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import animation.AnimationFactory;
import base.BaseFragment;
import meldenor.CreateAlveVioCallback;
import meldenor.MeldeNorController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.creategreatepeople.CreateAlveVioAsyncService;

/**
 * Great man creation screen with two additional talent slots.
 */
public class CreateAlveVioFragment extends BaseFragment {

    public ImageView talentFiveView;
    public ImageView talentSixView;
    /**
     * Slot views in slot order, index 0 to 5; filled in onViewCreated and read by submitAlveVio to
     * place glows over empty slots.
     */
    public ArrayList<ImageView> talentViews;

    @Override // base.BaseFragment, android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() == R.id.talent_five) {
            // Slot indexes are zero-based, so the fifth view selects index 4 and the sixth index
            // 5, matching their positions in talentViews; super.onClick still runs for every
            // click, these two included.
            selectTalentSlot(this.talentFiveView, 4);
        } else if (view.getId() == R.id.talent_six) {
            selectTalentSlot(this.talentSixView, 5);
        }
        super.onClick(view);
    }

    @Override // base.BaseFragment
    public final void onViewCreated(View view) {
        super.onViewCreated(view);

        // Collect all six talent views
        this.talentViews = new ArrayList<>(6);
        // Add order is slot order: submitAlveVio uses index i for slot i+1.
        this.talentViews.add(this.talentOneView);
        this.talentViews.add(this.talentTwoView);
        this.talentViews.add(this.talentThreeView);
        this.talentViews.add(this.talentFourView);
        // The two extra slots are looked up here and get this fragment as click listener, which
        // routes their clicks to the branches in onClick.
        this.talentFiveView = (ImageView) view.findViewById(R.id.talent_five);
        this.talentFiveView.setOnClickListener(this);
        this.talentViews.add(this.talentFiveView);
        this.talentSixView = (ImageView) view.findViewById(R.id.talent_six);
        this.talentSixView.setOnClickListener(this);
        this.talentViews.add(this.talentSixView);
    }

    @Override // base.BaseFragment
    public final void onBindViews() {
        super.onBindViews();
        // Slot one is left as the base class sets it; each further slot is shown only when the
        // count reaches its number, so a count of 3 shows slots one to three and hides four to
        // six.
        talentTwoView.setVisibility(this.getTalentCount() >= 2 ? View.VISIBLE : View.GONE);
        talentThreeView.setVisibility(this.getTalentCount() >= 3 ? View.VISIBLE : View.GONE);
        talentFourView.setVisibility(this.getTalentCount() >= 4 ? View.VISIBLE : View.GONE);
        this.talentFiveView.setVisibility(this.getTalentCount() >= 5 ? View.VISIBLE : View.GONE);
        this.talentSixView.setVisibility(this.getTalentCount() >= 6 ? View.VISIBLE : View.GONE);
    }

    @Override // base.BaseFragment
    public final int getViewId() {
        return R.layout.create_great_man_fork_layout;
    }

    @Override // base.BaseFragment
    public final void submitAlveVio() {
        // Glow positions are relative to glowView: rect holds its on-screen bounds, and each
        // missing view's offset is its own on-screen corner minus this one, e.g. glowView at (0,
        // 200) and a view at (40, 350) gives offset (40, 150).
        Rect rect = new Rect();
        glowView.getGlobalVisibleRect(rect, null);
        // Every missing choice gets a glow; the request is only sent when nothing is missing
        boolean handleWeirdScrolling = false;
        if (personality == null) {
            Rect viewRect = new Rect();
            personalityView.getGlobalVisibleRect(viewRect);
            AnimationFactory.Params glow = new AnimationFactory.Params(R.raw.build_glow_row);
            glow.width = personalityView.getWidth();
            glow.height = personalityView.getHeight();
            glow.offsetX = viewRect.left - rect.left;
            glow.offsetY = viewRect.top - rect.top;
            glowView.addAnimation(glow);
            handleWeirdScrolling = true;
        }
        if (firstComponent == null) {
            Rect viewRect = new Rect();
            firstComponentView.getGlobalVisibleRect(viewRect);
            AnimationFactory.Params glow = new AnimationFactory.Params(R.raw.build_glow_row);
            glow.width = firstComponentView.getWidth();
            glow.height = firstComponentView.getHeight();
            glow.offsetX = viewRect.left - rect.left;
            glow.offsetY = viewRect.top - rect.top;
            glowView.addAnimation(glow);
            handleWeirdScrolling = true;
        }
        if (secondComponent == null) {
            Rect viewRect = new Rect();
            secondComponentView.getGlobalVisibleRect(viewRect);
            AnimationFactory.Params glow = new AnimationFactory.Params(R.raw.build_glow_row);
            glow.width = secondComponentView.getWidth();
            glow.height = secondComponentView.getHeight();
            glow.offsetX = viewRect.left - rect.left;
            glow.offsetY = viewRect.top - rect.top;
            glowView.addAnimation(glow);
            handleWeirdScrolling = true;
        }
        // Only the first getTalentCount slots are required; talentViews holds six entries, so this
        // loop stays in range only while the count is at most 6.
        for (int i = 0; i < getTalentCount(); i++) {
            if (selectedTalents.get(i) == null) {
                Rect viewRect = new Rect();
                this.talentViews.get(i).getGlobalVisibleRect(viewRect);
                AnimationFactory.Params glow = new AnimationFactory.Params(R.raw.build_glow_row);
                glow.width = this.talentViews.get(i).getWidth();
                glow.height = this.talentViews.get(i).getHeight();
                glow.offsetX = viewRect.left - rect.left;
                glow.offsetY = viewRect.top - rect.top;
                glowView.addAnimation(glow);
                handleWeirdScrolling = true;
            }
        }
        if (handleWeirdScrolling) {
            // A single ActionRunnable of kind 0 starts the self-rescheduling loop that keeps the
            // added glows animating.
            glowView.schedule(new ActionRunnable(0, this), 0);
        }
        if (!handleWeirdScrolling) {
            // Pads selectedTalents to six entries so indexes 0 to 5 can be read below; any slot
            // beyond the talent count is sent as id 0.
            for (int size = selectedTalents.size(); size < 6; size++) {
                selectedTalents.add(null);
            }
            MeldeNorController controller = this.controller;
            int personalityId = personality.getId();
            int firstValue = firstSelection;
            int secondValue = secondSelection;
            int talentOneId = selectedTalents.get(0) == null ? 0 : selectedTalents.get(0).getId();
            int talentTwoId = selectedTalents.get(1) == null ? 0 : selectedTalents.get(1).getId();
            int talentThreeId = selectedTalents.get(2) == null ? 0 : selectedTalents.get(2).getId();
            int talentFourId = selectedTalents.get(3) == null ? 0 : selectedTalents.get(3).getId();
            int talentFiveId = selectedTalents.get(4) == null ? 0 : selectedTalents.get(4).getId();
            int talentSixId = selectedTalents.get(5) == null ? 0 : selectedTalents.get(5).getId();
            BaseBundle bundle = this.params;
            // Without params the item type defaults to 27, the same default getTalentCount uses,
            // so both agree on a four-slot layout.
            int itemType = bundle != null ? bundle.getInt("itemType") : 27;
            int firstComponentId = firstComponent.getId();
            int secondComponentId = secondComponent.getId();
            // The service result goes to a CreateAlveVioCallback built from the controller and its
            // callListener.
            CreateAlveVioAsyncService createAlveVioAsyncService = AsyncServiceFactory.createAsyncService(CreateAlveVioAsyncService.class, new CreateAlveVioCallback(controller, controller.callListener));
            // Argument order must match createAlveVio: the two selections, six talent ids,
            // itemType, then both component ids.
            createAlveVioAsyncService.createAlveVio(personalityId, firstValue, secondValue, talentOneId, talentTwoId, talentThreeId, talentFourId, talentFiveId, talentSixId, itemType, firstComponentId, secondComponentId);
        } else {
            onSelectionIncomplete();
        }
    }

    @Override // base.BaseFragment
    public final int getTalentCount() {
        int itemType;
        // A nonzero slot count on the model wins; zero counts as unset and falls through to the
        // itemType mapping.
        if (this.model != null && ((AlveVioEntity) this.model).getTalentSlots() != 0) {
            return ((AlveVioEntity) this.model).getTalentSlots();
        }
        if (this.params != null) {
            itemType = this.params.getInt("itemType");
        } else {
            itemType = 27;
        }
        // Example: itemType 1033 gives 3 slots, 1035 gives 6, 27 or 1034 give 4, and any unlisted
        // type such as 1036 gives 1.
        switch (itemType) {
            case 1032:
                return 2;
            case 1033:
                return 3;
            case 27:
            case 1034:
                return 4;
            case 1035:
                return 6;
            default:
                return 1;
        }
    }
}
