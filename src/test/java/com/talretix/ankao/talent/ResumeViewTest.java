/*
 * Checks the company side of résumés against the test backend. This covers the résumé screen with
 * its parts, favourite toggling, PDF download and chat, and privacy refusals. It also covers the
 * favourites list from the company's mine tab, with paging, refresh after unfavouriting and retry
 * after a failed page, and the company's system notices with unread marks, read state and paging.
 * Rows are inserted straight into the store. Screens are then started either by an explicit intent
 * carrying a ResumeListItem or through the company home's tabs. TalentKit creates the company,
 * people, jobs and applications, and rows reads a list's adapter data, so checks see models rather
 * than views.
 */
package com.talretix.ankao.talent;

import static com.talretix.ankao.talent.TalentKit.names;
import static com.talretix.ankao.talent.TalentKit.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.model.MessageInfo;
import com.talretix.ankao.model.ResumeDetail;
import com.talretix.ankao.model.ResumeListItem;
import com.talretix.ankao.ui.activity.PicsViewActicity;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_com.activity.ComResumeAct;
import com.talretix.ankao.ui_com.activity.MessageListAct;
import com.talretix.ankao.ui_com.activity.ResumeFavAct;
import com.talretix.ankao.ui_com.fragment.MineFragment;
import com.talretix.ankao.ui_com.fragment.MessageFragment;
import com.talretix.ankao.ui_per.activity.WebViewActvity;
import com.talretix.ankao.utils.JGUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.ResumeArea;
import backend.Table;
import jiguang.chat.activity.ChatActivity;

/** A résumé as the company sees it, the favourite résumés, and the company's system notices. */
@RunWith(RobolectricTestRunner.class)
public class ResumeViewTest {
    /**
     * Only tests that go through the company home set it; the others build their own controllers,
     * so tearDown checks for null.
     */
    private ActivityController<HomeCompanyActivity> home;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @After
    public void tearDown() {
        if (home != null) home.pause().stop().destroy();
    }

    /**
     * pairs alternates field name and value, so its length must be even; an odd count runs past
     * the end at pairs[i + 1]. Each row is tied to the résumé by rid.
     */
    private static JsonObject part(String table, JsonObject resume, String... pairs) {
        JsonObject row = new JsonObject();
        row.addProperty("rid", Table.num(resume, "id"));
        for (int i = 0; i < pairs.length; i += 2) row.addProperty(pairs[i], pairs[i + 1]);
        return store().table(table).insert(row);
    }

    /**
     * Builds the list item from JSON holding only id and resumeId; sendId is the application id,
     * or 0 when the résumé is opened without one.
     */
    private static Activity openResume(int sendId, JsonObject resume) {
        String json = "{\"id\":" + sendId + ",\"resumeId\":" + Table.num(resume, "id") + "}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComResumeAct.class)
                .putExtra("data", new Gson().fromJson(json, ResumeListItem.class));
        return TestApp.open(intent);
    }

    /**
     * Keyed by the recruiter's userId field. Every favourite gets the same createTime, so list
     * order cannot come from time.
     */
    private static void favourite(JsonObject recruiter, JsonObject resume) {
        JsonObject fav = new JsonObject();
        fav.addProperty("user_id", Table.num(recruiter, "userId"));
        fav.addProperty("resume_id", Table.num(resume, "id"));
        fav.addProperty("createTime", "2024-05-01 09:00:00");
        store().table("resume_favorites").insert(fav);
    }

    /**
     * Returns the BaseQuickAdapter's data list as the adapter holds it.
     */
    private static List<?> rows(Activity activity, int id) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter()).getData();
    }

    @Test
    public void resumeShowsItsPartsFavouritesDownloadsAndChats() throws Exception {
        JsonObject recruiter = TalentKit.company();
        JsonObject resume = TalentKit.person(TalentKit.name("丙"), 1);
        JsonObject sent = TalentKit.apply(resume, TalentKit.job(recruiter, TalentKit.name("值班员")));
        part("resume_work", resume, "company", "安消维保", "branch", "工程部", "job", "维保员", "beginYeartime", "2016",
                "beginMonthtime", "03", "endYeartime", "至今", "description", "负责设施巡检");
        part("resume_education", resume, "school", "消防学院", "education", "本科", "professional", "消防工程",
                "beginTime", "2011-09", "endTime", "2015-06");
        // verified is set on the row that insert returned: 1 for this certificate and 2 for the
        // next, and only the first is expected on screen.
        part("resume_certs", resume, "certificateName", "消防设施操作员", "certificateNo", "C1", "certificateLevel", "中级")
                .addProperty("verified", 1);
        part("resume_certs", resume, "certificateName", "未核证书", "certificateNo", "C2", "certificateLevel", "初级")
                .addProperty("verified", 2);
        part("resume_projects", resume, "projectName", "商场消防改造", "company", "安消维保", "beginTime", "2019-01",
                "endTime", "2019-06", "projectDescription", "喷淋改造");
        part("resume_training", resume, "trainingSchool", "培训中心", "trainingCourse", "自动消防系统",
                "beginTime", "2018-01", "endTime", "2018-02", "trainingDescription", "系统操作");
        part("resume_albums", resume, "photo", "http://img.example/a1.png");

        Activity activity = openResume(Table.num(sent, "id"), resume);
        TestApp.idleUntil(() -> Table.str(resume, "name").equals(TestApp.text(activity, R.id.tv_name)));
        assertEquals("消防设施操作", TestApp.text(activity, R.id.tv_level));
        assertEquals(Table.str(resume, "phone"), TestApp.text(activity, R.id.tv_phone));
        assertEquals("持证上岗，熟悉维保", TestApp.text(activity, R.id.jl_person_desp_tv));
        assertEquals("本科", TestApp.text(activity, R.id.jl_edu_tv));
        // Every part list holds its single seeded row; the certificate list holds one of two
        // because the pending one is left out.
        for (int id : new int[]{R.id.work_list_rv, R.id.edu_list_rv, R.id.cer_list_rv, R.id.project_list_rv, R.id.trian_list_rv}) {
            assertEquals(1, rows(activity, id).size());
        }
        assertEquals("维保员", ((ResumeDetail.JobWorkHistoryBean) rows(activity, R.id.work_list_rv).get(0)).getJob());
        // only the verified certificate is shown
        assertEquals("消防设施操作员", ((ResumeDetail.CertsBean) rows(activity, R.id.cer_list_rv).get(0)).getCertificateName());

        // The album photo opens the picture viewer.
        TestApp.click(activity, R.id.photo_iv);
        assertEquals(PicsViewActicity.class.getName(), TestApp.next(activity).getComponent().getClassName());

        // The first click adds a favourite row and the second removes it; each toast is awaited
        // before the store is checked.
        TestApp.click(activity, R.id.jl_fav_iv);
        TestApp.idleUntil(() -> "收藏成功".equals(TestApp.lastToast()));
        assertNotNull(store().table("resume_favorites").first("resume_id", Table.num(resume, "id")));
        TestApp.click(activity, R.id.jl_fav_iv);
        TestApp.idleUntil(() -> "已取消收藏".equals(TestApp.lastToast()));
        assertNull(store().table("resume_favorites").first("resume_id", Table.num(resume, "id")));

        // Download fires a VIEW intent on the backend's PDF path for the résumé's user id.
        TestApp.click(activity, R.id.jl_download_iv);
        Intent download = TestApp.next(activity);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        String path = download.getData().getPath();
        assertEquals("/api/resume/pdf/download/" + Table.num(resume, "user_id"), path);
        String text;
        // The base URL ends with a slash, so the path's leading slash is dropped. ISO-8859-1 maps
        // every byte to one char, so binary PDF data reads without loss.
        try (InputStream in = new URL(TestApp.backend().url() + path.substring(1)).openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        assertTrue(text.startsWith("%PDF-") && text.trim().endsWith("%%EOF"));
        StringBuilder name = new StringBuilder();
        // The name is searched as uppercase four-digit hex of each UTF-16 unit; for example, char
        // 0x4E00 gives 4E00.
        for (char c : Table.str(resume, "name").toCharArray()) name.append(String.format("%04X", (int) c));
        assertTrue(text.contains(name.toString()));

        // The chat intent's extras must carry the applicant's chat account as built by
        // JGUtils.getAcc.
        TestApp.click(activity, R.id.submmit_bt);
        Intent chat = TestApp.next(activity);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getExtras().toString().contains(JGUtils.getAcc(Table.num(resume, "user_id"), false)));
    }

    @Test
    public void resumeIsRefusedWhenItsPrivacyHidesItFromTheCompany() {
        JsonObject recruiter = TalentKit.company();
        JsonObject appliedOnly = TalentKit.person(TalentKit.name("丁"), 1);
        JsonObject blocker = TalentKit.person(TalentKit.name("戊"), 0);
        JsonObject block = new JsonObject();
        block.addProperty("user_id", Table.num(blocker, "user_id"));
        block.addProperty("company", Table.str(recruiter, "company"));
        store().table("company_blacklist").insert(block);
        // Both résumés are opened with sendId 0: one created with 1 and not yet applied, one whose
        // owner blacklists this company. Both must end with the not-public toast and an empty
        // name.
        for (JsonObject resume : new JsonObject[]{appliedOnly, blocker}) {
            // Clears earlier toasts so the second wait cannot pass on the first résumé's toast.
            ShadowToast.reset();
            Activity activity = openResume(0, resume);
            TestApp.idleUntil(() -> "该简历未公开".equals(TestApp.lastToast()));
            assertEquals("", TestApp.text(activity, R.id.tv_name));
        }
        // Once it has applied to one of the recruiter's jobs, the same résumé opens with sendId 0
        // and shows its name.
        TalentKit.apply(appliedOnly, TalentKit.job(recruiter, TalentKit.name("巡检员")));
        Activity activity = openResume(0, appliedOnly);
        TestApp.idleUntil(() -> Table.str(appliedOnly, "name").equals(TestApp.text(activity, R.id.tv_name)));
    }

    @Test
    public void favouriteResumesOpenFromMine() {
        JsonObject recruiter = TalentKit.company();
        JsonObject a = TalentKit.person(TalentKit.name("己"), 0);
        JsonObject b = TalentKit.person(TalentKit.name("庚"), 0);
        favourite(recruiter, a);
        favourite(recruiter, b);
        home = TalentKit.home();
        // Tab index 2 of the company home holds MineFragment.
        TalentKit.tab(home.get(), 2);
        View mine = TalentKit.shown(home.get(), MineFragment.class).getView();
        // Waits for the certified label so the fragment has loaded before its favourites row is
        // clicked.
        TestApp.idleUntil(() -> "已认证".equals(((TextView) mine.findViewById(R.id.m_rz_tv)).getText().toString()));
        TalentKit.click(mine.findViewById(R.id.m_favourite_cl));
        Intent next = TestApp.awaitNext(home.get());
        assertEquals(ResumeFavAct.class.getName(), next.getComponent().getClassName());
        ResumeFavAct favs = (ResumeFavAct) TestApp.open(next);
        RecyclerView list = favs.findViewById(R.id.recyclerview);
        // b, favourited second, is listed first, although both share the same createTime.
        TestApp.idleUntil(() -> names(list).equals(Arrays.asList(Table.str(b, "name"), Table.str(a, "name"))));
        // Row 1 is a, so the intent must carry a's résumé id.
        Intent open = TalentKit.openRow(favs, list, 1);
        assertEquals(ComResumeAct.class.getName(), open.getComponent().getClassName());
        assertEquals(Table.num(a, "id"), TalentKit.item(open).getResumeId());
        assertEquals("收藏时间：2024-05-01 09:00:00",
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rc_time_tv)).getText().toString());
    }

    @Test
    public void favouritesLoadOnceAndComeBackAsTheyNowAre() {
        JsonObject recruiter = TalentKit.company();
        // 16 favourites, so a first page of 15 leaves one for the next page.
        for (int i = 0; i < 16; i++) favourite(recruiter, TalentKit.person(TalentKit.name("藏"), 0));
        ActivityController<ResumeFavAct> favs = Robolectric.buildActivity(ResumeFavAct.class).setup();
        RecyclerView list = favs.get().findViewById(R.id.recyclerview);
        TestApp.idleUntil(() -> names(list).size() >= 15);
        // settle lets any pending loads run, showing that the first page stops at 15 until the
        // list scrolls.
        TestApp.settle();
        assertEquals(15, names(list).size());
        // Scrolling to the last row asks for the next page; all 16 names must be distinct, so no
        // row comes twice.
        list.scrollToPosition(14);
        TestApp.idleUntil(() -> names(list).size() == 16);
        assertEquals(16, new HashSet<>(names(list)).size());

        String gone = names(list).get(0);
        Activity resume = TestApp.open(TalentKit.openRow(favs.get(), list, 0));
        TestApp.idleUntil(() -> gone.equals(TestApp.text(resume, R.id.tv_name)));
        // Unfavourites the first row's résumé from its own screen.
        TestApp.click(resume, R.id.jl_fav_iv);
        TestApp.idleUntil(() -> "已取消收藏".equals(TestApp.lastToast()));
        resume.finish();
        // Full restart of the list activity; the list must drop the removed résumé rather than
        // keep its first load.
        favs.pause().stop().restart().start().resume();
        TestApp.idleUntil(() -> names(list).size() == 15 && !names(list).contains(gone));
    }

    @Test
    public void noticesComeBackAsTheyNowAreAndPageToTheLast() {
        int userId = Table.num(TalentKit.company(), "userId");
        // 18 company notices (source 2) addressed to this user.
        for (int i = 1; i <= 18; i++) ResumeArea.notice(store(), 2, userId, "通知" + i, "x", "正文" + i);
        // total also counts source-2 notices with user_id 0, which the filter takes in alongside
        // this user's own.
        int total = store().table("notices").where(n -> Table.num(n, "source") == 2
                && (Table.num(n, "user_id") == 0 || Table.num(n, "user_id") == userId)).size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListAct.class).putExtra("com", true);
        ActivityController<MessageListAct> notices = Robolectric.buildActivity(MessageListAct.class, intent).setup();
        RecyclerView list = notices.get().findViewById(R.id.recyclerview);
        // Held across the restart, so the checks below see the adapter's data only while the
        // adapter keeps this same list.
        List<?> shown = rows(notices.get(), R.id.recyclerview); // the adapter's live rows
        TestApp.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        TalentKit.click(list.findViewHolderForAdapterPosition(0).itemView);
        // The newest notice, number 18, is first, and its intent carries its body.
        assertEquals("正文18", TestApp.awaitNext(notices.get()).getStringExtra("content"));

        notices.pause().stop().restart().start().resume();
        // After the restart, row 0 comes back marked as read.
        TestApp.idleUntil(() -> ((MessageInfo) shown.get(0)).getIsRead() == 1);
        list.scrollToPosition(14);
        // Paging must end with exactly total rows, and the distinct msgId count shows that none
        // came twice after the reload.
        TestApp.idleUntil(() -> shown.size() == total);
        TestApp.settle();
        assertEquals(total, shown.stream().map(m -> ((MessageInfo) m).getMsgId()).distinct().count());
    }

    @Test
    public void messagesTabOpensTheCompanyNotices() {
        JsonObject recruiter = TalentKit.company();
        int userId = Table.num(recruiter, "userId");
        // One source-2 notice is marked read through notice_reads and one stays unread. The
        // source-1 notice must not appear in the company list.
        JsonObject read = ResumeArea.notice(store(), 2, userId, "职位审核通过", "已上线", "您发布的职位已上线");
        ResumeArea.notice(store(), 2, userId, "企业认证通过", "可以招聘了", "贵公司已通过认证，可以发布职位");
        ResumeArea.notice(store(), 1, userId, "求职者消息", "个人侧", "个人侧的消息不在企业通知里");
        JsonObject mark = new JsonObject();
        mark.addProperty("msgId", Table.num(read, "id"));
        mark.addProperty("user_id", userId);
        store().table("notice_reads").insert(mark);
        // unReadMsg is static, so it is reset; otherwise a count left by an earlier test would end
        // the wait at once.
        HomeCompanyActivity.unReadMsg = 0;
        home = TalentKit.home();
        TestApp.idleUntil(() -> HomeCompanyActivity.unReadMsg > 0); // the count comes before the tab is opened
        TalentKit.tab(home.get(), 1);
        View messages = TalentKit.shown(home.get(), MessageFragment.class).getView();
        // The red dot shows because one company notice is still unread.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.red_point_iv).getVisibility());
        TalentKit.click(messages.findViewById(R.id.tongzhi_cl));
        Intent next = TestApp.next(home.get());
        assertEquals(MessageListAct.class.getName(), next.getComponent().getClassName());

        Activity notices = TestApp.open(next);
        RecyclerView list = notices.findViewById(R.id.recyclerview);
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() >= 2 && list.findViewHolderForAdapterPosition(1) != null);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_title_tv);
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.message_title_tv);
        // Newest first. Index 2 of getCompoundDrawables is the right-hand drawable, set only on
        // the unread row.
        assertEquals("企业认证通过", first.getText().toString());
        assertNotNull(first.getCompoundDrawables()[2]); // unread mark
        assertEquals("职位审核通过", second.getText().toString());
        assertNull(second.getCompoundDrawables()[2]);

        // Opening a notice starts the web view screen with that notice's body.
        TalentKit.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent content = TestApp.awaitNext(notices);
        assertEquals(WebViewActvity.class.getName(), content.getComponent().getClassName());
        assertEquals("贵公司已通过认证，可以发布职位", content.getStringExtra("content"));
    }

    @Test
    public void favouriteRowsShowOnlyTheirOwnWork() {
        JsonObject recruiter = TalentKit.company();
        // Twelve résumés favourited in order; work is added to some of them before they are
        // favourited.
        for (int i = 0; i < 12; i++) {
            JsonObject resume = TalentKit.person(TalentKit.name("收藏履历"), 0);
            if (i >= 8) TalentKit.work(resume, TalentKit.name("安消维保")); // the newest four, shown first
            favourite(recruiter, resume);
        }
        ActivityController<ResumeFavAct> favs = Robolectric.buildActivity(ResumeFavAct.class).setup();
        RecyclerView list = favs.get().findViewById(R.id.recyclerview);
        // Waits until all twelve rows have loaded before TalentKit scrolls and checks each row's
        // work.
        TestApp.idleUntil(() -> names(list).size() == 12);
        TalentKit.scrollShowingOwnWork(list);
    }

    @Test
    public void favouritesAndNoticesAskAgainForAPageThatFailed() {
        JsonObject recruiter = TalentKit.company();
        // Sixteen of each, so both lists need more than one page.
        for (int i = 0; i < 16; i++) {
            favourite(recruiter, TalentKit.person(TalentKit.name("再藏"), 0));
            ResumeArea.notice(store(), 2, Table.num(recruiter, "userId"), "重试通知" + i, "x", "正文");
        }
        ActivityController<ResumeFavAct> favs = Robolectric.buildActivity(ResumeFavAct.class).setup();
        // The favourites list and the notices list each go through the same failure-then-retry
        // check.
        TalentKit.pageFailsThenComes(favs.get().findViewById(R.id.recyclerview));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListAct.class).putExtra("com", true);
        ActivityController<MessageListAct> notices = Robolectric.buildActivity(MessageListAct.class, intent).setup();
        TalentKit.pageFailsThenComes(notices.get().findViewById(R.id.recyclerview));
    }
}
