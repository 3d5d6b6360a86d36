/*
 * Shows a gift screen and lets the user claim it. onChildLayoutReady binds the description text,
 * the gift image and the claim button, and onRefreshUi redraws from whichever model is current.
 * When the model is the gift entity, onRefreshUi fills the text, title and image. When it is a
 * claim result that reports claimed, it closes the view. A claim-button tap starts the claim
 * through an async service built with the controller's callback. The views must be bound before
 * onRefreshUi runs, since it writes to them directly.
 */
package gardalia;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.valdeNix.ValdeNixClaimEntity;
import org.pelrirel.android.v6.mvc.entity.valdeNix.ValdeNixEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.valdeNix.ValdeNixAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import valdenix.ValdeNixController;
import valdenix.ValdeNixRequest;

public class ValdeNixFragment extends AbstractView<BaseEntity, ValdeNixController> implements
        View.OnClickListener {
    public TextView descriptionView;
    public ImageView giftImage;

    /**
     * Setting the footer layout in the constructor means the base view has it from construction
     * on.
     */
    public ValdeNixFragment() {
        baseFooterLayout = R.layout.christmas_gift_footer;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        descriptionView = view.findViewById(R.id.christmas_gift_description);
        giftImage = view.findViewById(R.id.christmas_gift_image);

        ((IOButton) view.findViewById(R.id.claim_button)).setOnClickListener(this);
    }

    @Override
    public final void onRefreshUi() {
        // Only these two model types change the screen; any other model, including null, leaves it
        // as it is.
        if (model instanceof ValdeNixEntity) {
            descriptionView.setText(((ValdeNixEntity) model).getDescription());
            setTitle(((ValdeNixEntity) model).getTitle());
            String url = ((ValdeNixEntity) model).getImage();
            // A null or empty URL skips the network load and shows a bundled drawable instead.
            if (url != null && !url.equals("")) {
                RequestCreator ic = Picasso.get().load(url);
                Bitmap.Config config = Bitmap.Config.ALPHA_8;
                // fit() resizes the download to the image view's measured size, so the load waits
                // until the view has been laid out.
                ic.fit();
                ic.into(giftImage);
            } else {
                giftImage.setImageResource(R.drawable.sunset_castle);
            }
        } else if (model instanceof ValdeNixClaimEntity) {
            // An unclaimed result leaves the screen open.
            if (((ValdeNixClaimEntity) model).isClaimed()) {
                closeView();
            }
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.christmas_gift;
    }

    /**
     * The base title stays null here; the real title is set from the entity in onRefreshUi.
     */
    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final void onClick(final View view) {
        if (view.getId() == R.id.claim_button) {
            Log.d("BAM", "BAM BAM");
            // A claim is sent only while the gift entity is the model; once a claim result
            // replaces it, further taps send nothing.
            if (model != null && model instanceof ValdeNixEntity) {
                Log.d("BAM", "BAM BAM");
                AsyncServiceFactory.createAsyncService(ValdeNixAsyncService.class,
                        new ValdeNixRequest(controller.callback)).recieveValdeNix();
            }
        }
    }
}
