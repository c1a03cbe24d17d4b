/*
 * Stateless singleton that accepts only zzlm subclasses and obtains their MessageInfo by
 * reflection, wrapping any reflective failure in RuntimeException with the class name.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzlm;

/**
 * Serves generated lite messages: each message class builds its own info in a static
 * buildMessageInfo().
 */
public final class GeneratedMessageInfoFactory implements MessageInfoFactory {
    public static final MessageInfoFactory INSTANCE = new GeneratedMessageInfoFactory();

    @Override
    public final boolean isSupported(Class<?> cls) {
        return zzlm.class.isAssignableFrom(cls);
    }

    @Override
    public final MessageInfo messageInfoFor(Class<?> cls) {
        if (!isSupported(cls)) {
            throw new IllegalArgumentException("Unsupported message type: ".concat(cls.getName()));
        }
        try {
            // getDeclaredMethod searches cls alone, so a builder only inherited from a superclass
            // is not found.
            java.lang.reflect.Method build = cls.getDeclaredMethod("buildMessageInfo");
            // Lets invoke reach a non-public builder.
            build.setAccessible(true);
            return (MessageInfo) build.invoke(null);
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for ".concat(cls.getName()), e);
        }
    }
}
