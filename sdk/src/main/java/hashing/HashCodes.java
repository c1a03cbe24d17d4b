package hashing;

/**
 * Hash steps: (seed + hash of value) * multiplier, with 0 for a null value.
 */
public final class HashCodes {
    /**
     * Example: mix(null, 3, 31) is 93; large products wrap around in int.
     */
    public static int mix(String value, int seed, int multiplier) {
        return (seed + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
