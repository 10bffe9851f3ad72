// Stand-in for SmartRefreshLayout 1.x: the header type named by the pull listeners. The stand-in
// layout draws no header view, so it hands null where a header is expected.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
