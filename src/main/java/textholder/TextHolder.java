package textholder;

/**
 * The Class TextHolder.
 *
 */
public final class TextHolder {

	/** The text. */
	public String text;
}
