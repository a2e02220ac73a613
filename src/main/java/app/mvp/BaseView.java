package app.mvp;

/**
 * A presenter's view: told when a presenter's task starts and finishes.
 */
public interface BaseView {

    void registerCallback(AbsPresenter.ExecTask<?> exec);

    void unregisterCallback(AbsPresenter.ExecTask<?> exec);
}
