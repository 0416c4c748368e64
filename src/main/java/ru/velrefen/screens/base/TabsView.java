package ru.velrefen.screens.base;

import com.google.android.material.tabs.TabLayout;

/**
 * A screen with tabs: it fills the host's TabLayout.
 */
public interface TabsView {

    void setupTabs(TabLayout tabLayout);
}
