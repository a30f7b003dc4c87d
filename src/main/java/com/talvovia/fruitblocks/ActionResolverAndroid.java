/*
 * Android implementation of the ad hook, which the launcher activity builds with itself as the
 * Context.
 */
package com.talvovia.fruitblocks;

import android.content.Context;

public class ActionResolverAndroid implements ActionResolver {

    public ActionResolverAndroid(Context appContext) {

    }

    @Override
    public void showAd() {

    }
}
