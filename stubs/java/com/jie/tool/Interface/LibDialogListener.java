// Stand-in for the maker's library com.jie.tool: button callback of the LibUIHelper dialogs (the callers pass 0-argument lambdas).
package com.jie.tool.Interface;

public interface LibDialogListener {
    void onClick();
}
