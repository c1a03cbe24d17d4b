/*
 * On construction, builds a composite message-info factory that asks
 * GeneratedMessageInfoFactory.INSTANCE first and the full protobuf runtime's descriptor factory
 * second. The descriptor factory is fetched by reflection through its static getInstance. If that
 * lookup throws any Exception, the shared no-op factory takes the second slot, so the composite
 * still gets the two entries its loops read.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzkn;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class SchemaFactoryProvider implements SchemaProvider {
    public static final MessageInfoFactory fallbackFactory = new NoOpMessageInfoFactory();
    public final MessageInfoFactory factory;

    public SchemaFactoryProvider() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        MessageInfoFactory[] factories = new MessageInfoFactory[2];
        factories[0] = GeneratedMessageInfoFactory.INSTANCE;
        MessageInfoFactory descriptorFactory;
        try {
            descriptorFactory = (MessageInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                    .getDeclaredMethod("getInstance").invoke(null);
        } catch (Exception e) {
            // full protobuf runtime not present
            descriptorFactory = fallbackFactory;
        }
        // The second slot always gets a value, either the reflected factory or the no-op fallback.
        factories[1] = descriptorFactory;
        CompositeMessageInfoFactory composite = new CompositeMessageInfoFactory(factories);
        Charset charset = zzkn.a;
        this.factory = composite;
    }
}
