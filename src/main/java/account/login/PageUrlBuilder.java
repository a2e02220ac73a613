package account.login;

import xmcv.functions.OneArgFunction;
import app.collections.FunctionImpl;

public final class PageUrlBuilder extends FunctionImpl<String> implements OneArgFunction<String, String> {
    public static final PageUrlBuilder INSTANCE = new PageUrlBuilder();

    public PageUrlBuilder() {
        super(1);
    }

    @Override
    public final String invoke(String pageName) {
        // pageName is appended unencoded. For example, "voice" gives "...?page=voice", and null
        // gives "...?page=null".
        return "app://m.app.example/app/main?page=" + pageName;
    }

}
