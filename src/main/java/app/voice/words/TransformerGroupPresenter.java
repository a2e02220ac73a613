package app.voice.words;

import app.mvp.AbsPresenter;

/**
 * Base presenter bound to a [TransformerGroupView].
 */
public abstract class TransformerGroupPresenter extends AbsPresenter<TransformerGroupView> {
}
