/*
 * Tests iterators that yield zzap values and throw once exhausted, a comparator that sorts zzau
 * values last or defers to a function, a log function that maps numeric levels and caps its
 * arguments, and small functions and setters working on a zzg scope.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.internal.measurement.zzae;
import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzat;
import com.google.android.gms.internal.measurement.zzau;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzt;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.Test;

public class ScriptTest {
    /**
     * Demands that next past the end throws NoSuchElementException, so an iterator returning null
     * there fails.
     */
    private static List<String> strings(Iterator it) {
        List<String> out = new ArrayList<>();
        while (it.hasNext()) {
            out.add(((zzap) it.next()).zzi());
        }
        try {
            it.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
        return out;
    }

    @Test
    public void iterators() {
        // Mode 0 yields the positions of "ab" as strings and mode 1 yields its characters.
        assertEquals(Arrays.asList("0", "1"), strings(new ValueCharIterator(new zzat("ab"), 0)));
        assertEquals(Arrays.asList("a", "b"), strings(new ValueCharIterator(new zzat("ab"), 1)));
        // The first iterator is drained before the second, and the Integer 7 comes out as "7".
        assertEquals(Arrays.asList("7", "x"), strings(new ConcatenatedStringIterator(
                Arrays.asList(7).iterator(), Arrays.asList("x").iterator())));
        assertEquals(Arrays.asList("y"), strings(new StringToValueIterator(Arrays.asList("y").iterator())));
        zzae array = new zzae();
        array.a.add(new zzat("q"));
        assertEquals(Arrays.asList("q"), strings(new IndexedValueIterator(array)));
    }

    @Test
    public void comparatorSortsUndefinedLastAndUsesTheFunction() {
        List<zzap> values = new ArrayList<>(Arrays.asList(new zzau(), new zzat("b"), new zzat("a")));
        // With no function, "a" sorts before "b" and the zzau value goes last.
        Collections.sort(values, new ValueComparator(null, new zzg(null)));
        assertEquals("a", values.get(0).zzi());
        assertTrue(values.get(2) instanceof zzau);
        zzai descending = new zzai("desc") {
            @Override
            public zzap zza(zzg scope, List<zzap> args) {
                // Returns second minus first, so a larger second value sorts first: 1, 3, 2 become
                // 3, 2, 1.
                return new zzat(String.valueOf(args.get(1).zzh() - args.get(0).zzh()));
            }
        };
        values = new ArrayList<>(Arrays.asList(new zzat("1"), new zzat("3"), new zzat("2")));
        Collections.sort(values, new ValueComparator(descending, new zzg(null)));
        assertEquals("3", values.get(0).zzi());
        // 1.7 minus 1 gives "0.7", and the comparator reports 0, so a fractional result truncates
        // toward zero and the two compare equal.
        assertEquals(0, new ValueComparator(descending, null).compare(new zzat("1"), new zzat("1.7")));
    }

    @Test
    public void logFunctionMapsLevelsAndArgs() {
        List<Object[]> logged = new ArrayList<>();
        LogFunction log = new LogFunction(new zzt((level, message, args, p, s) -> logged.add(new Object[] {level, message, args})), true, false);
        zzg scope = new zzg(null);
        // A single argument is the message, logged at level 3 with no extra arguments.
        assertSame(zzap.zzf, log.zza(scope, Arrays.<zzap>asList(new zzat("hi"))));
        // Level 6 is recorded as 2, level 2 as 4, and out-of-range 9 falls back to 3; only the
        // first three extra arguments are kept, so "d" is dropped.
        log.zza(scope, Arrays.<zzap>asList(new zzat("6"), new zzat("m")));
        log.zza(scope, Arrays.<zzap>asList(new zzat("2"), new zzat("m"), new zzat("a"), new zzat("b"), new zzat("c"), new zzat("d")));
        log.zza(scope, Arrays.<zzap>asList(new zzat("9"), new zzat("m")));
        assertEquals(Arrays.asList(3, "hi", Collections.emptyList()), Arrays.asList(logged.get(0)));
        assertEquals(2, logged.get(1)[0]);
        assertEquals(Arrays.asList(4, "m", Arrays.asList("a", "b", "c")), Arrays.asList(logged.get(2)));
        assertEquals(3, logged.get(3)[0]);
        try {
            log.zza(scope, new ArrayList<>());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void functionsAndSetters() {
        // A null lookup falls back to the second argument, so "x" gives the default "d".
        GetValueFunction getValue = new GetValueFunction(key -> key.equals("k") ? "v" : null);
        zzg scope = new zzg(null);
        assertEquals("v", getValue.zza(scope, Arrays.<zzap>asList(new zzat("k"), new zzat("d"))).zzi());
        assertEquals("d", getValue.zza(scope, Arrays.<zzap>asList(new zzat("x"), new zzat("d"))).zzi());
        assertSame(SilentFunction.class, new SilentFunction().zza(scope, null).getClass());
        UnmonitoredFunction unmonitored = new UnmonitoredFunction();
        assertSame(unmonitored, unmonitored.zza(scope, null));
        // Flag 0 writes into a new zzg and leaves the given scope empty; flag 1 writes into the
        // given scope and returns it.
        zzg child = new ObjectPropertySetter(scope, "a", 0).apply(new zzat("1"));
        assertEquals("1", child.values.get("a").zzi());
        assertTrue(scope.values.isEmpty());
        assertSame(scope, new ObjectPropertySetter(scope, "b", 1).apply(new zzat("2")));
        assertEquals("2", scope.values.get("b").zzi());
        // Two expected, two given: index 1 returns "y"; a count of 1 for two items throws though
        // index 0 is in range.
        assertEquals("y", FunctionArgs.getValidatedArgument(zzbl.ADD, 2, Arrays.asList("x", "y"), 1));
        try {
            FunctionArgs.getValidatedArgument(zzbl.ADD, 1, Arrays.asList("x", "y"), 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
