/*
 * Signals a lone UTF-16 surrogate, with a message such as "Unpaired surrogate at index 4 of 10".
 */
package app.measurement;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super(new StringBuilder(37).append("Unpaired surrogate at index ").append(index).append(" of ").append(length).toString());
    }
}
