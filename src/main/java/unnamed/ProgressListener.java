/*
 * Single callback through which work reports an integer progress value.
 */
package unnamed;

public interface ProgressListener {

    void onProgress(int progress);

}
