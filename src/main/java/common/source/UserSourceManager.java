package common.source;

/**
 * Where the user came from; nothing in the app sets a source, so it stays empty.
 */
public final class UserSourceManager {
    private static final UserSourceManager INSTANCE = new UserSourceManager();

    private String userSource = "";

    public static UserSourceManager getInstance() {
        return INSTANCE;
    }

    public String getUserSource() {
        return userSource;
    }
}
