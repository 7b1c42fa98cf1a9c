/*
 * Reads the whole output of a process on a background thread, buffers it, and then passes it line
 * by line to the handler on the main thread, followed by one onComplete call.
 */
package kale.debug.log;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

/**
 * Reads the process output off the main thread, then hands it line by line to the handler.
 */
class LogLoadTask extends AsyncTask<Void, Void, BufferedReader> {

    private final Process process;
    private final LogLoader.LoadHandler handler;

    LogLoadTask(Process process, LogLoader.LoadHandler handler) {
        this.process = process;
        this.handler = handler;
    }

    @Override
    protected BufferedReader doInBackground(Void... params) {
        StringBuilder out = new StringBuilder();
        // readLine blocks until the process closes its output, so this returns only once the
        // process has written everything.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        } catch (IOException ignored) {
        }
        // The text is handed over as a reader so that onPostExecute can split it into lines on the
        // main thread.
        return new BufferedReader(new StringReader(out.toString()));
    }

    @Override
    protected void onPostExecute(BufferedReader reader) {
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line reaches the handler on the main thread; onComplete follows once, even
                // when reading stopped early.
                handler.handLine(line);
            }
        } catch (IOException ignored) {
        }
        handler.onComplete();
    }
}
