/*
 * Shows a FullScreenDialog with the app theme and checks that its decor view asks to hide the
 * navigation and status bars in immersive mode.
 */
package com.gardarel.agency.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullScreenDialogTest {

    @Test
    public void showingHidesTheSystemBars() {
        FullScreenDialog dialog = new FullScreenDialog(RuntimeEnvironment.getApplication(), com.gardarel.agency.R.style.AppTheme);
        dialog.show();
        int flags = dialog.getWindow().getDecorView().getSystemUiVisibility();
        int wanted = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        // Masking with the wanted bits checks that all three are set while allowing any other
        // flags.
        assertEquals(wanted, flags & wanted);
    }
}
