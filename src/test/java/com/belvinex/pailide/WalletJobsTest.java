package com.belvinex.pailide;

import org.junit.Test;

public class WalletJobsTest extends AppTest {

    @Test
    public void explore() {
        logIn("13800138001", "123456");
        System.out.println("XX0 " + app.screen());
        app.tap("tv_mine");
        app.waitSeconds(1);
        app.tap("ll_invite");
        app.waitSeconds(1);
        System.out.println("XX1 " + app.screen());
        app.tap("tv_yaoqing");
        System.out.println("XX2 " + app.screen());
        app.back();
        app.tap("ll_face");
        app.waitSeconds(2);
        System.out.println("XX3 " + app.screen() + ((android.widget.ImageView) app.find("scale_face")).getDrawable());
        app.back();
        app.tap("ll_friend");
        app.waitSeconds(1);
        System.out.println("XX4 " + app.screen());
        app.back();
        app.waitSeconds(1);
        System.out.println("XX4b " + app.screen());
        app.back();
        app.tap("ll_fans");
        app.waitSeconds(1);
        System.out.println("XX5 " + app.screen());
        app.back();
        app.tap("tv_coupon");
        app.waitSeconds(1);
        System.out.println("XX6 " + app.screen());
        app.back();
        app.tap("ll_wallet");
        app.waitSeconds(1);
        app.tap("ll_apply_profit");
        app.waitSeconds(1);
        System.out.println("XX7 " + app.screen());
    }
}
