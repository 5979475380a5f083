// Stand-in for the maker's vivo ad library (com.kukool.vivounit): the exit dialog, with a blank ad
// placeholder; confirming tells the callback, cancelling closes the dialog.
package com.kukool.vivounit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.kukool.vivounit.vivoad.AdCallback;
import com.kukool.vivounit.vivoad.AdPlaceholder;

public class ExitAdHelper {
	public static void show(Activity activity, final AdCallback callback) {
		new AlertDialog.Builder(activity)
				.setTitle("Exit the game?")
				.setView(AdPlaceholder.create(activity, 0xFF3F51B5))
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitConfirmed();
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
