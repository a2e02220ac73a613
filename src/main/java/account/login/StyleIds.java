package account.login;

public final class StyleIds {
    /**
     * Compile-time constant, inlined at every use when compiled.
     */
    public static final int styleId = 2132017934;
}
