package com.garroto.flyingfish;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import java.util.List;

public class StartTest extends AppHarness {

    @Test
    public void theLauncherSignsTheCourierInAndOpensTheMainScreenWithItsTwoTabs() throws Exception {
        launch(FFSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        next(FFSetupActivity.class);
        FFMainActivity main = next(FFMainActivity.class);

        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("任务") && shown.contains("我的"));
    }
}
