package obrefen.presenter;

import app.mvp.AbsPresenter;

/**
 * Ties the presenter base to ObreFenView and adds no members of its own.
 */
public abstract class ObreFenPresenter extends AbsPresenter<ObreFenView> {

}
