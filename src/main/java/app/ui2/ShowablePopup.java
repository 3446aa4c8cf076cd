package app.ui2;

import androidx.appcompat.widget.e2_2;

/**
 * Implemented by popups exposing show, dismiss and their list view.
 */
public interface ShowablePopup {
	boolean isShowing();
	
	void show();
	
	void dismiss();
	
	e2_2 getListView();
}
