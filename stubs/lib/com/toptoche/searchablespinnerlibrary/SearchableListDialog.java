/* Stand-in for the searchable spinner library's SearchableListDialog: its search listener. */
package com.toptoche.searchablespinnerlibrary;

public class SearchableListDialog {

    public interface OnSearchTextChanged {
        void onSearchTextChanged(String strText);
    }
}
