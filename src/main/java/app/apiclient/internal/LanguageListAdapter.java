/*
 * Wraps an owner object and serves three roles, each reading the owner as a different type. As a
 * view factory it fills a list row with text and a value coloured by selection. As a readiness
 * check it reports whether a client's connection is live. As an instance provider it builds a new
 * runtime context. Only the methods matching the owner's real type can work; the others throw
 * ClassCastException.
 */
package app.apiclient.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.EncoderConfigHolder;
import app.download.ZipResourceCache;
import app.inject.InstanceProvider;
import app.runtime.RuntimeContext;
import app.ui.adapter.Selectable;
import app.ui.adapter.ViewFactory;

import com.google.android.gms.internal.firebase_auth_api.ParallelismCheck;

import org.pelrirel.android.v6.R;

public final class LanguageListAdapter implements InstanceProvider, ViewFactory {
    /**
     * Its type is not fixed; each method casts it to the type it needs.
     */
    public final Object owner;

    public LanguageListAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public View inflate2(LayoutInflater layoutInflater, int position, Object obj, View view, ViewGroup viewGroup) {
        Selectable selectable = (Selectable) obj;
        // A recycled row view is reused as is; a new one is inflated without a parent only when
        // none is given.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.component_terrain_modifier_list_item, null);
        }
        ((TextView) view.findViewById(R.id.modifier_description)).setText(selectable.getText());
        TextView textView = (TextView) view.findViewById(R.id.modifier_percent);
        String value = selectable.getValue();
        // Selected items show their value in green and unselected ones in red; only the value text
        // is coloured.
        int colorRes = selectable.isSelected() ? R.color.TextColorGreen : R.color.TextColorRed;
        textView.setTextColor(((Context) this.owner).getResources().getColor(colorRes));
        textView.setText(value);
        return view;
    }

    /**
     * Returns false when no connection state exists yet, rather than failing on null.
     */
    public boolean isReady() {
        ConnectionState connectionState = ((GoogleApiClientImpl) this.owner).connectionState;
        return connectionState != null && connectionState.isConnected();
    }

    @Override
    public Object get() {
        Context context = (Context) ((EncoderConfigHolder) this.owner).context;
        // Each get() call creates a new helper and cache, so returned contexts never share them.
        ParallelismCheck helper = new ParallelismCheck();
        ZipResourceCache cache = new ZipResourceCache();
        return new RuntimeContext(context, helper, cache);
    }
}
