/*
 * A growable Object list backed by an array plus a count, the reference-holding counterpart of
 * DoubleArrayList. Mutating methods call zzbT() first, while get only checks bounds. EMPTY is a
 * single zero-capacity instance created at class load, on which zzb() is called.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzkm;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractMutableList
  implements RandomAccess
{
  public static final ObjectArrayList EMPTY;
  public Object[] elements;
  public int count;

  public ObjectArrayList(Object[] elements, int count)
  {
    this.elements = elements;
    this.count = count;
  }

  public final String outOfBoundsMessage(int index)
  {
    int size = this.count;
    StringBuilder message = new StringBuilder(35);
    message.append("Index:");
    message.append(index);
    message.append(", Size:");
    message.append(size);
    return message.toString();
  }

  public final void add(int index, Object element)
  {
    zzbT();
    // index may equal count, which appends; anything outside 0 to count throws with the Index/Size
    // message.
    if ((index < 0) || (index > this.count))
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    Object[] array;
    if (this.count < this.elements.length)
    {
      array = this.elements;
      // Shifts the tail right by one to open slot index; this needs one free slot, which the
      // branch test guarantees.
      System.arraycopy(array, index, array, index + 1, this.count - index);
    }
    else
    {
      // The array is full, so the head and tail are copied into a new array, leaving slot index
      // free for the new element.
      array = new Object[com.google.ads.interactivemedia.v3.a.f.r_2.a(this.count, 3, 2, 1)];
      System.arraycopy(this.elements, 0, array, 0, index);
      System.arraycopy(this.elements, index, array, index + 1, this.count - index);
      this.elements = array;
    }
    this.elements[index] = element;
    this.count += 1;
    this.modCount += 1;
  }

  public final boolean add(Object element)
  {
    zzbT();
    int i = this.count;
    Object[] array = this.elements;
    int j = array.length;
    // Grows by half plus one: capacity 10 becomes 16, and a capacity of 0 becomes 1, so the first
    // add to a zero-length array still gets a slot.
    if (i == j)
    {
      j = i * 3 / 2 + 1;
      this.elements = Arrays.copyOf(array, j);
    }
    array = this.elements;
    i = this.count;
    this.count = (i + 1);
    array[i] = element;
    this.modCount += 1;
    return true;
  }

  public final void checkIndex(int index)
  {
    if ((index < 0) || (index >= this.count))
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
  }

  public final Object get(int index)
  {
    checkIndex(index);
    return this.elements[index];
  }

  public final Object remove(int index)
  {
    zzbT();
    checkIndex(index);
    Object removed = this.elements[index];
    int i = this.count;
    // The last element needs no shift; lowering count alone drops it from view.
    if (index < i - 1)
    {
      Object[] arrayOfObject = this.elements;
      System.arraycopy(arrayOfObject, index + 1, arrayOfObject, index, i - index - 1);
    }
    this.count -= 1;
    this.modCount += 1;
    return removed;
  }

  public final Object set(int index, Object element)
  {
    zzbT();
    checkIndex(index);
    Object[] arrayOfObject = this.elements;
    Object previous = arrayOfObject[index];
    arrayOfObject[index] = element;
    this.modCount += 1;
    return previous;
  }

  public final int size()
  {
    return this.count;
  }

  /**
   * Returns a copy with the given capacity; a capacity below count is rejected because it would
   * drop elements.
   */
  public final zzkm zzd(int capacity)
  {
    if (capacity >= this.count)
    {
      Object[] arrayOfObject = Arrays.copyOf(this.elements, capacity);
      return new ObjectArrayList(arrayOfObject, this.count);
    }
    throw new IllegalArgumentException();
  }

  static
  {
    ObjectArrayList empty = new ObjectArrayList(new Object[0], 0);
    EMPTY = empty;
    empty.zzb();
  }
}
