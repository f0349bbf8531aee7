package com.zalnolor.CarManagementCommon;

import com.zalnolor.CarManagementCommon.activities.GuideActivity;
import com.zalnolor.CarManagementCommon.activities.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** J1: the splash asks the server for an update, then a first run goes to the guide. */
    @Test
    public void firstRunAsksForUpdateThenShowsGuide() throws Exception {
        AppHost.server().calls.clear();
        AppHost host = new AppHost();
        host.launch(LoadingActivity.class);
        host.await(GuideActivity.class, 5000);
        assertTrue(AppHost.server.calls.get(0).startsWith("SoftUpdate"));
    }
}
