/*
 * Reports a range change as four ints and, separately, a changed index.
 */
package com.valvoza.shop.wxb.callback;

public interface RangeListener {

    void onRangeChanged(int min, int max, int rangeMin, int rangeMax);

    void onIndexChanged(int index);
}
