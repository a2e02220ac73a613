/*
 * Callback with one hook for a successful base response and one for finishing.
 */
package user;

import com.lanrenor.network.core.model.ReportRequest;

public interface ResultCallback {
    void onFinish();

    void onSuccess(ReportRequest.BaseResponse baseResponse);

}
