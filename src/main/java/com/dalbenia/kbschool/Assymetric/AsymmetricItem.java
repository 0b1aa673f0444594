package com.dalbenia.kbschool.Assymetric;

/**
 * An item of an asymmetric grid (AGVRecyclerViewAdapter.getItem returns it).
 */
public interface AsymmetricItem {
}
