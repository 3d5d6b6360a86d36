/*
 * Carries the choices for creating a person: level, age, talent count, governor and general skill
 * lists, and separate male and female name and image options. Skill, PersonalityComponent and
 * GenderInfo are nested value types, each implementing Serializable with its own serialVersionUID,
 * so renaming or retyping their fields changes the serialized form. The getters return the stored
 * arrays and objects themselves, so callers share state with this entity.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AlveVioEntity extends BaseEntity {

    private static final long serialVersionUID = -7918073656841692282L;

    public static class Skill implements Serializable {
        private static final long serialVersionUID = -3699861298831401113L;
        public int id;
        public String name;
        public String description;
        public int level;

        /**
         * Two skills are equal when their ids match, whatever their name, description or level;
         * for example id 5 at level 1 equals id 5 at level 3, so a HashSet of skills keeps only
         * one of them.
         */
        @Override
        public boolean equals(Object obj) {
            return obj != null && obj instanceof Skill && id == ((Skill) obj).id;
        }

        /**
         * Returning the id keeps hashCode consistent with equals, which compares nothing but the
         * id.
         */
        @Override
        public int hashCode() {
            return id;
        }
    }

    public static class PersonalityComponent implements Serializable {
        private static final long serialVersionUID = 6097731702255161578L;
        public int id;
        public String name;

    	/**
    	 * Unlike id and name, value is reached only through getValue and setValue.
    	 */
    	private String value;

    	public String getValue() {
    		return value;
    	}

    	public void setValue(String value) {
    		this.value = value;
    	}
    }

    public static class GenderInfo implements Serializable {
        private static final long serialVersionUID = -4332698662635526499L;
        public PersonalityComponent[] firstName;
        public PersonalityComponent[] lastName;
        public PersonalityComponent[] images;
        public int gender;

    	private PersonalityComponent[] firstNames;

    	public PersonalityComponent[] getFirstNames() {
    		return firstNames;
    	}

    	public void setFirstNames(PersonalityComponent[] firstNames) {
    		this.firstNames = firstNames;
    	}

    	private PersonalityComponent[] lastNames;

    	public PersonalityComponent[] getLastNames() {
    		return lastNames;
    	}

    	public void setLastNames(PersonalityComponent[] lastNames) {
    		this.lastNames = lastNames;
    	}
    }

    public int level;
    public GenderInfo maleInfo;
    public GenderInfo femaleInfo;
    public int age;
    public Skill[] governorSkills;
    public Skill[] generalSkills;

	private int talentsCount;

	public int getTalentsCount() {
		return talentsCount;
	}

	public void setTalentsCount(int talentsCount) {
		this.talentsCount = talentsCount;
	}

	public int getAge() {
		return age;
	}

	public Skill[] getGeneralSkills() {
		return generalSkills;
	}

	public Skill[] getGovernorSkills() {
		return governorSkills;
	}

	public int getLevel() {
		return level;
	}

	public GenderInfo getMaleInfo() {
		return maleInfo;
	}

	public GenderInfo getFemaleInfo() {
		return femaleInfo;
	}
}
