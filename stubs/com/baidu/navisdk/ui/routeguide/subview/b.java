/*
 * Stand-in for the Baidu Navi SDK's route-guide sub-view proxy (b): the pick-point view only
 * keeps it, so it has no members.
 */
package com.baidu.navisdk.ui.routeguide.subview;

public interface b {
}
