/*
 * Shows the game's avatar choices in a three-column grid and sends the chosen one to the server.
 * onChildLayoutReady builds the grid and registers the fragment as the controller's
 * updateListener. onRefreshUi copies the model's avatar array into the adapter. The choose button
 * reads the adapter's selected position and calls ProfileAsyncService.setAvatar with an
 * AvatarUpdateCallback. onResult then either closes the view after a successful
 * RequestResultEntity or re-enables the controls. onChildLayoutReady must run before onRefreshUi
 * or onClick, because both use the adapter it creates.
 */
package ui.avatars;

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

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvcfork.entity.profile.AvatarsEntity;

import app.avatar.AvatarController;
import app.avatar.AvatarUpdateCallback;
import app.map.holdings.HoldingsController;
import app.mvc.view.TabChildFragment;

public class AvatarListFragment extends TabChildFragment<AvatarsEntity, AvatarController>
        implements View.OnClickListener, HoldingsController.HoldingsResultListener {
    public RecyclerView recyclerView;

    public AvatarAdapter adapter;
    /**
     * Not assigned in this class; whatever value it holds at click time is sent as the first
     * argument of setAvatar.
     */
    public int avatarType;

    public AvatarListFragment() {
        baseFooterLayout = R.layout.choose_avatars_footer;
    }

    @Override
    public final void onResult(Bundle bundle, Object result) {
        // A null result carries no message. The controls disabled in onClick are turned back on so
        // the user can pick again.
        if (result == null) {
            enableLayout();
            enableViewRoot();
            return;
        }

        // Runs for every non-null result, success or failure. A non-null result that is not a
        // BaseEntity would throw ClassCastException here.
        showModelMessages((BaseEntity) result);
        if (result instanceof RequestResultEntity) {
            RequestResultEntity entity = (RequestResultEntity) result;
            if (entity.isSuccess()) {
                // On success the view params are rebuilt, merged with the request's bundle and
                // handed on as the view closes. The return skips re-enabling, since the view is
                // going away.
                params = getViewParams();
                params.putAll(bundle);
                closeView();
                return;
            }
        }
        // Reached for a failed RequestResultEntity or for any other result type, so the user can
        // try again.
        enableLayout();
        enableViewRoot();
    }

    @Override
    public final void onRefreshUi() {
        AvatarsEntity.Avatar[] avatars = model.getAvatars();
        // Replaces the whole array, and selectedPosition keeps its old value. That value then
        // refers to whatever avatar now sits at that index.
        adapter.avatars = avatars;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final int getViewId() {
        return R.layout.choose_avatars_tab_view;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View parent) {
        controller.updateListener = this;

        recyclerView = (RecyclerView) parent.findViewById(R.id.recycler);
        GridLayoutManager gm = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gm);

        adapter = new AvatarAdapter();

        // -1 means no selection. onClick ignores the choose button until a cell sets a
        // non-negative position.
        adapter.selectedPosition = -1;
        recyclerView.setAdapter(adapter);

        IOButton chooseButton = (IOButton) parent.findViewById(R.id.choose_button);
        chooseButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.choose_button) {
            int pos = adapter.selectedPosition;
            if (pos >= 0) {
                // Controls stay disabled until onResult either re-enables them or closes the view.
                disableLayout();
                // The index comes from the adapter but the lookup uses the model's array. The two
                // match only while onRefreshUi has copied the model's current array into the
                // adapter. For example, position 4 picks model.getAvatars()[4].
                AvatarsEntity.Avatar avatar = model.getAvatars()[pos];
                int avatarId = avatar.getId();
                String imageUrl = avatar.getImage();
                AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                        new AvatarUpdateCallback(controller, controller.callback, imageUrl)).setAvatar(avatarType, avatarId);
            }
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    public static final class AvatarAdapter extends RecyclerView.Adapter {
        public AvatarsEntity.Avatar[] avatars;
        public int selectedPosition;

        @Override
        public final int getItemCount() {
            // Before the first onRefreshUi the array is null, and reporting 0 items keeps
            // onBindViewHolder from indexing it.
            return avatars == null ? 0 : avatars.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.choose_avatar_item, parent, false);
            return new AvatarViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AvatarViewHolder viewHolder = (AvatarViewHolder) holder;

            AvatarsEntity.Avatar avatar = avatars[position];
            boolean selected = position == selectedPosition;

            View view = viewHolder.itemView;
            ImageView imageView = viewHolder.avatarImage;

            // The selected cell is drawn 12% larger. Other cells are reset to 1 because a recycled
            // holder may still carry the enlarged scale from an earlier binding.
            if (selected) {
                view.setScaleX(1.12f);
                view.setScaleY(1.12f);
            } else {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
            // A new listener on every bind keeps the position in step with the holder's current
            // binding.
            viewHolder.itemView.setOnClickListener(new AvatarClickListener(this, position));

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Shows the placeholder straight away, so a recycled view does not keep the previous
            // avatar while Picasso loads the new one.
            imageView.setImageResource(R.drawable.img_avatar_personal_small);

            RequestCreator creator = Picasso.get().load(avatar.getImage());
            creator.placeholder(R.drawable.img_avatar_personal_small);
            // The same drawable serves as placeholder and error image, so a failed load looks like
            // an unloaded one.
            creator.error(R.drawable.img_avatar_personal_small);

            // Decodes at full 32-bit colour with alpha instead of letting Picasso choose the
            // format.
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            creator.config(config);
            creator.into(imageView);
        }
    }

    public static final class AvatarViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarImage;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.avatar);
        }
    }
}
