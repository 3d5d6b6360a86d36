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

		private int question;
		private int id;
		private int answer;

		public int getQuestion() {
			return question;
		}

		public void setQuestion(int question) {
			this.question = question;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setAnswer(int answer) {
			this.answer = answer;
		}

		public int getAnswer() {
			return answer;
		}
	}

	/**
	 * One category of the server data.
	 */
	public static class Category implements Serializable {

		private static final long serialVersionUID = 1L;

		private int category;
		private Question[] questions;
		private String name;
		private String title;

		public String getName() {
			return name;
		}

		public Question[] getQuestions() {
			return questions;
		}

		public String getTitle() {
			return title;
		}

		public void setCategory(int category) {
			this.category = category;
		}

		public void setQuestions(Question[] questions) {
			this.questions = questions;
		}
	}
}
