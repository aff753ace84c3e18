package com.belvinex.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvinex.pailide.ui.member.MemberCenterActivity;
import org.junit.Test;

/** Jobs 58–60: member centre and daily sign-in, buying a membership, growth tasks. */
public class MemberJobsTest extends AppTest {

    private MemberCenterActivity openMemberCentre() {
        logIn();
        closeNotices();
        app.tap("tv_mine");
        app.tap("ll_vip");
        app.waitUntil("member centre", () -> app.top() instanceof MemberCenterActivity && count("rcv_member_type") > 0);
        return app.top(MemberCenterActivity.class);
    }

    @Test
    public void signsInOnceADay() {
        openMemberCentre();
        app.tap("btn_sign");
        app.waitSeconds(2);
        System.out.println(app.screen());
    }

    @Test
    public void buysAMembership() {
        openMemberCentre();
        app.item("rcv_member_type", 0);
        System.out.println(app.screen());
        app.tap("tv_open");
        System.out.println(app.screen());
        app.tap("iv_agree");
        app.tap("tv_open");
        System.out.println(app.screen());
        app.tap("iv_type2");
        app.tap("iv_pay");
        app.waitSeconds(5);
        System.out.println(app.screen());
        app.tap("iv_type1");
        app.tap("iv_pay");
        app.waitSeconds(3);
        System.out.println(app.screen());
    }

    @Test
    public void tasks() {
        openMemberCentre();
        app.tap("tv_goto", 1);
        app.waitSeconds(2);
        System.out.println(app.screen());
        app.tap("tv_goto", 1);
        app.waitSeconds(2);
        System.out.println(app.screen());
        app.back();
        app.back();
        app.tap("tv_base_title_right");
        app.waitSeconds(2);
        System.out.println(app.screen());
        app.tap("tv_goto", 3);
        app.waitSeconds(2);
        System.out.println(app.screen());
    }
}
