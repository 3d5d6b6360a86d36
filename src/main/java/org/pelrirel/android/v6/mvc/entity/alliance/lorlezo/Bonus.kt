package org.pelrirel.android.v6.mvc.entity.alliance.lorlezo

import java.io.Serializable

class Bonus : Serializable {
    /**
     * title must be assigned before equals, hashCode or toString runs, because reading an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var title: String
    var type = 0
    var desc: String? = null

    override fun toString(): String {
        return "Bonus(title=$title, type=$type, desc=$desc)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The class check above guarantees this cast succeeds.
        other as Bonus

        if (title != other.title) return false
        if (type != other.type) return false
        if (desc != other.desc) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + type
        result = 31 * result + (desc?.hashCode() ?: 0)
        return result
    }

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	private String bonus;

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
}
