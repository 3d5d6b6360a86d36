package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;

/**
 * One couple slot of the family tree: the person and, when married, the spouse, each in a
 * MeldeNorView portrait, with a connector pipe on either side. The view is tagged with the
 * couple's first person, which a tap on the slot opens.
 */
public class CoupleView extends LinearLayout {

	/** Whether the slot holds a person that a tap selects. */
	public boolean personSelected;
	/** Whether the slot holds one person only, without a spouse. */
	public boolean single;

	public final MeldeNorView personView;
	public final MeldeNorView spouseView;
	public final View leftPipe;
	public final View rightPipe;

	public CoupleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.couple_view, this, true);
		personView = (MeldeNorView) findViewById(R.id.couple_person);
		spouseView = (MeldeNorView) findViewById(R.id.couple_spouse);
		leftPipe = findViewById(R.id.couple_left_pipe);
		rightPipe = findViewById(R.id.couple_right_pipe);
	}

	/**
	 * Shows the first person of the list and, when there is a second, the spouse beside it.
	 * ownPalace tells whether the tree is the player's own; only then do the portraits take part
	 * in the person actions.
	 */
	public void setPersons(ArrayList<Person> persons, boolean ownPalace) {
		Person person = persons != null && persons.size() > 0 ? persons.get(0) : null;
		Person spouse = persons != null && persons.size() > 1 ? persons.get(1) : null;
		setTag(person);
		personSelected = person != null;
		single = spouse == null;
		bindPerson(personView, person, ownPalace);
		bindPerson(spouseView, spouse, ownPalace);
		spouseView.setVisibility(single ? View.GONE : View.VISIBLE);
	}

	private static void bindPerson(MeldeNorView view, Person person, boolean ownPalace) {
		if (person == null) {
			view.resetPerson();
			return;
		}
		view.personId = person.getId();
		view.alive = person.isAlive();
		view.setIsPersonActive(ownPalace);
		view.setPersonImg(MeldeNorView.getImagePath(person.getImg()));
	}

	/** Shows (View.VISIBLE) or hides the connector pipes on the left and right. */
	public void setPipesVisibility(int left, int right) {
		leftPipe.setVisibility(left);
		rightPipe.setVisibility(right);
	}

	/** Sets the slot's left and right margins, in dp. */
	public void setMargins(int left, int right) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
			margins.leftMargin = dp(left);
			margins.rightMargin = dp(right);
			setLayoutParams(margins);
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
