package org.soldalio.newbible.event;

import android.content.Intent;

/**
 * MainActivity's onActivityResult passed on to the screen that started the activity (sign-in).
 */
public class OnMainActivityResultEvent {

    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public OnMainActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public Intent getData() {
        return data;
    }
}
