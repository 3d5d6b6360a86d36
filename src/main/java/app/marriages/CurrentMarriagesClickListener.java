package app.marriages;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.mvc.model.BasePresenter;
import meldenor.WeldaTecCallback;
import meldenor.CurrentMarriagesPresenter;

/**
 * Handles taps on player and alliance names in the current marriages list.
 */
public final class CurrentMarriagesClickListener extends AbstractView<MarriagesEntity, CurrentMarriagesPresenter>.SafeClickListener {

    private final CurrentMarriagesFragment fragment;

    public CurrentMarriagesClickListener(CurrentMarriagesFragment fragment) {
        // SafeClickListener is an inner class of AbstractView, so the fragment is bound as its
        // outer instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onSafeClick(View v) {
        // Only a User tag opens a profile. Every other tag is cast to Alliance, so any other tag
        // type fails the cast.
        if (v.getTag() instanceof MarriagesEntity.CurrentMarriagesItem.User) {
            MarriagesEntity.CurrentMarriagesItem.User user = (MarriagesEntity.CurrentMarriagesItem.User) v.getTag();
            ((CurrentMarriagesPresenter) CurrentMarriagesFragment.getUserController(fragment)).showProfile(user.getId());
        }
        else {
            MarriagesEntity.CurrentMarriagesItem.User.Alliance alliance = (MarriagesEntity.CurrentMarriagesItem.User.Alliance) v.getTag();
            BasePresenter controller = (CurrentMarriagesPresenter) CurrentMarriagesFragment.getAllianceController(fragment);
            int id = alliance.getId();
            // Members load asynchronously. The callback keeps the alliance id and the controller
            // callback to deliver the result.
            final WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(
                    WeldaTecAsyncService.class,
                    new WeldaTecCallback(id, controller.callback)
            );
            service.loadMembers(id);
        }
    }
}
