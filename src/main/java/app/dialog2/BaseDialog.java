package app.dialog2;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.miririx.voicechanger.R;

/**
 * Base of the app's plain dialogs: an AppCompat dialog without a title bar.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context, R.style.NoTitleDialog);
    }
}
