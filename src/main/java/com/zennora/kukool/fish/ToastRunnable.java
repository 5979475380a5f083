/*
 * Shows text as a short toast built from the custom toastview layout, using Flycar.activeContext.
 */
package com.zennora.kukool.fish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zennora.kukool.fish.util.ToastHolder;

final class ToastRunnable implements Runnable {
	final String text;
	
	ToastRunnable(String text) {
		this.text = text;
	}

	@Override
	public final void run() {
		Context context = Flycar.activeContext;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.toastview, null);
		TextView textView = view.findViewById(R.id.text);
		textView.setText(text);
		// One Toast is kept in ToastHolder.toast and reused, so each call updates and reshows that
		// same toast; it stays bound to the context of the first call.
		if (ToastHolder.toast == null) {
			ToastHolder.toast = new Toast(context);
		}
		ToastHolder.toast.setDuration(Toast.LENGTH_SHORT);
		ToastHolder.toast.setView(view);
		ToastHolder.toast.show();
	}
}
