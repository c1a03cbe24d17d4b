/*
 * Completion callback for a Task<Void>. On success it logs "<unsubscribe action> ok" at debug
 * level. On failure it logs "<unsubscribe action> failed" as a warning with the task's exception.
 * Both use CalendarSyncAdapter's category as the tag.
 */
package subscription;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tcc.android.common.calendar.CalendarSyncAdapter;

/**
 * Logs the outcome of the calendar topic unsubscription started by CalendarSyncAdapter.
 */
public class UnsubscribeCompleteListener implements OnCompleteListener<Void> {

    public UnsubscribeCompleteListener(CalendarSyncAdapter adapter) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d(CalendarSyncAdapter.GA_CATEGORY, CalendarSyncAdapter.GA_ACTION_UNSUBSCRIBE + " ok");
        } else {
            // Passing the exception makes Log.w print its stack trace after the message.
            Log.w(CalendarSyncAdapter.GA_CATEGORY, CalendarSyncAdapter.GA_ACTION_UNSUBSCRIBE + " failed", task.getException());
        }
    }
}
