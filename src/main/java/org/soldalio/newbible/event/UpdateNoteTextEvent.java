package org.soldalio.newbible.event;

import org.soldalio.newbible.dao.model.Text;

/**
 * The note on this verse was changed or cleared on the reading page.
 */
public class UpdateNoteTextEvent {

    private final Text text;

    public UpdateNoteTextEvent(Text text) {
        this.text = text;
    }

    public Text getText() {
        return text;
    }
}
