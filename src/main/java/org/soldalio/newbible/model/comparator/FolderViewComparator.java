/*
 * Three steps, each deciding only when the one before it finds the two folders equal.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.FolderViewModel;

/**
 * The default folder first, then the pinned (fix) folders, then the rest; by title within each
 * group. FolderAdapter shows the first two groups above its divider.
 */
public class FolderViewComparator implements Comparator<FolderViewModel> {
    @Override
    public int compare(FolderViewModel o1, FolderViewModel o2) {
        if (o1.isDefaultFolder() != o2.isDefaultFolder()) {
            return o1.isDefaultFolder() ? -1 : 1;
        }
        // getFix is a Boolean that may be null; Boolean.TRUE.equals counts null as not pinned
        // without unboxing it.
        boolean fix1 = Boolean.TRUE.equals(o1.getFolder().getFix());
        boolean fix2 = Boolean.TRUE.equals(o2.getFolder().getFix());
        if (fix1 != fix2) {
            return fix1 ? -1 : 1;
        }
        // Example: unpinned, non-default folders "b" and "A" fall through to here and sort as A,
        // then b.
        return new FolderNameComparator().compare(o1.getFolder(), o2.getFolder());
    }
}
