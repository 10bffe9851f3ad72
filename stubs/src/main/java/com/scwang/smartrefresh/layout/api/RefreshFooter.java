// Stand-in for SmartRefreshLayout 1.x: the footer type named by the pull listeners. The stand-in
// layout draws no footer view, so it hands null where a footer is expected.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
