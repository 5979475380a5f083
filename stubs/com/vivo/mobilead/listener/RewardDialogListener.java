// Stand-in for vivo's ad SDK reward dialog listener (com.vivo.mobilead.listener), which is not
// served here.
package com.vivo.mobilead.listener;

public interface RewardDialogListener {
	void onCloseClick();

	void onContinueClick();
}
