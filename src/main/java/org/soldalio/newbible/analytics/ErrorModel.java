/*
 * Data holder for one error report, with plain fields filled through setters and no getters.
 */
package org.soldalio.newbible.analytics;

/**
 * A database-copy error as ErrorLogTask posts it in JSON: the device, its API level, the message
 * and the stack trace, one line a frame.
 */
public class ErrorModel {

    private int sdkInt;
    private String device;
    private String message;
    private String[] stackTrace;

    public void setSdkInt(int sdkInt) {
        this.sdkInt = sdkInt;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Kept as the frames' texts, which serialize on every runtime.
     */
    public void setStackTrace(StackTraceElement[] stackTrace) {
        // A null array throws here, and an empty one gives an empty list.
        this.stackTrace = new String[stackTrace.length];
        for (int i = 0; i < stackTrace.length; i++) {
            // Each entry reads like Foo.bar(Foo.java:12): the class, the method, the file and the
            // line.
            this.stackTrace[i] = stackTrace[i].toString();
        }
    }
}
