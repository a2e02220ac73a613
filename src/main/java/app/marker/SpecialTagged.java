/*
 * Declares no members; types implementing it are also Tagged.
 */
package app.marker;

public interface SpecialTagged extends Tagged {
}
