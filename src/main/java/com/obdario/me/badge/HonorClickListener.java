/*
 * Single-method callback that receives an honor id when one is clicked.
 */
package com.obdario.me.badge;

public interface HonorClickListener {
    void onHonorClick(String honorId);
}
