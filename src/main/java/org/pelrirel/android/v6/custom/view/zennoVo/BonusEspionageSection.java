/*
 * Inflates a section layout into this linear layout and shows a titled, four-column grid of bonus
 * espionage entries. The caller supplies the adapter with setAdapter, then calls setItems, which
 * sets up the recycler and passes the list to that adapter.
 */
package org.pelrirel.android.v6.custom.view.zennoVo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.IBonusEspionage;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoAdapter;

public class BonusEspionageSection extends LinearLayout {

    public ZennoVoAdapter adapter;
    public final TextView title;

    public BonusEspionageSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout's children here, so the next
        // findViewById can find the title view.
        LayoutInflater.from(context).inflate(R.layout.bonus_espionage_pack_section, this);
        title = (TextView) findViewById(R.id.title);
    }

    public BonusEspionageSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.bonus_espionage_pack_section, this);
        // The title field is final, so each constructor must assign it.
        title = (TextView) findViewById(R.id.title);
    }

    public void setAdapter(ZennoVoAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Call setAdapter first: with a non-null list and no adapter, setting the adapter's espionages throws
     * NullPointerException. A null list leaves the adapter's items unchanged.
     */
    public void setItems(ArrayList<IBonusEspionage> espionages){
        // The recycler is looked up again and given a new layout manager on every call, so
        // repeated calls reset the grid setup.
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setNestedScrollingEnabled(true);
        // Four columns, laid out vertically and not reversed.
        recyclerView.setLayoutManager(new RTLGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        if (espionages != null) {
            adapter.setEspionages(espionages);
            // Whole-set refresh: every visible cell is rebound after the new list is set.
            adapter.notifyDataSetChanged();
        }
    }

    public void setTitle(String title){
        this.title.setText(title);
    }
}
