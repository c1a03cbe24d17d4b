package app.measurement;

import com.google.android.gms.internal.measurement.zzkm;

import java.util.Arrays;
import java.util.RandomAccess;

/**
 * Growable list of objects backed by an array; elements at index count and above are unused slots,
 * so only indices below count are valid.
 */
public final class ObjectArrayList extends AbstractMutableList
  implements RandomAccess
{
  /**
   * Shared empty instance, made immutable in the static block, so every mutating call on it fails
   * at zzbT().
   */
  public static final ObjectArrayList EMPTY;
  public Object[] elements;
  public int count;

  /**
   * The array is adopted, not copied, and count must not exceed its length.
   */
  public ObjectArrayList(Object[] paramArrayOfObject, int paramInt)
  {
    this.elements = paramArrayOfObject;
    this.count = paramInt;
  }

  public final String outOfBoundsMessage(int paramInt)
  {
    int i = this.count;
    StringBuilder localStringBuilder = new StringBuilder(35);
    localStringBuilder.append("Index:");
    localStringBuilder.append(paramInt);
    localStringBuilder.append(", Size:");
    localStringBuilder.append(i);
    return localStringBuilder.toString();
  }

  public final void add(int paramInt, Object paramObject)
  {
    // Mutability is checked before the bounds, so an immutable list rejects even an invalid index
    // through zzbT().
    zzbT();
    // count itself is allowed here, which appends at the end.
    if ((paramInt < 0) || (paramInt > this.count))
      throw new IndexOutOfBoundsException(outOfBoundsMessage(paramInt));
    Object localObject;
    if (this.count < this.elements.length)
    {
      localObject = this.elements;
      // Shifts the tail right by one to open slot paramInt; this needs one free slot, which the
      // branch test guarantees.
      System.arraycopy(localObject, paramInt, localObject, paramInt + 1, this.count - paramInt);
    }
    else
    {
      // The array is full, so a larger one is allocated and the head and tail are copied around
      // the gap in a single pass.
      localObject = new Object[com.google.ads.interactivemedia.v3.a.f.r_2.a(this.count, 3, 2, 1)];
      System.arraycopy(this.elements, 0, localObject, 0, paramInt);
      System.arraycopy(this.elements, paramInt, localObject, paramInt + 1, this.count - paramInt);
      this.elements = ((Object[])localObject);
    }
    this.elements[paramInt] = paramObject;
    this.count += 1;
    this.modCount += 1;
  }

  public final boolean add(Object paramObject)
  {
    zzbT();
    int i = this.count;
    Object[] localObject = this.elements;
    int j = localObject.length;
    if (i == j)
    {
      // Growth rule is about 1.5x plus one, so an empty array grows to 1 and 10 grows to 16.
      j = i * 3 / 2 + 1;
      this.elements = Arrays.copyOf(localObject, j);
    }
    localObject = this.elements;
    i = this.count;
    this.count = (i + 1);
    localObject[i] = paramObject;
    this.modCount += 1;
    return true;
  }

  public final void checkIndex(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= this.count))
      throw new IndexOutOfBoundsException(outOfBoundsMessage(paramInt));
  }

  public final Object get(int paramInt)
  {
    checkIndex(paramInt);
    return this.elements[paramInt];
  }

  public final Object remove(int paramInt)
  {
    zzbT();
    checkIndex(paramInt);
    Object localObject = this.elements[paramInt];
    int i = this.count;
    if (paramInt < i - 1)
    {
      Object[] arrayOfObject = this.elements;
      // Closes the gap; skipped when the last element is removed. The vacated slot keeps its old
      // reference.
      System.arraycopy(arrayOfObject, paramInt + 1, arrayOfObject, paramInt, i - paramInt - 1);
    }
    this.count -= 1;
    this.modCount += 1;
    return localObject;
  }

  public final Object set(int paramInt, Object paramObject)
  {
    zzbT();
    checkIndex(paramInt);
    Object[] arrayOfObject = this.elements;
    Object localObject = arrayOfObject[paramInt];
    arrayOfObject[paramInt] = paramObject;
    this.modCount += 1;
    return localObject;
  }

  public final int size()
  {
    return this.count;
  }

  /**
   * Returns a copy with capacity paramInt; a capacity below count is rejected because it would
   * drop elements.
   */
  public final zzkm zzd(int paramInt)
  {
    if (paramInt >= this.count)
    {
      Object[] arrayOfObject = Arrays.copyOf(this.elements, paramInt);
      return new ObjectArrayList(arrayOfObject, this.count);
    }
    IllegalArgumentException localIllegalArgumentException = new IllegalArgumentException();
    throw localIllegalArgumentException;
  }

  static
  {
    ObjectArrayList localObjectArrayList = new ObjectArrayList(new Object['\0'], 0);
    EMPTY = localObjectArrayList;
    localObjectArrayList.zzb();
  }
}
