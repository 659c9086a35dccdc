/*
 * Callback contract that adds success, error and completion events to progress reporting.
 */
package unnamed;

public interface LoadListener extends ProgressListener {

    void onSuccess(String message);

    void onError(Exception e);

    void onComplete();

}
