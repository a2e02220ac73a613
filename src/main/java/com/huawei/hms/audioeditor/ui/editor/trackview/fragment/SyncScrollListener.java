/*
 * On every scroll of the list it watches, including steps caused by scrollBy, reapplies the
 * fragment's selected track and playback progress once the editor and main line adapter exist and
 * the adapter holds at least 3 items.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class SyncScrollListener extends RecyclerView.OnScrollListener {
    private final EditPreviewFragment fragment;

    public SyncScrollListener(EditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Returns before the size check, which would otherwise dereference a null adapter.
        if (EditPreviewFragment.getAudioEditor(fragment) == null || fragment.mainLineAdapter == null) {
            return;
        }

        // With fewer than 3 items, scrolling leaves selection and progress as they were.
        if (fragment.mainLineAdapter.dataHolder.getItems().size() >= 3) {
            // After each scroll, reapplies the current selected track and playback progress, so
            // the highlight and position follow the scrolled content. The null checks stop getValue()
            // from being unboxed when it is null.
            if (EditPreviewFragment.getSelectionViewModel(fragment).getSelectedId() != null
                    && EditPreviewFragment.getSelectionViewModel(fragment).getSelectedId().getValue() != null) {
                int id = EditPreviewFragment.getSelectionViewModel(fragment).getSelectedId().getValue();
                EditPreviewFragment.selectTrack(fragment, id, true);
            }

            if (EditPreviewFragment.getProgressViewModel(fragment).getProgress() != null
                    && EditPreviewFragment.getProgressViewModel(fragment).getProgress().getValue() != null) {
                // Passes the view model's current progress, unboxed to double, back to the
                // fragment.
                double percent = EditPreviewFragment.getProgressViewModel(fragment).getProgress().getValue();
                EditPreviewFragment.updateProgress(fragment, percent);
            }
        }

    }
}
