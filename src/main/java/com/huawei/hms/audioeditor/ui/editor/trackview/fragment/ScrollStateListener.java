/*
 * Relays scroll events to the fragment's scroll callback, first storing whether scrolling stopped
 * still; if not, sets delayPending and posts delayedRunnable to run 200 ms later.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainHorizontalScrollView;

class ScrollStateListener implements MainHorizontalScrollView.ScrollCallback {
    private final EditPreviewFragment fragment;

    public ScrollStateListener(EditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStopped(boolean isStill) {
        EditPreviewFragment.setWaveScrollFinished(fragment, isStill);
        EditPreviewFragment.getScrollCallback(fragment).onScrollStopped(isStill);
        if (!isStill) {
            fragment.delayPending = true;
            // Earlier posts are not removed here, so each non-still stop queues one more run.
            EditPreviewFragment.getHandler(fragment).postDelayed(fragment.delayedRunnable, 200L);
        }
    }

    @Override
    public void onScrollProgress(double progress) {
        EditPreviewFragment.getScrollCallback(fragment).onScrollProgress(progress);
    }
}
