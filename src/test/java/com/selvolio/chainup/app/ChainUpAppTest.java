package com.selvolio.chainup.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChainUpAppTest {

    @Test
    public void applicationComesUpFromTheManifestAndRunsItsStartUp() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof ChainUpApp);
        assertSame(application, AppContextHolder.getApplication());
        assertSame(application, app.core.AppContext.application);
    }
}
