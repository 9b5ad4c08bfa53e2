package com.example.game;

import android.os.Bundle;

import com.elriren.apollo.ApolloActivity;
import com.elriren.apollo.plugin.msdk.ApolloPlatformInfo;

/** The game's activity: Apollo's life cycle, with the platform ids left at "0" (no MSDK). */
public class GameActivity extends ApolloActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setAppInfo(new ApolloPlatformInfo());
        super.onCreate(savedInstanceState);
    }
}
