/*
 * Holds help content as an array of categories, each carrying a category string and an array of
 * questions. Each question has its text, an int id and an answer. Values arrive through the
 * setters and are read back through the getters, which return the stored arrays themselves rather
 * than copies.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the f a q data.
 */
public class FAQEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private Category[] categories;

	public Category[] getCategories() {
		return categories;
	}

	public void setCategories(Category[] categories) {
		this.categories = categories;
	}

	/**
	 * One question of the server data.
	 */
	public static class Question implements Serializable {

		private static final long serialVersionUID = 1L;

		private String question;
		private int id;
		private String answer;

		public String getQuestion() {
			return question;
		}

		public void setQuestion(String question) {
			this.question = question;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setAnswer(String answer) {
			this.answer = answer;
		}

		public String getAnswer() {
			return answer;
		}
	}

	/**
	 * One category of the server data.
	 */
	public static class Category implements Serializable {

		private static final long serialVersionUID = 1L;

		private String category;
		private Question[] questions;
		private String name;
		private String title;

		/**
		 * getName and getTitle both return the category string set by setCategory, so a category
		 * set to "Army" reads back as "Army" from either getter.
		 */
		public String getName() {
			return category;
		}

		public Question[] getQuestions() {
			return questions;
		}

		public String getTitle() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public void setQuestions(Question[] questions) {
			this.questions = questions;
		}
	}
}
