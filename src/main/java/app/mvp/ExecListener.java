package app.mvp;

import com.blankj.utilcode.util.ToastUtils;

import app.error.ExecError;

/**
 * The default callback: shows the error's message.
 */
public class ExecListener implements ExecCallback {

    @Override
    public void onError(ExecError error) {
        ToastUtils.showShort(error.getMessage());
    }
}
