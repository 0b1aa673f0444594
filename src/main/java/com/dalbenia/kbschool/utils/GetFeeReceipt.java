package com.dalbenia.kbschool.utils;

import com.dalbenia.kbschool.model.FeeTransactionDetailsModelClass;

/**
 * Called by the fee transaction list when a row's receipt is asked for.
 */
public interface GetFeeReceipt {
    void sendFeeReceipt(FeeTransactionDetailsModelClass feeTransactionDetailsModelClass);
}
