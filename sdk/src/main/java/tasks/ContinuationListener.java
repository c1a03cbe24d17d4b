package tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.i_2;

/**
 * Runs a continuation once its source task completes and settles resultTask with the outcome.
 */
public class ContinuationListener implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public Object continuation;
    public i_2 resultTask;
    /** Settled with the outcome of the task the continuation returned. */
    public i_2 completion;
    public int kind;

    @Override
    public void onSuccess(Object result) {
        // completion must be set before any callback runs, or each throws NullPointerException;
        // none of them touch resultTask.
        completion.b(result);
    }

    @Override
    public void onFailure(Exception e) {
        completion.setException(e);
    }

    @Override
    public void onCanceled() {
        completion.cancel();
    }
}
