/*
 * Duplicates the selected audio asset on the editor's timeline at the current playhead. copyAsset
 * turns a type code into an insert mode, and copyAudioAsset asks the timeline to copy the asset
 * onto the lane given by LaneManager. It then seeks back to the start time, and CopySeekCallback
 * reaches the editor through getEditorHost to refresh and select the copy. setEditor must be
 * called before copyAsset.
 */
package com.huawei.hms.audioeditor.ui.soundeffect;

import android.app.Application;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAELane;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import androidx.lifecycle.AndroidViewModel;

public class AssetCopyViewModel extends AndroidViewModel {

    private static final String TAG = "AssetCopyViewModel";

    private EditorHost editor;

    public AssetCopyViewModel(Application application) {
        super(application);
    }

    public static EditorHost getEditorHost(AssetCopyViewModel viewModel) {
        return viewModel.editor;
    }

    /**
     *
     * @param editor editor host
     */
    public void setEditor(EditorHost editor) {
        this.editor=editor;
    }

    /**
     * Type 1 copies with isFromTail false and type 2 with true; any other value only logs an error
     * and copies nothing.
     */
    public void copyAsset(int type) {
        if(type==1) {
            copyAudioAsset(false);
        }else if(type==2){
            copyAudioAsset(true);
        }else{
            SmartLog.e(TAG,"No choose copy type!");
        }
    }

    private void copyAudioAsset(boolean isFromTail) {
        HAEAsset asset = editor.getSelectedAsset();

        // Returns without copying when there is no audio editor or timeline, nothing is selected,
        // or the selection is not an audio asset.
        if (editor.getAudioEditor() == null || editor.getAudioEditor().getTimeLine() == null || asset == null||asset.getType()!= HAEAsset.HAEAssetType.AUDIO)
            return ;

        // Kept so that the timeline can be sought back to this point once the copy is inserted.
        long startTime = editor.getTimeLine().getCurrentTime();   //开始时间
        HAELane lane = LaneManager.getInstance().getLane();
        //执行复制操作
        HAEAsset newAsset = editor.getTimeLine().copyAndInsertAsset(

                HAEAsset.HAEAssetType.AUDIO,
                asset,
                lane.getIndex(),
                editor.getTimeLine().getCurrentTime(),
                isFromTail
        );

        // A failed copy returns before the seek, so the editor is neither refreshed nor
        // reselected.
        if (newAsset == null) {
            return;
        }
        //停留在开始位置
        editor.getAudioEditor().seekTimeLine(startTime, new CopySeekCallback(this,newAsset));
    }



}
