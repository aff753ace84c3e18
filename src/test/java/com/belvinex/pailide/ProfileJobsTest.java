package com.belvinex.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 61–70: account summary, profile and settings, addresses, help and feedback, in-app web pages. */
public class ProfileJobsTest extends AppTest {

    private void openMine() {
        logIn();
        closeNotices();
        app.tap("tv_mine");
    }

    @Test
    public void addresses() {
        openMine();
        app.tap("ll_address");
        app.waitSeconds(2);
        System.out.println(app.screen());
        app.tap("iv_add1");
        app.type("et_address_phone", "13912345678");
        app.type("et_address_province", "浙江省 杭州市 西湖区");
        app.type("et_address_detail", "文三路 1 号");
        app.tap("tv_address_save");
        System.out.println(app.screen());
        app.type("et_address_name", "张三");
        app.tap("tv_address_save");
        app.waitSeconds(2);
        System.out.println(app.screen());
        app.tap("iv_add2");
        app.type("et_address_name", "李四");
        app.type("et_address_phone", "13912345679");
        app.type("et_address_province", "浙江省 杭州市 西湖区");
        app.type("et_address_detail", "文三路 2 号");
        app.tap("tv_address_save");
        app.waitSeconds(2);
        System.out.println(app.screen());
        app.tap("iv_type", 1);
        app.waitSeconds(2);
        System.out.println(app.screen());
        app.tap("ll_edit", 1);
        System.out.println(app.screen());
        app.type("et_address_detail", "文三路 3 号");
        app.tap("tv_address_save");
        app.waitSeconds(2);
        System.out.println(app.screen());
        app.tap("ll_delete", 1);
        app.waitSeconds(2);
        System.out.println(app.screen());
    }

    private java.io.File png() throws Exception {
        java.io.File f = java.io.File.createTempFile("shot", ".png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
        return f;
    }

    @Test
    public void settings() throws Exception {
        openMine();
        app.tap("iv_set");
        app.waitSeconds(2);
        System.out.println(app.screen());
        app.tap("ll_modify_nickname");
        System.out.println(app.screen());
        app.tap("tv_confirm");
        app.type("et_nickname", "新昵称");
        app.tap("tv_confirm");
        app.waitSeconds(2);
        System.out.println(app.screen());
        app.tap("ll_sel_head");
        app.waitSeconds(1);
        System.out.println(app.screen());
        app.tap("iv_filter");
        System.out.println(app.screen());
        app.tap("tv_file");
        app.pick(png());
        System.out.println(app.screen());
        app.tap("tv_save_photo");
        app.waitSeconds(2);
        System.out.println(app.screen());
        app.back();
        app.tap("ll_account");
        System.out.println(app.screen());
        app.back();
        app.tap("ll_pay_password");
        System.out.println(app.screen());
        app.back();
        app.tap("ll_clean_cache");
        app.tap("tv_fwxy");
        System.out.println(app.screen());
        app.back();
        app.tap("ll_rz");
        System.out.println(app.screen());
    }

    @Test
    public void help() throws Exception {
        openMine();
        app.tap("ll_problem_feedback");
        app.waitSeconds(2);
        System.out.println(app.screen());
        app.tap("iv_feedback");
        System.out.println(app.screen());
    }
}
