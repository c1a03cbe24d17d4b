// Stand-in for the Play services task executors: a runs each job at once on the calling thread.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor a = Runnable::run;
}
