package callbacks;

/**
 * Marker that tells one overload from another.
 */
public interface Callback {
}
