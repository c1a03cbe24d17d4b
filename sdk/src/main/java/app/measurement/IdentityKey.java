/*
 * Pairs an object with an int as a key that matches by the object's identity (==) and the int,
 * never by the object's equals.
 */
package app.measurement;

public final class IdentityKey
{
  public final Object target;
  public final int index;

  public IdentityKey(Object target, int index)
  {
    this.target = target;
    this.index = index;
  }

  public final boolean equals(Object obj)
  {
    if (!(obj instanceof IdentityKey))
      return false;
    IdentityKey other = (IdentityKey)obj;
    return (this.target == other.target) && (this.index == other.index);
  }

  public final int hashCode()
  {
    // Uses the identity hash so that it agrees with the == test in equals.
    return System.identityHashCode(this.target) * 65535 + this.index;
  }
}
