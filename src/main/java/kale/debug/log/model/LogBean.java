package kale.debug.log.model;

import java.io.Serializable;

/**
 * One line of the log.
 */
public class LogBean implements Serializable {

    public final String line;

    public LogBean(String line) {
        this.line = line;
    }
}
