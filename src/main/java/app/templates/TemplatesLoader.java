/*
 * Drives MelraNiaPagerFragment's tabs by starting a new TemplatesService for each tab request,
 * tagging its callback with the tab index.
 */
package app.templates;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.template.TemplatesService;

import app.melrania.MelraNiaPagerFragment;
import app.mvc.model.ViewPresenter;

/**
 * Loads template data for MelraNiaPagerFragment, with a different service call per tab.
 */
public final class TemplatesLoader extends ViewPresenter<MelraNiaPagerFragment> {
    public TemplatesLoader() {
        super(MelraNiaPagerFragment.class);
    }

    @Override
    public void updateTab(int tab) {
        // Tab 0 loads the template setup and tab 1 the templates list. Any other index starts
        // nothing, since the switch has no default.
        switch (tab) {
            case 0:
                final TemplatesService templatesService1 = AsyncServiceFactory
                        .createAsyncService(TemplatesService.class,
                                new ViewServiceCallback(0));
                templatesService1.loadTemplateSetup();
                break;
            case 1:
                final TemplatesService templatesService2 = AsyncServiceFactory
                        .createAsyncService(TemplatesService.class,
                                new ViewServiceCallback(1));
                templatesService2.loadTemplatesList();
                break;
        }
    }
}
