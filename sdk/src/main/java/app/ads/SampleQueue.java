/*
 * Stores sample bytes in a linked chain of allocation-backed nodes addressed by absolute byte
 * position. A write takes getWritableLength, which makes sure the write node has an allocation,
 * then advanceWritePosition; discardTo hands consumed head nodes back to the allocator. The static
 * copy helpers read across node boundaries, and readSample uses them to unpack a sample's optional
 * crypto header and size prefix.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzaao;
import com.google.android.gms.internal.ads.zzef;
import com.google.android.gms.internal.ads.zzen;
import com.google.android.gms.internal.ads.zzgf;
import com.google.android.gms.internal.ads.zzgi;
import com.google.android.gms.internal.ads.zzwb;
import com.google.android.gms.internal.ads.zzwi;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SampleQueue {
   public final zzef scratch;
   public final zzwi allocator;
   /**
    * head is the oldest kept node, readNode a cursor that discardTo keeps at or after head, and
    * writeNode the node being filled; all three start as the same node.
    */
   public AllocationNode head;
   public AllocationNode readNode;
   public AllocationNode writeNode;
   /**
    * Position that getWritableLength measures from and advanceWritePosition moves forward.
    */
   public long readPosition;

   public SampleQueue(zzwi allocator) {
      this.allocator = allocator;
      this.scratch = new zzef(32);
      AllocationNode firstNode = new AllocationNode(0L);
      this.head = firstNode;
      this.readNode = firstNode;
      this.writeNode = firstNode;
   }

   /**
    * Frees each node ending at or before position; -1 means nothing to free. Example: nodes
    * [0,100) and [100,200) with position 150 free only the first, and a readNode still starting at
    * 0 moves to the new head.
    */
   public final void discardTo(long position) {
      if (position == -1L) {
         return;
      }

      // Release every node that ends at or before the given position.
      AllocationNode next;
      while(position >= this.head.endPosition) {
         zzwb allocation = this.head.allocation;
         // Each allocation returns to the allocator, and the detached node drops its buffer and
         // its link.
         this.allocator.zzc(allocation);
         AllocationNode oldHead = this.head;
         oldHead.allocation = null;
         next = oldHead.next;
         oldHead.next = null;
         this.head = next;
      }

      long readStart = this.readNode.startPosition;
      AllocationNode newHead = this.head;
      long headStart = newHead.startPosition;
      if (readStart < headStart) {
         next = newHead;
         this.readNode = next;
      }
   }

   /**
    * Returns how many of length bytes fit before the write node's end. Example: end 200,
    * readPosition 150 and length 80 give 50.
    */
   public final int getWritableLength(int length) {
      zzwb allocation;
      // Allocates lazily and links a successor starting at this node's end, which
      // advanceWritePosition later steps to.
      if (this.writeNode.allocation == null) {
         allocation = this.allocator.zzb();
         AllocationNode nextNode = new AllocationNode(this.writeNode.endPosition);
         this.writeNode.allocation = allocation;
         this.writeNode.next = nextNode;
      }

      long position = this.readPosition;
      long available = this.writeNode.endPosition - position;
      return Math.min(length, (int)available);
   }

   /**
    * Length must not exceed what getWritableLength returned: writeNode moves on only when the
    * position equals its end exactly, so overshooting would leave it behind.
    */
   public final void advanceWritePosition(int length) {
      this.readPosition += (long)length;
      long position = this.readPosition;
      long endPosition = this.writeNode.endPosition;
      if (position == endPosition) {
         this.writeNode = this.writeNode.next;
      }

   }

   /**
    * Skips to the node holding position, copies up to each node's end in turn, and returns the
    * node holding the next unread byte so reads can chain. Example: node [0,100), position 90 and
    * length 30 copy 10 bytes, then 20 from the next node, and return that node.
    */
   public static AllocationNode copyToBuffer(AllocationNode node, long position, ByteBuffer target, int length) {
      long current;
      for(current = position; current >= node.endPosition; node = node.next) {
      }

      int toCopy;
      byte[] data;
      int dataOffset;
      AllocationNode currentNode;
      AllocationNode nextNode;
      for(currentNode = node; length > 0; currentNode = nextNode) {
         toCopy = Math.min(length, (int)(currentNode.endPosition - current));
         zzwb allocation = currentNode.allocation;
         data = allocation.zza;
         dataOffset = currentNode.translateOffset(current);
         target.put(data, dataOffset, toCopy);
         length -= toCopy;
         current += (long)toCopy;
         long endPosition = currentNode.endPosition;
         nextNode = currentNode;
         if (current == endPosition) {
            nextNode = currentNode.next;
         }
      }

      return currentNode;
   }

   /**
    * Same walk as copyToBuffer, filling target from index 0.
    */
   public static AllocationNode copyToArray(AllocationNode node, long position, byte[] target, int length) {
      for(; position >= node.endPosition; node = node.next) {
      }

      int remaining = length;
      while(remaining > 0) {
         int toCopy = Math.min(remaining, (int)(node.endPosition - position));
         System.arraycopy(node.allocation.zza, node.translateOffset(position), target, length - remaining, toCopy);
         remaining -= toCopy;
         position += (long)toCopy;
         if (position == node.endPosition) {
            node = node.next;
         }
      }

      return node;
   }

   /**
    * Copies the sample at info.offset into buffer and returns the node after it, updating
    * info.offset and info.size in place. With zzk() a crypto header is consumed first; with zze()
    * a 4-byte size splits main data from supplemental bytes.
    */
   public static AllocationNode readSample(AllocationNode node, zzgi buffer, SampleInfo info, zzef scratch) {
      if (buffer.zzk()) {
         long offset = info.offset;
         scratch.zzC(1);
         AllocationNode signalNode = copyToArray(node, offset, scratch.zzH(), 1);
         long position = offset + 1L;
         byte[] scratchData = scratch.zzH();
         int index = 0;
         // The signal byte holds the subsample flag in its top bit and the IV size in the rest.
         byte signalByte = scratchData[0];
         int subsampleFlag = signalByte & 128;
         // Example: signal byte 0x88 gives the subsample flag set and ivSize 8.
         int ivSize = signalByte & 127;
         zzgf cryptoInfo = buffer.zza;
         byte[] iv = cryptoInfo.zza;
         AllocationNode current;
         // A new IV array has 16 bytes; an existing one is zeroed so a shorter IV leaves zeros
         // after it.
         if (iv == null) {
            cryptoInfo.zza = new byte[16];
         } else {
            Arrays.fill(iv, (byte)0);
         }

         current = copyToArray(signalNode, position, cryptoInfo.zza, ivSize);
         position += (long)ivSize;
         int subsampleCount = 1;
         if (subsampleFlag != 0) {
            scratch.zzC(2);
            current = copyToArray(current, position, scratch.zzH(), 2);
            position += 2L;
            subsampleCount = scratch.zzo();
         }

         int[] clearDataSizes = cryptoInfo.zzd;
         // Size arrays are reused only when long enough for subsampleCount.
         if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
            clearDataSizes = new int[subsampleCount];
         }

         int[] encryptedDataSizes = cryptoInfo.zze;
         if (encryptedDataSizes != null && encryptedDataSizes.length >= subsampleCount) {
            encryptedDataSizes = cryptoInfo.zze;
         } else {
            encryptedDataSizes = new int[subsampleCount];
         }

         if (subsampleFlag != 0) {
            // Each subsample entry is 6 bytes: clear size then encrypted size.
            int subsampleDataLength = subsampleCount * 6;
            scratch.zzC(subsampleDataLength);
            AllocationNode afterSubsamples = copyToArray(current, position, scratch.zzH(), subsampleDataLength);
            position += (long)subsampleDataLength;
            scratch.zzF(0);

            for(; index < subsampleCount; ++index) {
               clearDataSizes[index] = scratch.zzo();
               encryptedDataSizes[index] = scratch.zzn();
            }

            node = afterSubsamples;
         } else {
            // Example: info.size 100 and ivSize 8 give a 9-byte header, 0 clear bytes and 91
            // encrypted bytes.
            clearDataSizes[0] = 0;
            encryptedDataSizes[0] = info.size - (int)(position - info.offset);
            node = current;
         }

         zzaao cryptoData = info.cryptoData;
         int sdkVersion = zzen.zza;
         cryptoInfo.zzc(subsampleCount, clearDataSizes, encryptedDataSizes, cryptoData.zzb, cryptoInfo.zza, cryptoData.zza, cryptoData.zzc, cryptoData.zzd);
         // Removing the header from info makes the payload copies start at the first data byte.
         int consumed = (int)(position - info.offset);
         info.offset += (long)consumed;
         info.size -= consumed;
      }

      if (buffer.zze()) {
         scratch.zzC(4);
         node = copyToArray(node, info.offset, scratch.zzH(), 4);
         int sampleSize = scratch.zzn();
         info.offset += 4L;
         info.size -= 4;
         buffer.zzi(sampleSize);
         AllocationNode afterSample = copyToBuffer(node, info.offset, buffer.zzb, sampleSize);
         info.offset += (long)sampleSize;
         info.size -= sampleSize;
         ByteBuffer supplementalData = buffer.zze;
         // zze is reused when it can hold info.size, else replaced by a buffer of exactly that
         // size.
         if (supplementalData != null && supplementalData.capacity() >= info.size) {
            ((Buffer) supplementalData).clear();
         } else {
            buffer.zze = ByteBuffer.allocate(info.size);
         }

         node = copyToBuffer(afterSample, info.offset, buffer.zze, info.size);
      } else {
         buffer.zzi(info.size);
         node = copyToBuffer(node, info.offset, buffer.zzb, info.size);
      }

      return node;
   }
}
