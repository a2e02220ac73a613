/*
 * Exposes one shared instance and declares no other members or behavior.
 */
package app.api;

public final class EmptyHolder {
    public static final EmptyHolder instance = new EmptyHolder();
}
