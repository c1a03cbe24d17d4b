/*
 * Stores doubles unboxed in a growable array with a separate count, and boxes them only at the
 * Object-facing methods. Mutating methods call zzbT() before changing anything, and get, remove
 * and set go through checkIndex, so slots past count are never read. The indexed add and addDouble
 * grow the array through r_2.a, while addAll from another DoubleArrayList grows it to the exact
 * combined size. equals compares bit patterns but indexOf compares with ==, so the two treat NaN
 * and signed zero differently.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzkm;
import com.google.android.gms.internal.measurement.zzkn;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class DoubleArrayList extends AbstractMutableList
  implements RandomAccess, DoubleList
{
  public double[] elements;
  public int count;

  public DoubleArrayList()
  {
    this(new double[10], 0);
  }

  public DoubleArrayList(double[] elements, int count)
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
    // Unboxing happens before zzbT() and the bounds test, so a non-Double element throws
    // ClassCastException and a null one throws NullPointerException first.
    double d = ((Double)element).doubleValue();
    zzbT();
    // index may equal count, which appends; with count 3, index 3 is allowed and index 4 throws.
    if ((index < 0) || (index > this.count))
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    double[] array;
    // With spare capacity the tail shifts right in place; otherwise a larger array is built and
    // the head and tail are copied around the gap at index.
    if (this.count < this.elements.length)
    {
      array = this.elements;
      System.arraycopy(array, index, array, index + 1, this.count - index);
    }
    else
    {
      array = new double[com.google.ads.interactivemedia.v3.a.f.r_2.a(this.count, 3, 2, 1)];
      System.arraycopy(this.elements, 0, array, 0, index);
      System.arraycopy(this.elements, index, array, index + 1, this.count - index);
      this.elements = array;
    }
    this.elements[index] = d;
    this.count += 1;
    this.modCount += 1;
  }

  public final boolean add(Object element)
  {
    addDouble(((Double)element).doubleValue());
    return true;
  }

  public final void addDouble(double value)
  {
    zzbT();
    int i = this.count;
    double[] array = this.elements;
    if (i == array.length)
    {
      double[] arrayOfDouble = new double[com.google.ads.interactivemedia.v3.a.f.r_2.a(i, 3, 2, 1)];
      System.arraycopy(array, 0, arrayOfDouble, 0, i);
      this.elements = arrayOfDouble;
    }
    array = this.elements;
    i = this.count;
    this.count = (i + 1);
    array[i] = value;
  }

  public final boolean addAll(Collection collection)
  {
    zzbT();
    Charset charset = zzkn.a;
    Objects.requireNonNull(collection);
    // Other collections are handled by super.addAll; only a DoubleArrayList gets the direct array
    // copy.
    if (!(collection instanceof DoubleArrayList))
      return super.addAll(collection);
    DoubleArrayList other = (DoubleArrayList)collection;
    int i = other.count;
    if (i == 0)
      return false;
    int j = this.count;
    // Guards the int sum: if count plus the other list's count would pass Integer.MAX_VALUE, an
    // OutOfMemoryError is thrown instead of the sum wrapping negative.
    if (Integer.MAX_VALUE - j < i)
      throw new OutOfMemoryError();
    int k = j + i;
    double[] array = this.elements;
    // Grows to exactly the needed size; count 3 plus 4 into capacity 5 gives a 7-slot array.
    if (k > array.length)
      this.elements = Arrays.copyOf(array, k);
    // Adding a list to itself works: other.elements is then the grown array, the source and target
    // ranges do not overlap, and other.count was read before this.count changed.
    System.arraycopy(other.elements, 0, this.elements, this.count, other.count);
    this.count = k;
    this.modCount += 1;
    return true;
  }

  public final void checkIndex(int index)
  {
    if ((index < 0) || (index >= this.count))
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
  }

  public final boolean contains(Object element)
  {
    boolean bool;
    if (indexOf(element) != -1)
      bool = true;
    else
      bool = false;
    return bool;
  }

  public final boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (!(obj instanceof DoubleArrayList))
      return super.equals(obj);
    DoubleArrayList other = (DoubleArrayList)obj;
    if (this.count != other.count)
      return false;
    double[] arrayOfDouble = other.elements;
    for (int i = 0; i < this.count; i++)
      if (Double.doubleToLongBits(this.elements[i]) != Double.doubleToLongBits(arrayOfDouble[i]))
        return false;
    return true;
  }

  public final Object get(int index)
  {
    checkIndex(index);
    return Double.valueOf(this.elements[index]);
  }

  public final int hashCode()
  {
    int i = 1;
    // Starts at 1 and multiplies by 31 per element, so an empty list hashes to 1.
    for (int j = 0; j < this.count; j++)
      i = i * 31 + zzkn.zzc(Double.doubleToLongBits(this.elements[j]));
    return i;
  }

  public final int indexOf(Object element)
  {
    if (!(element instanceof Double))
      return -1;
    double d = ((Double)element).doubleValue();
    int i = this.count;
    // Uses ==, so NaN is never found and -0.0 matches 0.0; a non-Double or null argument returns
    // -1 above.
    for (int j = 0; j < i; j++)
      if (this.elements[j] == d)
        return j;
    return -1;
  }

  public final Object remove(int index)
  {
    zzbT();
    checkIndex(index);
    double d = this.elements[index];
    int i = this.count;
    // Removing the last element needs no shift; lowering count alone drops it.
    if (index < i - 1)
    {
      double[] arrayOfDouble = this.elements;
      System.arraycopy(arrayOfDouble, index + 1, arrayOfDouble, index, i - index - 1);
    }
    this.count -= 1;
    this.modCount += 1;
    return Double.valueOf(d);
  }

  public final void removeRange(int fromIndex, int toIndex)
  {
    zzbT();
    // Shifts the elements from toIndex onward down to fromIndex: with count 6 and range 1 to 3,
    // elements 3–5 move to 1–3 and count becomes 4.
    if (toIndex >= fromIndex)
    {
      double[] arrayOfDouble = this.elements;
      System.arraycopy(arrayOfDouble, toIndex, arrayOfDouble, fromIndex, this.count - toIndex);
      this.count -= toIndex - fromIndex;
      this.modCount += 1;
      return;
    }
    throw new IndexOutOfBoundsException("toIndex < fromIndex");
  }

  public final Object set(int index, Object element)
  {
    double d = ((Double)element).doubleValue();
    zzbT();
    checkIndex(index);
    double[] arrayOfDouble = this.elements;
    double d1 = arrayOfDouble[index];
    arrayOfDouble[index] = d;
    return Double.valueOf(d1);
  }

  public final int size()
  {
    return this.count;
  }

  /**
   * Copy with the given capacity; it must be at least count.
   */
  public final zzkm zzd(int capacity)
  {
    if (capacity >= this.count)
    {
      double[] arrayOfDouble = Arrays.copyOf(this.elements, capacity);
      return new DoubleArrayList(arrayOfDouble, this.count);
    }
    throw new IllegalArgumentException();
  }

  static
  {
    new DoubleArrayList(new double[0], 0).zzb();
  }
}
