/*
 * Exposes one compile-time boolean constant, true, which javac inlines into callers.
 */
package account.login;

public final class FeatureFlags {

    public static final boolean enabled = true;

}
