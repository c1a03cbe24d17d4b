/*
 * Holds a message structure with its encoded info string and object table, and decodes an int of
 * flags from the string's leading chars at construction. The accessors each test a single bit of
 * those flags: bit 0x2 for zzb(), and bit 0x1 for zzc() and isProto2().
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzlm;

public final class RawMessageInfo
  implements MessageInfo
{
  public final zzlm messageInfo;
  public final String encodedInfo;
  public final Object[] objects;
  public final int flags;

  public RawMessageInfo(zzlm messageInfo, String encodedInfo, Object[] objects)
  {
    this.messageInfo = messageInfo;
    this.encodedInfo = encodedInfo;
    this.objects = objects;
    // The flags are packed into the leading chars, 13 bits per char while the char is >= 0xD800.
    int i = encodedInfo.charAt(0);
    // Chars 0xE005 then 0x0003 decode as 0xE005 & 8191 = 5, then 5 | 3 << 13 = 24581. An empty
    // string, or one with no char below 0xD800 after the first, throws
    // StringIndexOutOfBoundsException.
    if (i < 55296)
    {
      this.flags = i;
    }
    else
    {
      i &= 8191;
      int k = 13;
      int m = 1;
      while (true)
      {
        int n = m + 1;
        int c = encodedInfo.charAt(m);
        if (c >= 55296)
        {
          i |= (c & 8191) << k;
          k += 13;
          m = n;
        }
        else
        {
          this.flags = (i | c << k);
          return;
        }
      }
    }
  }

  public final zzlm getMessageStructure()
  {
    return this.messageInfo;
  }

  public final boolean zzb()
  {
    boolean bool;
    if ((this.flags & 0x2) == 2)
      bool = true;
    else
      bool = false;
    return bool;
  }

  public final int getFlags()
  {
    return this.flags;
  }

  public final boolean isProto2()
  {
    return zzc() == 1;
  }

  public final int zzc()
  {
    int i;
    // Bit 0x1 set gives 1 and clear gives 2, so isProto2 is true exactly when the bit is set.
    if ((this.flags & 0x1) == 1)
      i = 1;
    else
      i = 2;
    return i;
  }
}
