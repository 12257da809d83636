package org.soldalio.newbible.event;

/**
 * Asks MainActivity to show this message as a toast.
 */
public class ShowToastEvent {

    private final String message;

    public ShowToastEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
