package com.obdario.common.asynctask;

/**
 * Array-backed deque with power-of-two capacity, so indices wrap with a mask. Nulls are rejected
 * because a null slot marks empty.
 */
public class CircularDeque<E> {

    /**
     * The element array itself
     */
    private transient E[] elements;
    /**
     * The index of the first element of the queue
     */
    private transient int head;
    /**
     * The index at which the next element would be added to the tail
     * of the queue
     */
    private transient int tail;

    public CircularDeque(int numElements) {
        int initialCapacity = 8;
        // Find the best power of two to hold elements.
        // Tests "<=" because arrays aren't kept full.
        if (numElements >= initialCapacity) {
            // Spreads the top bit right, then adds one. For example, 10 becomes 15 and then 16,
            // and exactly 8 gives 16.
            initialCapacity = numElements;
            initialCapacity |= (initialCapacity >>>  1);
            initialCapacity |= (initialCapacity >>>  2);
            initialCapacity |= (initialCapacity >>>  4);
            initialCapacity |= (initialCapacity >>>  8);
            initialCapacity |= (initialCapacity >>> 16);
            initialCapacity++;

            if (initialCapacity < 0)   // Too many elements, must back off
                initialCapacity >>>= 1;// Good luck allocating 2 ^ 30 elements
        }
        // Fewer than 8 requested still gives capacity 8.
        elements = (E[]) new Object[initialCapacity];
    }

    /**
     * Inserts the specified element at the end of this deque.
     *
     * @param e the element to add
     * @return {@code true}
     * @throws NullPointerException if the specified element is null
     */
    public boolean addLast(E e) {
        if (e == null)
            throw new NullPointerException("e == null");

        final E[] es = elements;
        es[tail] = e;
        // When tail meets head the array is full and is doubled at once, so head equal to tail
        // otherwise means empty.
        if (head == (tail = tail + 1 & es.length - 1))
            doubleCapacity();

        return true;
    }

    /**
     * Doubles the capacity of this deque.  Call only when full, i.e.,
     * when head and tail have wrapped around to become equal.
     */
    private void doubleCapacity() {
        final E[] es = elements;
        int p = head;
        final int n = es.length;
        final int r = n - p; // number of elements to the right of p
        final int newCapacity = n << 1;
        if (newCapacity < 0)
            throw new IllegalStateException("Sorry, deque too big");
        @SuppressWarnings("unchecked")
        final E[] a = (E[]) new Object[newCapacity];
        // Elements from head to the end are copied first, then the wrapped ones, keeping queue
        // order from index 0.
        System.arraycopy(es, p, a, 0,     r);
        System.arraycopy(es, 0, a, r,     p);
        elements = a;
        head = 0;
        tail = n;
    }

    /**
     * Retrieves and removes the last element of this deque,
     * or returns {@code null} if this deque is empty.
     *
     * @return the tail of this deque, or {@code null} if this deque is empty
     */

    public E pollLast() {
        final E[] es = elements;
        // Wraps backwards. With capacity 8 and tail 0, t = -1 & 7 = 7.
        final int t = tail - 1 & es.length - 1;
        E result = es[t];
        // An empty deque has a null slot here, which relies on nulls never being stored.
        if (result == null)
            return null;
        else {
            es[t] = null;
            tail = t;
            return result;
        }
    }

    /**
     * Returns the number of elements in this deque.
     *
     * @return the number of elements in this deque
     */
    public int size() {
        // With capacity 8, head 6 and tail 2, the size is (2 - 6) & 7 = 4.
        return tail - head & elements.length - 1;
    }

    /**
     * Removes the first element of this deque.
     * Returns {@code null} if this deque is empty.
     *
     */
    public E pollFirst() {
        final E[] es = elements;
        final int h = head;
        E result = es[h];
        if (result == null)
            return null;
        else {
            es[h] = null;
            head = h + 1 & es.length - 1;
            return result;
        }
    }


}
