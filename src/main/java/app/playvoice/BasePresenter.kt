package app.playvoice

import app.mvp.AbsPresenter

/**
 * The play screen's presenter; listener is its view while attached.
 */
abstract class BasePresenter : AbsPresenter<PlayVoiceListener>() {
    val listener: PlayVoiceListener?
        get() = getView()
}
