/*
 * Reads a process's log output off the main thread. load wraps the process and handler in a
 * LogLoadTask and starts it with no parameters through the NBS instrumentation helper, which the
 * instanceof check selects for any non-null task.
 */
package kale.debug.log;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;

/**
 * Helper class for loading log
 */
@NBSInstrumented
public class LogLoader {

    public interface LoadHandler {

        void handLine(String line);

        void onComplete();
    }

    public static void load(Process process, LoadHandler handler) {
        AsyncTask<Void, Void, BufferedReader> task = new LogLoadTask(process, handler);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute(task, params);
        }
    }
}
