/*
 * Delegates message-info lookups to an ordered array of factories: isSupported reports whether
 * either of the first two entries accepts the class, and messageInfoFor hands the class to the
 * first of those two that accepts it. The array must hold at least two entries, because both loops
 * read indexes 0 and 1 whatever its length.
 */
package app.measurement;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
    public final MessageInfoFactory[] factories;

    public CompositeMessageInfoFactory(MessageInfoFactory... factories) {
        this.factories = factories;
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        MessageInfoFactory[] factories = this.factories;
        for (int i = 0; i < 2; i++) {
            if (factories[i].isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final MessageInfo messageInfoFor(Class<?> cls) {
        MessageInfoFactory[] factories = this.factories;
        for (int i = 0; i < 2; i++) {
            MessageInfoFactory factory = factories[i];
            if (factory.isSupported(cls)) {
                return factory.messageInfoFor(cls);
            }
        }
        // Reached only when neither factory accepts cls, e.g. for class a.b.Foo the message is "No
        // factory is available for message type: a.b.Foo".
        String name = cls.getName();
        throw new UnsupportedOperationException(String.valueOf(name).length() != 0 ? "No factory is available for message type: ".concat(String.valueOf(name)) : new String("No factory is available for message type: "));
    }
}
