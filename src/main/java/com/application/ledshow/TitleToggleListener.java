/*
 * Toggles the owner between expanded and collapsed by passing setExpanded the opposite of its
 * current expanded flag; setExpanded updates the arrow and the content visibility.
 */
package com.application.ledshow;

import android.view.View;

class TitleToggleListener implements View.OnClickListener { final LineConfigView owner;
	
	TitleToggleListener(LineConfigView lineconfigview) {
		owner = lineconfigview;
	}

	@Override
	public void onClick(View view) {
		if(owner.expanded){
			owner.setExpanded(false);
		}else
			owner.setExpanded(true);
	}
}
