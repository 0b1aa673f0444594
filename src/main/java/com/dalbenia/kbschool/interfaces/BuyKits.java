/*
 * Declares one callback that takes an index, a type code and a kit model.
 */
package com.dalbenia.kbschool.interfaces;

import com.dalbenia.kbschool.model.KitWiseModelClass;

public interface BuyKits {
    void buyKit(int index, int type, KitWiseModelClass kitWiseModelClass);
}
