/*
 * Stand-in for the JPush Android SDK's JPushInterface (the push service cannot be had here).
 * It keeps the alias and tags it is given in the app's "jpush" preferences and answers the
 * callback with 0 and what it kept.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.TreeSet;

public class JPushInterface {

	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
		sp.edit().putString("alias", alias).putStringSet("tags", tags).commit();
		callback.gotResult(0, sp.getString("alias", null),
				new TreeSet<String>(sp.getStringSet("tags", null)));
	}
}
