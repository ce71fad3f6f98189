/*
 * Runs two résumé-side screens against the test backend, starting from a home activity that
 * ResumeKit.home builds in setUp and tearDown destroys. The album test seeds four photos, adds one
 * on the résumé screen and one more on the full album screen, then deletes one. It checks both the
 * adapter's list and the resume_albums table. The notices test seeds notices aimed at this user,
 * at everyone, at another user and with another first argument, then checks which are listed,
 * their unread marks and the text passed to the web view screen. Grid and list children are read
 * only after ResumeKit.layout.
 */
package com.talretix.ankao.resume;

import static com.talretix.ankao.resume.ResumeKit.back;
import static com.talretix.ankao.resume.ResumeKit.follow;
import static com.talretix.ankao.resume.ResumeKit.layout;
import static com.talretix.ankao.resume.ResumeKit.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.ApplyJobActivity;
import com.talretix.ankao.ui_per.activity.MyPicActivity;
import com.talretix.ankao.ui_per.activity.WebViewActvity;
import com.talretix.ankao.ui_per.adapter.PicGridAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.ResumeArea;
import backend.Table;
import jiguang.chat.activity.fragment.ConversationListFragment;

/** The résumé album (at most 6 photos) and the messages screen with its system notices. */
@RunWith(RobolectricTestRunner.class)
public class AlbumMessageTest {
    /**
     * Built anew for each test in setUp; the screens under test are opened from it.
     */
    private ActivityController<HomePersonActivity> home;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
        home = ResumeKit.home();
    }

    @After
    public void tearDown() {
        // The home activity is taken down in lifecycle order, pause then stop then destroy.
        home.pause().stop().destroy();
    }

    /**
     * Counts grid cells after a layout, which can be one more than the photos. Four photos give
     * five cells, five give six, and at six photos the count stays six.
     */
    private static int laidOut(GridView grid) {
        layout();
        return grid.getChildCount();
    }

    /**
     * Counts photos in the adapter's list, not cells on screen.
     */
    private static int photos(GridView grid) {
        return ((PicGridAdapter) grid.getAdapter()).getList().size();
    }

    @Test
    public void albumAddsPhotosUpToSixAndDeletesOne() throws Exception {
        JsonObject user = ResumeKit.login();
        int rid = Table.num(ResumeKit.resume(user), "id");
        for (int i = 0; i < 4; i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("rid", rid);
            photo.addProperty("photo", "http://img.example/p" + i + ".jpg");
            store().table("resume_albums").insert(photo);
        }
        Activity resume = ResumeKit.resumeScreen(home.get(), user, "李明").get();
        GridView grid = resume.findViewById(R.id.ngv_gridview);
        // Four photos plus one more cell make five, and the cell at index 4 is the one used to add
        // a photo.
        TestApp.idleUntil(() -> photos(grid) == 4 && laidOut(grid) == 5);
        ResumeKit.photo(resume, grid.getChildAt(4).findViewById(R.id.grid_img), false);
        TestApp.idleUntil(() -> photos(grid) == 5);

        ResumeKit.drain(home.get());
        MyPicActivity.startAct(home.get(), rid);
        // TestApp.next gives the intent that MyPicActivity.startAct started, and ResumeKit.start
        // opens it as the full album screen.
        Activity pics = ResumeKit.start(TestApp.next(home.get())).get();
        GridView all = pics.findViewById(R.id.gridview);
        TestApp.idleUntil(() -> photos(all) == 5 && laidOut(all) == 6);
        ResumeKit.photo(pics, all.getChildAt(5).findViewById(R.id.grid_img), true);
        TestApp.idleUntil(() -> photos(all) == 6);
        // At six photos the adapter count is six, with no extra cell, so six is where adding
        // stops.
        assertEquals(6, all.getAdapter().getCount());
        TestApp.idleUntil(() -> laidOut(all) == 6);
        // The close button on the first cell deletes the first seeded photo, so five rows remain
        // for the résumé and its URL is gone from the table.
        all.getChildAt(0).findViewById(R.id.grid_close_img).performClick();
        TestApp.idleUntil(() -> photos(all) == 5);
        assertEquals(5, store().table("resume_albums").where("rid", rid).size());
        assertNull(store().table("resume_albums").first("photo", "http://img.example/p0.jpg"));
    }

    @Test
    public void noticesShowUnreadMarksAndTheirText() {
        JsonObject user = ResumeKit.login();
        int uid = Table.num(user, "id");
        // Of the four notices, the one for uid + 1 and the one with first argument 2 are expected
        // to be left out, which leaves two rows.
        ResumeArea.notice(store(), 1, 0, "系统维护通知", "今晚维护", "今晚22点系统维护");
        ResumeArea.notice(store(), 1, uid, "认证提醒", "请完成实名认证", "请尽快完成实名认证");
        ResumeArea.notice(store(), 1, uid + 1, "他人通知", "x", "x");
        ResumeArea.notice(store(), 2, 0, "企业通知", "x", "x");
        ActivityController<Activity> mc = follow(home.get(), home.get().findViewById(R.id.title_msg_iv));
        Activity messages = mc.get();
        // The red point shows once the messages screen has unread notices.
        TestApp.idleUntil(() -> messages.findViewById(R.id.red_point_iv).getVisibility() == View.VISIBLE);
        assertNotNull(ResumeKit.shown((android.support.v4.app.FragmentActivity) messages, ConversationListFragment.class));

        ActivityController<Activity> lc = follow(messages, messages.findViewById(R.id.tongzhi_cl));
        RecyclerView list = lc.get().findViewById(R.id.recyclerview);
        // The test waits for both rows and for row 1 to be laid out, since title returns null
        // until a row exists.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 2 && title(list, 1) != null);
        // The user's own notice, seeded after the general one, is listed first and carries a
        // right-hand drawable, the unread mark.
        assertEquals("认证提醒", title(list, 0).getText().toString());
        assertNotNull(title(list, 0).getCompoundDrawables()[2]);
        ResumeKit.row(lc.get(), R.id.recyclerview, 0);
        Intent text = TestApp.awaitNext(lc.get());
        assertEquals(WebViewActvity.class.getName(), text.getComponent().getClassName());
        // The opened notice's full text, the last argument given to ResumeKit.notice, travels in
        // the "content" extra.
        assertEquals("请尽快完成实名认证", text.getStringExtra("content"));
        back(lc);
        // Coming back, row 0 loses its mark while row 1, still unread, keeps its mark.
        TestApp.idleUntil(() -> title(list, 0) != null && title(list, 0).getCompoundDrawables()[2] == null);
        assertNotNull(title(list, 1).getCompoundDrawables()[2]);

        back(mc);
        ResumeKit.drain(messages);
        // The applications entry on the messages screen starts ApplyJobActivity.
        messages.findViewById(R.id.toudi_cl).performClick();
        assertEquals(ApplyJobActivity.class.getName(), TestApp.next(messages).getComponent().getClassName());
    }

    /** The title of the laid-out row, or null while the list has not laid it out. */
    private static TextView title(RecyclerView list, int position) {
        layout();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which is why
        // layout runs first.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView.findViewById(R.id.message_title_tv);
    }
}
