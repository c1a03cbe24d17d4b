package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.internal.measurement.zzkc;
import com.google.android.gms.internal.measurement.zzlm;
import org.junit.Test;

public class MessageInfoTest {
    static final Msg DEFAULT = new Msg();

    static final class Msg extends zzkc {
        static MessageInfo buildMessageInfo() {
            return new RawMessageInfo(DEFAULT, "\u0003", new Object[0]);
        }
    }

    @Test
    public void schemaFactoryServesGeneratedMessages() throws Exception {
        MessageInfoFactory factory = new SchemaFactoryProvider().factory;
        assertTrue(factory.isSupported(Msg.class));
        MessageInfo info = factory.messageInfoFor(Msg.class);
        assertSame(DEFAULT, info.getMessageStructure());
        assertTrue(info.isProto2());
        assertEquals(3, info.getFlags());
        assertFalse(factory.isSupported(String.class));
        try {
            factory.messageInfoFor(String.class);
            fail();
        } catch (UnsupportedOperationException e) {
            assertEquals("No factory is available for message type: java.lang.String", e.getMessage());
        }
    }

    @Test
    public void rawInfoDecodesMultiCharFlags() {
        // A char from 0xD800 up carries 13 low bits (0xE005 gives 5), then 1 is the top part.
        RawMessageInfo info = new RawMessageInfo(DEFAULT, "\uE005\u0001", null);
        assertEquals(5 | 1 << 13, info.getFlags());
        assertTrue(info.isProto2());
        assertFalse(info.zzb());
        RawMessageInfo proto3 = new RawMessageInfo(DEFAULT, "\u0002", null);
        assertFalse(proto3.isProto2());
        assertTrue(proto3.zzb());
    }

    @Test
    public void liteSchemasAndKeys() {
        assertTrue(ExtensionSchemas.LITE.supportsMessage(DEFAULT));
        assertFalse(ExtensionSchemas.LITE.supportsMessage(new zzlm() {
        }));
        assertEquals(null, ExtensionSchemas.FULL);
        assertEquals(null, MapFieldSchemas.fullSchema);
        Object o = new Object();
        assertEquals(new IdentityKey(o, 1), new IdentityKey(o, 1));
        assertEquals(new IdentityKey(o, 1).hashCode(), new IdentityKey(o, 1).hashCode());
        assertNotEquals(new IdentityKey(o, 1), new IdentityKey(o, 2));
        assertNotEquals(new IdentityKey("a", 1), new IdentityKey(new String("a"), 1));
        assertTrue(EnumValidityVerifier.INSTANCE.zza(2));
        assertFalse(EnumValidityVerifier.INSTANCE.zza(3));
        assertTrue(LegacyEnumVerifier.INSTANCE.zza(4));
        assertFalse(LegacyEnumVerifier.INSTANCE.zza(9));
    }
}
