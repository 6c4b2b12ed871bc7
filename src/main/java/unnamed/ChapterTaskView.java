package unnamed;

import com.dordenix.dordenix.mvp.MvpView;

public interface ChapterTaskView extends MvpView {
    /**
     * The position is the index of the task in the view's list.
     */
    void showTaskQueued(int position, String status);
    void showTaskRunning(int position, String status);
    void showTaskPaused(int position);
    void showTaskFailed(int position, String status);
    void showTaskCompleted(int position);
    void showTaskCancelled(int position, String message);
}
