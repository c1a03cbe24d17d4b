/*
 * Answers whether a class is handled and, if so, supplies its MessageInfo.
 */
package app.measurement;

public interface MessageInfoFactory {
    boolean isSupported(Class<?> cls);

    MessageInfo messageInfoFor(Class<?> cls);
}
