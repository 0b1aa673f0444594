/*
 * Declares one callback that receives the list position of an item.
 */
package com.dalbenia.kbschool.interfaces;

public interface DeleteCartItem {
    void deleteCartItem(int position);
}
