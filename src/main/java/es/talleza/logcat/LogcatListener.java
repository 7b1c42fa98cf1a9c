package es.talleza.logcat;

/**
 * Listener that provides callback functions for logcat handling.
 */
public interface LogcatListener {

    /**
     * This method is fired when a logcat line is captured into String.
     *
     * @param line logcat captured line
     */
    void onLogcatCaptured(String line);
}
