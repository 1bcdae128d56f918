/*
 * Declares one callback that hands a View to whoever loads the next page.
 */
package com.talleno.lib.widget.recyloadmore;

import android.view.View;

public interface OnListLoadNextPageListener {
	void onLoadNextPage(View view);
}
