package app.measurement;

/**
 * Map key that compares the target by reference, not equals(), paired with an index.
 */
public final class IdentityKey
{
  public final Object target;
  public final int index;

  public IdentityKey(Object paramObject, int paramInt)
  {
    this.target = paramObject;
    this.index = paramInt;
  }

  public final boolean equals(Object paramObject)
  {
    boolean bool = paramObject instanceof IdentityKey;
    if (!bool)
      return false;
    paramObject = (IdentityKey)paramObject;
    return (this.target == ((IdentityKey)paramObject).target) && (this.index == ((IdentityKey)paramObject).index);
  }

  public final int hashCode()
  {
    // Reference identity with an index offset; different pairs can still collide.
    return System.identityHashCode(this.target) * 65535 + this.index;
  }
}
