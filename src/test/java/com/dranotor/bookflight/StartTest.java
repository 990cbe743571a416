package com.dranotor.bookflight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import activity.MainActivity;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void splashStoresTheListsAndOpensTheMainScreen() {
        MainActivity main = startApp();
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).size() > 0);
    }
}
