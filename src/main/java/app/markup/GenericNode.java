package app.markup;

/**
 * 可标记的通用节点
 */
public final class GenericNode extends StyledNode implements FlagMarker {
}
