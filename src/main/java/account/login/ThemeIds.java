package account.login;

public final class ThemeIds {
    /**
     * Compile-time constant. Callers keep their copy until they are recompiled.
     */
    public static final int themeId = 2131951823;
}
