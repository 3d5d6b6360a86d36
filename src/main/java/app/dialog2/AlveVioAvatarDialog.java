/*
 * Shows a dialog where the user picks an avatar from a male or a female list in a grid, then
 * returns the pick and its gender as extras. initViews reads gender to choose which list opens
 * first, and onClick switches lists when a gender button is tapped. Both paths go through
 * showComponents, which installs a fresh adapter and a click listener on the grid. Tapping an
 * avatar toggles it in the adapter and copies it into selectedComponent2. It also commits
 * pendingGender to gender, and getExtras packs these two fields into the result.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;

public class AlveVioAvatarDialog extends MessageDialog {
    
    public IOButton maleButton;
    public IOButton femaleButton;
    public ImageView maleDivider;
    public ImageView femaleDivider;
    public GridView avatarsGrid;

    public AlveVioEntity.PersonalityComponent[] maleComponents;
    public AlveVioEntity.PersonalityComponent[] femaleComponents;
    public AlveVioEntity.PersonalityComponent selectedComponent2;
    public int gender;

    // gender of the list currently shown, applied once an avatar is picked
    public int pendingGender;

    public AvatarAdapter adapter;
    
    /**
     * Each grid cell loads its image by component name. The cell whose name equals
     * selectedComponent's name is enlarged 12% and dimmed to 60% opacity. Matching is by name, so
     * an avatar selected in the other gender's list is also highlighted if it shares a name.
     */
    public static final class AvatarAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public AlveVioEntity.PersonalityComponent[] components;
        public Context context;
        public AlveVioEntity.PersonalityComponent selectedComponent;

        @Override
        public int getCount() {
            // A null array yields an empty grid instead of a crash, so the dialog still opens if a
            // list was never set.
            return components == null ? 0 : components.length;
        }

        @Override
        public Object getItem(int position) {
            return components[position];
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the click listener relies on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused as they are, which is why loadImage sets scale and alpha
            // in both branches. Otherwise a recycled cell could keep a previous highlight.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.select_great_man_avatar_item, parent, false);
            }
            AlveVioEntity.PersonalityComponent component = components[position];
            loadImage(convertView, component);
            return convertView;
        }

        private void loadImage(View view, AlveVioEntity.PersonalityComponent component) {
            ImageView image = view.findViewById(R.id.unit_image);
            // For a component named "hero" the path is "great_people/xhdpi/hero".
            String path = LocaleManager.formatLocalized("%s%s", "great_people/xhdpi/", component.name);

            Drawable drawable = BitmapLoader.loadDrawable(context, path);

            image.setImageDrawable(drawable);
            
            if (selectedComponent != null 
                    && selectedComponent.name.equals(component.name)) {
                image.setScaleY(1.12f);
                image.setScaleX(1.12f);
                image.setAlpha(0.6f);
            } else {
                image.setAlpha(1f);
                image.setScaleY(1f);
                image.setScaleX(1f);
            }
        }
    }

    @Override
    public void initViews(View view) {
        maleDivider = view.findViewById(R.id.male_button_divider);
        femaleDivider = view.findViewById(R.id.female_button_divider);

        maleButton = view.findViewById(R.id.male_button);
        maleButton.setSkipAnimation(true);
        maleButton.setOnClickListener(this);
        femaleButton = view.findViewById(R.id.female_button);
        femaleButton.setSkipAnimation(true);
        femaleButton.setOnClickListener(this);

        avatarsGrid = view.findViewById(R.id.avatars_grid_view);

        // Only 1 opens the female list; 0 and any other value open the male list.
        if (gender == 1) {
            setButtonState(maleButton, maleDivider, false);
            setButtonState(femaleButton, femaleDivider, true);

            showComponents(false);
        } else {
            setButtonState(maleButton, maleDivider, true);
            setButtonState(femaleButton, femaleDivider, false);

            showComponents(true);
        }
    }

    /**
     * The active tab's button is disabled, so tapping it again does nothing, and its divider is
     * hidden.
     */
    public void setButtonState(IOButton button, ImageView buttonDivider, boolean selected) {
        if (selected) {
            button.setTextColor(getResources().getColor(R.color.TextColorWhite));
            button.setEnabled(false);
            buttonDivider.setVisibility(View.INVISIBLE);
        } else {
            button.setTextColor(getResources().getColor(R.color.TextColorVillageMenus));
            button.setEnabled(true);
            buttonDivider.setVisibility(View.VISIBLE);
        }
    }

    public void showComponents(boolean male) {
        AlveVioEntity.PersonalityComponent[] components;
        if (male) {
            components = maleComponents;
            // The list's gender is held as pending and only copied to gender when an avatar is
            // tapped. Switching tabs alone does not change the result.
            pendingGender = 0;
        } else {
            components = femaleComponents;
            pendingGender = 1;
        }

        Context context = getContext();
        // The current selection carries across tab switches, so the new adapter highlights it if a
        // same-named avatar exists in this list.
        AlveVioEntity.PersonalityComponent component = selectedComponent2;
        
        AvatarAdapter avatarAdapter = new AvatarAdapter();
        avatarAdapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        avatarAdapter.components = components;
        avatarAdapter.context = context;
        avatarAdapter.selectedComponent = component;

        adapter = avatarAdapter;

        // Each call replaces the previous adapter and listener, so the listener below always reads
        // the adapter for the visible list.
        avatarsGrid.setAdapter(adapter);
        avatarsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlveVioEntity.PersonalityComponent component = adapter.components[position];
                AlveVioEntity.PersonalityComponent selected = adapter.selectedComponent;
                // Tapping the already selected avatar clears the selection. Tapping any other
                // avatar selects it instead.
                if (selected != null && selected.name.equals(component.name)) {
                    adapter.selectedComponent = null;
                } else {
                    adapter.selectedComponent = component;
                }
                adapter.notifyDataSetChanged();
                AlveVioAvatarDialog.this.selectedComponent2 = adapter.selectedComponent;
                // gender is committed even when the tap cleared the selection. getExtras then
                // omits it because nothing is selected.
                gender = pendingGender;
            }
        });
    }

    @Override
    public Bundle getExtras() {
        Bundle bundle = new Bundle();
        // When nothing is selected the bundle is empty. Gender is only reported alongside an
        // avatar.
        if (selectedComponent2 != null) {
            bundle.putSerializable("result_avatar", selectedComponent2);
            bundle.putInt("result_gender", gender);
        }
        return bundle;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.male_button) {
            playClickSound();
            setButtonState(maleButton, maleDivider, true);
            setButtonState(femaleButton, femaleDivider, false);
            showComponents(true);
        } else if (view.getId() == R.id.female_button) {
            playClickSound();
            setButtonState(maleButton, maleDivider, false);
            setButtonState(femaleButton, femaleDivider, true);
            showComponents(false);
        } else {
            // Views other than the two gender buttons fall through to MessageDialog's own click
            // handling.
            super.onClick(view);
        }
    }
}
