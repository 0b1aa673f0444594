/*
 * Holds an account summary read from JSON by Gson: a balance and a total deposit amount as
 * numbers, plus lists of deposit and transaction records. The totals are stored as received rather
 * than summed from the lists, and a missing list key makes its getter return null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImpressAccountModel {

    @SerializedName("BalanceAmt")
    @Expose
    private double balanceAmount;
    @SerializedName("TotalDepositAmt")
    @Expose
    private double depositsAmount;
    @SerializedName("Deposits")
    @Expose
    private ArrayList<DepositsModelClass> deposits;
    @SerializedName("Transactions")
    @Expose
    private ArrayList<TransactionsModelClass> transactions;

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public double getDepositsAmount() {
        return depositsAmount;
    }

    public ArrayList<DepositsModelClass> getDeposits() {
        return deposits;
    }

    public ArrayList<TransactionsModelClass> getTransactions() {
        return transactions;
    }
}
