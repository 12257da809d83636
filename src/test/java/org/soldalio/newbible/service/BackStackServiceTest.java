/*
 * Drives the BackStackService singleton through four steps: a search entry, a favorites entry that
 * replaces it, a clear, and then a null type. After each step it checks the flags and positions
 * the service reports.
 */
package org.soldalio.newbible.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BackStackServiceTest {

    /** One list at a time: a new list replaces the old one, and clear() leaves none. */
    @Test
    public void stackKeepsOnlyTheLastListUntilCleared() {
        // The instance is shared, so anything this test sets stays for later code in the same JVM
        // until clear() runs.
        BackStackService stack = BackStackService.getInstance();
        stack.addType(BackStackService.Type.SEARCH, 5, 12);
        assertTrue(stack.isSearchStack());

        stack.addType(BackStackService.Type.FAVORITES, 2, 3, true);
        stack.setPagerPosition(1);
        stack.setSliderModelId(9L);
        assertFalse(stack.isSearchStack());
        assertTrue(stack.isFavoritesStack());
        assertEquals(2, stack.getListPosition());
        assertEquals(3, stack.getTextPagePosition());

        stack.clear();
        assertFalse(stack.isFavoritesStack() || stack.isSearchStack() || stack.isDailyReadingStack()
                || stack.isDailyVerseStack() || stack.isAnimate());
        // After clear() every position reads -1, and the slider id reads -1L.
        assertEquals(-1, stack.getListPosition());
        assertEquals(-1, stack.getTextPagePosition());
        assertEquals(-1, stack.getPagerPosition());
        assertEquals(-1L, stack.getSliderModelId());

        // A null type sets no stack kind, so none of the kind checks turn true.
        stack.addType(null, 4, 4);
        assertFalse(stack.isSearchStack() || stack.isFavoritesStack());
    }
}
