/*
 * Keeps a screen's presenters and the tasks now running. attach gives every added presenter the
 * view. register and unregister change the task list and then pass the callback the task's id and
 * how many listed tasks share that id. release detaches and forgets everything.
 */
package app.mvp;

import java.util.ArrayList;

import functional.BiConsumer;

/**
 * Holds a view's presenters and the tasks they run; each start or end of a task reports the task's
 * id and how many tasks of that id still run.
 */
public final class PresenterManager {
    public boolean presentersRegistered;
    private final ArrayList<AbsPresenter<?>> presenters = new ArrayList<>();
    private final ArrayList<AbsPresenter.ExecTask<?>> tasks = new ArrayList<>();
    private final BiConsumer<Integer, Integer> callback;

    public PresenterManager(BiConsumer<Integer, Integer> callback) {
        this.callback = callback;
    }

    public void addPresenter(AbsPresenter<?> presenter) {
        presenters.add(presenter);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void attach(BaseView view) {
        for (AbsPresenter presenter : presenters) {
            presenter.setView(view);
        }
        presentersRegistered = true;
    }

    public AbsPresenter<?> getPresenterByClass(Class<?> clazz) {
        for (AbsPresenter<?> presenter : presenters) {
            // This compares the exact runtime class, so a subclass of the requested class is not
            // matched. Null is returned when nothing matches.
            if (presenter.getClass() == clazz) {
                return presenter;
            }
        }
        return null;
    }

    public void register(AbsPresenter.ExecTask<?> exec) {
        tasks.add(exec);
        report(exec.getId());
    }

    public void unregister(AbsPresenter.ExecTask<?> exec) {
        // Only a task that was in the list is reported, so unregistering the same task twice
        // reports once.
        if (tasks.remove(exec)) {
            report(exec.getId());
        }
    }

    /**
     * The count is taken after the change. For example, with two id-1 tasks listed, unregistering
     * one reports (1, 1), and the last reports (1, 0).
     */
    private void report(int id) {
        int running = 0;
        for (AbsPresenter.ExecTask<?> task : tasks) {
            if (task.getId() == id) {
                running++;
            }
        }
        callback.accept(id, running);
    }

    public void release() {
        for (AbsPresenter<?> presenter : presenters) {
            presenter.detachView();
        }
        presenters.clear();
        // Tasks are cleared without a report, so the callback hears no final count of 0 from here.
        tasks.clear();
        presentersRegistered = false;
    }
}
