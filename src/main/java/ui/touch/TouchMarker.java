/*
 * Marker interface that declares no members.
 */
package ui.touch;

public interface TouchMarker {
}
