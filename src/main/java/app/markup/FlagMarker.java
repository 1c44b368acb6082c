package app.markup;

/**
 * 标记接口
 */
public interface FlagMarker extends Flaggable {
}
