/*
 * Click callback for a dialog. TipDialog closes itself when the callback returns false.
 */
package app.dialog2;

import android.view.View;

public interface ItemClickHandler<T extends BaseDialog> {
    boolean onClick(T t, View view);
}
