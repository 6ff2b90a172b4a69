/*
 * Walks a zzbs list in both directions with a cursor that sits just before the element at its
 * index. next reads at the cursor and then advances, while previous steps back and then reads, so
 * nextIndex is the cursor and previousIndex is one less. The size is read once in the constructor,
 * so every bound is checked against that snapshot.
 */
package app.location;

import com.google.android.gms.internal.location.zzbm;
import com.google.android.gms.internal.location.zzbs;
import com.google.android.gms.internal.location.zzbv;

import java.util.NoSuchElementException;

public final class ImmutableListIterator<E> extends zzbv<Object> {
    public final int size;
    public int cursor;
    public final zzbs<E> list;

    public ImmutableListIterator(zzbs<E> list, int start) {
        super();
        this.size = list.size();
        zzbm.b(start, this.size);
        this.cursor = start;
        this.list = list;
    }

    public final boolean hasNextItem() {
        if (this.cursor < this.size) return true;
        return false;
    }

    public final boolean hasPreviousItem() {
        if (this.cursor > 0) return true;
        return false;
    }

    @Override
    public final boolean hasNext() {
        return hasNextItem();
    }

    @Override
    public final boolean hasPrevious() {
        return hasPreviousItem();
    }

    /**
     * With size 3 and cursor 2, this returns element 2 and moves the cursor to 3, after which
     * another call throws NoSuchElementException.
     */
    public final Object nextItem() {
        if (!hasNextItem()) throw new NoSuchElementException();
        int temp = this.cursor;
        this.cursor = temp + 1;
        return this.list.get(temp);
    }

    @Override
    public final Object next() {
        return nextItem();
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    /**
     * Calling next and then previous returns the same element twice.
     */
    public final Object previousItem() {
        if (!hasPreviousItem()) throw new NoSuchElementException();
        int temp = this.cursor - 1;
        this.cursor = temp;
        return this.list.get(temp);
    }

    @Override
    public final Object previous() {
        return previousItem();
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }
}
