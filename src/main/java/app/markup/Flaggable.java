package app.markup;

/**
 * Indicates a node that might have a Flag
 */
public interface Flaggable {
	/**
	 * True when this node carries a flag.
	 */
	public boolean isFlagged();
}
