package selection;

/**
 * A great person offered in the general or governor choice of a holding: name, picture, level,
 * rarity and the states that decide whether he can be chosen.
 */
public interface SelectableGreatPerson {

    int getId();

    String getName();

    String getImg();

    String getImgPath();

    int getLevel();

    String getRarity();

    boolean isHeir();

    boolean isBaby();

    boolean isOnMission();

    boolean isExiled();

    boolean isSelectable();

    boolean hasPendingTraining();

    boolean isTrainingPending();

    boolean hasPendingSkills();

    boolean isSkillPending();
}
