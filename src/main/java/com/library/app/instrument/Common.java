package com.library.app.instrument;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;

/**
 * 常用操作：拨号、应用是否安装、打开应用、安装APK、渠道号
 */
public class Common {

	/** Assets file holding the channel id. */
	private static final String CHID_FILE = "chid.txt";

	/** Asks first, then opens the dialer with the number filled in. */
	public static void showCall(final Context context, final String phone) {
		new AlertDialog.Builder(context).setMessage("拨打 " + phone + " ?")
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}

	public static boolean isAppInstall(Context context, String pkg) {
		if (pkg == null || pkg.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Starts the launcher activity of the package, if it has one. */
	public static void openApp(Context context, String pkg) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** Hands the APK file to the system installer. */
	public static void installAPK(String path, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The channel id from assets, "" when the file is missing. */
	public static String readAssetsChId(Context context) {
		try {
			InputStream in = context.getAssets().open(CHID_FILE);
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String chid = scanner.hasNext() ? scanner.next() : "";
			scanner.close();
			return chid;
		} catch (Exception e) {
			LogOut.e("readAssetsChId " + e);
			return "";
		}
	}
}
