package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Consumer whose value goes to onResult. Subclasses override either accept, as with a plain
 * Consumer, or onResult.
 */
public abstract class ResultConsumer<T> implements Consumer<T> {

    @Override
    public void accept(T t) throws Exception {
        // A subclass that overrides accept without calling super never reaches onResult.
        onResult(t);
    }

    /**
     * Receives each value passed to accept; does nothing unless overridden.
     */
    public void onResult(T t) throws Exception {
    }
}
