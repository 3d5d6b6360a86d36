package tutorial;

/**
 * Holds the data of the currently active quest.
 */
public final class QuestData {
    public static QuestData instance;
    public int location;
    public int method;
    public String type;
    public int param;


    /**
     * Creates the shared instance on first call; later calls return the same object.
     */
    static public QuestData getInstance() {
        if (instance == null) {
            instance = new QuestData();
        }
        return instance;
    }

}
