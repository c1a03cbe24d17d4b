package app.measurement;

import com.google.android.gms.internal.measurement.zzkm;
import com.google.android.gms.internal.measurement.zzkn;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

/**
 * Growable list of primitive doubles that boxes on get and unboxes on add and set; a null or
 * non-Double argument throws.
 */
public final class DoubleArrayList extends AbstractMutableList
  implements RandomAccess, DoubleList
{
  public double[] elements;
  public int count;

  public DoubleArrayList()
  {
    // Default capacity is 10.
    this(new double[10], 0);
  }

  public DoubleArrayList(double[] paramArrayOfDouble, int paramInt)
  {
    this.elements = paramArrayOfDouble;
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
    // Unboxed before zzbT(), so a bad argument fails with a cast or null error even on an
    // immutable list.
    double d = ((Double)paramObject).doubleValue();
    zzbT();
    if ((paramInt < 0) || (paramInt > this.count))
      throw new IndexOutOfBoundsException(outOfBoundsMessage(paramInt));
    Object localObject;
    if (this.count < this.elements.length)
    {
      localObject = this.elements;
      System.arraycopy(localObject, paramInt, localObject, paramInt + 1, this.count - paramInt);
    }
    else
    {
      localObject = new double[com.google.ads.interactivemedia.v3.a.f.r_2.a(this.count, 3, 2, 1)];
      System.arraycopy(this.elements, 0, localObject, 0, paramInt);
      System.arraycopy(this.elements, paramInt, localObject, paramInt + 1, this.count - paramInt);
      this.elements = ((double[])localObject);
    }
    this.elements[paramInt] = d;
    this.count += 1;
    this.modCount += 1;
  }

  public final boolean add(Object paramObject)
  {
    addDouble(((Double)paramObject).doubleValue());
    return true;
  }

  /**
   * Appends without boxing and grows by about 1.5x plus one when full. Unlike the boxed add(int,
   * Object), it does not bump modCount.
   */
  public final void addDouble(double paramDouble)
  {
    zzbT();
    int i = this.count;
    double[] localObject = this.elements;
    if (i == localObject.length)
    {
      double[] arrayOfDouble = new double[com.google.ads.interactivemedia.v3.a.f.r_2.a(i, 3, 2, 1)];
      System.arraycopy(localObject, 0, arrayOfDouble, 0, i);
      this.elements = arrayOfDouble;
    }
    localObject = this.elements;
    i = this.count;
    this.count = (i + 1);
    localObject[i] = paramDouble;
  }

  public final boolean addAll(Collection paramCollection)
  {
    zzbT();
    Charset localCharset = zzkn.a;
    Objects.requireNonNull(paramCollection);
    if (!(paramCollection instanceof DoubleArrayList))
      return super.addAll(paramCollection);
    DoubleArrayList localDoubleArrayList = (DoubleArrayList)paramCollection;
    int i = localDoubleArrayList.count;
    if (i == 0)
      return false;
    int j = this.count;
    // Guards int overflow of the new size; the sum must stay at or below Integer.MAX_VALUE.
    if (Integer.MAX_VALUE - j < i)
      throw new OutOfMemoryError();
    int k = j + i;
    double[] localObject = this.elements;
    if (k > localObject.length)
      this.elements = Arrays.copyOf(localObject, k);
    // Copies only the source's live elements. Adding a list to itself works because count is read
    // before it changes.
    System.arraycopy(localDoubleArrayList.elements, 0, this.elements, this.count, localDoubleArrayList.count);
    this.count = k;
    this.modCount += 1;
    return true;
  }

  public final void checkIndex(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= this.count))
      throw new IndexOutOfBoundsException(outOfBoundsMessage(paramInt));
  }

  public final boolean contains(Object paramObject)
  {
    boolean bool;
    // Inherits indexOf's == comparison, so NaN is never found, and 0.0 matches -0.0.
    if (indexOf(paramObject) != -1)
      bool = true;
    else
      bool = false;
    return bool;
  }

  public final boolean equals(Object paramObject)
  {
    if (this == paramObject)
      return true;
    if (!(paramObject instanceof DoubleArrayList))
      return super.equals(paramObject);
    paramObject = (DoubleArrayList)paramObject;
    if (this.count != ((DoubleArrayList)paramObject).count)
      return false;
    double[] arrayOfDouble = ((DoubleArrayList)paramObject).elements;
    for (int i = 0; i < this.count; i++)
      if (Double.doubleToLongBits(this.elements[i]) != Double.doubleToLongBits(arrayOfDouble[i]))
        return false;
    return true;
  }

  public final Object get(int paramInt)
  {
    checkIndex(paramInt);
    return Double.valueOf(this.elements[paramInt]);
  }

  public final int hashCode()
  {
    int i = 1;
    for (int j = 0; j < this.count; j++)
      i = i * 31 + zzkn.zzc(Double.doubleToLongBits(this.elements[j]));
    return i;
  }

  public final int indexOf(Object paramObject)
  {
    if (!(paramObject instanceof Double))
      return -1;
    double d = ((Double)paramObject).doubleValue();
    int i = this.count;
    for (int j = 0; j < i; j++)
      if (this.elements[j] == d)
        return j;
    return -1;
  }

  public final Object remove(int paramInt)
  {
    zzbT();
    checkIndex(paramInt);
    double d = this.elements[paramInt];
    int i = this.count;
    if (paramInt < i - 1)
    {
      double[] arrayOfDouble = this.elements;
      System.arraycopy(arrayOfDouble, paramInt + 1, arrayOfDouble, paramInt, i - paramInt - 1);
    }
    this.count -= 1;
    this.modCount += 1;
    return Double.valueOf(d);
  }

  /**
   * fromIndex equal to toIndex is a no-op shift; the upper end is not checked against count.
   */
  public final void removeRange(int paramInt1, int paramInt2)
  {
    zzbT();
    if (paramInt2 >= paramInt1)
    {
      double[] arrayOfDouble = this.elements;
      System.arraycopy(arrayOfDouble, paramInt2, arrayOfDouble, paramInt1, this.count - paramInt2);
      this.count -= paramInt2 - paramInt1;
      this.modCount += 1;
      return;
    }
    throw new IndexOutOfBoundsException("toIndex < fromIndex");
  }

  public final Object set(int paramInt, Object paramObject)
  {
    double d = ((Double)paramObject).doubleValue();
    zzbT();
    checkIndex(paramInt);
    double[] arrayOfDouble = this.elements;
    double d1 = arrayOfDouble[paramInt];
    // Unlike the other mutators, set does not bump modCount.
    arrayOfDouble[paramInt] = d;
    return Double.valueOf(d1);
  }

  public final int size()
  {
    return this.count;
  }

  /**
   * Copy with capacity paramInt; it must be at least count.
   */
  public final zzkm zzd(int paramInt)
  {
    if (paramInt >= this.count)
    {
      double[] arrayOfDouble = Arrays.copyOf(this.elements, paramInt);
      return new DoubleArrayList(arrayOfDouble, this.count);
    }
    IllegalArgumentException localIllegalArgumentException = new IllegalArgumentException();
    throw localIllegalArgumentException;
  }

  static
  {
    // Builds an empty immutable instance; the result is not stored.
    new DoubleArrayList(new double[0], 0).zzb();
  }
}
