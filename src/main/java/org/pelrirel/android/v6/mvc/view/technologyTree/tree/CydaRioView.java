/*
 * A RelativeLayout that puts the tech_tree layout inside itself and shows two lists: a horizontal
 * pager of items and a vertical tree where each requirement batch is one level. Both constructors
 * run initViews, which finds the child views, gives each listener this view and starts the tree
 * with no levels. setLevelItems must run before requestRequirements, because it stores the
 * controller that requestRequirements calls. appendRequirements adds each non-empty batch as the
 * next level and then scrolls the tree toward the last level.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.CydaRioAdapter;
import app.ui.adapter.CydaRioAdapter2;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioItemModel;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementModel;

import ui.cydario.PagerButtonListener;
import ui.cydario.RequirementClickListener;
import ui.cydario.CydaRioItemClickListener;
import ui.cydario.CydaRioScrollListener;

public class CydaRioView extends RelativeLayout {

    public static final int DEFAULT = 0;

    public ImageView prevButton;
    public ImageView nextButton;

    public RecyclerView treeHolder;
    public RecyclerView pagerView;

    public RelativeLayout levelSelectHolder;
    public Button selectButton;

    public CydaRioAdapter  treeAdapter;
    public CydaRioAdapter2 pagerAdapter;
    public LinearLayoutManager pagerLayoutManager;


    public CydaRioView(Context context, AttributeSet attr) {
        super(context, attr);

        initViews();
    }

    public final void initViews() {
        final String inflater = Context.LAYOUT_INFLATER_SERVICE;
        final LayoutInflater li = (LayoutInflater) getContext()
                .getSystemService(inflater);

        // Passing true for attachToRoot adds the inflated children to this layout, so the root
        // that is returned is this view and findViewById searches its children.
        View root = li.inflate(R.layout.tech_tree, this, true);


        // One PagerButtonListener instance handles clicks on both arrow buttons.
        final PagerButtonListener pagerlistener = new PagerButtonListener(this);

        prevButton = (ImageView) root.findViewById(R.id.btn_pager_left);
        prevButton.setOnClickListener(pagerlistener);
        // The previous arrow starts out INVISIBLE, so it still takes up its space in the layout.
        prevButton.setVisibility(View.INVISIBLE);

        nextButton = (ImageView) root.findViewById(R.id.btn_pager_right);
        nextButton.setOnClickListener(pagerlistener);

        pagerView = (RecyclerView) root.findViewById(R.id.pager_tech_tree);
        pagerView.addOnScrollListener(new CydaRioScrollListener(this));

        levelSelectHolder = (RelativeLayout) root.findViewById(R.id.level_select_holder);

        treeHolder = (RecyclerView) root.findViewById(R.id.tree_holder);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        treeHolder.setLayoutManager(lm);

        RequirementClickListener clickListener = new RequirementClickListener(this);
        treeAdapter = new CydaRioAdapter();
        treeAdapter.listener = clickListener;
        // Starting with an empty list means the first batch passed to appendRequirements gets
        // levelIndex 0.
        treeAdapter.levels = new ArrayList<>();
        treeHolder.setAdapter(this.treeAdapter);

    }


    public boolean requesting;
    public RequirementsLoader controller;
    /**
     * Further calls do nothing while requesting is true. The controller set by setLevelItems must
     * be non-null here.
     */
    public final void requestRequirements(int level, int id) {
        if(!requesting) {
            // The flag is set before the controller is called, so any further call to this method
            // is ignored until requesting becomes false again elsewhere.
            requesting = !requesting;

            controller.loadRequirements(level, id);
        }
    }

    public final void appendRequirements(CydaRioRequirementModel[] models) {
        // Each non-empty batch of requirements becomes a new level in the tree
        if (models != null && models.length > 0) {
            CydaRioAdapter.CydaRioLevel level = treeAdapter.new CydaRioLevel();
            // A level's index is its position in the list: with two levels already present, the
            // new level gets 2.
            level.levelIndex = treeAdapter.levels.size();
            // The selected index starts at -1, which is outside every array index.
            level.selectedIndex = -1;
            level.requirements = models;
            treeAdapter.levels.add(level);
            treeAdapter.notifyDataSetChanged();
        }
        // This scroll also runs when the batch was null or empty and then targets the current last
        // level. If there are no levels, the position is -1.
        treeHolder.smoothScrollToPosition(treeAdapter.levels.size()-1);
    }

    public CydaRioItemModel selectedItem;
    /**
     * Each call builds a new pager adapter and layout manager, so the pager selection resets to
     * -1. The level is stored both as the adapter's mode and as levelIndex.
     */
    public final void setLevelItems(RequirementsLoader controller,
                               CydaRioItemModel[] items, int level) {
        this.controller = controller;

        CydaRioItemClickListener pagerlistener = new CydaRioItemClickListener(this);

        pagerAdapter = new CydaRioAdapter2();
        pagerAdapter.selectedPosition = -1;
        pagerAdapter.models = items;
        pagerAdapter.context = getContext();
        pagerAdapter.listener = pagerlistener;
        pagerAdapter.mode = level;

        pagerLayoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false);
        pagerView.setLayoutManager(pagerLayoutManager);
        pagerView.setAdapter(pagerAdapter);

        levelIndex = level;
    }

    public int levelIndex;

    /**
     * This constructor also runs initViews, so the layout is set up the same way whichever
     * constructor is used.
     */
    public CydaRioView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        initViews();
    }
}
