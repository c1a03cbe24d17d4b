/*
 * Describes a message type by its flags, its zzlm structure and whether it is proto2.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzlm;

public interface MessageInfo {
    int getFlags();

    zzlm getMessageStructure();

    boolean isProto2();
}
