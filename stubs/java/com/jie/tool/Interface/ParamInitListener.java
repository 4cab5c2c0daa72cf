// Stand-in for the maker's library com.jie.tool: told by LibLunchActivity.initProtocol when the start-up parameters are settled.
package com.jie.tool.Interface;

public interface ParamInitListener {
    void init();
}
