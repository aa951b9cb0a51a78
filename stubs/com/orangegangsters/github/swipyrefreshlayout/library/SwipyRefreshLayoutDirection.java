// Stand-in for the SwipyRefreshLayout library's SwipyRefreshLayoutDirection
// (com.orangegangsters.github.swipyrefreshlayout.library): which edge a refresh is pulled from.
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}
