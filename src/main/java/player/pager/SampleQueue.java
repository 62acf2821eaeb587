/*
 * Serves two unrelated roles chosen by its constructor, sharing the same untyped fields. Built
 * from an ActionModeHolder, it keeps the fragment of the pager's current item resumed and caps
 * every other added page fragment at STARTED, remembering the last selected id in position. Built
 * from an Allocator, it keeps a linked list of AllocationNodes over absolute byte positions. In
 * that role reserveWritable takes a buffer from the allocator for the tail node, discardTo hands
 * fully read nodes back, and the static copy helpers and readSampleEncryption walk the list to
 * read a sample. Callers must use only the methods matching the constructor, because each method
 * casts the fields to one role's types.
 */
package player.pager;

import buffer.Allocator;
import collection.LongKeyedArray;
import app.gallery.ActionModeHolder;
import measurement.AllocationNode;
import sample.SampleExtras;

import android.media.MediaCodec;
import android.view.ViewParent;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.ads.Iu;
import com.google.android.gms.internal.ads.cK;
import com.google.android.gms.internal.ads.dk;
import com.google.android.gms.internal.ads.i0_2;
import com.google.android.gms.internal.ads.oG;
import com.google.android.gms.internal.ads.rG;
import com.google.android.gms.internal.ads.rw;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class SampleQueue {
    /** The allocator, or the adapter whose fragments are updated, depending on the constructor used. */
    public final Object owner;
    /**
     * Set to a new Iu in the allocator role and left null in the pager role.
     */
    public Object scratch;
    /**
     * Oldest node still holding data in the allocator role; discardTo moves it past every node
     * that has been fully consumed.
     */
    public Object readHead;
    /**
     * Starts at the same node as readHead; discardTo moves it up to readHead whenever it falls
     * behind, so it never points at a freed node.
     */
    public Object writeHead;
    /** The write tail allocation node, or the pager whose current item is tracked. */
    public Object target;
    /** The total number of bytes written, or the id of the last selected page. */
    public long position;

    /**
     * The -1 starting value differs from every non-negative item index, so the first
     * updateSelectedFragment call is never skipped as an unchanged selection.
     */
    public SampleQueue(ActionModeHolder actionModeHolder) {
        this.owner = actionModeHolder;
        this.position = -1L;
    }

    /**
     * Returns the {@link ViewPager2} that is the direct parent of the given view.
     *
     * @throws IllegalStateException if the parent is not a ViewPager2.
     */
    public static ViewPager2 findViewPager(RecyclerView recyclerView) {
        // Only the direct parent is checked; a ViewPager2 further up the hierarchy is not found,
        // and the call still throws.
        final ViewParent viewParent = recyclerView.getParent();
        if (viewParent instanceof ViewPager2) {
            return (ViewPager2) viewParent;
        }

        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + viewParent);
    }

    /**
     * Applies fragment lifecycles for the pager's current item in one transaction: the selected
     * page's fragment is resumed and shows its menu, and every other added fragment is capped at
     * STARTED with its menu hidden. It returns early while fragmentManager.J() is true, while the
     * pager is scrolling, when no fragments are held, when the item is 3 or more, when the item is
     * unchanged and force is false, or when that item's fragment is missing or not added.
     */
    public void updateSelectedFragment(boolean force) {
        final ActionModeHolder actionModeHolder = (ActionModeHolder) owner;
        if (actionModeHolder.fragmentManager.J()) {
            return;
        }

        if (((ViewPager2) target).getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
            return;
        }

        final LongKeyedArray fragments = actionModeHolder.fragments;
        if (fragments.size() == 0) {
            return;
        }

        final int currentPosition = ((ViewPager2) target).getCurrentItem();
        // Only items 0 to 2 are handled; for current item 3 the method returns without touching
        // position or any fragment.
        if (currentPosition >= 3) {
            return;
        }

        // The item index doubles as the fragment key, so item 2 looks up the fragment stored under
        // id 2.
        final long currentId = (long) currentPosition;
        // Skipping an unchanged selection avoids a redundant transaction; passing force reapplies
        // the same states anyway.
        if (currentId == position && !force) {
            return;
        }

        final Fragment fragment = (Fragment) fragments.get(currentId,
                null
        );
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        // position changes only once the target fragment is known to be added, so a failed lookup
        // keeps the previous id for the next comparison.
        position = currentId;

        final FragmentManager fm = actionModeHolder.fragmentManager;
        final BackStackRecord transaction = new BackStackRecord(fm);
        // The selected fragment is held back during the loop and its RESUMED state is queued after
        // every STARTED entry.
        Fragment toResume = null;
        for (int ix = 0; ix < fragments.size(); ix++) {
            final long entryItemId = fragments.keyAt(ix);
            final Fragment entry = (Fragment) fragments.valueAt(ix);

            // Fragments not added to the manager are skipped entirely, including their menu
            // visibility.
            if (!entry.isAdded()) {
                continue;
            }

            // Pages other than the selected one are capped at STARTED.
            if (entryItemId != position) {
                transaction.d(entry, Lifecycle.State.STARTED);
            } else {
                toResume = entry;
            }
            entry.setMenuVisibility(
                    entryItemId == position);
        }
        if (toResume != null) {
            transaction.d(toResume, Lifecycle.State.RESUMED);
        }
        // The transaction is handed to p.y only when transaction.a holds entries, after g has been
        // checked.
        if (!transaction.a.isEmpty()) {
            if (transaction.g) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            transaction.p.y(transaction, false);
        }
    }

    /**
     * Starts with one node created for position 0, shared by readHead, writeHead and target (the
     * write tail); no buffer is taken until reserveWritable runs.
     */
    public SampleQueue(Allocator allocator) {
        this.owner = allocator;
        this.scratch = new Iu(32
        );
        AllocationNode initialAllocationNode = new AllocationNode(
                0L
        );
        this.readHead = initialAllocationNode;
        this.writeHead = initialAllocationNode;
        this.target = initialAllocationNode;
    }

    /**
     * Gives back to the allocator every node whose data ends at or before absolutePosition,
     * advancing readHead; -1 means there is nothing to discard. For example, with nodes spanning 0
     * to 65536 and 65536 to 131072, discardTo(70000) frees the first node and stops at the second,
     * because 70000 is below its end of 131072.
     */
    public void discardTo(long absolutePosition) {
        if (absolutePosition != -1L) {
            AllocationNode currentReadHead;
            // Returns every allocation that lies entirely before the position to the allocator.
            while (true) {
                currentReadHead = (AllocationNode) readHead;
                // A node that contains the position is kept, so a partly read node is never freed.
                if (absolutePosition < currentReadHead.endPosition) {
                    break;
                }
                Allocator currentAllocator = (Allocator) owner;
                cK consumedAllocation = (cK) currentReadHead.allocation;
                // The same lock guards the counters in reserveWritable; the freed buffer is pushed
                // at index availableCount, allocatedCount drops by one, and notifyAll wakes any
                // thread waiting on the allocator's monitor.
                synchronized (currentAllocator) {
                    ((cK[]) currentAllocator.availableAllocations)[currentAllocator.availableCount++] = consumedAllocation;
                    currentAllocator.allocatedCount--;
                    currentAllocator.notifyAll();
                }
                final AllocationNode consumedNode = (AllocationNode) readHead;
                // Clearing allocation and next detaches the freed node from both the returned
                // buffer and the rest of the list.
                consumedNode.allocation = null;
                final AllocationNode nextReadHead = (AllocationNode) consumedNode.next;
                consumedNode.next = null;
                readHead = nextReadHead;
            }

            // If the other head was still inside the discarded region, it jumps to the new
            // readHead.
            if (((AllocationNode) writeHead).startPosition < currentReadHead.startPosition) {
                writeHead = currentReadHead;
            }
        }
    }

    /**
     * Copies data into a {@link ByteBuffer}, reading it across {@link AllocationNode}s.
     */
    public static AllocationNode copyToBuffer(AllocationNode sampleAllocation, long absolutePosition, ByteBuffer targetBuffer, int size) {
        // First skips nodes ending at or before absolutePosition; the position must lie inside the
        // list.
        while (absolutePosition >= sampleAllocation.endPosition) {
            sampleAllocation = (AllocationNode) sampleAllocation.next;
        }
        int bytesRemaining = size;
        while (bytesRemaining > 0) {
            // Copies no further than the end of the current node. For example, 10 bytes from
            // position 65530 in a node ending at 65536 copy 6 bytes, move to the next node, and
            // copy the remaining 4 there.
            int copyOp = Math.min(bytesRemaining, (int) (sampleAllocation.endPosition - absolutePosition));
            cK allocation = (cK) sampleAllocation.allocation;
            long offset = absolutePosition - sampleAllocation.startPosition;
            targetBuffer.put(allocation.a, (int) offset, copyOp);
            bytesRemaining -= copyOp;
            absolutePosition += copyOp;
            // Moving on only when a node is used up makes the returned node the one holding the
            // next unread byte, which callers pass to their next read.
            if (absolutePosition == sampleAllocation.endPosition) {
                sampleAllocation = (AllocationNode) sampleAllocation.next;
            }
        }
        return sampleAllocation;
    }

    /**
     * Returns the maximum number of bytes the caller can write starting at the current write
     * position, allocating memory for the tail node if it has none.
     */
    public int reserveWritable(int length) {
        // target is the write tail; a tail without a buffer gets one here, along with a new empty
        // successor node built from the tail's end position.
        AllocationNode formerTail = (AllocationNode) target;
        if ((cK) formerTail.allocation == null) {
            Allocator currentAllocator = (Allocator) owner;
            cK allocated;
            synchronized (currentAllocator) {
                // allocatedCount counts buffers handed out; a recycled buffer is popped from the
                // top of the free array, and otherwise a new 65536-byte buffer is created.
                int allocatedCount = ++currentAllocator.allocatedCount;
                int availableCount = currentAllocator.availableCount;
                if (availableCount > 0) {
                    cK[] localAvailable = (cK[]) currentAllocator.availableAllocations;
                    availableCount--;
                    currentAllocator.availableCount = availableCount;
                    allocated = localAvailable[availableCount];
                    Objects.requireNonNull(allocated);
                    localAvailable[availableCount] = null;
                } else {
                    allocated = new cK(new byte[65536]);
                    cK[] localAvailable = (cK[]) currentAllocator.availableAllocations;
                    int capacity = localAvailable.length;
                    // Doubling the free array whenever handed-out buffers exceed its length keeps
                    // it at least as long as the number of buffers in use, so discardTo can push
                    // each one back; for example, capacity 4 with a fifth buffer grows it to 8.
                    if (allocatedCount > capacity) {
                        currentAllocator.availableAllocations = (cK[]) Arrays.copyOf(localAvailable, capacity + capacity);
                    }
                }
            }
            AllocationNode nextSampleAllocation = new AllocationNode(((AllocationNode) target).endPosition);
            formerTail.allocation = allocated;
            formerTail.next = nextSampleAllocation;
        }
        // Caps length at the room left in the tail, endPosition minus position; for example, a
        // tail ending at 65536 with 65000 bytes written turns a request for 1000 into 536.
        return Math.min(length, (int) (((AllocationNode) target).endPosition - position));
    }

    /**
     * Reads one sample, starting at mInfo.offset, into mFlags in up to three stages: an optional
     * encryption header, an optional 4-byte length prefix with supplemental data, then the
     * payload. Each copy returns the node holding the next byte, and that node feeds the next
     * copy. mInfo.offset and mInfo.size are moved past each header so the final copy sees only
     * payload bytes.
     */
    public static AllocationNode readSampleEncryption(AllocationNode mAllocationNode, rG mFlags, SampleExtras mInfo, Iu mEncryptScratch) {
        // Read encryption data if the sample is encrypted.
        if (mFlags.f(1073741824)) {
            long mOffset = mInfo.offset;
            // The first byte holds the subsample flag and the IV size.
            mEncryptScratch.f(1);
            mAllocationNode = copyToArray(mAllocationNode, mOffset, mEncryptScratch.a, 1);
            mOffset += 1;

            byte signalByte = mEncryptScratch.a[0];
            // For example, a signal byte of 0x88 means a subsample table and an 8-byte IV, while
            // 0x10 means no table and a 16-byte IV.
            boolean subsampleEncryption = (signalByte & 0x80) != 0;
            int ivSize = signalByte & 0x7f;
            oG currentCryptoFlags = mFlags.d;

            // The IV array is reused and zeroed first, so an IV shorter than the array leaves its
            // remaining bytes zero instead of stale.
            if (currentCryptoFlags.a == null) {
                currentCryptoFlags.a = new byte[16];
            } else {
                Arrays.fill(currentCryptoFlags.a, (byte) 0);
            }

            mAllocationNode = copyToArray(mAllocationNode, mOffset, currentCryptoFlags.a, ivSize);
            mOffset += ivSize;

            int subsampleCount;
            if (subsampleEncryption) {
                mEncryptScratch.f(2);
                mAllocationNode = copyToArray(mAllocationNode, mOffset, mEncryptScratch.a, 2);
                mOffset += 2;
                subsampleCount = mEncryptScratch.z();
            } else {
                // Without a subsample table, the whole sample is treated as a single subsample.
                subsampleCount = 1;
            }

            // Arrays are reused when long enough, so they may be longer than subsampleCount; only
            // the first subsampleCount entries are filled here.
            int[] writableClearBuffer = currentCryptoFlags.d;
            if (writableClearBuffer == null || writableClearBuffer.length < subsampleCount) {
                writableClearBuffer = new int[subsampleCount];
            }
            int[] writableEncryptedBuffer = currentCryptoFlags.e;
            if (writableEncryptedBuffer == null || writableEncryptedBuffer.length < subsampleCount) {
                writableEncryptedBuffer = new int[subsampleCount];
            }

            if (subsampleEncryption) {
                // Each subsample is a 2-byte clear size followed by a 4-byte encrypted size.
                int subsampleDataLength = subsampleCount * 6;
                mEncryptScratch.f(subsampleDataLength);
                mAllocationNode = copyToArray(mAllocationNode, mOffset, mEncryptScratch.a, subsampleDataLength);
                mOffset += subsampleDataLength;
                mEncryptScratch.i(0);
                for (int ix1 = 0; ix1 < subsampleCount; ix1++) {
                    writableClearBuffer[ix1] = mEncryptScratch.z();
                    writableEncryptedBuffer[ix1] = mEncryptScratch.y();
                }
            } else {
                // With no table, the single subsample has no clear bytes and everything after the
                // header is encrypted; size 1000 with a 1-byte signal and a 16-byte IV gives 983
                // encrypted bytes.
                writableClearBuffer[0] = 0;
                writableEncryptedBuffer[0] = mInfo.size - (int) (mOffset - mInfo.offset);
            }

            final i0_2 mTransformEncryptionKey = (i0_2) mInfo.cryptoData;
            byte[] keyId = mTransformEncryptionKey.b;
            byte[] iv = currentCryptoFlags.a;
            // The parsed layout, key, IV and mode are stored on currentCryptoFlags and copied into
            // its MediaCodec.CryptoInfo, so the platform codec sees the same values.
            currentCryptoFlags.f = subsampleCount;
            currentCryptoFlags.d = writableClearBuffer;
            currentCryptoFlags.e = writableEncryptedBuffer;
            currentCryptoFlags.b = keyId;
            currentCryptoFlags.a = iv;
            int mode = currentCryptoFlags.c = mTransformEncryptionKey.a;
            int encryptBlocks = currentCryptoFlags.g = mTransformEncryptionKey.c;
            int skipBlocks = currentCryptoFlags.h = mTransformEncryptionKey.d;

            final MediaCodec.CryptoInfo androidFrameworkRepr = currentCryptoFlags.i;
            androidFrameworkRepr.numSubSamples = subsampleCount;
            androidFrameworkRepr.numBytesOfClearData = writableClearBuffer;
            androidFrameworkRepr.numBytesOfEncryptedData = writableEncryptedBuffer;
            androidFrameworkRepr.key = keyId;
            androidFrameworkRepr.iv = iv;
            androidFrameworkRepr.mode = mode;

            // Encryption patterns are only supported from API level 24.
            if (rw.a >= 24) {
                final dk androidFrameworkImplHolder = currentCryptoFlags.j;
                ((MediaCodec.CryptoInfo.Pattern) androidFrameworkImplHolder.u).set(encryptBlocks, skipBlocks);
                ((MediaCodec.CryptoInfo) androidFrameworkImplHolder.t).setPattern((MediaCodec.CryptoInfo.Pattern) androidFrameworkImplHolder.u);
            }

            // Moving offset forward and shrinking size by the header length makes the later reads
            // start at the first payload byte.
            int consumedCryptoBytes = (int) (mOffset - mInfo.offset);
            mInfo.offset += consumedCryptoBytes;
            mInfo.size -= consumedCryptoBytes;
        }
        // Write the sample data into the holder.
        long readPosition;
        ByteBuffer targetBuffer;
        if (mFlags.f(268435456)) {
            // The sample data is prefixed by its 4-byte size and followed by supplemental data.
            mEncryptScratch.f(4);
            AllocationNode sizeNode = copyToArray(mAllocationNode, mInfo.offset, mEncryptScratch.a, 4);
            int sampleSize = mEncryptScratch.y();
            mInfo.offset += 4;
            mInfo.size -= 4;
            mFlags.j(sampleSize);
            mAllocationNode = copyToBuffer(sizeNode, mInfo.offset, mFlags.e, sampleSize);
            mInfo.offset += sampleSize;
            // Whatever follows the main sample is supplemental data; for example, size 500 after
            // the prefix with sampleSize 450 leaves 50 bytes.
            int supplementalSize = mInfo.size - sampleSize;
            mInfo.size = supplementalSize;
            Buffer supplementalData = mFlags.h;
            // The supplemental buffer is cleared and reused when it is large enough, and replaced
            // with a new one otherwise.
            if (supplementalData != null && supplementalData.capacity() >= supplementalSize) {
                ((Buffer) mFlags.h).clear();
            } else {
                mFlags.h = ByteBuffer.allocate(supplementalSize);
            }
            readPosition = mInfo.offset;
            targetBuffer = mFlags.h;
        } else {
            mFlags.j(mInfo.size);
            readPosition = mInfo.offset;
            targetBuffer = mFlags.e;
        }
        // Copies mInfo.size bytes from readPosition into whichever buffer was chosen above.
        return copyToBuffer(mAllocationNode, readPosition, targetBuffer, mInfo.size);
    }

    /**
     * Copies data into a byte array, reading it across {@link AllocationNode}s.
     */
    public static AllocationNode copyToArray(AllocationNode inReadAllocation, long absolutePosition, byte[] sampleHolder, int size) {
        // Same node walk as copyToBuffer, but the copy writes into sampleHolder from index 0.
        while (absolutePosition >= inReadAllocation.endPosition) {
            inReadAllocation = (AllocationNode) inReadAllocation.next;
        }
        int remaining = size;
        while (remaining > 0) {
            int copyOp = Math.min(remaining, (int) (inReadAllocation.endPosition - absolutePosition));
            cK allocation = (cK) inReadAllocation.allocation;
            final long offset = absolutePosition - inReadAllocation.startPosition;
            // size - remaining is the destination index; for example, after 6 bytes came from one
            // node, the next node's bytes land at index 6.
            System.arraycopy(allocation.a, (int) offset, sampleHolder, size - remaining, copyOp);
            remaining -= copyOp;
            absolutePosition += copyOp;
            if (absolutePosition == inReadAllocation.endPosition) {
                inReadAllocation = (AllocationNode) inReadAllocation.next;
            }
        }
        return inReadAllocation;
    }

}
