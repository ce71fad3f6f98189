/*
 * Stand-in for CustomTabEntity of FlycoTabLayout (com.flyco.tablayout). Not the real library: a small
 * replacement written for this app. One tab: its title and its icons (0 for none).
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
