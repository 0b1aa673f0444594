// Stand-in for ViewPagerIndicator's PageIndicator, which no registry serves in a form that takes an
// androidx ViewPager: the indicator interface that the code looks its indicator view up as.
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator {
    void setViewPager(ViewPager view);
}
