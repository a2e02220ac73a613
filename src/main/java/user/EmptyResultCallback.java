/*
 * A ResultCallback that ignores both the success response and the finish signal, rejecting only a
 * null response.
 */
package user;

import com.lanrenor.network.core.model.ReportRequest;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyResultCallback implements ResultCallback {
    @Override
    public void onSuccess(ReportRequest.BaseResponse ret) {
        Intrinsics.checkNotNullParameter(ret, "ret");
    }

    @Override
    public void onFinish() {
    }
}
