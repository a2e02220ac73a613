/*
 * One-argument Kotlin function that appends a page name, unencoded, as the page query value of a
 * fixed app URL; a null name becomes the text null.
 */
package account.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PageUrlBuilder extends Lambda<String> implements Function1<String, String> {
    public static final PageUrlBuilder INSTANCE = new PageUrlBuilder();

    public PageUrlBuilder() {
        super(1);
    }

    @Override
    public final String invoke(String pageName) {
        return "app://m.app.example/app/main?page=" + pageName;
    }

}
