// Interim stand-in, in the services branch only: the real ru.velrefen.widgets.NavigationSections
// names the fragments of every section, which join the build with their areas, and comes into the
// build with the navigation bar (issue 18). Until then the new-request screen, which names
// sections, compiles against these constants (same names, same order). Delete this file then.
package ru.velrefen.widgets;

public enum NavigationSections {
    DASHBOARD,
    SERVICES,
    REQUESTS,
    BILLS,
    COUNTERS,
    ADVERTS,
    HOUSE_INFO
}
