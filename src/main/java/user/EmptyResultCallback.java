package user;

import com.lanrenor.network.core.model.ReportRequest;
import app.collections.k;

/**
 * Ignores both the success result and finish.
 */
public final class EmptyResultCallback implements ResultCallback {
    @Override
    public void onSuccess(ReportRequest.BaseResponse ret) {
        k.e(ret, "ret");
    }

    @Override
    public void onFinish() {
    }
}
