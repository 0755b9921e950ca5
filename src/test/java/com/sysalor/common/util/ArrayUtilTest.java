/*
 * Checks ArrayUtil.getNext, which returns the element after a given value, or the supplied default
 * when the value is absent, or is last and looping is off.
 */
package com.sysalor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stepping to the next value of a list, as the editor's option cycling does. */
@RunWith(RobolectricTestRunner.class)
public class ArrayUtilTest {
    @Test
    public void nextValueWrapsOnlyWhenLooping() {
        int[] sources = {1, 2, 3};
        assertEquals(3, ArrayUtil.getNext(sources, 2, -1, false));
        assertEquals(1, ArrayUtil.getNext(sources, 3, -1, true));
        assertEquals(-1, ArrayUtil.getNext(sources, 3, -1, false));
        assertEquals(-1, ArrayUtil.getNext(sources, 9, -1, true));
        // With duplicates the first "a" is matched, so the next value is "b".
        assertEquals("b", ArrayUtil.getNext(new String[]{"a", "b", "a"}, "a", "x", true));
        assertThrows(IllegalArgumentException.class, () -> ArrayUtil.getNext(new long[0], 1L, 0L, true));
    }
}
