/*
 * Marker subtype that StateFlowUtils.fuse may hand back unwrapped.
 */
package app.flow;

public interface HotFlow extends CollectableFlow {
}
