/*
 * Shows one screen built from the litenote layout, with no other behaviour or state.
 */
package com.ixdelix.greeklegends_jason_lite;

import android.app.Activity;
import android.os.Bundle;

public class note extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.litenote);
	}
}
