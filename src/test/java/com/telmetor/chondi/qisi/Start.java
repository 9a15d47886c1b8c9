/*
 * Launches the guide activity with a launcher intent, waits for its loading dialog to go, and
 * prints the visible view tree. print walks the decor view depth first, writing one line per
 * visible view with the text of any TextView, and does the same for a dialog that is still
 * showing. It asserts nothing.
 */
package com.telmetor.chondi.qisi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric: launches the manifest's launcher activity, lets its
 * switch check finish, and prints what the screen shows. Run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.telmetor.chondi.qisi");
		Activity activity = Robolectric.buildActivity(TestWeiXinWhatsNewActivity.class, launch).setup().get();
		// Right after setup, the latest dialog is the one shown at launch.
		TestWeiXinWhatsNewActivityTest.awaitSwitch(ShadowDialog.getLatestDialog());
		System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
		print(activity.getWindow().getDecorView(), "  ");
		// Checked again after the wait; a dialog is printed only if it is still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			print(dialog.getWindow().getDecorView(), "  ");
		}
	}

	private static void print(View view, String indent) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = indent + view.getClass().getSimpleName();
		if (view instanceof TextView) {
			// A TextView line reads, for example, TextView "Start".
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Each level down adds two spaces of indent.
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
