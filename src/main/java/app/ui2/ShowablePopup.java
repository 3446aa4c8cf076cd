/*
 * Popup contract: show, dismiss, report visibility, expose its list.
 */
package app.ui2;

import android.widget.ListView;

public interface ShowablePopup {
	boolean isShowing();
	
	void show();
	
	void dismiss();
	
	ListView getListView();
}
