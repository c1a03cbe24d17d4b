/*
 * Supports no class. Callers that check isSupported first never reach messageInfoFor, which would
 * throw IllegalStateException.
 */
package app.measurement;

public final class NoOpMessageInfoFactory implements MessageInfoFactory {
    public NoOpMessageInfoFactory() {
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        return false;
    }

    @Override
    public final MessageInfo messageInfoFor(Class<?> cls) {
        throw new IllegalStateException("This should never be called.");
    }
}
