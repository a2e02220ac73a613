package app.voice.words;

/**
 * Listener for handling item click events in a generic RecyclerView Adapter.
 * This interface defines a callback method that will be invoked when an item in the RecyclerView is clicked.
 *
 * @param <T> The type of the data item associated with the clicked view in the RecyclerView.
 */
public interface ItemClickListener<T> {

    /**
     * Invoked when an item in the RecyclerView is clicked.
     *
     * @param datum The data item associated with the clicked view.
     * @param position The position of the clicked item in the RecyclerView.
     */
    void onItemClick(T datum, int position);
}
