package com.elriren.apollo;

import android.app.Activity;
import android.content.Intent;

/**
 * A login plugin: Apollo hands it the game activity's events.
 */
public abstract class ApolloPlugin
{
	public abstract boolean OnInitialize(Activity atv, Object in);

	public abstract void HandleCallback(Intent intent);

	public abstract void OnPause();

	public abstract void OnResume();

	public abstract void OnDestroy(Activity atv);

	public abstract void OnActivityResult(int requestCode, int resultCode, Intent intent);
}
