package user;

import com.talvilin.lib.app_proxy.app.AppProxy;
import com.miririx.voicechanger.R;
import kotlin.jvm.internal.Intrinsics;

public final class ApiException extends RuntimeException {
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
        // For code 0, or for an empty or null message, the context string resource
        // R.string.net_error is returned instead of the message.
        if (this.code == 0) {
            return AppProxy.getInstance().getContext().getString(R.string.net_error);
        }
        CharSequence message = super.getMessage();
        if (message == null || message.length() == 0) {
            return AppProxy.getInstance().getContext().getString(R.string.net_error);
        }
        return super.getMessage();
    }
}
