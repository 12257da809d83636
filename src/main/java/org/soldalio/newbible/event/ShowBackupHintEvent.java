package org.soldalio.newbible.event;

/**
 * Marks changed; MainActivity may suggest a backup.
 */
public class ShowBackupHintEvent {
}
