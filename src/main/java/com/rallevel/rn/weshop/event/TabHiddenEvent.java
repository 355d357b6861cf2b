/*
 * Carries a single flag telling listeners whether the tab is hidden.
 */
package com.rallevel.rn.weshop.event;

public class TabHiddenEvent {
    public boolean isTabHidden;
    public TabHiddenEvent(boolean isTabHidden) {
        this.isTabHidden = isTabHidden;
    }
}
