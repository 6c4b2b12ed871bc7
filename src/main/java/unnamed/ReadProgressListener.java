/*
 * Callback reporting progress as a comic id, an int chapter id, an index and a long prevEnd.
 */
package unnamed;

public interface ReadProgressListener {
    public void onProgress(String comicId, int chapterId, int index, long prevEnd);
}
