/*
 * Generic click callback that passes along the value tied to the clicked item.
 */
package com.obdario.x.callback;

public interface ValueClickListener<T> {

    void onClick(T value);

}
