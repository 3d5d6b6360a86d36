package app.generals;

import meldenor.GreatPerson;

/**
 * A general or governor of the parsed holdings (greatperson.GreatPerson) as the grid portrait reads
 * it: rarity is the style, pending training / skills (a general's hasPending*, a governor's
 * is*Pending) the trainable / upgradable flags, the emperor the appointed crown (isDisabled), the
 * skills the bonuses and the image the description.
 */
final class HeldGreatPerson implements GreatPerson {
    private final greatperson.GreatPerson person;

    private HeldGreatPerson(final greatperson.GreatPerson person) {
        this.person = person;
    }

    /** Returns null for a holding without this person, so the caller shows the placeholder. */
    static GreatPerson of(final greatperson.GreatPerson person) {
        return person == null ? null : new HeldGreatPerson(person);
    }

    @Override public String getStyle() { return person.getRarity(); }
    @Override public boolean isLocked() { return false; }
    @Override public boolean isVisible() { return true; }
    @Override public boolean isSelectable() { return person.isSelectable(); }
    @Override public boolean isAvailable() { return person.isAvailable(); }
    @Override public boolean isTrainable() { return person.hasPendingTraining() || person.isTrainingPending(); }
    @Override public boolean isUpgradable() { return person.hasPendingSkills() || person.isSkillPending(); }
    @Override public boolean isDisabled() { return person.isEmperor(); }
    @Override public String[] getBonuses() { return person.getSkills(); }
    @Override public boolean hasBonuses() { return person.getSkills() != null; }
    @Override public int getLevel() { return person.getLevel(); }
    @Override public boolean isBoosted() { return false; }
    @Override public boolean isSpecial() { return false; }
    @Override public int getId() { return person.getId(); }
    @Override public String getDescription() { return person.getImg(); }
    @Override public boolean isHired() { return true; }
    @Override public boolean isRemovable() { return true; }
}
