package com.dalbenia.kbschool.learning;

import com.dalbenia.kbschool.adapter.LearningTopicContentsAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The adapter loads a native library ("keys") that the project does not hold; under Robolectric
 * the load is skipped (nothing in the adapter calls into it).
 */
@Implements(LearningTopicContentsAdapter.class)
public class ShadowTopicContentsAdapter {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
