/*
 * Copies each scroll step of this list onto the fragment's main line list by the same dx and dy;
 * MainLineScrollListener does the reverse.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class TrackScrollListener extends RecyclerView.OnScrollListener {
    private final EditPreviewFragment fragment;

    public TrackScrollListener(EditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only while this list is moving; a list moved by scrollBy stays idle, so the step does
        // not bounce back here.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            EditPreviewFragment.getMainLineRecyclerView(fragment).scrollBy(dx, dy);
        }
    }
}
