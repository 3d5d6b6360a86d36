package prepared;

import blank.BlankScreen;

/**
 * The screen ServiceRequestPresenter.showPreparedScreen opens without an entity, after announcing
 * it to the navigation listener (onStartWithData); it shows the empty frame of a blank screen.
 */
public class PreparedScreen extends BlankScreen {
}
