package user;

import com.talvilin.lib.app_proxy.app.AppProxy;
import account.login.ThemeIds;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ApiException extends RuntimeException {
    static {
        // A companion instance is created once when the class loads and then discarded.
        new ApiExceptionCompanion(null);
    }

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    @Override 
    public String getMessage() {
        String string;
        // For code 0, or for an empty or null message, the context string resource
        // ThemeIds.themeId is returned instead of the message.
        if (this.code == 0) {
            string = AppProxy.getInstance().getContext().getString(ThemeIds.themeId);
            return string;
        }
        CharSequence message = super.getMessage();
        if (message == null || message.length() == 0) {
            string = AppProxy.getInstance().getContext().getString(ThemeIds.themeId);
            return string;
        }
        string = super.getMessage();
        return string;
    }

    public static final class ApiExceptionCompanion {
        public ApiExceptionCompanion() {
        }

        public ApiExceptionCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
