/*
 * Hosts a spy report as two tabs: the report view first, then the general view. Both children get
 * this fragment's params. The tab bar is shown only when the model is a ZennoVoEntity whose
 * holding reports a general and returns a non-null one; in every other case it is hidden.
 * createButtonFor labels each tab by the child's type.
 */
package app.bonus;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class ZennoVoFragment extends TabHostFragment {
    @Override
    public final void onResult(Serializable result, int resultCode/* 代码 */) {
        // A null result falls back to the current model, so a result with no payload does not
        // clear the report.
        super/* 超 */.onResult(result == null ? model : result, resultCode);
    }

    @Override
    public final void refreshData() {
        // The model is read only after the base refresh has run.
        super/* 超 */.refreshData();
        Serializable model = this/* 这 */.model/* 模型 */;
        boolean ready/* 准备好的 */ = model/* 模型 */ instanceof ZennoVoEntity;
        if (ready/* 准备好的 */) {
            ZennoVoEntity reportEntity = (ZennoVoEntity) model;
            if (reportEntity.getHolding() != null) {
                // Both checks must pass: hasGeneral alone is not enough, because
                // GeneralZennoVoView needs a non-null general.
                if (reportEntity.getHolding().hasGeneral() && reportEntity.getHolding().getGeneral() != null) {
                    this/* 这 */.showTabBar();
                    return;
                }
            }
            this/* 这 */.hideTabBar();
        } else {
            this/* 这 */.hideTabBar();
        }
    }

    @Override
    public final String getTitleText() {
        return getStringRes(
                R.string.espionage_spy_report);
    }

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        // List order sets tab order: index 0 is the report and index 1 is the general.
        ArrayList arrayList/* 数组列表 */ = new ArrayList<>(2);
        ZennoVoView view = new ZennoVoView();
        // Both children receive the same params object, so a flag stored by one child is visible
        // to the other.
        view/* 视图 */.setParams(params/* 参数 */);
        arrayList/* 数组列表 */.add(view/* 视图 */);
        GeneralZennoVoView generalView = new GeneralZennoVoView();
        generalView.setParams(this/* 这 */.params/* 参数 */);
        arrayList/* 数组列表 */.add(generalView);
        return new TabHostFragment.TabAdapter(arrayList/* 数组列表 */) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> child/* 子 */) {
                String title;
                // Any child that is not a ZennoVoView gets the general title.
                if (child/* 子 */ instanceof ZennoVoView) {
                    title = ZennoVoFragment.this
                            .getStringRes(
                                    R.string.espionage_spy_report);
                } else {
                    title = ZennoVoFragment.this
                            .getStringRes(
                                    R.string.espionage_general);
                }
                return ZennoVoFragment.this
                        .createTabButton/* 创建选项卡按钮 */(title);
            }
        };
    }
}
