/*
 * Callbacks for a play request at a verse rank, and for the ranks chosen for repeat.
 */
package org.soldalio.newbible.sound.listener.page;

import java.util.Set;

public interface SoundPlayListener {

    void onSoundPlay(int rank);

    /**
     * The ranks of the verses that repeat plays over and over.
     */
    Set<Integer> getSelectedSoundRepeatSet();
}
