package app.markup;

/**
 * Indicates a node with a name.
 */
public interface NamedNode {
	/**
	 * Label and name are separate accessors, and only the name has a setter.
	 */
	public String getLabel();

	public String getName();
	public void setName(String name);
}
