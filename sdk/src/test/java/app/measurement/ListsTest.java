/*
 * Checks the double and object array lists: growth from a tiny backing array, inserts and removals
 * that shift later elements, bit-exact double equality, index error messages, sized copies via
 * zzd, and the read-only state set by zzb.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import org.junit.Test;

public class ListsTest {
    @Test
    public void doubleListGrowsAndShifts() {
        // A one-slot array with size 0, so the second add must grow it; the inserts then yield
        // 0.5, 1, 2, 3, 4.
        DoubleArrayList list = new DoubleArrayList(new double[1], 0);
        list.addDouble(1);
        list.add(2.0);
        list.add(0, 0.5);
        list.addAll(Arrays.asList(3.0, 4.0));
        assertEquals(Arrays.asList(0.5, 1.0, 2.0, 3.0, 4.0), list);
        assertEquals(2.0, list.remove(2));
        // After removing index 2 the list is 0.5, 1, 3, 4; the range end is exclusive, so 1.0 and
        // 3.0 go and 4.0 stays.
        list.removeRange(1, 3);
        assertEquals(Arrays.asList(0.5, 4.0), list);
        // The copy has an eight-slot array, and four elements fit without growing it.
        DoubleArrayList copy = (DoubleArrayList) list.zzd(8);
        copy.addAll(list);
        assertEquals(Arrays.asList(0.5, 4.0, 0.5, 4.0), copy);
        assertEquals(8, copy.elements.length);
        assertEquals(1, copy.indexOf(4.0));
        assertFalse(copy.contains("4.0"));
    }

    @Test
    public void doubleListEqualityIsBitExact() {
        DoubleArrayList a = new DoubleArrayList();
        DoubleArrayList b = new DoubleArrayList();
        // Elements compare by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
        a.addDouble(Double.NaN);
        b.addDouble(Double.NaN);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        a.set(0, 0.0);
        b.set(0, -0.0);
        assertNotEquals(a, b);
        assertEquals(Arrays.asList(0.0), a);
    }

    @Test
    public void boundsAndImmutability() {
        DoubleArrayList list = new DoubleArrayList();
        list.addDouble(1);
        try {
            list.get(1);
            fail();
        } catch (IndexOutOfBoundsException e) {
            assertEquals("Index:1, Size:1", e.getMessage());
        }
        try {
            list.removeRange(1, 0);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        // A copy capacity of 0 is below the size of 1 and is rejected; an empty list accepts 0.
        try {
            list.zzd(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        list.zzb();
        try {
            list.addDouble(2);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            ObjectArrayList.EMPTY.add("x");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void objectListGrowsAndShifts() {
        ObjectArrayList list = (ObjectArrayList) ObjectArrayList.EMPTY.zzd(0);
        list.add("b");
        list.add("d");
        list.add(0, "a");
        list.add(2, "c");
        assertEquals(Arrays.asList("a", "b", "c", "d"), list);
        assertEquals("a", list.set(0, "z"));
        assertEquals("c", list.remove(2));
        assertEquals(Arrays.asList("z", "b", "d"), list);
        try {
            list.add(4, "x");
            fail();
        } catch (IndexOutOfBoundsException e) {
            assertEquals("Index:4, Size:3", e.getMessage());
        }
        // The iterator is fail-fast: an insert after its creation makes next throw.
        java.util.Iterator it = list.iterator();
        list.add(0, "q");
        try {
            it.next();
            fail();
        } catch (java.util.ConcurrentModificationException expected) {
        }
    }
}
