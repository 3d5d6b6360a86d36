package session;

/**
 * What the village session has pending for the screens it opens: the state and status of the last
 * answer, the action to run (e.g. scroll to an item), the village, barracks and unit types it
 * concerns and the tutorial step. One instance holds it for the whole app; nothing is pending
 * until a screen sets it.
 */
public class VillageSessionState {

    private static final VillageSessionState INSTANCE = new VillageSessionState();

    public int currentState;
    public int statusCode;
    public int actionType;
    public int action;
    public int selectedType;
    public int villageType;
    public int barracksType;
    public String unitType;
    public int tutorialStep;

    public static VillageSessionState getInstance() {
        return INSTANCE;
    }
}
