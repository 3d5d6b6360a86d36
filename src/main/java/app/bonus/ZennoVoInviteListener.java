package app.bonus;

import android.os.Bundle;

import app.profile.controller.ProfileInviteCallback;
import app.controller.spy.SpyReportModel;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView;

public final class ZennoVoInviteListener implements MessageDialog.ButtonListener {
    public final ZennoVoView reportView;

    public ZennoVoInviteListener(ZennoVoView reportView) {
        super();
        this.reportView/* 报告视图 */ = reportView/* 报告视图 */;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog/* 对话框 */, Bundle data/* 数据 */, int button/* 按钮 */) {
        // Only button 2 sends the invite and closes the dialog; other buttons do nothing here. A
        // missing "userId" entry reads as 0, the Bundle default. The report view's controller must
        // be a SpyReportModel, or the cast throws.
        if (2 == button/* 按钮 */) {
            int userId/* 用户id */ = data/* 数据 */.getInt
                    ("userId")/* 用户ID */;
            SpyReportModel model = (SpyReportModel) ZennoVoView.getControllerOf(
                    this/* 这 */.reportView/* 报告视图 */);
            ProfileAsyncService/* 个人资料异步服务 */ service = (ProfileAsyncService/* 个人资料异步服务 */) AsyncServiceFactory
                    .createAsyncService(ProfileAsyncService/* 个人资料异步服务 */.class/* 类 */,
                    new ProfileInviteCallback(model, model.callback));
            service/* 服务 */.invite(userId/* 用户ID */);
            dialog/* 对话框 */.dismiss();
        }
    }
}
