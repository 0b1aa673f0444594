/*
 * Declares one callback that takes an order ID and a title string.
 */
package com.dalbenia.kbschool.interfaces;

public interface CancelSchoolStoreOrder {
    void cancelSchoolStoreOrder(int orderID, String title);
}
