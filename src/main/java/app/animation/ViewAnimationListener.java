/*
 * Contract that receives the target view at start and at end.
 */
package app.animation;

import android.view.View;

public interface ViewAnimationListener<T extends View> {

    void onStart(T target);

    void onEnd(T target);
}
