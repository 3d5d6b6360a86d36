/*
 * Shows a three-column grid of avatars from the model. When the choose button is pressed with a
 * cell selected, it sends a set-avatar request through ProfileAsyncService and disables the
 * layout. onResult re-enables the layout and calls onTabStarted on a null, non-RequestResultEntity
 * or unsuccessful response. On success, onResult merges the result bundle into the view params and
 * closes the view. refreshViewContent pushes the model's avatar array into the adapter, which
 * enlarges the selected cell and loads each image with Picasso.
 */
package app.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvcfork.entity.profile.AvatarsEntity;

import app.ui.fragment.BaseMvcFragment;

import app.profile.avatars.controller.AvatarsController;
import app.controller.avatars.AvatarsRequest;

public class AvatarsTabFragment extends BaseMvcFragment<AvatarsEntity, AvatarsController> implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    public RecyclerView recyclerView;
    public int avatarType;
    public AvatarsAdapter adapter;

    {
        baseFooterLayout = R.layout.choose_avatars_footer;
    }

    @Override
    public void onResult(Bundle bundle, Object response) {
        // Each failure path does the same two steps: re-enable the layout that onClick disabled,
        // then call onTabStarted.
        if (response == null) {
            enableLayout();
            onTabStarted();
            return;
        }
        // Messages are shown for any non-null response before its type is checked, and this cast
        // throws if the response is not a BaseEntity.
        showModelMessages((BaseEntity) response);
        if (!(response instanceof RequestResultEntity)) {
            enableLayout();
            onTabStarted();
            return;
        }
        RequestResultEntity entity = (RequestResultEntity) response;
        if (!entity.isSuccess()) {
            enableLayout();
            onTabStarted();
            return;
        }
        // On success, the result bundle is merged over fresh view params before closeView runs, so
        // anything closeView reads from params already holds those entries.
        params = getViewParams();
        params.putAll(bundle);
        closeView();
    }

    public boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public void onChildLayoutReady(View view) {
        ((AvatarsController) controller).updateListener = this;

        // Builds a grid of 3 columns per row, sized by the fragment's context.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        AvatarsAdapter avatarsAdapter = new AvatarsAdapter();
        // -1 means nothing is selected: no position matches it in onBindViewHolder, and onClick
        // ignores choose-button presses while the index is negative.
        avatarsAdapter.selectedIndex = -1;
        adapter = avatarsAdapter;
        recyclerView.setAdapter(avatarsAdapter);

        IOButton chooseButton = (IOButton) view.findViewById(R.id.choose_button);
        chooseButton.setOnClickListener(this);
    }

    @Override
    public void refreshViewContent() {
        // Swaps the array and notifies the adapter.
        adapter.avatars = model.getAvatars();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.choose_button) {
            // The selected index is used directly on model.getAvatars(), which relies on that
            // array matching the one the adapter last displayed.
            int index = adapter.selectedIndex;
            if (index >= 0) {
                disableLayout();
                AvatarsEntity.Avatar avatar = model.getAvatars()[index];

                AvatarsController controller = this.controller;
                // The request carries the controller, its navigation listener and the chosen image
                // URL, and setAvatar sends avatarType and the avatar id. The layout stays disabled
                // until onResult re-enables it on failure or closes the view on success.
                ProfileAsyncService service = (ProfileAsyncService) AsyncServiceFactory.createAsyncService(
                        ProfileAsyncService.class,
                        new AvatarsRequest(
                                controller,
                                controller.navigationListener,
                                avatar.getImage()));
                service.setAvatar(avatarType, avatar.getId());
            }
        }
    }

    @Override
    public int getViewId() {
        return R.layout.choose_avatars_tab_view;
    }

    public static final class AvatarsAdapter extends RecyclerView.Adapter {
        public int selectedIndex;
        public AvatarsEntity.Avatar[] avatars;

        @Override
        public int getItemCount() {
            AvatarsEntity.Avatar[] temp = avatars;
            // A null array, as before the first refreshViewContent, yields an empty grid.
            return temp == null ? 0 : temp.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;
            AvatarsEntity.Avatar avatar = avatars[position];
            View itemView = avatarViewHolder.itemView;
            // The selected cell is drawn 12% larger. Every other cell is reset to 1.0, because
            // recycled holders may still carry the old scale.
            if (position == selectedIndex) {
                itemView.setScaleY(1.12f);
                itemView.setScaleX(1.12f);
            } else {
                itemView.setScaleY(1.0f);
                itemView.setScaleX(1.0f);
            }
            // A new listener is created on each bind, capturing this adapter and the current
            // position.
            itemView.setOnClickListener(new AvatarClickListener(this, position));
            ImageView imageView = avatarViewHolder.avatarImage;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The default avatar is set before loading, so a recycled view does not show the
            // previous image; Picasso then uses the same drawable as its placeholder and on load
            // error.
            imageView.setImageResource(R.drawable.img_avatar_personal_small);
            RequestCreator picassoBuilder = Picasso.get().load(avatar.getImage());
            picassoBuilder.placeholder(R.drawable.img_avatar_personal_small);
            picassoBuilder.error(R.drawable.img_avatar_personal_small);
            picassoBuilder.config(Bitmap.Config.ARGB_8888);
            picassoBuilder.into(imageView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates against the parent without attaching, so the layout params match the parent
            // while RecyclerView adds the view itself.
            View view = inflater.inflate(R.layout.choose_avatar_item, parent, false);
            return new AvatarViewHolder(view);
        }
    }

    public static final class AvatarViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarImage;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            // Looks up the image view once per holder, so each bind reuses it.
            avatarImage = (ImageView) itemView.findViewById(R.id.avatar);
        }
    }
}
