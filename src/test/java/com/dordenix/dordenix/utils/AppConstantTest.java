package com.dordenix.dordenix.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConstantTest {

    @Test
    public void nativeGettersReturnTheMachineSettingOrEmpty() {
        // The build sets DORDENIX_SALT for the tests and leaves the ad ids unset.
        assertEquals("http://127.0.0.1:18080", AppConstant.getSalt());
        assertEquals("", AppConstant.getMangagoAdsId());
    }
}
