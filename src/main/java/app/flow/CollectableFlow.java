/*
 * Marker Flow subtype with no members; HotFlow and MutableState extend it.
 */
package app.flow;

public interface CollectableFlow extends Flow {
}
