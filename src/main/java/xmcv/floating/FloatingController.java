package xmcv.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows the floating window's expanded panel as a second overlay window, at the bottom of the
 * screen, and takes it away again.
 */
public final class FloatingController {
    public final WindowManager windowManager;

    public FloatingController(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Shows the panel, or takes it away when it is showing.
     */
    public void toggle(View panel) {
        if (panel.getParent() == null) {
            windowManager.addView(panel, panelParams());
        } else {
            dismiss(panel);
        }
    }

    public void dismiss(View panel) {
        if (panel.getParent() != null) {
            windowManager.removeView(panel);
        }
    }

    private WindowManager.LayoutParams panelParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // Touches outside the panel reach the app beneath it
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return params;
    }
}
