// Stand-in for the maker's vivo ad library (com.kukool.vivounit): the exit dialog's callback.
package com.kukool.vivounit.vivoad;

public abstract class AdCallback {
	public abstract void onExitConfirmed();
}
