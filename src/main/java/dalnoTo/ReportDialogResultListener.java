package dalnoTo;

import android.os.Bundle;

import alliance.controller.AllianceDescriptionController;
import alliance.controller.AvatarReportCallback;
import alliance.controller.DescriptionReportCallback;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToAsyncService;

/**
 * When report dialog result
 */
public final class ReportDialogResultListener implements MessageDialog.ButtonListener {
    public final DalnoToView allianceView;

    public ReportDialogResultListener(DalnoToView aView) {
        allianceView = aView;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle args, int buttonId) {
        // The id is read before the switch, even for buttons that send nothing.
        int aId = ((DalnoToEntity) DalnoToView.modelForReportDialog(allianceView))
                .allianceId;
        // 111 and 112 are the only handled ids; any other button closes the dialog without a
        // request. Both send the same alliance id through DalnoToAsyncService. Avatar
        // and description reports use separate callback types around the same controller callback.
        switch (buttonId) {
            // report avatar
            case 111:
                AllianceDescriptionController controller =
                        (AllianceDescriptionController) DalnoToView.controllerOfAvatarReport(allianceView);
                Object aService = AsyncServiceFactory.createAsyncService(DalnoToAsyncService.class,
                        new AvatarReportCallback(controller.callback));
                ((DalnoToAsyncService)aService).reportAvatar(aId);
                break;
            // report description
            case 112:
                controller = (AllianceDescriptionController) DalnoToView
                        .controllerOfDescriptionReport(allianceView);
                aService = AsyncServiceFactory.createAsyncService(DalnoToAsyncService.class,
                        new DescriptionReportCallback(controller.callback));
                ((DalnoToAsyncService)aService).reportDescription(aId);
                break;
        }
    }
}
