package greatperson;

/**
 * A great person (general or governor) placed in a holding, as the generals-in-defence and
 * governors lists show it: picture, level, rarity, skills and the states that mark the portrait.
 */
public interface GreatPerson {

    int getId();

    String getImg();

    int getLevel();

    String getRarity();

    String[] getSkills();

    boolean isEmperor();

    boolean isHeir();

    boolean isBaby();

    boolean isOnMission();

    boolean isExiled();

    boolean isSelectable();

    boolean isAvailable();

    boolean hasPendingTraining();

    boolean isTrainingPending();

    boolean hasPendingSkills();

    boolean isSkillPending();

    /** Whether moving this person away drops the bonuses of his skills. */
    boolean willLoseSkillBonuses();
}
